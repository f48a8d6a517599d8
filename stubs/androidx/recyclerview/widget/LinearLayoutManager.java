/* Stand-in for AndroidX's LinearLayoutManager: rows one under another. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {

    public int orientation = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here; in AndroidX, true lays the items out from the end.
        this.orientation = orientation;
    }
}
