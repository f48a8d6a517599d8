/* Stand-in for AndroidX's RecyclerView, under the short names the app calls: a plain view that
   lists a row for each of its adapter's items and draws them again when the adapter tells of a
   change, on the next pass of the main thread as a layout would. A GridLayoutManager puts
   spanCount rows side by side. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    public static final int VERTICAL = 1;

    public g adapter;

    public LinearLayoutManager layoutManager;

    public final List<b.r.d.l> decorations = new ArrayList<>();

    public final List<d0> holders = new ArrayList<>();

    public boolean redrawPending;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(g adapter) {
        this.adapter = adapter;
        // This list is never taken off an earlier adapter's lists, whereas AndroidX unregisters
        // from the old adapter when a new one is set.
        adapter.a.lists.add(this);
        redraw();
    }

    public g getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        redraw();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(b.r.d.l decoration) {
        decorations.add(decoration);
        redraw();
    }

    void redraw() {
        if (!redrawPending) {
            redrawPending = true;
            new Handler(Looper.getMainLooper()).post(this::layoutRows);
        }
    }

    // creates and binds a row for every item
    void layoutRows() {
        redrawPending = false;
        removeAllViews();
        holders.clear();
        if (adapter == null) {
            return;
        }
        int span = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
        LinearLayout row = null;
        // Unlike AndroidX, which binds only the rows on screen and reuses their holders, every
        // pass here makes and binds a new holder for every item.
        for (int i = 0; i < adapter.a(); i++) {
            // The view type is always 0 here; AndroidX asks the adapter for each item's type.
            d0 holder = adapter.g(this, 0);
            holder.position = i;
            adapter.f(holder, i);
            holders.add(holder);
            Rect offsets = new Rect();
            for (b.r.d.l decoration : decorations) {
                decoration.d(offsets, holder.itemView, this, new a0());
            }
            LayoutParams params = holder.itemView.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) holder.itemView.getLayoutParams() : generateDefaultLayoutParams();
            params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            if (span == 1) {
                addView(holder.itemView, params);
            } else {
                if (i % span == 0) {
                    row = new LinearLayout(getContext());
                    row.setWeightSum(span);
                    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                params.width = 0;
                params.weight = 1;
                row.addView(holder.itemView, params);
            }
        }
    }

    /**
     * The adapter: a() counts the items, g() creates a row's holder, f() binds it.
     */
    public abstract static class g {

        public final h a = new h();

        public abstract int a();

        public abstract void f(d0 holder, int position);

        public abstract d0 g(ViewGroup parent, int viewType);

        // one item changed: bind its row again
        public final void d(int position) {
            for (RecyclerView list : a.lists) {
                if (position >= 0 && position < list.holders.size()) {
                    f(list.holders.get(position), position);
                }
            }
        }

        // one item removed
        public final void e(int position) {
            a.b();
        }
    }

    /**
     * The same adapter under its long names.
     */
    public abstract static class Adapter<VH extends d0> extends g {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        @Override
        public int a() {
            return getItemCount();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void f(d0 holder, int position) {
            onBindViewHolder((VH) holder, position);
        }

        @Override
        public d0 g(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * The lists that show an adapter; b() tells them that everything changed.
     */
    public static class h {

        public final List<RecyclerView> lists = new ArrayList<>();

        public void b() {
            for (RecyclerView list : lists) {
                list.redraw();
            }
        }
    }

    /**
     * A row's view holder; e() is the position it is bound to.
     */
    public static class d0 {

        public final View itemView;

        public int position = -1;

        public d0(View itemView) {
            this.itemView = itemView;
        }

        public final int e() {
            return position;
        }
    }

    public static class ViewHolder extends d0 {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class a0 {
    }
}
