/*
 * Shows a word cloud built from WordArtGlobals.wordsArray in a WordView and lets the user restyle
 * it through bottom tabs, then save the rendered canvas as a JPEG. onCreate builds the model,
 * animations, palettes and adapters. Each tab tap in onClick plays a button-press animation, and
 * that animation's end listener swaps panel visibility and tab highlights. A save checks storage
 * permission only on API 29 and below, then SaveImageTask captures the canvas on the UI thread and
 * writes the file in the background. showInterstitialThenOpen then decides whether a shared
 * interstitial plays before PhotoShare opens with the saved path. State is shared through this
 * class's public static fields and through static fields on WordArtGlobals, SplashScreenActivity
 * and StartActivity, so onCreate has to populate them before the tabs, adapters and listeners use
 * them.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities;

import data.AnimRes;
import data.ColorResources;
import data.DrawableResources;
import data.LayoutIds;
import data.StringResources;
import data.ViewIds;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adapters.ShapeAdapter;
import adapters.ShapeArtAdapter;
import adapters.ColorGroupAdapter;
import adapters.FontAdapter;

import model.CategoryTitles;
import model.ColorItem;
import model.WordCategory;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.MainActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Openads;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.PhotoShare;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.SplashScreenActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordCloudItem;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.colorpickerview.ColorPickerView;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.view.ShadowLay;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.Fonts;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.TypefaceFactory;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordContent;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class WAGWordImage extends AppCompatActivity implements View.OnClickListener, ColorPickerView.OnColorChangedListener {


    /**
     * Read by onResume together with WordArtGlobals.shapeIndex to decide whether the shape-art
     * name list is rebuilt; this class only reads it, it never assigns it.
     */
    public static boolean shapeArtSelected;
    public static LinearLayout fontPanel;
    /**
     * Replaced by every initWordCloud call. A FontSizeSeekListener keeps the instance that was
     * current when the size panel was opened, not later replacements.
     */
    public static WordContent wordCloudModel;
    /**
     * Looked up in onCreate and reached statically by the refresh Runnable in
     * FontSizeSeekListener, so a redraw after a font resize goes to whichever view onCreate last
     * stored here.
     */
    public static WordView wordCloudView;
    /**
     * Its visibility gates every save path: while it is VISIBLE, a save tap or a permission grant
     * only shows a wait toast instead of starting another SaveImageTask.
     */
    public static ProgressBar loadingBar;
    /**
     * Set to true again at the start of each onCreate, so it is true after any creation of this
     * screen.
     */
    public static boolean initialized = true;
    TypefaceFactory fontLoader;
    SeekBar sizeSeekBar;
    TextView titleText;
    LinearLayout generateLayout;
    Animation colorAnim;
    Animation hideLayoutAnim;
    Animation fadeInAnim;
    TextView colorLabel;
    Animation slideAnim;
    ImageButton colorOptionIcon;
    Animation styleAnim;
    LinearLayout exitTab;
    ImageButton styleIcon;
    Animation sizePanelShowAnim;
    RelativeLayout backButtonLayout;
    Animation hidePanelAnim;
    RelativeLayout topLayout;
    TextView sizeLabel;
    LinearLayout sizeTab;
    LinearLayout styleTab;
    ImageView verticalToggle;
    TextView styleLabel;
    Animation showLayoutAnim;
    ShadowLay sizeButton;
    LinearLayout layoutPanel;
    ImageButton sizeIcon;
    LinearLayout stylePanel;
    SharedPreferences prefs;
    TextView sizeTabLabel;
    Context context;
    FrameLayout canvasFrame;
    RecyclerView topRecycler;
    Animation sizeAnim;
    /**
     * Mirrors the vertical toggle: 1 after a tap that turned vertical layout on, 0 after the tap
     * that turned it off.
     */
    int verticalMode = 0;
    String messageText;
    RecyclerView fontRecyclerView;
    /**
     * Index read from the "last" preference in onCreate, with 3 when the key is absent, and passed
     * to the style ShapeAdapter.
     */
    int lastTabIndex;
    LinearLayout fontsTab;
    RelativeLayout adLayout;
    ColorGroupAdapter colorAdapter;
    /**
     * Set to true when a save has to request storage permission first, so the onResume that
     * follows the system prompt skips its redraw and adapter refresh. A later save tap that finds
     * the permissions granted sets it back to false.
     */
    boolean permissionPending;
    ShapeAdapter styleAdapter;
    /**
     * The "from" extra this screen was started with, 0 when absent, handed back unchanged to
     * MainActivity when the exit tab is used.
     */
    int fromActivity;
    DisplayMetrics displayMetrics;
    RelativeLayout editorLayout;
    ImageButton styleOptionIcon;
    RecyclerView shapeRecycler;
    /**
     * Names of the items in the "Shape AI Art" category, sorted without regard to case; rebuilt
     * when the shape panel opens and in onResume.
     */
    ArrayList shapeArtList;
    RecyclerView styleRecycler;
    LinearLayout toolbarLayout;
    /**
     * Flipped once in onCreate through layoutToggle; since layoutToggle starts true, a fresh
     * activity always ends up with 1 here.
     */
    int layoutMode = 0;
    LayoutAnimationController fontLayoutAnim;
    LayoutAnimationController shapeLayoutAnim;
    LayoutAnimationController styleLayoutAnim;
    LayoutAnimationController colorLayoutAnim;
    ShadowLay shapeArtButton;
    /**
     * Eleven drawable ids filled in onCreate and given to the style ShapeAdapter as its item
     * images.
     */
    ArrayList colorResIds;
    ImageButton fontsIcon;
    ImageButton shapeIcon;
    LinearLayout fontListContainer;
    ImageButton colorIcon;
    /**
     * Taken when the activity object is constructed. canShowAds on it gates both the banner in
     * onCreate and the interstitial in showInterstitialThenOpen.
     */
    MyApplication appInstance = MyApplication.getInstance();
    TextView fontsLabel;
    TextView shapeLabel;
    LinearLayout shapePanel;
    ShadowLay fontsButton;
    ShadowLay styleButton;
    LinearLayout colorTab;
    /**
     * Dialog shown by FontResizeTask while a resize is pending; SaveImageTask uses its own
     * separate dialog field, not this one.
     */
    ProgressDialog progressDialog;
    private FrameLayout adFrame;
    /**
     * Written on the background thread by SaveImageTask.doInBackground and read on the UI thread
     * by openPhotoShareScreen, which only runs after onPostExecute, so the write is done before
     * the read.
     */
    private String imagePath;
    private boolean layoutToggle = true;
    /**
     * Value passed to setVertical on the next tap of the vertical toggle; it starts true, so the
     * first tap switches vertical layout on.
     */
    private boolean nextVertical = true;
    /**
     * Handed to each new FontSizeSeekListener as the first argument of WordContent.setSize.
     */
    private int baseFontSize;
    /**
     * Set to 0 before a storage permission request on API 29 and below.
     */
    private int storageMode;
    ShadowLay colorButton;
    LinearLayout shapeTab;
    ShadowLay exitButton;
    /**
     * Step between font sizes in computeFontSizeForIndex.
     */
    private static int cellSpacing = 5;
    /**
     * Upper bound of the size seek bar, applied through getMaxFontSize each time the size panel
     * opens.
     */
    private static int maxFontSize = 30;

    /**
     * Static handle to the most recently created instance of this activity, assigned in onCreate.
     */
    public static Context appContext;

    /**
     * Gives 30 as the seek bar maximum. The size tab then sets progress to 100, which the SeekBar
     * clamps to this maximum, so the thumb starts at the far end.
     */
    private static int getMaxFontSize() {
        return maxFontSize;
    }

    /**
     * Final step of every save: either opens the share screen at once or shows the interstitial
     * stored on SplashScreenActivity and lets that ad's callback open it. The ad counters, the
     * timer and the stored ad are static on SplashScreenActivity, so their state carries across
     * screens and repeated saves.
     */
    private void showInterstitialThenOpen() {
        // With ads disabled the share screen opens directly, and no ad state, counter or timer is
        // touched.
        if (!appInstance.canShowAds()) {
            openPhotoShareScreen();
            return;
        }

        // The callback is attached to whatever ad is stored right now, even when the gating below
        // then decides not to show it; the callback only fires if that ad is actually shown later.
        InterstitialAd interstitial = SplashScreenActivity.interstitialAd;
        if (interstitial != null) {
            // Dismissed and failed-to-show both count one more shown ad, restart the shared timer,
            // start loading the next ad and then open the share screen. Showed only clears the
            // stored ad so the same one is not shown twice.
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Openads.isAdShowing = false;
                    SplashScreenActivity.adShowCount++;
                    SplashScreenActivity.splashTimer.start();
                    loadInterstitialAdInstance();
                    openPhotoShareScreen();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    SplashScreenActivity.adShowCount++;
                    SplashScreenActivity.splashTimer.start();
                    loadInterstitialAdInstance();
                    openPhotoShareScreen();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    SplashScreenActivity.interstitialAd = null;
                }
            });
        }

        // Whether this save shows an interstitial depends on timerFinished and how many were shown already
        if ((!SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount == 0)
                || (SplashScreenActivity.timerFinished && SplashScreenActivity.adShowCount > 0)) {
            // Reached for the first save when timerFinished is false (count still 0), or for any
            // save once the count is 1 or more when it is true. When an ad is shown here, the
            // share screen is opened by the callback attached above, so this branch must not open
            // it itself.
            if (SplashScreenActivity.interstitialAd != null) {
                // Showing hands control to the callback above, which opens the share screen on
                // dismissal or on a failure to show.
                SplashScreenActivity.interstitialAd.show(this);
                Openads.isAdShowing = true;
            } else {
                // The gate allows an ad but none is loaded, for example because the last load
                // failed. A load starts for a later save, and this save goes straight to sharing.
                loadInterstitialAdInstance();
                openPhotoShareScreen();
            }
        } else {
            // Example: timerFinished false with adShowCount 1, or timerFinished true with
            // adShowCount 0, satisfies neither clause, so the share screen opens without an ad.
            openPhotoShareScreen();
        }
    }

    /**
     * Maps seek bar progress to a font size as (index + 1) * 5 + 10. For example, progress 0 gives
     * 15, progress 12 gives 75, and the maximum progress of 30 gives 165.
     */
    private int computeFontSizeForIndex(int index) {
        return (index + 1) * cellSpacing + 10;
    }

    /**
     * Reads "intentpassshape" from the "MyPrefs" file, false when unset; the exit tab uses this
     * flag to decide which preference writes follow.
     */
    private boolean readShapeFlagPref() {
        return getSharedPreferences("MyPrefs", MODE_PRIVATE).getBoolean("intentpassshape", false);
    }

    /**
     * Cancel handler of the rationale dialog; it only closes the dialog and does not request
     * anything.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Allow handler of the rationale dialog. Both branches issue the request, but on API 29 and
     * below storageMode is set to 0 first. The dialog is closed after the request is started.
     */
    private void onStoragePermissionConfirmed(Dialog dialog, View view) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            storageMode = 0;
            requestStoragePermission();
        } else {
            requestStoragePermission();
        }
        dialog.dismiss();
    }

    /**
     * Starts an asynchronous interstitial load using a fresh AdRequest, which is also stored on
     * SplashScreenActivity. A success stores the ad for the next save; a failure clears the stored
     * ad, so the next showInterstitialThenOpen takes its no-ad path.
     */
    private void loadInterstitialAdInstance() {
        SplashScreenActivity.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplicationContext(), getString(StringResources.interstitialAdUnitId), SplashScreenActivity.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                SplashScreenActivity.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                SplashScreenActivity.interstitialAd = interstitialAd;
            }
        });
    }

    /**
     * Passes the saved file's path as the "path" extra. Any exception here is only logged, which
     * leaves the user on this screen with the file already written.
     */
    private void openPhotoShareScreen() {
        try {
            Intent intent = new Intent(this, PhotoShare.class);
            intent.putExtra("path", imagePath);
            startActivity(intent);
            overridePendingTransition(AnimRes.openEnter, AnimRes.openExit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a denial below API 33. If the system would still show a rationale for either
     * permission, a custom dialog is shown whose Allow button requests again. Otherwise the system
     * prompt is no longer shown after a denial, so the user is sent to the app-settings dialog
     * instead.
     */
    private void showPermissionDialog() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_IMAGES")
                || ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(LayoutIds.permissionDialog);
            // Makes the dialog background transparent and stretches the dialog to the full screen
            // width, so the custom layout supplies the visible shape.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(params);
            }

            Button cancelButton = (Button) dialog.findViewById(ViewIds.permissionCancelButton);
            Button allowButton = (Button) dialog.findViewById(ViewIds.permissionAllowButton);
            cancelButton.setOnClickListener(v -> dismissDialog(dialog, v));
            dialog.show();
            // The listener is attached after show(); this is harmless because no tap can reach the
            // button before the dialog is on screen.
            allowButton.setOnClickListener(v -> onStoragePermissionConfirmed(dialog, v));
        } else {
            showPermissionSettingsDialog();
        }
    }

    /**
     * The decision is based only on WRITE_EXTERNAL_STORAGE. If it is missing, both permissions are
     * requested with request code 0 and the answer arrives in onRequestPermissionsResult. If it is
     * already held, the app-details settings page opens in a new task, outside history and
     * recents, along with a toast explaining why.
     */
    private void requestStoragePermission() {
        try {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES"},
                        0);
            } else {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                showToast(getResources().getString(StringResources.permissionSettingsMessage));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on SaveImageTask's background thread. The file goes into a "Word Art Generator" folder
     * under the public Pictures directory, and the folder is created on first use. The name uses
     * the current time in milliseconds, so two saves within the same millisecond would target the
     * same file; the delete step then lets the later one replace the earlier.
     */
    private String saveBitmapToGallery(Bitmap bitmap) {
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File appDir = new File(picturesDir.getAbsolutePath() + "/Word Art Generator/");
        if (!appDir.isDirectory()) {
            appDir.mkdirs();
        }

        String fileName = "WordArt" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(appDir, fileName);
        if (imageFile.exists()) {
            imageFile.delete();
        }

        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            // JPEG at quality 90, which drops any transparency in the captured canvas. A write
            // error is only logged, and the scan and the returned path follow either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the new file so gallery apps can list it. The completion
        // listener does nothing, so the method returns without waiting for the scan.
        MediaScannerConnection.scanFile(this, new String[]{imageFile.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });

        return imageFile.getAbsolutePath();
    }

    /**
     * apply() writes asynchronously, so a read straight after this sees the new value in memory
     * even before it reaches disk.
     */
    private void setShapeFlagPref(boolean shape) {
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        editor.putBoolean("intentpassshape", shape);
        editor.apply();
    }

    /**
     * Stores "methodsCalled" in the same "MyPrefs" file that the shape flag uses.
     */
    private void setMethodsCalledPref(boolean called) {
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        editor.putBoolean("methodsCalled", called);
        editor.apply();
    }

    /**
     * Renders the frame through its drawing cache, which is turned off again once the bitmap is
     * taken. Called from SaveImageTask.onPreExecute.
     */
    public Bitmap captureLayout(FrameLayout frameLayout) {
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        // The cached bitmap is copied before the cache is turned off, because turning the cache
        // off discards the view's own bitmap.
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
        frameLayout.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Runs when the style panel opens. It hides the font list, the layout panel and the font panel
     * (the last two with their hide animations), clears the colour and option tabs, and marks
     * styleIcon with sizeLabel as selected. This class switches styleIcon and sizeLabel together
     * for the style tab.
     */
    public void resetToolbarState() {
        colorIcon.setBackgroundResource(DrawableResources.tabBackground);
        colorLabel.setTextColor(getResources().getColor(ColorResources.tabText));
        fontListContainer.setVisibility(View.GONE);
        if (layoutPanel.getVisibility() == View.VISIBLE) {
            layoutPanel.startAnimation(hideLayoutAnim);
            layoutPanel.setVisibility(View.GONE);
        }

        if (fontPanel.getVisibility() == View.VISIBLE) {
            fontPanel.startAnimation(hidePanelAnim);
            fontPanel.setVisibility(View.GONE);
        }

        styleIcon.setBackgroundResource(DrawableResources.tabBackgroundSelected);
        sizeLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
        colorOptionIcon.setBackgroundResource(DrawableResources.tabBackground);
        styleLabel.setTextColor(getResources().getColor(ColorResources.tabText));
        sizeIcon.setBackgroundResource(DrawableResources.tabBackground);
        sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabText));
    }

    /**
     * Builds a new WordContent from a list copy of WordArtGlobals.wordsArray plus the shared
     * preferences, gives it the typeface factory, and installs it in the view before redrawing.
     * Any exception is swallowed; for example, a null wordsArray fails at the first print and
     * leaves the previous model and view content in place.
     */
    public void initWordCloud() {
        try {
            System.out.println("kkkkkkkkkkkkkkkkk: wagwordimage " + WordArtGlobals.wordsArray.length);
            wordCloudModel = new WordContent(new ArrayList(Arrays.asList(WordArtGlobals.wordsArray)),
                    getSharedPreferences(WordArtGlobals.prefsName, MODE_PRIVATE));
            System.out.println("kkkkkkkkkkkkkkkkk: wagwordimage " + wordCloudModel);
            wordCloudModel.setTypefaceFactory(fontLoader);
            wordCloudView.setContent(wordCloudModel);
            wordCloudView.redraw();
        } catch (Exception e) {
        }
    }

    /**
     * Each highlight method below selects one icon/label pair and sets every other pair to the
     * normal look. The pairs are fontsIcon/fontsLabel, shapeIcon/shapeLabel, colorIcon/colorLabel,
     * sizeIcon/sizeTabLabel, styleIcon/sizeLabel and colorOptionIcon/styleLabel.
     */
    public void highlightFontsTab() {
        colorIcon.setBackgroundResource(DrawableResources.tabBackground);
        colorLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        fontsLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
        fontsIcon.setBackgroundResource(DrawableResources.tabBackgroundSelected);

        shapeIcon.setBackgroundResource(DrawableResources.tabBackground);
        shapeLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        colorOptionIcon.setBackgroundResource(DrawableResources.tabBackground);
        styleLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        styleIcon.setBackgroundResource(DrawableResources.tabBackground);
        sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        sizeIcon.setBackgroundResource(DrawableResources.tabBackground);
        sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabText));
    }

    /**
     * True only when an active network exists and reports connected or connecting; with no active
     * network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Builds the banner in code and sizes it as an anchored adaptive banner for the current
     * orientation. The width in dp is the screen width in pixels divided by the density, for
     * example 1080 px at density 3.0 gives 360 dp. The size is set before loadAd, which the ad
     * view needs.
     */
    public void loadBannerAd() {
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(StringResources.bannerAdUnitId));
        adFrame.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPx = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPx / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Shown when a rationale is no longer offered. Open Settings closes the dialog and opens this
     * app's details page through a "package" URI; Cancel only closes the dialog. A tap outside
     * also closes it.
     */
    public void showPermissionSettingsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.settingsDialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        Button settingsButton = (Button) dialog.findViewById(ViewIds.openSettingsButton);
        Button cancelButton = (Button) dialog.findViewById(ViewIds.settingsCancelButton);
        dialog.show();
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri data = Uri.fromParts("package", getPackageName(), null);
                intent.setData(data);
                startActivity(intent);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Required by ColorPickerView.OnColorChangedListener; this activity does nothing with colour
     * changes itself.
     */
    @Override
    public void onColorChanged(int newColor) {
    }

    /**
     * Sets every pair to the normal look except styleIcon and sizeLabel, which this method leaves
     * as they are. Code that closes the style panel resets those two itself before or after
     * calling here.
     */
    public void resetAllTabs() {
        colorOptionIcon.setBackgroundResource(DrawableResources.tabBackground);
        styleLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        colorIcon.setBackgroundResource(DrawableResources.tabBackground);
        colorLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        fontsIcon.setBackgroundResource(DrawableResources.tabBackground);
        fontsLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        shapeIcon.setBackgroundResource(DrawableResources.tabBackground);
        sizeIcon.setBackgroundResource(DrawableResources.tabBackground);

        sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabText));
        shapeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
        sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabText));
    }

    /**
     * Marks the shape tab as selected; ShapeArtAdapter also receives shapeIcon when the panel
     * opens.
     */
    public void highlightShapeTab() {
        colorIcon.setBackgroundResource(DrawableResources.tabBackground);
        colorLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        fontsIcon.setBackgroundResource(DrawableResources.tabBackground);
        fontsLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
        shapeLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
        shapeIcon.setBackgroundResource(DrawableResources.tabBackgroundSelected);

        colorOptionIcon.setBackgroundResource(DrawableResources.tabBackground);
        styleLabel.setTextColor(getResources().getColor(ColorResources.tabText));
        styleIcon.setBackgroundResource(DrawableResources.tabBackground);
        sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
        sizeIcon.setBackgroundResource(DrawableResources.tabBackground);
        sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabText));
    }

    /**
     * Selects colorIcon/colorLabel. The exit tab calls this just before leaving for MainActivity.
     */
    public void highlightColorTab() {
        shapeIcon.setBackgroundResource(DrawableResources.tabBackground);
        shapeLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        fontsIcon.setBackgroundResource(DrawableResources.tabBackground);
        fontsLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
        colorLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
        colorIcon.setBackgroundResource(DrawableResources.tabBackgroundSelected);

        colorOptionIcon.setBackgroundResource(DrawableResources.tabBackground);
        styleLabel.setTextColor(getResources().getColor(ColorResources.tabText));
        styleIcon.setBackgroundResource(DrawableResources.tabBackground);
        sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
        sizeIcon.setBackgroundResource(DrawableResources.tabBackground);
        sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabText));
    }

    /**
     * Used when the font panel opens from the size tab, so here the size pair is the selected one.
     */
    public void highlightSizeTab() {
        colorIcon.setBackgroundResource(DrawableResources.tabBackground);
        colorLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        sizeIcon.setBackgroundResource(DrawableResources.tabBackgroundSelected);
        sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));

        fontsIcon.setBackgroundResource(DrawableResources.tabBackground);
        fontsLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        shapeIcon.setBackgroundResource(DrawableResources.tabBackground);
        shapeLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        colorOptionIcon.setBackgroundResource(DrawableResources.tabBackground);
        styleLabel.setTextColor(getResources().getColor(ColorResources.tabText));

        styleIcon.setBackgroundResource(DrawableResources.tabBackground);
        sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
    }

    /**
     * Inflates the custom toast layout into a long toast placed 200 px above the bottom edge. Any
     * failure, such as a missing view in the layout, is only logged.
     */
    public void showToast(String message) {
        try {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(LayoutIds.customToast, (ViewGroup) findViewById(ViewIds.customToastRoot));
            TextView textView = (TextView) layout.findViewById(ViewIds.customToastText);
            textView.setText(message);
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 200);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes one open panel per back press, checking in this order: shape, layout, font list,
     * style, then the font panel. Only when none of them is visible does the activity leave, with
     * the back transition.
     */
    @Override
    public void onBackPressed() {
        if (shapePanel.getVisibility() == View.VISIBLE) {
            shapePanel.setVisibility(View.GONE);
            resetAllTabs();
        } else if (layoutPanel.getVisibility() == View.VISIBLE) {
            layoutPanel.setVisibility(View.GONE);
            resetAllTabs();
        } else if (fontListContainer.getVisibility() == View.VISIBLE) {
            fontListContainer.setVisibility(View.GONE);
            resetAllTabs();
        } else if (stylePanel.getVisibility() == View.VISIBLE) {
            stylePanel.setVisibility(View.GONE);
            // The style panel's selected pair is styleIcon/sizeLabel, which resetAllTabs does not
            // touch, so it is reset here.
            sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
            styleIcon.setBackgroundResource(DrawableResources.tabBackgroundDefault);
            resetAllTabs();
        } else if (fontPanel.getVisibility() == View.VISIBLE) {
            fontPanel.startAnimation(hidePanelAnim);
            fontPanel.setVisibility(View.GONE);
            resetAllTabs();
        } else {
            super.onBackPressed();
            overridePendingTransition(AnimRes.backEnter, AnimRes.backExit);
        }
    }

    /**
     * Routes taps by view id. Save is handled directly; each toolbar tab first plays its press
     * animation and does its real work in that animation's end listener, so a panel changes only
     * after the press animation finishes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.saveButton) {
            // Above API 29 no storage permission is checked before saving.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                try {
                    // A visible loading bar means a save is treated as already in progress, so a
                    // second task is not started.
                    if (loadingBar.getVisibility() != View.VISIBLE) {
                        try {
                            new SaveImageTask().execute();
                            if (stylePanel.getVisibility() == View.VISIBLE) {
                                stylePanel.setVisibility(View.GONE);
                                styleIcon.setBackgroundResource(DrawableResources.tabBackgroundDefault);
                                sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "Word Art Generating, Please Wait...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // If anything in the save path throws outside the inner catch, the screen
                    // falls back to a back press, which closes the first open panel or leaves.
                    e.printStackTrace();
                    try {
                        onBackPressed();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            } else if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                System.out.println("tgrfddsx33");
                permissionPending = true;
                storageMode = 0;
                requestStoragePermission();
            } else {
                permissionPending = false;
                try {
                    if (loadingBar.getVisibility() != View.VISIBLE) {
                        try {
                            new SaveImageTask().execute();
                            if (stylePanel.getVisibility() == View.VISIBLE) {
                                stylePanel.setVisibility(View.GONE);
                                styleIcon.setBackgroundResource(DrawableResources.tabBackgroundDefault);
                                sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(context, "Word Art Generating, Please Wait...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        onBackPressed();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } else if (id == ViewIds.backButton) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ViewIds.fontsTab) {
            try {
                // The listener is attached right after startAnimation but before the next frame is
                // drawn, so it is in place when the animation ends. Each tap replaces the listener
                // on this shared Animation object.
                fontsButton.startAnimation(fadeInAnim);
                fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            styleLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                            sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                            // Toggle: when the font list is hidden, this branch shows it and
                            // closes every other panel. A new FontAdapter over Fonts.getFonts() is
                            // created on each opening.
                            if (fontListContainer.getVisibility() == View.GONE) {
                                fontListContainer.setVisibility(View.VISIBLE);
                                fontRecyclerView.setLayoutManager(new LinearLayoutManager(WAGWordImage.this, LinearLayoutManager.HORIZONTAL, false));
                                fontRecyclerView.clearAnimation();
                                fontRecyclerView.setLayoutAnimation(fontLayoutAnim);
                                fontRecyclerView.setAdapter(new FontAdapter(Fonts.getFonts(), fontLoader, WAGWordImage.this));
                                shapePanel.setVisibility(View.GONE);
                                if (fontPanel.getVisibility() == View.VISIBLE) {
                                    fontPanel.startAnimation(hidePanelAnim);
                                    fontPanel.setVisibility(View.GONE);
                                }

                                if (layoutPanel.getVisibility() == View.VISIBLE) {
                                    layoutPanel.startAnimation(hideLayoutAnim);
                                    layoutPanel.setVisibility(View.GONE);
                                }

                                layoutPanel.setVisibility(View.GONE);
                                stylePanel.setVisibility(View.GONE);

                                // A hint toast is shown each time the font list opens, not only
                                // the first time.
                                Toast toast = new Toast(WAGWordImage.this);
                                View view = LayoutInflater.from(WAGWordImage.this).inflate(LayoutIds.hintToast, null);
                                ((TextView) view.findViewById(ViewIds.hintToastText)).setText("You Can Select Multiple Fonts");
                                toast.setView(view);
                                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                                toast.setDuration(Toast.LENGTH_LONG);
                                toast.show();
                                highlightFontsTab();
                            } else {
                                fontListContainer.setVisibility(View.GONE);
                                resetAllTabs();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ViewIds.exitTab) {
            try {
                // slideAnim is also used by the shape tab. Whichever of the two tabs was tapped
                // last owns its listener, so a tap on one replaces the other's pending end action.
                exitButton.startAnimation(slideAnim);
                slideAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            if (layoutPanel.getVisibility() == View.VISIBLE) {
                                layoutPanel.startAnimation(hideLayoutAnim);
                                layoutPanel.setVisibility(View.GONE);
                            }
                            if (fontPanel.getVisibility() == View.VISIBLE) {
                                fontPanel.startAnimation(hidePanelAnim);
                                fontPanel.setVisibility(View.GONE);
                            }
                            if (shapePanel.getVisibility() == View.VISIBLE) {
                                shapePanel.setVisibility(View.GONE);
                            }

                            if (fontListContainer.getVisibility() == View.VISIBLE) {
                                fontListContainer.setVisibility(View.GONE);
                            }

                            if (stylePanel.getVisibility() == View.VISIBLE) {
                                stylePanel.setVisibility(View.GONE);
                            }

                            // Before leaving, every panel is closed and the colour tab is marked,
                            // then MainActivity starts with startMode 1 and the original "from"
                            // value, and this activity finishes.
                            highlightColorTab();
                            boolean readShapeAIArt = readShapeFlagPref();
                            StartActivity.startMode = 1;

                            Intent intent = new Intent(WAGWordImage.this, MainActivity.class);
                            intent.putExtra("from", fromActivity);
                            startActivity(intent);
                            finish();

                            // The preference writes run after finish(), which does not stop this
                            // code. First exit: the shape flag is false, so it becomes true and
                            // methodsCalled becomes false. Every later exit finds the flag true
                            // and only sets methodsCalled to true.
                            if (!readShapeAIArt) {
                                setShapeFlagPref(true);
                                setMethodsCalledPref(false);
                            } else {
                                setMethodsCalledPref(true);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ViewIds.shapeTab) {
            try {
                shapeArtButton.startAnimation(slideAnim);
                slideAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // Opening the shape panel hides the font list, the layout panel, the
                            // style panel and the font panel, then rebuilds the shape-art name
                            // list.
                            if (shapePanel.getVisibility() == View.GONE) {
                                fontListContainer.setVisibility(View.GONE);
                                shapePanel.setVisibility(View.VISIBLE);
                                if (layoutPanel.getVisibility() == View.VISIBLE) {
                                    layoutPanel.startAnimation(hideLayoutAnim);
                                    layoutPanel.setVisibility(View.GONE);
                                }

                                stylePanel.setVisibility(View.GONE);
                                if (fontPanel.getVisibility() == View.VISIBLE) {
                                    fontPanel.startAnimation(hidePanelAnim);
                                    fontPanel.setVisibility(View.GONE);
                                }

                                highlightShapeTab();

                                shapeRecycler.setLayoutManager(new LinearLayoutManager(WAGWordImage.this, LinearLayoutManager.HORIZONTAL, false));
                                shapeArtList = new ArrayList();
                                // Every category named exactly "Shape AI Art" adds the names of
                                // its items. With no such category the list stays empty and the
                                // adapter is given nothing to show.
                                for (int i = 0; i < StartActivity.categoryList.size(); i++) {
                                    if (((WordCategory) StartActivity.categoryList.get(i)).getName().equals("Shape AI Art")) {
                                        int size = ((WordCategory) StartActivity.categoryList.get(i)).getItems().size();
                                        for (int j = 0; j < size; j++) {
                                            shapeArtList.add(((WordCloudItem) ((WordCategory) StartActivity.categoryList.get(i)).getItems().get(j)).getName());
                                        }
                                    }
                                }

                                Collections.sort(shapeArtList, new CaseInsensitiveNameComparator());
                                shapeRecycler.clearAnimation();
                                shapeRecycler.setLayoutAnimation(shapeLayoutAnim);
                                // The adapter receives the full category list, the sorted names,
                                // and the recycler, panel and icon it is shown in.
                                shapeRecycler.setAdapter(new ShapeArtAdapter(WAGWordImage.this, StartActivity.categoryList, shapeArtList, shapeRecycler, shapePanel, shapeIcon));
                            } else {
                                shapePanel.setVisibility(View.GONE);
                                resetAllTabs();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ViewIds.colorTab) {
            try {
                // The colour tab drives the layout panel. When that panel is open, this tap hides
                // it and clears the colorOptionIcon/styleLabel pair.
                colorButton.startAnimation(colorAnim);
                colorAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            if (layoutPanel.getVisibility() == View.VISIBLE) {
                                layoutPanel.startAnimation(hideLayoutAnim);
                                layoutPanel.setVisibility(View.GONE);
                                styleLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                                colorOptionIcon.setBackgroundResource(DrawableResources.tabBackground);
                            } else {
                                // Opening the layout panel closes every other panel, sets the
                                // trial and purchase flags to trial, and selects
                                // colorOptionIcon/styleLabel while clearing every other pair.
                                layoutPanel.startAnimation(showLayoutAnim);
                                layoutPanel.setVisibility(View.VISIBLE);
                                if (fontPanel.getVisibility() == View.VISIBLE) {
                                    fontPanel.startAnimation(hidePanelAnim);
                                    fontPanel.setVisibility(View.GONE);
                                }

                                fontListContainer.setVisibility(View.GONE);
                                shapePanel.setVisibility(View.GONE);
                                stylePanel.setVisibility(View.GONE);
                                WordArtGlobals.isPurchased = false;
                                WordArtGlobals.isTrial = true;
                                colorOptionIcon.setBackgroundResource(DrawableResources.tabBackgroundSelected);

                                styleLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
                                styleIcon.setBackgroundResource(DrawableResources.tabBackground);
                                sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                                colorIcon.setBackgroundResource(DrawableResources.tabBackground);
                                colorLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                                fontsIcon.setBackgroundResource(DrawableResources.tabBackground);
                                fontsLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                                shapeIcon.setBackgroundResource(DrawableResources.tabBackground);
                                sizeIcon.setBackgroundResource(DrawableResources.tabBackground);
                                sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                                shapeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                                sizeTabLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ViewIds.styleTab) {
            try {
                styleButton.startAnimation(styleAnim);
                styleAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // Toggles the style panel. Opening it reuses the styleAdapter built in
                            // onCreate.
                            if (stylePanel.getVisibility() == View.GONE) {
                                stylePanel.setVisibility(View.VISIBLE);
                                resetToolbarState();
                                styleRecycler.setLayoutManager(new LinearLayoutManager(WAGWordImage.this, LinearLayoutManager.HORIZONTAL, false));
                                styleRecycler.clearAnimation();
                                styleRecycler.setLayoutAnimation(styleLayoutAnim);
                                styleRecycler.setAdapter(styleAdapter);
                                shapePanel.setVisibility(View.GONE);
                            } else {
                                styleIcon.setBackgroundResource(DrawableResources.tabBackgroundDefault);
                                stylePanel.setVisibility(View.GONE);
                                sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                            }
                            // Both branches end here, so every style-tab tap leaves isTrial false
                            // and isPurchased true. resetAllTabs does not touch
                            // styleIcon/sizeLabel, so the selection set by resetToolbarState when
                            // opening stays visible.
                            WordArtGlobals.isTrial = false;
                            WordArtGlobals.isPurchased = true;
                            resetAllTabs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ViewIds.sizeTab) {
            try {
                sizeButton.startAnimation(sizeAnim);
                sizeAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // The style panel is closed on every size tap, whether the font panel
                            // is opening or closing.
                            styleLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                            stylePanel.setVisibility(View.GONE);
                            if (fontPanel.getVisibility() == View.GONE) {
                                fontPanel.startAnimation(sizePanelShowAnim);
                                fontPanel.setVisibility(View.VISIBLE);
                                if (layoutPanel.getVisibility() == View.VISIBLE) {
                                    layoutPanel.startAnimation(hideLayoutAnim);
                                    layoutPanel.setVisibility(View.GONE);
                                }
                                shapePanel.setVisibility(View.GONE);
                                fontListContainer.setVisibility(View.GONE);
                                highlightSizeTab();
                                // The maximum is applied before the progress, so progress 100 is
                                // clamped to 30. A new listener is installed on each opening with
                                // the current baseFontSize and the wordCloudModel of that moment.
                                sizeSeekBar.setMax(getMaxFontSize());
                                sizeSeekBar.setProgress(100);
                                sizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(baseFontSize, wordCloudModel));
                            } else {
                                fontPanel.startAnimation(hidePanelAnim);
                                fontPanel.setVisibility(View.GONE);
                                resetAllTabs();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == ViewIds.verticalToggle) {
            try {
                // Alternates on each tap. The first tap passes true and sets verticalMode to 1; the
                // next passes false and sets it to 0.
                if (nextVertical) {
                    verticalMode = 1;
                    wordCloudModel.setVertical(nextVertical);
                    wordCloudView.redraw();
                    nextVertical = false;
                } else {
                    verticalMode = 0;
                    wordCloudModel.setVertical(nextVertical);
                    wordCloudView.redraw();
                    nextVertical = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(LayoutIds.activityWordImage);

            // From API 26 the orientation is left to the system; below it the screen is locked to
            // portrait.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            WordArtGlobals.selectedIndex = 0;
            initialized = true;
            context = this;
            appContext = this;

            fromActivity = getIntent().getIntExtra("from", 0);

            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            adFrame = (FrameLayout) findViewById(ViewIds.adFrame);
            adLayout = (RelativeLayout) findViewById(ViewIds.adLayout);

            // The banner is requested only when a network is active and ads are allowed; otherwise
            // both ad containers are hidden and take no space.
            if (isNetworkAvailable() && appInstance != null && this.appInstance.canShowAds()) {
                loadBannerAd();
                adFrame.setVisibility(View.VISIBLE);
                this.adLayout.setVisibility(View.VISIBLE);
            } else {
                adFrame.setVisibility(View.GONE);
                this.adLayout.setVisibility(View.GONE);
            }

            // Each tab gets its own Animation object, so each can carry its own end listener; the
            // exception is slideAnim, which the exit and shape tabs share.
            fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.buttonPress);
            slideAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.buttonPress);
            colorAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.buttonPress);
            styleAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.buttonPress);
            sizeAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.buttonPress);

            // Separate show and hide instances are loaded for the font panel and the layout panel,
            // so one panel's animation does not restart the other's.
            sizePanelShowAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.panelShow);
            hidePanelAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.panelHide);
            showLayoutAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.panelShow);
            hideLayoutAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.panelHide);

            // Four instances of the same list layout animation; topRecycler and fontRecyclerView
            // both use fontLayoutAnim, and colorLayoutAnim is loaded here but not attached
            // anywhere in this class.
            fontLayoutAnim = AnimationUtils.loadLayoutAnimation(this, AnimRes.listLayoutAnimation);
            shapeLayoutAnim = AnimationUtils.loadLayoutAnimation(this, AnimRes.listLayoutAnimation);
            styleLayoutAnim = AnimationUtils.loadLayoutAnimation(this, AnimRes.listLayoutAnimation);
            colorLayoutAnim = AnimationUtils.loadLayoutAnimation(this, AnimRes.listLayoutAnimation);

            // The back and save controls are whole layouts acting as buttons; both route into
            // onClick.
            backButtonLayout = (RelativeLayout) findViewById(ViewIds.backButton);
            generateLayout = (LinearLayout) findViewById(ViewIds.saveButton);
            backButtonLayout.setVisibility(View.VISIBLE);
            generateLayout.setVisibility(View.VISIBLE);
            generateLayout.setOnClickListener(this);
            backButtonLayout.setOnClickListener(this);

            titleText = (TextView) findViewById(ViewIds.titleText);
            messageText = context.getString(StringResources.promptMessage);

            WordArtGlobals.appResources = getResources();
            loadingBar = (ProgressBar) findViewById(ViewIds.loadingBar);

            // Eleven entries, the same count as the styleColors list built next.
            colorResIds = new ArrayList();
            colorResIds.add(Integer.valueOf(DrawableResources.styleItem1));
            colorResIds.add(Integer.valueOf(DrawableResources.styleItem2));
            colorResIds.add(Integer.valueOf(DrawableResources.styleItem3));
            colorResIds.add(Integer.valueOf(DrawableResources.styleItem4));
            colorResIds.add(Integer.valueOf(DrawableResources.styleItem5));
            colorResIds.add(Integer.valueOf(DrawableResources.styleItem6));
            colorResIds.add(Integer.valueOf(DrawableResources.styleItem7));
            colorResIds.add(Integer.valueOf(DrawableResources.styleItem8));
            colorResIds.add(Integer.valueOf(DrawableResources.styleItem9));
            colorResIds.add(Integer.valueOf(DrawableResources.styleItem10));
            colorResIds.add(Integer.valueOf(DrawableResources.styleItem11));

            // Eleven colours written into WordArtGlobals, which makes them reachable from other
            // classes; the first two are fully transparent values.
            WordArtGlobals.styleColors = new ArrayList();
            WordArtGlobals.styleColors.add(Integer.valueOf(Color.parseColor("#00000000")));
            WordArtGlobals.styleColors.add(Integer.valueOf(Color.parseColor("#00ffffff")));
            WordArtGlobals.styleColors.add(Integer.valueOf(Color.parseColor("#000000")));
            WordArtGlobals.styleColors.add(Integer.valueOf(Color.parseColor("#ffffff")));
            WordArtGlobals.styleColors.add(Integer.valueOf(Color.parseColor("#ff0202")));
            WordArtGlobals.styleColors.add(Integer.valueOf(Color.parseColor("#0202ff")));
            WordArtGlobals.styleColors.add(Integer.valueOf(Color.parseColor("#02ffff")));
            WordArtGlobals.styleColors.add(Integer.valueOf(Color.parseColor("#818181")));
            WordArtGlobals.styleColors.add(Integer.valueOf(Color.parseColor("#ffff02")));
            WordArtGlobals.styleColors.add(Integer.valueOf(Color.parseColor("#ff9900")));
            WordArtGlobals.styleColors.add(Integer.valueOf(Color.parseColor("#fc11c0")));

            // palettes ends up as five lists of seven ColorItems each. palette is pointed
            // at a new list before each palette, so afterwards it refers to the fifth one.
            WordArtGlobals.palette = new ArrayList();
            WordArtGlobals.palettes = new ArrayList();

            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#ffeeae")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#ff706a")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#ffcc5d")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#89d8b1")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#D60A4A")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#D60A4A")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#000000")));
            WordArtGlobals.palettes.add(WordArtGlobals.palette);

            WordArtGlobals.palette = new ArrayList();
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#910e3f")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#c7023a")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#206E0A")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#ffc302")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#06BC91")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#06BC91")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#d1798b")));
            WordArtGlobals.palettes.add(WordArtGlobals.palette);

            WordArtGlobals.palette = new ArrayList();
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#FFFF00")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#afcd38")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#00FFFF")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#8DEE8A")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#F115ED")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#F115ED")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#5E5C5C")));
            WordArtGlobals.palettes.add(WordArtGlobals.palette);

            WordArtGlobals.palette = new ArrayList();
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#18617e")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#fff1ce")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#BB6705")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#103205")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#D19C09")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#D19C09")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#65b5c1")));
            WordArtGlobals.palettes.add(WordArtGlobals.palette);

            WordArtGlobals.palette = new ArrayList();
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#3DED6F")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#DB79F4")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#7A0691")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#DE1212")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#466BF2")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#466BF2")));
            WordArtGlobals.palette.add(new ColorItem(Color.parseColor("#89d8b1")));
            WordArtGlobals.palettes.add(WordArtGlobals.palette);

            // The view and the typeface factory have to exist before initWordCloud runs, and prefs
            // is read later for the "last" index.
            wordCloudView = (WordView) findViewById(ViewIds.wordView);
            fontLoader = new TypefaceFactory(getApplicationContext().getAssets());
            prefs = getSharedPreferences(WordArtGlobals.prefsName, MODE_PRIVATE);

            // Must come after the wordCloudView lookup and the TypefaceFactory creation above, since
            // initWordCloud uses both.
            initWordCloud();
            fontRecyclerView = (RecyclerView) findViewById(ViewIds.fontRecycler);
            fontListContainer = (LinearLayout) findViewById(ViewIds.fontListContainer);
            fontsTab = (LinearLayout) findViewById(ViewIds.fontsTab);
            shapeTab = (LinearLayout) findViewById(ViewIds.shapeTab);

            topLayout = (RelativeLayout) findViewById(ViewIds.topLayout);
            styleTab = (LinearLayout) findViewById(ViewIds.styleTab);

            colorTab = (LinearLayout) findViewById(ViewIds.colorTab);
            sizeTab = (LinearLayout) findViewById(ViewIds.sizeTab);
        } catch (RuntimeException e) {
            return;
        }

        try {
            // The path is always a non-empty string built under the app's internal files
            // directory, so the shape tab's visibility comes down to whether WordArt.txt exists
            // there.
            StartActivity.wordArtFilePath = getFilesDir() + File.separator + "Word Art Generator" + File.separator + ".Downloads" + File.separator + "WordArt.txt";

            if (StartActivity.wordArtFilePath == null || StartActivity.wordArtFilePath.isEmpty()) {
                shapeTab.setVisibility(View.GONE);
            } else {
                File file = new File(StartActivity.wordArtFilePath);

                if (!file.exists()) {
                    shapeTab.setVisibility(View.GONE);
                } else {
                    shapeTab.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }

        try {
            // The tab rows are the click targets; the ShadowLay buttons found below only play the
            // press animations.
            exitTab = (LinearLayout) findViewById(ViewIds.exitTab);

            exitTab.setOnClickListener(this);
            fontsTab.setOnClickListener(this);
            shapeTab.setOnClickListener(this);
            styleTab.setOnClickListener(this);

            colorTab.setOnClickListener(this);
            sizeTab.setOnClickListener(this);

            fontsIcon = (ImageButton) findViewById(ViewIds.fontsIcon);
            styleIcon = (ImageButton) findViewById(ViewIds.styleIcon);
            colorOptionIcon = (ImageButton) findViewById(ViewIds.colorOptionIcon);
            shapeIcon = (ImageButton) findViewById(ViewIds.shapeIcon);
            colorIcon = (ImageButton) findViewById(ViewIds.colorIcon);
            sizeIcon = (ImageButton) findViewById(ViewIds.sizeIcon);

            fontsLabel = (TextView) findViewById(ViewIds.fontsLabel);

            shapeLabel = (TextView) findViewById(ViewIds.shapeLabel);
            colorLabel = (TextView) findViewById(ViewIds.colorLabel);
            styleLabel = (TextView) findViewById(ViewIds.styleLabel);
            sizeLabel = (TextView) findViewById(ViewIds.sizeLabel);
            sizeTabLabel = (TextView) findViewById(ViewIds.sizeTabLabel);

            sizeSeekBar = (SeekBar) findViewById(ViewIds.sizeSeekBar);
            editorLayout = (RelativeLayout) findViewById(ViewIds.editorLayout);
            toolbarLayout = (LinearLayout) findViewById(ViewIds.toolbarLayout);

            fontsButton = (ShadowLay) findViewById(ViewIds.fontsButton);
            shapeArtButton = (ShadowLay) findViewById(ViewIds.shapeArtButton);
            colorButton = (ShadowLay) findViewById(ViewIds.colorButton);
            styleButton = (ShadowLay) findViewById(ViewIds.styleButton);
            sizeButton = (ShadowLay) findViewById(ViewIds.sizeButton);
            exitButton = (ShadowLay) findViewById(ViewIds.exitButton);

            // Each tab button is a square 15% of the screen width, for example 162 px on a 1080 px
            // wide screen.
            fontsButton.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.15);
            fontsButton.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.15);

            shapeArtButton.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.15);
            shapeArtButton.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.15);

            colorButton.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.15);
            colorButton.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.15);

            styleButton.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.15);
            styleButton.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.15);

            sizeButton.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.15);
            sizeButton.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.15);

            shapePanel = (LinearLayout) findViewById(ViewIds.shapePanel);
            shapeRecycler = (RecyclerView) findViewById(ViewIds.shapeRecycler);
            styleRecycler = (RecyclerView) findViewById(ViewIds.styleRecycler);
            stylePanel = (LinearLayout) findViewById(ViewIds.stylePanel);

            topRecycler = (RecyclerView) findViewById(ViewIds.topRecycler);

            // Panel heights scale with the screen width: on a 1080 px screen the palette row is
            // 388 px, the layout panel 594 px, and the canvas a 1036 px square.
            topRecycler.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.36);
            layoutPanel = (LinearLayout) findViewById(ViewIds.layoutPanel);

            layoutPanel.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.55);
            canvasFrame = (FrameLayout) findViewById(ViewIds.canvasFrame);

            canvasFrame.getLayoutParams().height = (int) (displayMetrics.widthPixels * 0.96);
            canvasFrame.getLayoutParams().width = (int) (displayMetrics.widthPixels * 0.96);
            fontPanel = (LinearLayout) findViewById(ViewIds.fontPanel);

            verticalToggle = (ImageView) findViewById(ViewIds.verticalToggle);
            verticalToggle.setOnClickListener(this);

            // The listener makes the shape panel consume taps so they do not reach views behind
            // it; its id matches no branch in onClick, so nothing else happens.
            shapePanel.setOnClickListener(this);

            // layoutToggle starts true, so this runs the first branch on each new instance:
            // layoutMode becomes 1 and the view redraws once.
            if (layoutToggle) {
                layoutMode = 1;
                wordCloudView.redraw();
                layoutToggle = false;
            } else {
                layoutMode = 0;
                wordCloudView.redraw();
                layoutToggle = true;
            }
            // Both branches build the same kind of adapter with the stored index, which is 3 when
            // "last" has never been saved.
            lastTabIndex = prefs.getInt("last", 3);

            if (lastTabIndex == 3) {
                styleAdapter = new ShapeAdapter(3, this, colorResIds);
            } else {
                styleAdapter = new ShapeAdapter(lastTabIndex, this, colorResIds);
            }

            // The palette adapter gets the five palettes built above and a colour listener that
            // does nothing.
            colorAdapter = new ColorGroupAdapter(this, WordArtGlobals.palettes, new ColorPickerView.OnColorChangedListener() {
                @Override
                public void onColorChanged(int newColor) {
                }
            });
            topRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            topRecycler.clearAnimation();
            topRecycler.setLayoutAnimation(fontLayoutAnim);
            topRecycler.setAdapter(colorAdapter);

            // The screen opens with the layout panel showing and styleLabel marked, the same state
            // a colour-tab tap produces.
            styleLabel.setTextColor(getResources().getColor(ColorResources.tabTextSelected));
            layoutPanel.startAnimation(showLayoutAnim);
            layoutPanel.setVisibility(View.VISIBLE);

            shapeRecycler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        } catch (RuntimeException e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Check if the first requested permission was granted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission granted, proceed with saving image
            try {
                if (loadingBar.getVisibility() != View.VISIBLE) {
                    try {
                        new SaveImageTask().execute();
                        if (stylePanel.getVisibility() == View.VISIBLE) {
                            stylePanel.setVisibility(View.GONE);
                            styleIcon.setBackgroundResource(DrawableResources.tabBackgroundDefault);
                            sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Word Art Generating, Please Wait...", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below API 33 a denial shows the rationale or settings dialog. From API 33 the loop
            // looks for a granted READ_MEDIA_IMAGES, and if none is found nothing further happens.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Below API 33 show the rationale dialog or the app settings dialog
                showPermissionDialog();
            } else {
                // Check each permission individually
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    int grantResult = grantResults[i];

                    // Example on API 33: WRITE at index 0 is denied and READ_MEDIA_IMAGES at index
                    // 1 is granted. The loop saves when it reaches index 1 and returns, so at most
                    // one save starts per result.
                    if (permission.equals("android.permission.READ_MEDIA_IMAGES") && grantResult == PackageManager.PERMISSION_GRANTED) {
                        // Permission granted for READ_MEDIA_IMAGES
                        try {
                            if (loadingBar.getVisibility() != View.VISIBLE) {
                                try {
                                    new SaveImageTask().execute();
                                    if (stylePanel.getVisibility() == View.VISIBLE) {
                                        stylePanel.setVisibility(View.GONE);
                                        styleIcon.setBackgroundResource(DrawableResources.tabBackgroundDefault);
                                        sizeLabel.setTextColor(getResources().getColor(ColorResources.tabText));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(context, "Word Art Generating, Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!permissionPending) {
            try {
                colorIcon.setBackgroundResource(DrawableResources.tabBackground);
                colorLabel.setTextColor(getResources().getColor(ColorResources.tabText));

                shapeArtList = new ArrayList();
                // The name list is filled only when a shape art is selected and the shape index is
                // not 0; otherwise it stays empty.
                if (shapeArtSelected && WordArtGlobals.shapeIndex != 0) {
                    for (int i = 0; i < StartActivity.categoryList.size(); i++) {
                        if (((WordCategory) StartActivity.categoryList.get(i)).getName().equals("Shape AI Art")) {
                            int size = ((WordCategory) StartActivity.categoryList.get(i)).getItems().size();
                            for (int j = 0; j < size; j++) {
                                shapeArtList.add(((WordCloudItem) ((WordCategory) StartActivity.categoryList.get(i)).getItems().get(j)).getName());
                            }
                        }
                    }
                    Collections.sort(shapeArtList, new CaseInsensitiveComparator());
                }

                if (wordCloudView != null) {
                    wordCloudView.redraw();
                }
                // Notifying and then re-setting the same adapter replays the list layout animation
                // with the current palette data.
                colorAdapter.notifyDataSetChanged();
                topRecycler.setLayoutAnimation(fontLayoutAnim);
                topRecycler.setAdapter(colorAdapter);
            } catch (Exception e) {
            }
        }
    }
    /**
     * The save pipeline: onPreExecute captures the canvas and shows the progress dialog,
     * doInBackground writes the JPEG and records its path, and onPostExecute closes the dialog and
     * hands off to the ad and share step.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;
        /**
         * Bitmap captured on the UI thread for the background write; it stays null if the capture
         * threw.
         */
        Bitmap captured;

        SaveImageTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            // The frame is captured here, on the UI thread that draws it; only the file is written
            // in the background.
            try {
                this.captured = WAGWordImage.this.captureLayout(WAGWordImage.this.canvasFrame);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.progressDialog = new ProgressDialog(WAGWordImage.this);
            this.progressDialog.setMessage("Saving....");
            this.progressDialog.show();
        }

        public Void doInBackground(Void... voidArr) {
            try {
                // The bitmap is also published through CategoryTitles.savedBitmap for other
                // classes that read it.
                CategoryTitles.savedBitmap = this.captured;
                WAGWordImage.this.imagePath = WAGWordImage.this.saveBitmapToGallery(this.captured);
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Runs on the UI thread after the file is written, so imagePath is set before the share
         * screen can read it.
         */
        public void onPostExecute(Void result) {
            try {
                this.progressDialog.dismiss();
                WAGWordImage.this.showInterstitialThenOpen();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Raw Comparator used to sort the shape-art names when the shape panel opens; elements must be
     * Strings or the cast throws. Letter case is ignored, so "apple" sorts before "Banana".
     */
    class CaseInsensitiveNameComparator implements Comparator {
        @Override
        public int compare( Object o1,  Object o2) {
            return compareNames((String) o1, (String) o2);
        }

        public int compareNames( String first,  String second) {
            return first.compareToIgnoreCase(second);
        }
    }

    /**
     * Only the release of the seek bar thumb acts. Each release queues a FontResizeTask that
     * applies the new size and schedules one redraw of the shared WordView.
     */
    private class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Created while the listener is built on the UI thread, so the refresh Runnable is posted
         * to the main looper.
         */
        private Handler handler = new Handler();
        FontResizeTask fontTask;
        private int baseSize;
        private WordContent wordCloud;
        private Runnable refreshTask;

        /**
         * Does no background work; the task only shows a non-cancelable dialog, then applies the
         * size and schedules the redraw on the UI thread in onPostExecute.
         */
        public class FontResizeTask extends AsyncTask<Void, Void, Void> {
            int fontSize;
            int progress;

            FontResizeTask(int fontSize, int progress) {
                this.fontSize = fontSize;
                this.progress = progress;
            }

            public void onPreExecute() {
                super.onPreExecute();
                // Writes the activity's shared progressDialog field, which onPostExecute later
                // dismisses through the same field.
                WAGWordImage.this.progressDialog = new ProgressDialog(WAGWordImage.this.context);
                WAGWordImage.this.progressDialog.setMessage("Font resizing...");
                WAGWordImage.this.progressDialog.setCancelable(false);
                WAGWordImage.this.progressDialog.show();
            }

            public Void doInBackground(Void... voidArr) {
                return null;
            }

            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                WAGWordImage.this.progressDialog.dismiss();
                // The first argument is the base size captured when the listener was made; the
                // second comes from the progress, for example progress 20 gives 21 * 5 + 10 = 115.
                wordCloud.setSize(this.fontSize, WAGWordImage.this.computeFontSizeForIndex(this.progress));
                // Removing any pending refresh first means quick successive releases produce a
                // single redraw, 100 ms after the last resize is applied.
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 100);
            }
        }

        /**
         * Keeps the model given at creation, so resizes go to that WordContent even if
         * initWordCloud later replaces the static model.
         */
        FontSizeSeekListener(int baseSize, WordContent wordCloud) {
            this.baseSize = baseSize;
            this.wordCloud = wordCloud;
            this.refreshTask = new Runnable() {
                public void run() {
                    WAGWordImage.wordCloudView.redraw();
                }
            };
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * An AsyncTask instance can run only once, so every release creates a new task with the
         * current progress.
         */
        public void onStopTrackingTouch(SeekBar seekBar) {
            this.fontTask = new FontResizeTask(this.baseSize, seekBar.getProgress());
            this.fontTask.execute();
        }
    }

    /**
     * Same case-insensitive String ordering as CaseInsensitiveNameComparator; onResume uses this
     * class for its sort.
     */
    class CaseInsensitiveComparator implements Comparator {
        @Override
        public int compare( Object o1,  Object o2) {
            return compareNames((String) o1, (String) o2);
        }

        public int compareNames( String first,  String second) {
            return first.compareToIgnoreCase(second);
        }
    }
}
