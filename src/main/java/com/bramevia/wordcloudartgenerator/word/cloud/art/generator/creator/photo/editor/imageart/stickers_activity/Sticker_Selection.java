/*
 * Shows a tabbed pager of StickerGalleryFragment pages, one per entry in DeviceUtils.tabNames, and
 * turns a string that a page passes back into a photo-editing session. The path runs through
 * onDataPass and requestStoragePermission, or through onRequestPermissionsResult after a grant,
 * then the system photo picker, handleSelectedImage, decodeScaledBitmap and saveBitmap. saveBitmap
 * writes the photo to the static tempFile, and openImageActivity then starts ImageActivity with
 * the string and the file path. Banner and interstitial ads are gated by MyApplication.canShowAds,
 * and interstitial state is shared through static fields of SplashScreenActivity. Leaving by the
 * back key, the back layout or the home item goes through showExitAd, which may show an
 * interstitial before finishing.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers_activity;

import res.AnimRes;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import utils.DeviceUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Openads;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.SplashScreenActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities.ImageActivity;
import com.bumptech.glide.Glide;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements OnDataPass so that each gallery page can hand its selected string to onDataPass and
 * start the photo pick.
 */
public class Sticker_Selection extends AppCompatActivity implements StickerGalleryFragment.OnDataPass {

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView titleView;
    RelativeLayout backLayout;
    String wordArtUrl;
    /**
     * Static, so it keeps the "request_from" extra of the most recent onCreate across instances of
     * this screen.
     */
    public static String requestFrom;
    /**
     * Static path shared with other code: onCreate points it at cameratemp/temp_photo.jpg under
     * the app files directory, saveBitmap writes it and openImageActivity passes its path on.
     */
    public static File tempFile;

    /**
     * Held only for the span of one saveBitmap call and closed in its finally block.
     */
    private FileOutputStream outputStream;

    private FrameLayout adContainer;
    RelativeLayout adLayout;
    MyApplication myApplication = MyApplication.getInstance();
    private AdView adView;

    public final String tempFileName = "temp_photo.jpg";

    private int permissionAttempts;

    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;

