// Stands in for androidx.recyclerview.widget.RecyclerView: a scrolling FrameLayout that creates, binds and shows
// every item of its adapter as a vertical or horizontal list or a grid (no recycling), rebinding on notify.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;

public class RecyclerView extends FrameLayout {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private LinearLayout content;
    private LayoutAnimationController layoutAnimation;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        holders.clear();
        populate(true);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        holders.clear();
        populate(true);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** The animation runs on the items when they are next laid out. */
    @Override
    public void setLayoutAnimation(LayoutAnimationController controller) {
        layoutAnimation = controller;
        if (content != null) {
            content.setLayoutAnimation(controller);
        }
    }

    /**
     * Shows the adapter's items: holders of the same position and view type are rebound, the others created. A new
     * adapter or layout manager (rebuild) gets a new scroller, run through the layout animation; a notified change
     * keeps the scroller and its scroll position.
     */
    @SuppressWarnings("unchecked")
    void populate(boolean rebuild) {
        if (adapter == null || layoutManager == null) {
            removeAllViews();
            content = null;
            return;
        }
        boolean horizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
        if (rebuild || content == null) {
            removeAllViews();
            content = new LinearLayout(getContext());
            content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            content.setLayoutAnimation(layoutAnimation);
            FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
            scroller.addView(content, horizontal
                    ? new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                    : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            content.removeAllViews();
        }

        int count = adapter.getItemCount();
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
        LinearLayout row = null;
        int usedSpans = 0;
        // Every item is created and bound in one pass, and at most one holder per position is kept
        // between passes; the real RecyclerView binds only the items in view and recycles holders
        // by view type.
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = position < holders.size() ? holders.get(position) : null;
            if (holder == null || holder.itemViewType != viewType) {
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.itemViewType = viewType;
                if (position < holders.size()) {
                    holders.set(position, holder);
                } else {
                    holders.add(holder);
                }
            }
            holder.position = position;
            // A newly created itemView that already has a parent is detached here, where the real
            // RecyclerView throws IllegalStateException.
            if (holder.itemView.getParent() != null) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            adapter.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
            if (spanCount == 1) {
                content.addView(holder.itemView, itemParams != null ? itemParams
                        : new LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                continue;
            }
            // Span sizes are clamped to 1..spanCount; the real GridLayoutManager throws
            // IllegalArgumentException for an item that needs more spans than spanCount.
            int span = Math.max(1, Math.min(spanCount, ((GridLayoutManager) layoutManager).spanSizeOf(position)));
            if (row == null || usedSpans + span > spanCount) {
                row = new LinearLayout(getContext());
                row.setOrientation(horizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                row.setWeightSum(spanCount);
                content.addView(row, new LinearLayout.LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                        horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
                usedSpans = 0;
            }
            LinearLayout.LayoutParams cell = itemParams instanceof MarginLayoutParams
                    ? new LinearLayout.LayoutParams((MarginLayoutParams) itemParams)
                    : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (horizontal) {
                cell.height = 0;
            } else {
                cell.width = 0;
            }
            cell.weight = span;
            row.addView(holder.itemView, cell);
            usedSpans += span;
        }
        while (holders.size() > count) {
            holders.remove(holders.size() - 1);
        }
    }

    public abstract static class LayoutManager {
        int orientation = LinearLayoutManager.VERTICAL;
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                // Rebinds every item at once, while the real adapter only marks items for
                // rebinding on the next layout pass.
                recyclerView.populate(false);
            }
        }
    }
}
