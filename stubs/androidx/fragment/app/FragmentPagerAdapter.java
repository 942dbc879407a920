// Stands in for androidx.fragment.app.FragmentPagerAdapter: a PagerAdapter whose pages are the views of its Fragments.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Calls getItem each time, where the real adapter reuses an already added fragment.
        Fragment fragment = getItem(position);
        if (fragment.getView() == null && fragmentManager.attach(fragment, container) != null) {
            container.addView(fragment.getView());
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
