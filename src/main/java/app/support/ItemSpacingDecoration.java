/*
 * Reports 4sp of space above and below an item view in a RecyclerView, and leaves the left and
 * right of the rectangle unchanged.
 */
package app.support;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.r.d.l;

/**
 * This is a decoration for a recyclerview to space the vertical distances between items.
 */
public final class ItemSpacingDecoration extends l {

    public final Context appContext;

    public ItemSpacingDecoration(Context context, int orientation, Context appContext) {
        super(context, orientation);
        this.appContext = appContext;
    }

    /**
     * The sp value is converted with the app context's display metrics and rounded up, so a scaled
     * density of 2.625 gives 10.5 and then 11 pixels for each side.
     */
    @Override
    public void d(Rect outRect, View view, RecyclerView parent, RecyclerView.a0 state) {
        // 4sp top/bottom
        int distance = (int) Math.ceil(TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_SP, 4, appContext.getResources().getDisplayMetrics()));
        outRect.top = distance;
        outRect.bottom = distance;
    }
}
