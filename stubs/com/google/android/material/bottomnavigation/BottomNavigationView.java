/* Stand-in for Material's BottomNavigationView: a tab for each item of its app:menu; tapping one,
   or setSelectedItemId, asks the listener, and the tab is marked selected when it agrees. */
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {

    public final Menu menu;

    public b_2 listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        // Without app:menu this inflates resource 0 and throws; Material's view starts with an
        // empty menu instead.
        new MenuInflater(context).inflate(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0), menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView tab = new TextView(context);
            tab.setText(item.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            // blue when selected, grey otherwise
            tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF1565C0, 0xFF616161}));
            tab.setSelected(i == 0);
            tab.setOnClickListener(v -> setSelectedItemId(item.getItemId()));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnNavigationItemSelectedListener(b_2 listener) {
        this.listener = listener;
    }

    public void setSelectedItemId(int id) {
        MenuItem item = menu.findItem(id);
        // With no listener nothing gets selected here, while Material's view selects the item when
        // no listener is set.
        if (item != null && listener != null && listener.onNavigationItemSelected(item)) {
            for (int i = 0; i < menu.size(); i++) {
                getChildAt(i).setSelected(menu.getItem(i).getItemId() == id);
            }
        }
    }

    public void setItemIconTintList(ColorStateList tint) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setCompoundDrawableTintList(tint);
        }
    }

    public interface b_2 {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
