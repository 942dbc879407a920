// Stands in for Material's com.google.android.material.tabs.TabLayout: a horizontally scrolling row of tabs (child 0
// is the strip holding one view per tab), with text or custom tab views, a selected-tab indicator line, selection
// listeners, scrolling to the selected tab, and tabs filled from and kept in step with a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private Tab selectedTab;
    private ColorStateList tabTextColors;

    /**
     * XML attributes reach only HorizontalScrollView; Material also reads the tab colors,
     * indicator and mode from them.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF000000);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Ignores the color, unlike Material, which sets it as each tab's ripple.
     */
    public void setTabRippleColor(ColorStateList color) {
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        tabTextColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor});
        for (Tab tab : tabs) {
            tab.update();
        }
    }

    /**
     * Unlike Material, a second call adds another set of listeners instead of replacing the first,
     * and a null pager is not accepted.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(position -> {
            if (getTabAt(position) != null) {
                getTabAt(position).select();
            }
        });
        // Tabs are rebuilt only when the adapter is swapped; Material also rebuilds them when the
        // adapter reports a data set change.
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> populateFrom(pager));
        populateFrom(viewPager);
    }

    private void populateFrom(ViewPager viewPager) {
        tabs.clear();
        strip.removeAllViews();
        selectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = new Tab(i, adapter.getPageTitle(i));
            tabs.add(tab);
            strip.addView(tab.view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        if (!tabs.isEmpty()) {
            tabs.get(viewPager.getCurrentItem()).select();
        }
    }

    private void selectTab(Tab tab) {
        Tab previous = selectedTab;
        // Reselecting does nothing; Material instead calls onTabReselected, which this listener
        // interface lacks.
        if (previous == tab) {
            return;
        }
        selectedTab = tab;
        if (previous != null) {
            previous.update();
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabUnselected(previous);
            }
        }
        tab.update();
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab);
        }
        invalidate();
        post(() -> smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedTab != null) {
            View view = selectedTab.view;
            float height = 3 * getResources().getDisplayMetrics().density;
            // Drawn under the tab at once, with no slide between tabs as Material animates.
            canvas.drawRect(view.getLeft(), getHeight() - height, view.getRight(), getHeight(), indicatorPaint);
        }
    }

    public class Tab {
        private final int position;
        private final CharSequence text;
        final FrameLayout view;
        private final TextView textView;
        private View customView;

        Tab(int position, CharSequence text) {
            this.position = position;
            this.text = text;
            view = new FrameLayout(getContext());
            view.setOnClickListener(v -> select());
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding, 0, padding, 0);
            textView.setText(text);
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public CharSequence getText() {
            return text;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            selectTab(this);
        }

        public Tab setCustomView(View customView) {
            view.removeAllViews();
            this.customView = customView;
            if (customView != null) {
                if (customView.getParent() != null) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                view.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            } else {
                view.addView(textView);
            }
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        void update() {
            view.setSelected(this == selectedTab);
            if (tabTextColors != null) {
                textView.setTextColor(tabTextColors);
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);
    }

    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager viewPager;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }
    }
}
