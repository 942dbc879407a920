// Stands in for androidx.viewpager.widget.ViewPager: a FrameLayout that shows the selected page of its adapter,
// creating each page the first time it is selected.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private Object[] pages = new Object[0];
    private int currentItem;
    private final ArrayList<OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    private final ArrayList<OnAdapterChangeListener> adapterChangeListeners = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter oldAdapter = this.adapter;
        removeAllViews();
        this.adapter = adapter;
        pages = new Object[adapter == null ? 0 : adapter.getCount()];
        currentItem = 0;
        showCurrentPage();
        for (OnAdapterChangeListener listener : new ArrayList<>(adapterChangeListeners)) {
            listener.onAdapterChanged(this, oldAdapter, adapter);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || pages.length == 0) {
            return;
        }
        if (item == currentItem) {
            return;
        }
        // An out-of-range item is not clamped here, unlike the real ViewPager, which clamps it to
        // 0..count-1.
        currentItem = item;
        showCurrentPage();
        for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        adapterChangeListeners.add(listener);
    }

    private void showCurrentPage() {
        if (pages.length == 0) {
            return;
        }
        if (pages[currentItem] == null) {
            // Only the selected page is instantiated and no page is destroyed; the real ViewPager
            // also keeps neighbouring pages and calls destroyItem.
            pages[currentItem] = adapter.instantiateItem(this, currentItem);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(adapter.isViewFromObject(child, pages[currentItem]) ? VISIBLE : GONE);
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }
}
