/* Stand-in for Material's NavigationView: the drawer's panel, hidden while the drawer is shut. */
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationView extends FrameLayout {

    public a_2 listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden from the start here; Material's NavigationView does not hide itself.
        setVisibility(GONE);
    }

    public void setNavigationItemSelectedListener(a_2 listener) {
        this.listener = listener;
    }

    public interface a_2 {
    }
}
