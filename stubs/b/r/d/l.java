/* Stand-in for AndroidX's DividerItemDecoration: d() gives an item's offsets, one pixel of divider
   after it. */
package b.r.d;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class l {

    public final int orientation;

    public l(Context context, int orientation) {
        this.orientation = orientation;
    }

    /**
     * Always one pixel here; AndroidX uses the intrinsic size of its divider drawable.
     */
    public void d(Rect outRect, View view, RecyclerView parent, RecyclerView.a0 state) {
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }
}
