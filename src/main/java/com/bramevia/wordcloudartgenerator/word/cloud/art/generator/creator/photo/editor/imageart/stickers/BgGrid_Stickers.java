/*
 * Shows a two-column grid of the sticker drawables in DeviceUtils.stickers and returns the picked
 * index to the calling activity as the "sticker_position" extra with RESULT_OK. When the device
 * has a network and MyApplication allows ads, StickerAdapter mixes native ads from StartActivity
 * into the grid. It reads two parallel lists that onCreate fills before building the adapter.
 * Otherwise PlainStickerAdapter shows the stickers alone. Back navigation goes through showBackAd,
 * which may show the interstitial held in SplashScreenActivity's static fields and finishes the
 * activity either at once or from that ad's dismiss or fail callback.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import utils.DeviceUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Openads;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.SplashScreenActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements both adapter listener interfaces because each adapter casts its Context to its own
 * listener type when a cell is tapped; passing this activity as that context is what lets those
 * casts succeed.
 */
public class BgGrid_Stickers extends AppCompatActivity
        implements
        PlainStickerAdapter.StickerClickListener,
        StickerAdapter.StickerSelectListener {

    private RecyclerView recycler;
    /**
     * Kept as a field so the span-size lookups built in onCreate can ask it for each position's
     * view type.
     */
    StickerAdapter adapter;
    /**
     * Spacing of ad slots: with 11, the finished list holds ads at positions 10, 21 and so on,
     * each after ten stickers, as traced in populateWithRandomStickers; both fill methods use it.
     */
    public static int adInterval = 11;
    TextView titleView;
    RelativeLayout backLayout;
    /**
     * Number of native ads in StartActivity.nativeAdCache. It is the bound for random picks, so the
     * random branch runs only when it is above zero.
     */
    public static int nativeAdCount;
    /**
     * Mixed list that StickerAdapter renders: Integer entries become sticker cells and NativeAd
     * entries become ad cells; the adapter uses only the type of each entry and the list's size.
     */
    private List items = new ArrayList<>();
    /**
     * Parallel to items and kept the same length: at a sticker slot it holds the index into
     * DeviceUtils.stickers, at an ad slot a filler 0 that the adapter never reads.
     */
    private List stickerIndexes = new ArrayList<>();
    /**
     * Source of canShowAds, which gates both the ad grid in onCreate and the interstitial in
     * showBackAd.
     */
    MyApplication application = MyApplication.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Any exception during setup is caught by the empty handler at the end of this method, so
        // the activity stays open with whatever views were set before the failure.
        try {
            setContentView(LayoutIds.activityStickers);
            titleView = (TextView) findViewById(ViewIds.titleText);
            backLayout = (RelativeLayout) findViewById(ViewIds.backButton);

            titleView.setText("Choose Stickers");
            // The on-screen back control takes the same route as the system back key, so it also
            // passes through showBackAd.
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            recycler = findViewById(ViewIds.recyclerView);
            // A null active network counts as no connection; in that case, or when ads are not
            // allowed, the plain grid is used and neither list is filled.
            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            if (!isConnected || !application.canShowAds()) {
                recycler.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 2));
                recycler.setAdapter(new PlainStickerAdapter(this, DeviceUtils.stickers));
            } else {
                // Chooses one of three layouts: random native ads, the single
                // StartActivity.loadedNativeAd in every slot, or stickers only.
                nativeAdCount = StartActivity.nativeAdCache.size();
                if (BgGrid_Stickers.nativeAdCount > 0) {

                    // The lists must be filled before the adapter is built, since StickerAdapter
                    // keeps references to these same List objects rather than copies.
                    populateWithRandomStickers(DeviceUtils.stickers);
                    adapter = new StickerAdapter(this, items, stickerIndexes, DeviceUtils.stickers);


                    GridLayoutManager manager = new GridLayoutManager(this.getApplicationContext(), 2);
                    // A sticker takes one of the two columns; an ad, view type 1, takes both and
                    // so fills a whole row. StickerAdapter only returns 0 or 1, so the -1 branch
                    // is not reached.
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int itemViewType = adapter.getItemViewType(position);
                            if (itemViewType != 0) {
                                return itemViewType != 1 ? -1 : 2;
                            }
                            return 1;
                        }
                    });
                    recycler.setLayoutManager(manager);
                    recycler.setAdapter(adapter);
                } else if (StartActivity.nativeAdLoaded) {
                    // Checked only after the cache proved empty, so a non-empty cache always wins
                    // over the single loaded ad.
                    populateWithDefaultStickers(DeviceUtils.stickers);
                    adapter = new StickerAdapter(this, items, stickerIndexes, DeviceUtils.stickers);


                    GridLayoutManager manager = new GridLayoutManager(this.getApplicationContext(), 2);
                    // Same column rule as in the random branch.
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            int itemViewType = adapter.getItemViewType(position);
                            if (itemViewType != 0) {
                                return itemViewType != 1 ? -1 : 2;
                            }
                            return 1;
                        }
                    });
                    recycler.setLayoutManager(manager);
                    recycler.setAdapter(adapter);
                } else {
                    // Ads allowed but none loaded: the same plain grid as the offline case, with
                    // taps going to onStickerClicked.
                    recycler.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 2));
                    recycler.setAdapter(new PlainStickerAdapter(this, DeviceUtils.stickers));
                }

            }


        } catch (Exception e) {
        }

    }


    // Fills the lists with sticker positions and puts a random native ad at every adInterval-th slot
    private void populateWithRandomStickers(int[] stickers) {
        // First pass: items and stickerIndexes both become 0 to n-1, one entry per sticker.
        for (int i = 0; i < stickers.length; i++) {
            items.add(i);
            stickerIndexes.add(i, i);
        }
        Random rand = new Random();
        // items.size() is read on every pass, so the loop also walks over the slots the inserts
        // add. Trace with 20 stickers and adInterval 11: at i = 0 an ad goes in front (size 21),
        // at i = 11 another goes before sticker 10 (size 22), and the loop stops at i = 22.
        for (int i = 0; i < items.size(); i++) {
            if (i % adInterval == 0) {
                items.add(i, StartActivity.nativeAdCache.get(rand.nextInt(BgGrid_Stickers.nativeAdCount)));
                // Keeps stickerIndexes aligned with items; the 0 is only a filler for the ad slot.
                stickerIndexes.add(i, 0);
            }
        }
        // Drops the ad inserted at position 0, shifting every later slot down by one; in the
        // 20-sticker trace the result is stickers 0 to 9, an ad at position 10, then stickers 10
        // to 19. With no stickers nothing is inserted and both lists stay empty.
        if (items.size() > 0) {
            stickerIndexes.remove(0);
            items.remove(0);
        }
    }

    /**
     * Same layout as the random fill, but every ad slot holds the one StartActivity.loadedNativeAd.
     */
    private void populateWithDefaultStickers(int[] array) {
        for (int i = 0; i < array.length; i++) {
            items.add(i);
            stickerIndexes.add(i, i);
        }
        // Same insertion walk as the random fill, so the ad slots land at the same positions.
        for (int i = 0; i < items.size(); i++) {
            if (i % adInterval == 0) {
                items.add(i, StartActivity.loadedNativeAd);
                stickerIndexes.add(i, 0);
            }
        }
        if (items.size() > 0) {
            stickerIndexes.remove(0);
            items.remove(0);
        }
    }

    /**
     * Here the grid position is already the index into DeviceUtils.stickers.
     */
    @Override
    public void onStickerClicked(int stickerIndex) {
        // Result contract shared with onStickerSelected: the caller reads the index under
        // "sticker_position" with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("sticker_position", stickerIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onStickerSelected(int stickerIndex) {
        // StickerAdapter passes the value from stickerIndexes, not the grid position, so ad cells
        // before the tapped one do not shift the index; in the 20-sticker trace the cell at
        // position 11 returns 10.
        Intent intent = new Intent();
        intent.putExtra("sticker_position", stickerIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Toolbar home takes the same path as the back key; the zero transition arguments turn off
        // the exit animation.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {

        // Does not call super.onBackPressed; closing the screen is left to showBackAd, which
        // finishes the activity directly or from the interstitial's callbacks.
        showBackAd();//interstitial
    }

    private void loadInterstitialAd() {
        // Each call stores a new request in the shared SplashScreenActivity.adRequest.
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous and every call here is followed by finishSafely, so the result
        // only fills SplashScreenActivity.interstitialAd for a later back press, never the current
        // one.
        InterstitialAd.load(getApplicationContext(), getString(StringIds.interstitialAdUnitId), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing the shared slot makes showBackAd treat the ad as missing next time.
                SplashScreenActivity.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                onInterstitialLoaded(ad);
            }

            public void onInterstitialLoaded(InterstitialAd interstitialAd) {
                SplashScreenActivity.interstitialAd = interstitialAd;
            }
        });
    }

    /**
     * Decides whether leaving this screen shows an interstitial; the ad, the show counter and the
     * timer flag that pace how often one appears all live in static fields of
     * SplashScreenActivity.
     */
    private void showBackAd() {
        // With ads not allowed the screen closes at once.
        if (application.canShowAds()) {
            if (SplashScreenActivity.interstitialAd != null) {
                // The callback is attached before the show decision below; its dismiss and fail
                // callbacks finish this activity, so while an ad is on screen the activity stays
                // until the ad closes or fails.
                SplashScreenActivity.interstitialAd
                        .setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Openads.isAdShowing = false;
                                // Each dismissed ad counts as one show and restarts splashTimer;
                                // once the count is above 0 the check below needs timerFinished to
                                // be true.
                                SplashScreenActivity.adShowCount++;
                                SplashScreenActivity.splashTimer.start();
                                // Requests the next interstitial before closing, since the shown
                                // one was cleared in onAdShowedFullScreenContent.
                                loadInterstitialAd();

                                finishSafely();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                SplashScreenActivity.adShowCount++;
                                // A failed show is counted and paced the same way as a dismissed
                                // one.
                                SplashScreenActivity.splashTimer.start();
                                loadInterstitialAd();

                                finishSafely();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                // Make sure to set to null so that you don't show the ad a second time.
                                SplashScreenActivity.interstitialAd = null;
                            }
                        });
            }


            // checking whether the ad should show on this click
            if (!SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount == 0
                    || SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount > 0) {

                // Reached in two cases: nothing counted yet and timerFinished false, so the first
                // ad may show before the timer ends; or at least one counted and timerFinished
                // true. A count of 0 with the timer finished, or a count above 0 with the timer
                // running, goes to the else branch.
                if (SplashScreenActivity.interstitialAd != null) {
                    SplashScreenActivity.interstitialAd.show(this);
                    // Set when show is called and cleared again in onAdDismissedFullScreenContent.
                    Openads.isAdShowing = true;

                } else {
                    // No ad ready: a load is started for a later back press and the screen closes
                    // without waiting for it.
                    loadInterstitialAd();
                    finishSafely();
                }
            } else {
                // The ad is not shown, so the callback set above must not keep this screen.
                if (SplashScreenActivity.interstitialAd != null) {
                    SplashScreenActivity.interstitialAd.setFullScreenContentCallback(null);
                }
                finishSafely();
            }

        } else {
            finishSafely();
        }

    }

    /**
     * Every exit from showBackAd ends here; an exception from finish is printed and otherwise
     * ignored.
     */
    private void finishSafely() {
        try {
            this.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
