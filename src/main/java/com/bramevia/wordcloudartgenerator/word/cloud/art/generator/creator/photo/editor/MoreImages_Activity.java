/*
 * Shows one WordArtFragment page per category title in a ViewPager linked to a TabLayout, and adds
 * a collapsible adaptive banner ad at the bottom when the device is online and MyApplication
 * allows ads. The pages, the custom tab views and the first selection are built only once, after
 * the first layout pass of contentLayout. The tab selected at start comes from the "tabname"
 * intent extra. Tab listeners swap each custom view's background between selected and unselected
 * drawables. The static requestFrom keeps the "requestfrom" extra from the most recent onCreate.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import model.CategoryTitles;
import res.ColorResources;
import res.DrawableResources;
import res.LayoutIds;
import res.StringResources;
import res.ViewIds;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MoreImages_Activity extends AppCompatActivity {

    //Tabs variables
    public static String requestFrom;
    /**
     * Read once when the activity object is made; it is null-checked before ads are shown.
     */
    MyApplication app = MyApplication.getInstance();
    /**
     * Start tab index: 0 when no "tabname" extra is given, or -1 when no tab text matches the
     * extra.
     */
    int selectedTab;
    private RelativeLayout contentLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    RelativeLayout adLayout;
    private FrameLayout adContainer;
    private AdView adView;

    /**
     * Returns the first tab whose text equals tabName exactly, case included, or -1. The tab texts
     * come from the adapter's page titles, so with titles ["A","B"], "B" gives 1 and "b" gives -1.
     * The loop runs over the number of titles, not the tab count.
     */
    private int findTabIndex(String tabName) {
        System.out.println("qqqqqqqqqqqqqqqqqqqqqqqq: tabcount  " + tabName + "  " + tabLayout.getTabCount());

        for (int i = 0; i < CategoryTitles.titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getText().toString().equals(tabName)) {
                return i; // Return the index of the tab
            }
        }

        return -1; // Tab not found
    }

    /**
     * True only when an active network exists and is connected or connecting; with no active
     * network it returns false and the ad views stay hidden.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The layout has to be set before any findViewById call below can find its views.
            setContentView(LayoutIds.activityMoreImages);

            contentLayout = findViewById(ViewIds.contentLayout);
            viewPager = findViewById(ViewIds.viewPager);

            // Being static, this is shared by every instance and keeps the last value read; it is
            // null when the extra is absent.
            requestFrom = getIntent().getStringExtra("requestfrom");

            //Initializing tabs
            tabLayout = findViewById(ViewIds.tabLayout);

            //Setup tabs with view pager
            tabLayout.setupWithViewPager(viewPager);
            // A null ripple color turns off the touch ripple on the tabs.
            tabLayout.setTabRippleColor(null);

            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getBaseContext(), ColorResources.tabIndicator));

            // The first color is for unselected tab text and the second is for the selected tab.
            tabLayout.setTabTextColors(ContextCompat.getColor(getBaseContext(), ColorResources.tabTextNormal), ContextCompat.getColor(getBaseContext(), ColorResources.tabTextSelected));

            // Everything inside this listener waits until contentLayout has been laid out, so the
            // tabs are built once the views have sizes.
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the body runs only once; otherwise
                    // every later layout pass would build a new adapter and new tabs.
                    contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
                    for (int i = 0; i < CategoryTitles.titles.size(); i++) {
                        Fragment imgFrag = new WordArtFragment();
                        Bundle bundle = new Bundle();
                        // The page index, which matches the title index, tells each fragment which
                        // category it shows.
                        bundle.putInt("tabposition", i);
                        imgFrag.setArguments(bundle);
                        adapter.addFragment(imgFrag, CategoryTitles.titles.get(i));
                    }

                    //Adding adapter to pager
                    viewPager.setAdapter(adapter);


                    // Add the custom tab view for each tab in the TabLayout
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        // setAdapter makes the linked TabLayout rebuild its tabs from the page
                        // titles, so custom views can only be attached after that call.
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        if (tab != null) {
                            // Inflated with no parent, so the tab gives the view its layout params
                            // when it is attached.
                            View customView = LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.customTab, null);
                            TextView tabTextView = customView.findViewById(ViewIds.tabText);
                            tabTextView.setText(CategoryTitles.titles.get(i));

                            // Set the margin to control the spacing between tabs
                            if (i != tabLayout.getTabCount() - 1) // Exclude the last tab
                            {
                                // Child 0 of the TabLayout holds the tab views. A negative end
                                // margin of 30 pixels pulls each tab over the next one. The last
                                // tab is skipped so no overlap is added past the end of the strip.
                                ViewGroup tabView = (ViewGroup) tabLayout.getChildAt(0);
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tabView.getChildAt(i).getLayoutParams();
                                marginLayoutParams.setMarginEnd(-30); // Adjust the value as per your desired spacing
                                tabView.getChildAt(i).requestLayout(); // Refresh the layout after modifying the margin
                            }

                            // A new Typeface is loaded from the asset font for every tab.
                            tabTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/mainfont.ttf"));

                            tab.setCustomView(customView);
                        }
                    }

                    String tabname = getIntent().getStringExtra("tabname");

                    if (tabname != null) {
                        // Can be -1 when no tab text matches.
                        selectedTab = findTabIndex(tabname);

                    } else {
                        selectedTab = 0;
                    }

                    System.out.println("qqqqqqqqqqqqqqqqqqqqqqqq: tab  " + tabname + "  " + selectedTab);

                    // For -1 no tab is styled or selected here, and the pager keeps its default
                    // page.
                    if (selectedTab != -1) {
                        // The background is set directly because select() on a tab that is already
                        // selected, such as tab 0, does not call onTabSelected.
                        View selectedTabView = tabLayout.getTabAt(selectedTab).getCustomView();
                        if (selectedTabView != null) {
                            selectedTabView.setBackgroundResource(DrawableResources.tabSelected);
                            selectedTabView.setClickable(false);
                        }
                        TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
                        if (tab != null) {
                            tab.select();
                            viewPager.setCurrentItem(selectedTab);
                        }
                    }

                }
            });

            //changing background of tab on selected
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                // The super call switches the pager to the tapped tab; the override only changes
                // the look of the custom view.
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);

                    System.out.println("tabPosition:  selected" + tab.getPosition());
                    View view = tab.getCustomView();
                    if (view != null) {
                        view.setBackgroundResource(DrawableResources.tabSelected);
                        // A non-clickable custom view does not take the touch, so taps still reach
                        // the tab itself.
                        view.setClickable(false);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    System.out.println("tabPosition:  unselected" + tab.getPosition());

                    View view = tab.getCustomView();
                    if (view != null) {
                        view.setBackgroundResource(DrawableResources.tabUnselected);
                        view.setClickable(false);
                    }
                }

            });

            adContainer = findViewById(ViewIds.adContainer);

            adLayout = findViewById(ViewIds.adLayout);

            // The banner is requested only when the device is online and the app allows ads; in
            // every other case both containers are set to GONE so they take no space.
            if (isNetworkConnected()) {
                if (app != null && app.canShowAds()) {
                    loadAd();

                    adContainer.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                } else {
                    adContainer.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                }
            } else {
                adContainer.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Width in dp for the adaptive banner: the container width, or the screen width while the
     * container still measures 0. For example, a 1080 px screen at density 2.75 gives 392.7, which
     * the cast truncates to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (in dp) to use for ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Use the container width, or the screen width while the container is not laid out yet
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get the adaptive ad size.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The unit id and size are set before loadAd, and the view is added to the container before
     * the request is sent.
     */
    private void loadAd() {

        // Create the banner view
        adView = new AdView(this);

        // Set the ad unit ID
        adView.setAdUnitId(getString(StringResources.bannerAdUnitId));

        // Set the ad size
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create a Bundle for the AdMob ad
        Bundle adMobExtras = new Bundle();
        // These extras, passed to the AdMob adapter, ask for a banner that collapses toward the
        // bottom; each call gets a new random request id.
        adMobExtras.putString("collapsible", "bottom");
        // Generate a unique request ID using UUID
        adMobExtras.putString("collapsible_request_id", UUID.randomUUID().toString());

        // Create the AdRequest object
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, adMobExtras).build();


        // Add the ad to the ad container
        adContainer.addView(adView);

        // Load the ad
        adView.loadAd(adRequest);
    }

    //Adapter class for Tab Pager Adapter,
    public class TabPagerAdapter extends FragmentPagerAdapter {

        //Variables for TabPager Adapter
        private List fragments = new ArrayList<Fragment>();
        /**
         * Parallel to fragments: the same index holds that page's title. The lists are raw, so the
         * getters cast their results.
         */
        private List titles = new ArrayList<String>();

        //Constructor for Tab Pager Adapter
        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count is the number of fragments added, which is the number of category
            // titles.
            return fragments.size();
        }

        //Override getPageTitle method
        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the end of the list throws IndexOutOfBoundsException.
            return (String) titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. FragmentPagerAdapter calls this only when the fragment
            // manager holds no fragment yet for that position.
            return (Fragment) fragments.get(position);
        }

        /**
         * Adds to both lists together so they keep the same length; calls have to come before
         * setAdapter for the pages to count.
         */
        void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

}
