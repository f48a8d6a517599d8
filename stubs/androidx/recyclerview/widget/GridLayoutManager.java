/* Stand-in for AndroidX's GridLayoutManager: spanCount rows side by side. */
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Any count is kept here; AndroidX throws IllegalArgumentException for a span count below
        // 1.
        this.spanCount = spanCount;
    }
}
