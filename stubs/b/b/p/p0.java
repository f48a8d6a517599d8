/* Stand-in for AndroidX's PopupMenu: the platform's PopupMenu shows the items and reports a click
   to d. */
package b.b.p;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

public class p0 {

    public final Context a;

    public final Menu b_4;

    public final MenuPopupHelper c;

    public b_2 d;

    public final PopupMenu popup;

    public p0(Context context, View anchor) {
        a = context;
        popup = new PopupMenu(context, anchor);
        b_4 = popup.getMenu();
        c = new MenuPopupHelper(anchor);
    }

    public interface b_2 extends PopupMenu.OnMenuItemClickListener {
    }

    public class MenuPopupHelper {

        public final View anchor;

        public MenuPopupHelper(View anchor) {
            this.anchor = anchor;
        }

        // shows the popup; false without an anchor
        public boolean f() {
            if (anchor == null) {
                return false;
            }
            popup.setOnMenuItemClickListener(d);
            popup.show();
            return true;
        }
    }
}