    /**
     * Decides whether to show the shared interstitial on exit; every branch ends in finishSafely,
     * either at once or from an ad callback after the ad closes or fails.
     */
    private void showExitAd() {

        if (myApplication.canShowAds()) {
            if (SplashScreenActivity.interstitialAd != null) {
                // The callback is attached before the show decision, so it is in place if show()
                // runs below; the else branch detaches it when the ad is not shown.
                SplashScreenActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        Openads.isAdShowing = false;
                        SplashScreenActivity.adShowCount++;
                        // After a shown ad closes, the count goes up, the splash timer restarts
                        // and a new ad is loaded before this screen closes.
                        SplashScreenActivity.splashTimer.start();
                        loadInterstitial();
                        finishSafely();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        SplashScreenActivity.adShowCount++;
                        SplashScreenActivity.splashTimer.start();
                        loadInterstitial();
                        finishSafely();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        SplashScreenActivity.interstitialAd = null;

                    }
                });
            }

            // Shows the ad in two cases: the timer has not finished and no ad has been shown yet,
            // or the timer has finished and at least one has been shown. For example,
            // timerFinished false with adShowCount 1 skips the ad and finishes directly.
            if ((!SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount == 0) || (SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount > 0)) {
                if (SplashScreenActivity.interstitialAd != null) {

                    SplashScreenActivity.interstitialAd.show(Sticker_Selection.this);
                    // Marks a full-screen ad as on screen; the dismissal callback resets it.
                    Openads.isAdShowing = true;

                } else {
                    // With no ad ready, a load starts for next time and the screen closes without
                    // waiting for it.
                    loadInterstitial();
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
     * Builds an anchored adaptive banner size from the container width in dp. For example, 1080 px
     * at density 2.75 gives 392 dp.
     */
    private AdSize buildAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // The container reports width 0 before layout, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Decodes the picked image in two passes so that the result holds at most about 1,200,000
     * pixels. It returns null if any step throws.
     */
    private Bitmap decodeScaledBitmap(Uri uri) {
        try {

            InputStream inputStream = getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so no pixel memory is allocated; the
            // stream is then closed and reopened for the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            if (inputStream != null) {
                inputStream.close();
            }
            int MAX_PIXELS = 1200 * 1000;
            int scaleSize = 1;

            // Increase the step until the pixel count fits within MAX_PIXELS
            while (options.outWidth * options.outHeight * (1 / Math.pow(scaleSize, 2)) > MAX_PIXELS) {
                scaleSize++;
            }
            inputStream = getContentResolver().openInputStream(uri);
            Bitmap bitmap;

            if (scaleSize > 1) {
                // Decode with a sample size one step below the limit
                scaleSize--;
                options = new BitmapFactory.Options();
                options.inSampleSize = scaleSize;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);

                // Now scale to the correct size
                int height = bitmap.getHeight();
                // Solves x*y = MAX_PIXELS with x/y equal to the bitmap's aspect ratio. For
                // 2000x1500 the ratio is 1.333, so y = sqrt(900,000) ≈ 948 and x ≈ 1264, about
                // 1.2M pixels.
                double y = Math.sqrt(MAX_PIXELS / (((double) bitmap.getWidth()) / height));
                double x = (y / height) * bitmap.getWidth();

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) x, (int) y, true);
                bitmap.recycle();
                bitmap = scaledBitmap;

                System.gc();
            } else {
                // Images already within the limit are decoded at full size with default options.
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return bitmap;
        } catch (Exception ignored) {
        }
        // Reached when any step throws, for example when a stream or the sampled bitmap is null.
        // Callers get null.
        return null;

    }


    /**
     * Publishes the bitmap, writes it to tempFile and opens the editor only if the write succeeds;
     * any failure shows a toast instead.
     */
    private void saveBitmap(Bitmap bitmap) {
        // Set before the write, so DeviceUtils.sharedBitmap holds the bitmap even when the file
        // write later fails.
        DeviceUtils.sharedBitmap = bitmap;
         {

            try {
                outputStream = new FileOutputStream(tempFile);
                // PNG is lossless, so the quality value 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                outputStream.flush();

                // Runs only after the compress and flush have completed without an exception, so
                // the editor is started only once the file write has finished.
                openImageActivity();

            } catch (Exception e) {
                System.out.println("an exception occured" + e);
                e.printStackTrace();
                // A null bitmap from decodeScaledBitmap also ends here, via the exception thrown
                // by compress.
                showCustomToast("Could not open this image");
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }

        }
    }


    /**
     * Picker callback registered in onCreate. The uri is null when the user leaves the picker
     * without choosing.
     */
    private void handleSelectedImage(Uri uri) {


        if (uri != null) {
            Log.d("PhotoPicker", "Selected URI: " + uri);

            Bitmap bitmap = decodeScaledBitmap(uri);
            saveBitmap(bitmap);

        } else {
            // Handle the case when no media is selected
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Handler for the permission dialog's dismiss button; it only closes the dialog.
     */
    private static void dismissDialog(final Dialog dialog, View view) {

        dialog.dismiss();
    }

    /**
     * Handler for the permission dialog's retry button. Both branches request again, and on API 29
     * and below the attempt counter is also reset first.
     */
    private void onPermissionDialogRetry(final Dialog dialog, View view) {


        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permissionAttempts = 0;
            requestStoragePermission();

        } else {
            requestStoragePermission();
        }
        dialog.dismiss();
    }

    /**
     * Requires adContainer to be found first, since both the size and the view attachment use it.
     */
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(StringIds.bannerAdUnitId));
        AdSize adSize = buildAdSize();
        adView.setAdSize(adSize);

        Bundle extras = new Bundle();
        // The "collapsible" extra with "bottom" asks AdMob for a collapsible banner anchored to
        // the bottom edge.
        extras.putString("collapsible", "bottom");
        // A fresh random id is generated on each call and sent with the request.
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        adContainer.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Loads an interstitial into the static SplashScreenActivity.interstitialAd, replacing the
     * shared adRequest as well. A failed load leaves the field null, so showExitAd then finishes
     * without an ad.
     */
    private void loadInterstitial() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                getApplicationContext(),
                getString(StringIds.interstitialAdUnitId), SplashScreenActivity.adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        SplashScreenActivity.interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        SplashScreenActivity.interstitialAd = null;

                    }
                });
    }

    /**
     * Wraps finish() so that an exception from an ad callback path cannot crash the app.
     */
    private void finishSafely() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a denial on API levels below 33. It explains and offers a retry while the
     * system still allows a rationale; otherwise it sends the user to the settings page.
     */
    private void showPermissionRationale() {

        // Rationale is offered if either permission may still be prompted for.
        if (ActivityCompat.shouldShowRequestPermissionRationale(Sticker_Selection.this, Manifest.permission.READ_MEDIA_IMAGES) ||
                ActivityCompat.shouldShowRequestPermissionRationale(Sticker_Selection.this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final Dialog permissiondialog = new Dialog(Sticker_Selection.this);
            permissiondialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            permissiondialog.setContentView(LayoutIds.permission_dialog_new);
            if (permissiondialog.getWindow() != null) {
                permissiondialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(permissiondialog.getWindow().getAttributes());
                // The window is widened to full width after its attributes are copied, so the
                // other attributes are kept.
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                permissiondialog.getWindow().setAttributes(layoutParams);
            }
            final Button denyPermission = permissiondialog.findViewById(ViewIds.dismiss_button);
            final Button accept = permissiondialog.findViewById(ViewIds.retry_button);
            permissiondialog.show();

            denyPermission.setOnClickListener(view -> dismissDialog(permissiondialog, view));

            accept.setOnClickListener(view -> onPermissionDialogRetry(permissiondialog, view));

        } else {
            // Neither rationale flag is set, as after the user has chosen not to be asked again,
            // so only the settings page can change the permission.
            showSettingsDialog();
        }
    }
    /**
     * Opens the image picker at once when WRITE_EXTERNAL_STORAGE is held; otherwise it asks for
     * both permissions and leaves the next step to onRequestPermissionsResult.
     */
    private void requestStoragePermission() {

        try {
            
            // Without WRITE_EXTERNAL_STORAGE the picker opens from onRequestPermissionsResult
            // after a grant; with it, the picker opens at once.
            if (ContextCompat.checkSelfPermission(Sticker_Selection.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Request code 0 is not checked in onRequestPermissionsResult. Because of the
                // array order, grantResults[0] there refers to WRITE_EXTERNAL_STORAGE.
                ActivityCompat.requestPermissions(Sticker_Selection.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                , Manifest.permission.READ_MEDIA_IMAGES},
                        0);
            } else {
                photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            }
        } catch (Exception e) {
            // Failures are only logged, so the user sees nothing open.
            e.printStackTrace();
        }

    }

    /**
     * Builds one StickerGalleryFragment per tab name, in the same order as DeviceUtils.tabNames,
     * so page i and tab i match.
     */
    private void setupViewPager(ViewPager viewPager) {

        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());

        // One fragment per tab title
        for (int j = 0; j < DeviceUtils.tabNames.size(); j++) {
            Fragment fragment = new StickerGalleryFragment();
            // Initialize bundle
            Bundle bundle = new Bundle();
            // Put position
            bundle.putInt("position", j);
            // Set arguments
            fragment.setArguments(bundle);
            tabAdapter.addFragment(fragment, DeviceUtils.tabNames.get(j));
        }

        // Set adapter
        viewPager.setAdapter(tabAdapter);
    }

    /**
     * Hands the selected string and the temp photo path to ImageActivity and closes this screen,
     * so going back from the editor does not return here.
     */
    private void openImageActivity() {

        Intent newintent = new Intent(Sticker_Selection.this, ImageActivity.class);
        newintent.putExtra("wordart_url", wordArtUrl);
        newintent.putExtra("datafrom", "startgallery1");
        newintent.putExtra("img_path", tempFile.getPath());
        startActivity(newintent);
        finish();
        // Applied after finish() so that the slide animation replaces the default one for this
        // switch.
        overridePendingTransition(AnimRes.slideIn, AnimRes.slideOut);

    }

    /**
     * Keeps pages and titles in two parallel lists; index i of one always matches index i of the
     * other, because addFragment is the only place that adds to them.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, which has as many entries as tabNames
            // after setupViewPager.
            return fragments.size();
        }

        // Override getPageTitle() method
        @Override
        public CharSequence getPageTitle(int position) {
            // Set tab title
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Return fragment
            return fragments.get(position);
        }

        /**
         * Must be called before the adapter is set on the pager, since getCount is read at that
         * point.
         */
        void addFragment(Fragment fragment, String title) {
            // Save title and fragment
            fragments.add(fragment);
            titles.add(title);
        }

    }

    /**
     * Entry point from a gallery page: it stores the string for openImageActivity and starts the
     * permission-then-picker flow.
     */
    @Override
    public void onDataPass(String data) {
        wordArtUrl = data;
        // Each new selection starts with a zero attempt count.
        permissionAttempts = 0;
        requestStoragePermission();
    }

    /**
     * Returns false when there is no active network and true while it is connected or still
     * connecting. onCreate uses it to decide whether to load the banner.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    // Shows a dialog that leads to the app's settings page.
    public void showSettingsDialog() {
        // on below line we are creating a dialog.
        final Dialog dialog = new Dialog(this);
        // on below line we are setting content to our dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Layout supplying the settings_button and cancel_button used below.
        dialog.setContentView(LayoutIds.settings_permission);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside(true);
        // on below line we are setting width to our dialog.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        // on below line we are adding click listeners for our buttons of dialog.
        final Button settingsBtn = dialog.findViewById(ViewIds.settings_button);
        final Button cancelBtn = dialog.findViewById(ViewIds.cancel_button);
        // on below line we are displaying dialog.
        dialog.show();
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // on below line we are creating an intent to open app settings.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's package name makes the settings intent open this
                // app's own details page.
                Uri uri = Uri.fromParts("package",
                        getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calling dismiss to cancel the dialog.
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a long toast built from custom_toast with the given text. Any inflation error is only
     * logged.
     */
    public void showCustomToast(String message) {
        try {
            LayoutInflater layoutInflater = getLayoutInflater();
            View toastView = layoutInflater.inflate(LayoutIds.custom_toast, (ViewGroup) findViewById(ViewIds.toast_container));
            TextView toastText = toastView.findViewById(ViewIds.toast_text);
            toastText.setText(message);
            Toast toast = new Toast(Sticker_Selection.this);
            // Placed at the bottom edge, raised by 200 pixels.
            toast.setGravity(Gravity.BOTTOM, 0, 200);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(toastView);
            toast.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For request 222 with RESULT_OK, passes "tab" and "pos" on to this screen's caller and
     * closes. A missing "tab" becomes 9 and a missing "pos" becomes 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 222 && resultCode == RESULT_OK) {

            Intent resultIntent = new Intent(getApplicationContext(), Sticker_Selection.class);
            resultIntent.putExtra("tab", intent.getIntExtra("tab", 9));
            resultIntent.putExtra("pos", intent.getIntExtra("pos", 0));
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Back goes through showExitAd, which finishes the screen itself, so super is not called.
     */
    @Override
    public void onBackPressed() {
        showExitAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Every step inside this try is skipped silently after the first exception, but the
            // temp file and picker setup after the catch still run.
            setContentView(LayoutIds.stickerSelectionLayout);
            requestFrom = getIntent().getStringExtra("request_from");
            backLayout = findViewById(ViewIds.backLayout);
            adContainer = findViewById(ViewIds.adContainer);
            adLayout = findViewById(ViewIds.adLayout);

            // The banner loads only when a network is up and ads are allowed; otherwise both ad
            // views are removed from layout.
            if (isNetworkAvailable() && myApplication != null && myApplication.canShowAds()) {
                loadBannerAd();
                adContainer.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.VISIBLE);
            } else {
                adContainer.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
            }
   


            tabLayout = findViewById(ViewIds.tabLayout);
            viewPager = findViewById(ViewIds.viewPager);
            titleView = findViewById(ViewIds.titleView);
            // Linked before the adapter is set, so the tabs are built from the adapter's page
            // titles when setupViewPager assigns it. Only after that does getTabAt(i) below return
            // tabs.
            tabLayout.setupWithViewPager(viewPager);
            setupViewPager(viewPager);

            // Tab 0 starts in the selected style (green title, selectedTabIconUrls) and all others
            // in the unselected style. Both icon lists must be at least as long as tabNames.
            for (int i = 0; i < DeviceUtils.tabNames.size(); i++) {
                if (i == 0) {
                    View v = LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.tab_item, null);
                    TextView tabTxt = v.findViewById(ViewIds.txt_tab);
                    ImageView img_tabIcon = v.findViewById(ViewIds.img_tab);

                    tabTxt.setText(DeviceUtils.tabNames.get(0));
                    Glide.with(getApplicationContext()).load(DeviceUtils.selectedTabIconUrls.get(0)).into(img_tabIcon);
                    tabTxt.setTextColor(Color.parseColor("#008F0A"));
                    tabTxt.setTextSize(12f);
                    tabLayout.getTabAt(i).setCustomView(null);
                    tabLayout.getTabAt(i).setCustomView(v);
                } else {
                    View v = LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.tab_item, null);
                    TextView tabTxt = v.findViewById(ViewIds.txt_tab);
                    ImageView img_tabIcon = v.findViewById(ViewIds.img_tab);

                    tabTxt.setText(DeviceUtils.tabNames.get(i));
                    Glide.with(getApplicationContext()).load(DeviceUtils.unselectedTabIconUrls.get(i)).into(img_tabIcon);
                    tabTxt.setTextColor(Color.parseColor("#112E4E"));
                    tabTxt.setTextSize(12f);
                    tabLayout.getTabAt(i).setCustomView(null);
                    tabLayout.getTabAt(i).setCustomView(v);
                }
            }

            // The super calls keep the pager page in step with the tapped tab; the overrides then
            // restyle the tab that lost or gained selection.
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                // Rebuilds the tab view with the dark title colour and the unselectedTabIconUrls entry
                @Override
                public void onTabUnselected(final TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    int pos = tab.getPosition();
                    View v = LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.tab_item, null);
                    TextView tabTxt = v.findViewById(ViewIds.txt_tab);
                    ImageView img_tabIcon = v.findViewById(ViewIds.img_tab);
                    // pos is always a valid tab index, so the match and break happen before i
                    // reaches tabNames.size().
                    for (int i = 0; i <= DeviceUtils.tabNames.size(); i++) {

                        if (pos == i) {
                            tabTxt.setText(DeviceUtils.tabNames.get(i));
                            tabTxt.setTextSize(12f);

                            Glide.with(getApplicationContext()).load(DeviceUtils.unselectedTabIconUrls.get(i)).into(img_tabIcon);
                            tabTxt.setTextColor(Color.parseColor("#112E4E"));
                            tabLayout.getTabAt(i).setCustomView(null);
                            tabLayout.getTabAt(i).setCustomView(v);
                            break;
                        }

                    }

                }

                // Rebuilds the tab view with the green title colour and the selectedTabIconUrls entry
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    int pos = tab.getPosition();
                    View v = LayoutInflater.from(getApplicationContext()).inflate(LayoutIds.tab_item, null);
                    TextView tabTxt = (TextView) v.findViewById(ViewIds.txt_tab);
                    ImageView img_tabIcon = (ImageView) v.findViewById(ViewIds.img_tab);
                    for (int i = 0; i <= DeviceUtils.tabNames.size(); i++) {

                        if (pos == i) {
                            tabTxt.setText(DeviceUtils.tabNames.get(i));
                            tabTxt.setTextSize(12f);

                            Glide.with(getApplicationContext()).load(DeviceUtils.selectedTabIconUrls.get(i)).into(img_tabIcon);
                            tabTxt.setTextColor(Color.parseColor("#008F0A"));
                            tabLayout.getTabAt(i).setCustomView(null);
                            tabLayout.getTabAt(i).setCustomView(v);
                            break;
                        }
                    }

                }
            });

            backLayout.setOnClickListener(view -> onBackPressed());
            
        } catch (Exception ignored) {
        }
        // Creates the cameratemp directory first, then repoints tempFile at temp_photo.jpg inside
        // it.
        tempFile = new File(getFilesDir().getAbsolutePath() + File.separator + "cameratemp");
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        tempFile = new File(getFilesDir().getAbsolutePath() + File.separator + "cameratemp", tempFileName);
        // Registered in onCreate, before the activity is started, because launchers cannot be
        // registered later. The registration sits outside the try so the launcher exists even if
        // the view setup failed.
        photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::handleSelectedImage);
    }

    /**
     * The home (up) item behaves like the back key; super still runs afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Check condition
        if (item.getItemId() == android.R.id.home)
            // When item id is selected
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the request made by requestStoragePermission. The picker opens when
     * WRITE_EXTERNAL_STORAGE is granted, or on API 33 and above when READ_MEDIA_IMAGES is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The first entry is WRITE_EXTERNAL_STORAGE, because of the order of the request array.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            try {
                photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

            showPermissionRationale();
        } else {
            // On API 33 and above the picker opens if READ_MEDIA_IMAGES alone was granted; if it
            // was not, nothing further happens.
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                int grantResult = grantResults[index];

                if (permission.equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        try {
                            photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                    .build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

}
