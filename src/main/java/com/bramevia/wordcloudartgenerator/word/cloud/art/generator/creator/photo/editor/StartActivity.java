/*
 * Runs the app's home screen. On create it downloads a category JSON, caches it under the app's
 * files directory and parses it into a vertical list of word categories and a horizontal quotes
 * row. Tapping a word item fills the shared WordArtGlobals state and opens the word-art editor.
 * Tapping a quote item checks storage permissions, opens the system photo picker, shrinks the
 * picked image to about 1.2 megapixels, saves it as a PNG and hands its path to the image editor.
 * Separate downloads cache a more-apps link and a promo app list, native ads fill a compact slot
 * and a full-screen overlay, and Play Core runs a flexible in-app update check. Results are
 * published through public static fields here and static fields of WordArtGlobals, CategoryTitles,
 * DeviceUtils and WordContent.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.KprogressHUD.ProgressHud;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.consentdialog.MyApplication;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations.Creations;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.exit_adds.ExitAddsActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities.ImageActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers_activity.Sticker_Selection;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordContent;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.NativeAdHolder;
import model.CategoryTitles;
import model.StickerItem;
import model.WordCategory;
import promo.PromoAd;
import utils.DeviceUtils;
import tags.SelectedWord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements WordGroupAdapter.GroupActionListener, but its own two callbacks are
 * empty. The category list is driven by an anonymous listener that loadCategories builds and
 * passes to each WordGroupAdapter. View clicks for the main buttons come through onClick, which is
 * registered for each layout in onCreate.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener, WordGroupAdapter.GroupActionListener {
    /**
     * Set by showTopNativeAd when the overlay ad request succeeds. The overlay button later binds
     * it into the full-screen layout, which happens only when nativeAdLoaded is true.
     */
    public static NativeAd loadedNativeAd;
    /**
     * Within this class it is only ever set, to true, in showTopNativeAd. Until then a tap on the
     * overlay button shows the overlay with an empty ad container.
     */
    public static boolean nativeAdLoaded;
    /**
     * Set to 0 by launchMainActivity just before MainActivity starts. Being static, it is visible
     * to other screens without being passed in the intent.
     */
    public static int startMode;
    /**
     * Assigned in onCreate before the category download starts. writeWordArtFile writes the
     * downloaded text here and loadCategories reads it back, so both depend on this being set
     * first.
     */
    public static String wordArtFilePath;
    /**
     * Rebuilt from scratch on every loadCategories call, with one WordCategory per ordinary JSON
     * key in key order. The Quotes Art key and the two sticker keys are never added here.
     */
    public static ArrayList categoryList;
    /**
     * First names the cameratemp directory so it can be created, then is pointed at the PNG file
     * inside it. saveSelectedPhoto writes there and openImageEditor passes the path on.
     */
    public static File cameraTempFile;
    /**
     * preloadNativeAd appends each ad it receives here. Nothing in this class removes or destroys
     * entries.
     */
    public static List nativeAdCache = new ArrayList<>();
    /**
     * Fetched by JsonFetchTask. The response is cached at jsonDataPath and parsed by
     * loadMoreAppsPackage.
     */
    public static String moreAppsUrl = "https://files.example/o/Moreapps%2Fmore%20apps%20link.txt?alt=media&token";
    /**
     * Replaced in loadCategories and filled with one StickerItem per Shape AI Art entry, in the
     * same order as WordContent.shapeNames.
     */
    public static ArrayList shapeStickers = new ArrayList<>();

    /**
     * Starts as the "wordart_url" extra of the launching intent, or null. A tap on a quote item
     * overwrites it, and openImageEditor forwards it.
     */
    String selectedWordArtUrl;
    LinearLayout quotesSection;
    ImageView creationsIcon, stickerButton;
    /**
     * Set together with pendingGalleryOpen, always to opposite values, before a permission
     * request. onRequestPermissionsResult reads them to decide whether to open Creations or the
     * photo picker once access is granted.
     */
    boolean pendingCreations;
    boolean pendingGalleryOpen;
    RecyclerView categoryRecycler, quotesRecycler;
    /**
     * Holds the last category JSON parsed by loadCategories. It is replaced even when parsing
     * later fails partway through.
     */
    JSONObject jsonData;
    private DatabaseReference firebaseRef;
    TextView quotesTitle;
    DisplayMetrics displayMetrics;
    private Animation mainAnimation, creationsAnimation, creationsIconAnimation;
    LinearLayout mainButtonLayout, imageArtLayout, creationsLayout, shareLayout, rateLayout, moreAppsLayout;
    FrameLayout adContainer;

    /**
     * Reset to 0 before each storage permission request. Nothing in this class reads it back.
     */
    private int storagePermissionState;

    /**
     * True while the full-screen ad overlay is open. It stops the overlay button from opening it
     * twice, and is cleared by the close button and by Back.
     */
    private boolean exitAdShown = false;
    RelativeLayout nativeAdOverlay;
    ImageView adImage, moreAppsButton;
    private LinearLayout adOverlayButton;
    TextView statusText, adLabel;
    ImageView placeholderImage;

    private TextView adLoadingText;
    private CardView adCardView;
    public static String promoAdsUrl = "https://files.example/o/dynamicads%2Ftextfile%2Fpramotionaladds.txt?alt=media&token";
    /**
     * Arms the double-Back exit for two seconds after the first Back press. It is used only when
     * no promo file is cached.
     */
    boolean exitPending = false;
    /**
     * Every entry from the "all_ads" array. promoAppsList is the subset chosen for one section, in
     * that section's order, and it is what MoreAppsAdapter displays.
     */
    ArrayList promoAds = new ArrayList<>();
    ArrayList promoAppsList = new ArrayList<>();
    RecyclerView promoRecycler;
    /**
     * Whether this file exists decides what Back does. If it exists, Back opens ExitAddsActivity
     * instead of arming the double-press exit.
     */
    private File promoAdsFile;
    public String promoAdsPath;
    /**
     * moreAppsPackage holds the "moreapps" string from the cached JSON and is parsed as a URI when
     * tapped. It stays null until loadMoreAppsPackage succeeds. jsonDataPath is where
     * JsonFetchTask caches its download.
     */
    private String moreAppsPackage, jsonDataPath;
    MyApplication app = MyApplication.getInstance();
    ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher;
    private InstallStateUpdatedListener installStateListener;
    private Animation pulseAnimation;
    private AppUpdateManager appUpdateManager;
    /**
     * A single worker thread, so tasks submitted from the sticker button and from onGroupSelected
     * never run at the same time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts work back to the UI thread from executor tasks, so progress dialogs are dismissed on
     * the thread that showed them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds the ad shown in the compact slot. It is destroyed when loadAdIntoLayout receives a
     * newer one, so only one ad is alive in the slot at a time.
     */
    private NativeAd currentNativeAd;
    private FileOutputStream photoOutputStream;
    public final String tempPhotoName = "temp_photo.jpg";
    int selectedPosition = 0;
    int adClickCount = 0;
    int loadAttempts = 0;

    /**
     * Returns true only when there is an active network and it reports connected. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Downloads the promo list, and on a non-empty response caches it at promoAdsPath and rebuilds
     * the promo row from its "main_ads" section. On failure the previously cached file, if any, is
     * left in place.
     */
    private class AdsFetchTask extends AsyncTask<String, Void, String> {
        private HttpURLConnection connection;
        String url;

        AdsFetchTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... params) {
            // Lines are joined without their line breaks. That is harmless for JSON, where
            // whitespace between tokens doesn't matter, and it means an empty result signals that
            // nothing was read.
            StringBuilder sb = new StringBuilder();
            try {
                this.connection = (HttpURLConnection) new URL(this.url).openConnection();
                // Gives up on establishing the connection after 10,000 ms, that is 10 seconds.
                this.connection.setConnectTimeout(10000);
                InputStream inputStream = new BufferedInputStream(this.connection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            } finally {
                this.connection.disconnect();
            }
            return sb.toString();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!s.isEmpty()) {
                try {
                    writePromoAdsFile(s);
                    // The card is hidden before the section is reloaded from the file that was
                    // just written.
                    adCardView.setVisibility(View.GONE);
                    loadPromoAdsSection("main_ads");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests one native ad for the full-screen overlay and hands it to showTopNativeAd. The
     * listener overrides nothing, so a failed load leaves the overlay state unchanged.
     */
    private void requestAdLoader() {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.ad_unit_id));
        builder.forNativeAd(nativeAd -> {
            showTopNativeAd(nativeAd);
        });
        builder.withAdListener(new AdListener() {
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads a fresh ad for the compact slot when no preloaded splash ad is usable. The placeholder
     * image is hidden right away, before the ad arrives.
     */
    private void loadAdIntoLayout(FrameLayout container) {
        placeholderImage.setVisibility(View.GONE);
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_unit_id));
        builder.forNativeAd(nativeAd -> {
            try {
                // The earlier ad is destroyed before being replaced, so currentNativeAd always
                // refers to the ad actually in the container.
                if (currentNativeAd != null) {
                    currentNativeAd.destroy();
                }
                currentNativeAd = nativeAd;
                // Inflated with no parent. The container's own layout parameters then apply when
                // the view is added.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_compact_native_ad, null);
                populateCompactNativeAd(nativeAd, adView);
                container.removeAllViews();
                container.addView(adView);
                adLabel.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same download pattern as AdsFetchTask, but for the more-apps JSON. A non-empty result is
     * cached at jsonDataPath and parsed at once, so moreAppsPackage is set as soon as the network
     * answers.
     */
    private class JsonFetchTask extends AsyncTask<String, Void, String> {
        String url;
        private HttpURLConnection connection;

        JsonFetchTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder sb = new StringBuilder();
            try {
                this.connection = (HttpURLConnection) new URL(this.url).openConnection();
                this.connection.setConnectTimeout(10000);
                InputStream inputStream = new BufferedInputStream(this.connection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            } finally {
                this.connection.disconnect();
            }
            return sb.toString();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!s.isEmpty()) {
                try {
                    writeJsonDataFile(s);
                    StartActivity.this.loadMoreAppsPackage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The null check covers the case where creating the update manager in onCreate threw. That
     * path is also reached from onStop and after an install completes.
     */
    private void unregisterUpdateListener() {
        if (this.appUpdateManager != null) {
            this.appUpdateManager.unregisterListener(this.installStateListener);
        }
    }

    /**
     * Replaces the cached category file. Parent folders are created first, and any old copy is
     * deleted and rewritten with the platform default charset. Errors are only printed, so after a
     * failure the file may be missing or partly written.
     */
    private void writeWordArtFile(String content) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(wordArtFilePath);
            file.getParentFile().mkdirs();
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content.getBytes());
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Parses the category JSON cached at wordArtFilePath and rebuilds categoryList,
     * CategoryTitles.titles, the shape lists and the DeviceUtils tab lists. The "stickers" key
     * is skipped, "stickers_tab_icons" fills the sticker tab lists and "Quotes Art" fills the
     * horizontal quotes row. Every other key becomes one WordCategory, in the order keys() yields
     * them.
     */
    private void loadCategories(String str) {
        // The parameter is not read; content always comes from wordArtFilePath. categoryList is
        // reset before reading, so a failed read leaves it empty.
        categoryList = new ArrayList();
        File file = new File(wordArtFilePath);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // If the file can't be opened the builder stays empty and the JSONObject constructor
            // throws. The outer catch then ends the method with categoryList empty, while the
            // title and tab lists keep their previous contents because their reset comes after the
            // parse.
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("dddddddddddddddddddd: " + stringBuilder.toString());
        try {
            jsonData = new JSONObject(stringBuilder.toString());
            Iterator keys = jsonData.keys();
            // All shared lists are replaced before the key loop, so a second call rebuilds them
            // instead of appending duplicates.
            CategoryTitles.titles = new ArrayList();
            DeviceUtils.tabNames = new ArrayList();
            DeviceUtils.selectedTabIconUrls = new ArrayList();
            DeviceUtils.unselectedTabIconUrls = new ArrayList();
            shapeStickers = new ArrayList();
            WordContent.shapeNames = new ArrayList();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // The two sticker keys skip the category branches. stickers_tab_icons is handled
                // further down and stickers is not read at all.
                if (!key.equals("stickers") && !key.equals("stickers_tab_icons")) {
                    System.out.println("dddddddddddddddddddd: " + key);
                    if (key.equals("Quotes Art")) {
                        // The quotes row is shown only if the device is online at parse time. Its
                        // adapter is still built either way.
                        if (isNetworkAvailable(StartActivity.this)) {
                            quotesSection.setVisibility(View.VISIBLE);
                        } else {
                            quotesSection.setVisibility(View.GONE);
                        }
                        quotesTitle.setText(key);
                        JSONArray jSONArray = jsonData.getJSONArray(key);
                        ArrayList items = new ArrayList();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            WordCloudItem item = new WordCloudItem();
                            String id = jSONObject.getString("id");
                            String url = jSONObject.getString("thumburl");
                            ArrayList strings = new ArrayList();
                            JSONArray stringData = jSONObject.getJSONArray("string_data");
                            for (int s = 0; s < stringData.length(); s++) {
                                strings.add(stringData.getString(s));
                            }
                            item.setId(id);
                            item.setThumbUrl(url);
                            item.setWords(strings);
                            System.out.println("dddddddddddddddddddd: " + item.getId() + "  " + url);
                            items.add(item);
                        }
                        quotesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                        // The adapter for the horizontal quotes row. Its listener records which
                        // thumbnail was tapped, then either launches the photo picker or asks for
                        // storage permission first.
                        TrendingAdapter categoryAdapter = new TrendingAdapter(getApplicationContext(), firebaseRef, key, items, new WordCategoryFragment.WordClickListener() {
                            @Override
                            public void onWordClick(int variationIndex, String category, ArrayList words, int selectedPaletteId) {
                                pendingGalleryOpen = true;
                                pendingCreations = false;
                                // selectedWordArtUrl ends up as the thumbUrl of the item at
                                // variationIndex. openImageEditor later forwards that URL.
                                for (int i1 = 0; i1 < items.size(); i1++) {
                                    selectedWordArtUrl = ((WordCloudItem) items.get(variationIndex)).thumbUrl;
                                }

                                // On API 29 and below the picker is launched only after both
                                // legacy storage permissions are granted. From API 30 it launches
                                // directly, since the system photo picker needs no storage
                                // permission.
                                if (Build.VERSION.SDK_INT <= 29) {
                                    if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                                        pickMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                                    } else {
                                        storagePermissionState = 0;
                                        requestStorageOrOpenSettings();
                                    }
                                } else {
                                    pickMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                                }

                            }
                        });
                        quotesRecycler.setAdapter(categoryAdapter);
                    } else {
                        // The title is appended here and the WordCategory further down for the
                        // same key, so CategoryTitles.titles and categoryList share one order.
                        CategoryTitles.titles.add(key);
                        JSONArray jSONArray = jsonData.getJSONArray(key);
                        ArrayList items = new ArrayList();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            WordCloudItem item = new WordCloudItem();
                            StickerItem stickerItem = new StickerItem();
                            // getString and getInt throw JSONException when a key is missing. That
                            // ends the whole parse at the outer catch: categories already added
                            // stay, and every later key is dropped.
                            String id = jSONObject.getString("id");
                            String url = jSONObject.getString("thumburl");
                            int paletteId = jSONObject.getInt("selectedPalleteID");

                            // Shape items carry their geometry as strings. width and height are
                            // parsed as floats and centerX and centerY as ints, so "12.5" is
                            // accepted for width but not for centerX. Each shape is recorded
                            // twice: as fields on the WordCloudItem, and as a StickerItem appended
                            // to shapeStickers with its name appended to WordContent.shapeNames.
                            if (key.equals("Shape AI Art")) {
                                String name = jSONObject.getString("name");
                                String shapeSvg = jSONObject.getString("shape_svg");
                                float width = Float.parseFloat(jSONObject.getString("width"));
                                float height = Float.parseFloat(jSONObject.getString("height"));
                                int centerX = Integer.parseInt(jSONObject.getString("centerX"));
                                int centerY = Integer.parseInt(jSONObject.getString("centerY"));
                                WordContent.shapeNames.add(name);
                                item.setName(name);
                                item.setShapeSvg(shapeSvg);
                                item.setWidth(width);
                                item.setHeight(height);
                                item.setCenterX(centerX);
                                item.setCenterY(centerY);
                                stickerItem.setName(name);
                                stickerItem.setSvg(shapeSvg);
                                stickerItem.setWidth(width);
                                stickerItem.setHeight(height);
                                stickerItem.setCenterX(centerX);
                                stickerItem.setCenterY(centerY);
                                shapeStickers.add(stickerItem);
                            }

                            // The item's words come from its string_data array in array order.
                            // onWordClicked later receives this list and turns each word into a
                            // SelectedWord.
                            ArrayList strings = new ArrayList();
                            JSONArray stringData = jSONObject.getJSONArray("string_data");
                            for (int s = 0; s < stringData.length(); s++) {
                                strings.add(stringData.getString(s));
                            }
                            item.setId(id);
                            item.setThumbUrl(url);
                            item.setPaletteId(paletteId);
                            item.setWords(strings);
                            System.out.println("dddddddddddddddddddd: " + item.getId() + "  " + url);
                            items.add(item);

                        }
                        categoryList.add(new WordCategory(key, items));
                    }
                }
                // Three parallel lists are filled here, so index i of tabNames matches index i of
                // both icon URL lists.
                if (key.equals("stickers_tab_icons")) {
                    JSONArray jSONArray = jsonData.getJSONArray("stickers_tab_icons");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        String name = jSONObject.getString("name");
                        String tabiconurl = jSONObject.getString("tabiconurl");
                        String tabiconurl1 = jSONObject.getString("tabiconurl1");
                        DeviceUtils.tabNames.add(name);
                        DeviceUtils.selectedTabIconUrls.add(tabiconurl);
                        DeviceUtils.unselectedTabIconUrls.add(tabiconurl1);
                    }
                }
                // These statements sit inside the key loop, so a new WordGroupAdapter is built and
                // set once per key. The one left on screen is built after the last key and sees
                // the complete categoryList.
                System.out.println("ddddddddddddddddddddddddddddd:  " + categoryList.size() + "  " + CategoryTitles.titles.size() + "  " + CategoryTitles.titles);
                categoryRecycler.setLayoutManager(new LinearLayoutManager(this));
                WordGroupAdapter categoryAdapter = new WordGroupAdapter(getApplicationContext(), categoryList, firebaseRef, new WordGroupAdapter.GroupActionListener() {

                    @Override
                    public void onWordClicked(int categoryPosition, String categoryTitle, ArrayList strings, int paletteId) {
                        if (categoryTitle.equals("Quotes Art")) {
                            // On API 33 and up only READ_MEDIA_IMAGES is needed. On API 32 and
                            // below, missing read storage, camera or write storage permission each
                            // leads to the permission prompt.
                            if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED ||
                                    Build.VERSION.SDK_INT <= 32 && (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED
                                            || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED
                                            || ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)) {
                                storagePermissionState = 0;
                                showStoragePermissionPrompt();
                            } else {
                                String url = null;

                                // The Quotes Art category is looked up by name, and the URL is
                                // taken from its item at categoryPosition. If no category has that
                                // name, url stays null and the extra is sent as null.
                                for (int j = 0; j < categoryList.size(); j++) {
                                    if (((WordCategory) categoryList.get(j)).getName().equals("Quotes Art")) {
                                        url = ((WordCloudItem) ((WordCategory) categoryList.get(j)).getItems().get(categoryPosition)).thumbUrl;
                                    }
                                }

                                Intent intent = new Intent(StartActivity.this, com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.StartActivity.class);
                                intent.putExtra("wordart_url", url);
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                            }
                        } else {
                            // The selection is rebuilt from scratch for each tap, and the tapped
                            // item's palette becomes the current one.
                            WordArtGlobals.selectedWords.clear();
                            WordArtGlobals.selectedPaletteId = paletteId;

                            for (int i = 0; i < strings.size(); i++) {
                                addWordToList((String) strings.get(i));

                                System.out.println("aaaaaaaaaaaaaaaaaaaaa: " + WordArtGlobals.selectedWords.size());
                                WordArtGlobals.wordHistory.add((String) strings.get(i));
                                // The count rises by one per word only while it is zero or more; a
                                // negative value is left as it is. For example, from 0 with three
                                // words it ends at 3.
                                if (WordArtGlobals.wordCount >= 0) {
                                    WordArtGlobals.wordCount++;
                                }
                            }
                            // Only Shape AI Art items record their index as the chosen shape.
                            // Every other category stores -1 in both fields and clears the
                            // shapeArtSelected flag.
                            if (categoryTitle.equals("Shape AI Art")) {
                                WAGWordImage.shapeArtSelected = true;
                                WordArtGlobals.shapeIndex = categoryPosition;
                                WordArtGlobals.selectedShape = categoryPosition;
                            } else {
                                WAGWordImage.shapeArtSelected = false;
                                WordArtGlobals.shapeIndex = -1;
                                WordArtGlobals.selectedShape = -1;
                            }

                            openWordImageScreen();
                        }
                    }

                    @Override
                    public void onGroupSelected(String title) {
                        // The dialog can't be cancelled and dims the screen to half. It stays up
                        // until the executor task has called startActivity and posted the
                        // dismissal back to the main thread.
                        ProgressHud progressBar = ProgressHud.create(StartActivity.this)
                                .setStyle(ProgressHud.Style.SPIN_DETERMINATE)
                                .setLabel("Please Wait...").setCancellable(false).setDimAmount(0.5f);
                        progressBar.show();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(StartActivity.this, MoreImages_Activity.class);
                                intent.putExtra("tabname", title);
                                startActivity(intent);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressBar.isShowing()) {
                                            progressBar.dismiss();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                categoryRecycler.setAdapter(categoryAdapter);
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Copies the selected words into WordArtGlobals.wordsArray and opens WAGWordImage. With a word
     * count of exactly 0 it opens the editor with CLEAR_TOP. Otherwise it first reloads the saved
     * word map and fills the name and list mirrors. An empty or null selection only shows a toast.
     */
    private void openWordImageScreen() {
        if (WordArtGlobals.selectedWords != null && WordArtGlobals.selectedWords.size() > 0) {
            WordArtGlobals.wordsArray = new String[WordArtGlobals.selectedWords.size()];
            for (int k = 0; k < WordArtGlobals.selectedWords.size(); k++) {
                WordArtGlobals.wordsArray[k] = ((SelectedWord) WordArtGlobals.selectedWords.get(k)).text;
            }
            List wordArray = new ArrayList(Arrays.asList(WordArtGlobals.wordsArray));
            if (wordArray.size() != 0) {
                // After onWordClicked adds n words to a count that started at 0, wordCount equals
                // n. So with any word added, the second path below is taken.
                if (WordArtGlobals.wordCount == 0) {
                    Intent intent = new Intent(StartActivity.this, WAGWordImage.class);
                    intent.putExtra("from", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    return;
                }
                WordArtGlobals.selectedWordNames.clear();
                WordArtGlobals.selectedWordLists.clear();
                // The saved map is read from preferences and written straight back, which also
                // publishes it in WordArtGlobals.savedWordMap before the lists are rebuilt.
                HashMap savedMap = loadSavedVariables(StartActivity.this);
                WordArtGlobals.savedWordMap = savedMap;
                saveMapToPrefs(savedMap);
                // HashMap iteration order is unspecified. Names and lists stay index-aligned with
                // each other, but not necessarily in the order they were saved.
                for (String variable : (Set<String>) WordArtGlobals.savedWordMap.keySet()) {
                    ArrayList variableValue = (ArrayList) WordArtGlobals.savedWordMap.get(variable);
                    WordArtGlobals.selectedWordNames.add(variable);
                    WordArtGlobals.selectedWordLists.add(variableValue);
                }
                Intent intent = new Intent(StartActivity.this, WAGWordImage.class);
                intent.putExtra("from", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            }
            return;
        }
        Toast.makeText(getApplicationContext(), "Please Add Word", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the map, as JSON text, as the only element of the "MyVariables" set. apply() writes
     * asynchronously, so this returns before the value reaches disk.
     */
    private void saveMapToPrefs(HashMap map) {
        ArrayList mapList = new ArrayList();
        mapList.add(new JSONObject(map).toString());
        SharedPreferences.Editor editor = getSharedPreferences(WordArtGlobals.prefsName, MODE_PRIVATE).edit();
        editor.putStringSet("MyVariables", new HashSet(mapList));
        editor.apply();
    }

    /**
     * Returns an empty map when nothing is stored under "MyVariables". Otherwise the first element
     * of the stored set is read back into a map of word lists.
     */
    private HashMap loadSavedVariables(StartActivity startActivity) {
        Set set = startActivity.getSharedPreferences(WordArtGlobals.prefsName, MODE_PRIVATE)
                .getStringSet("MyVariables", null);
        HashMap hashMap = new HashMap();
        if (set != null) {
            // A set written by saveMapToPrefs holds exactly one element, so index 0 is that JSON
            // text.
            hashMap = WordArtGlobals.wordMapFromJson((String) new ArrayList(set).get(0));
        }
        return hashMap;
    }

    /**
     * Every word added this way is marked deletable and gets the lock drawable as its background.
     */
    private void addWordToList(String text) {
        SelectedWord selectedWord = new SelectedWord(text);
        selectedWord.isDeletable = true;
        selectedWord.background = this.getResources().getDrawable(R.drawable.lock);
        WordArtGlobals.selectedWords.add(selectedWord);
    }

    /**
     * Asks for five ads in one loadAds call. Each ad is delivered to the listener separately and
     * appended to nativeAdCache, and fewer than five may arrive.
     */
    private void preloadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.ad_unit_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                try {
                    nativeAdCache.add(ad);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.build().loadAds(new AdRequest.Builder().build(), 5);
    }

    /**
     * Both flags live in the "MyPrefs" file, which is a different file from the "myPrefs" one
     * opened in onCreate because preference names are case-sensitive.
     */
    private void setIntentPassFlag(boolean flag) {
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        editor.putBoolean("intentpass", flag);
        editor.apply();
    }

    private boolean isIntentPassed() {
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        return prefs.getBoolean("intentpass", false);
    }

    private void launchMainActivity() {
        // Read before the flags change, so it reflects whether any earlier launch happened. On the
        // first tap it is false, so intentpass becomes true and methodsCalled false. Every later
        // tap sets methodsCalled to true.
        boolean passed = isIntentPassed();
        try {
            startMode = 0;
            Intent intMainDrawer = new Intent(StartActivity.this, MainActivity.class);
            intMainDrawer.putExtra("from", 2);
            intMainDrawer.putExtra("request_from1", "startActivity");
            startActivity(intMainDrawer);
        } catch (Exception e) {
        }
        if (!passed) {
            // First launch of the main screen
            setIntentPassFlag(true);
            setMethodsCalledFlag(false);
        } else {
            setMethodsCalledFlag(true);
        }
    }

    private void setMethodsCalledFlag(boolean flag) {
        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
        editor.putBoolean("methodsCalled", flag);
        editor.apply();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        try {
            setContentView(R.layout.activity_main_drawer1);

            // The overlay views and the five-ad preload are set up only when consent allows ad
            // requests. Without consent the overlay fields stay null, which onKeyDown guards
            // against.
            if (app.canRequestAds()) {
                initAdViews();
                preloadNativeAd();
            }

            wordArtFilePath = getFilesDir() + File.separator + "Word Art Generator" + File.separator + ".Downloads" + File.separator + "WordArt.txt";
            quotesSection = findViewById(R.id.quotesSection);
            moreAppsButton = findViewById(R.id.moreAppsButton);

            moreAppsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(StartActivity.this, MoreApps.class);
                    startActivity(intent);
                    StartActivity.this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                }
            });

            // Categories are parsed only once a download finishes. Offline, a toast is shown and
            // the cached WordArt.txt is not read here.
            if (isNetworkAvailable(this)) {
                new ProgressFetchTask(CategoryTitles.categoriesUrl, false).execute();
            } else {
                Toast.makeText(this, "Please check your internet connection...", Toast.LENGTH_SHORT).show();
            }
            // Assigned after the download starts, but AsyncTask's onPostExecute runs on the main
            // thread after onCreate returns. So the adapters built in loadCategories get this
            // reference, and the views found below, such as the recyclers and quotes title.
            firebaseRef = FirebaseDatabase.getInstance().getReference().child("Word_Cloud_AI_Art");

            displayMetrics = new DisplayMetrics();
            placeholderImage = findViewById(R.id.placeholderImage);
            statusText = findViewById(R.id.statusText);
            adLabel = findViewById(R.id.adLabel);
            FrameLayout adContainerCollage = findViewById(R.id.adContainerCllage);
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, or without ad consent, the compact slot is hidden and the
            // placeholder image is shown instead.
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting() || !app.canRequestAds()) {
                adContainerCollage.setVisibility(View.GONE);
                placeholderImage.setVisibility(View.VISIBLE);
                adLabel.setVisibility(View.GONE);
            } else {

                // Reuses an ad the splash screen already loaded, picked at random: with three
                // holders the index is 0, 1 or 2. If the pick isn't loaded yet, or the list is
                // empty, a fresh ad is requested.
                ArrayList splashAds = SplashScreenActivity.nativeAdHolders;
                if (splashAds != null && splashAds.size() > 0) {
                    int randomNumber = new Random().nextInt(SplashScreenActivity.nativeAdHolders.size());
                    NativeAdHolder splashAd = (NativeAdHolder) SplashScreenActivity.nativeAdHolders.get(randomNumber);
                    if (splashAd.isLoaded()) {
                        adLabel.setVisibility(View.GONE);
                        placeholderImage.setVisibility(View.GONE);
                        showCompactAd(adContainerCollage, splashAd.getNativeAd());
                    } else {
                        if (networkInfo.isConnectedOrConnecting()) {
                            loadAdIntoLayout(adContainerCollage);
                        }
                    }
                } else {
                    if (networkInfo.isConnectedOrConnecting()) {
                        loadAdIntoLayout(adContainerCollage);
                    }
                }
            }

            // Must be set before loadMoreAppsPackage or JsonFetchTask's result runs, since both
            // use it.
            jsonDataPath = getFilesDir() + File.separator + "devstudio" + File.separator + "Jsondata.txt";
            if (isNetworkAvailable(this)) {

                try {
                    new JsonFetchTask(moreAppsUrl).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Offline, the link is taken from the copy cached by an earlier run, if there is
                // one.
                loadMoreAppsPackage();
            }

            try {
                // The listener is kept in a field so that onStop and onRestart can unregister and
                // re-register the same instance.
                appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
                installStateListener = installState -> handleInstallState(installState);
                appUpdateManager.registerListener(installStateListener);
                checkForUpdate();
            } catch (Exception e) {
                e.printStackTrace();
            }

            mainButtonLayout = findViewById(R.id.main_button_layout);
            imageArtLayout = findViewById(R.id.image_art_layout);
            creationsLayout = findViewById(R.id.image_gallery_layout);
            creationsIcon = findViewById(R.id.creation_icon);
            shareLayout = findViewById(R.id.share_layout);
            rateLayout = findViewById(R.id.rate_us_layout);
            moreAppsLayout = findViewById(R.id.more_app_layout);
            stickerButton = findViewById(R.id.sticker_imageview);
            quotesTitle = findViewById(R.id.quotesTitle);
            quotesRecycler = findViewById(R.id.quotesRecyclerView);

            prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
            prefsEditor = prefs.edit();

            categoryRecycler = findViewById(R.id.categoryRecyclerView);
            // mainAnimation is shared by the sticker, main and image-art buttons. Each tap sets a
            // new listener on it, replacing the last, so when it ends only the action of the most
            // recently tapped of these buttons runs.
            mainAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click_anim);
            creationsAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click_anim);
            creationsIconAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click_anim);

            mainButtonLayout.setOnClickListener(this);
            imageArtLayout.setOnClickListener(this);
            creationsLayout.setOnClickListener(this);
            creationsIcon.setOnClickListener(this);
            shareLayout.setOnClickListener(this);
            rateLayout.setOnClickListener(this);
            moreAppsLayout.setOnClickListener(this);

            promoAdsPath = getFilesDir().getPath() + File.separator + ".DevStudioto" + File.separator + "pramotionaladds.txt";

            promoRecycler = findViewById(R.id.promoAppsRecycler);
            // A three-column grid. It starts with an adapter over the current promoAppsList, which
            // is empty until loadPromoAdsSection fills it and swaps in a new adapter.
            promoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
            promoRecycler.setAdapter(new MoreAppsAdapter(true));
            if (isNetworkAvailable(this)) {
                try {
                    new AdsFetchTask(promoAdsUrl).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adCardView = findViewById(R.id.adCardView);
            if (promoAdsPath != null) {
                promoAdsFile = new File(promoAdsPath);
                // A promo file cached by an earlier run is shown immediately, and the download
                // started above refreshes it later. The card is hidden in both branches.
                if (promoAdsFile.exists()) {
                    try {
                        adCardView.setVisibility(View.GONE);
                        loadPromoAdsSection("main_ads");
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } else {
                    adCardView.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered outside the try block above, so it runs even when part of the earlier setup
        // threw.
        stickerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                stickerButton.startAnimation(mainAnimation);
                mainAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A cancel-proof progress dialog covers the wait. The activity start runs
                        // on the single worker thread, and the dismissal is posted back to the
                        // main thread.
                        final ProgressHud progressBar = ProgressHud.create(StartActivity.this)
                                .setStyle(ProgressHud.Style.SPIN_DETERMINATE)
                                .setLabel("Please Wait...").setCancellable(false).setDimAmount(0.5f);
                        progressBar.show();
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(StartActivity.this, Sticker_Selection.class);
                                intent.putExtra("request_from", "mainactivity");
                                startActivity(intent);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressBar.isShowing()) {
                                            progressBar.dismiss();
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        try {
            // Null when the launching intent has no such extra. A later tap on a quote item
            // replaces it.
            selectedWordArtUrl = getIntent().getStringExtra("wordart_url");
            // Makes sure the cameratemp directory exists, then points cameraTempFile at
            // temp_photo.jpg inside it, the file the picked photo is saved to.
            cameraTempFile = new File(getFilesDir().getAbsolutePath() + File.separator + "cameratemp");
            if (!cameraTempFile.exists()) {
                cameraTempFile.mkdirs();

            }
            cameraTempFile = new File(getFilesDir().getAbsolutePath() + File.separator + "cameratemp", tempPhotoName);

        } catch (
                Exception e2) {
            Log.d("PhotoPicker", "Error " + e2);
        }
        // Uses request code 0, the same as the storage requests. Its answer therefore also reaches
        // onRequestPermissionsResult, which refreshes the promo data and, with no pending action,
        // opens nothing.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
        }
        // Registered during onCreate because an activity-result launcher must be registered before
        // the activity is started. Each picked URI goes to handlePickedImage.
        this.pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> handlePickedImage(uri));
    }

    private void handlePickedImage(Uri uri) {
        // The picker returns null when the user closes it without choosing, and then nothing is
        // saved.
        if (uri != null) {
            Log.d("PhotoPicker", "Selected URI: " + uri);

            // Decode the bitmap with reduced size
            Bitmap sampledBitmap = decodeSampledBitmap(uri);
            saveSelectedPhoto(sampledBitmap);
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Decodes in two passes. The first reads only the bounds, and the second decodes with a
     * subsample and scales the result to about 1.2 million pixels, keeping the aspect ratio.
     * Images already at or under that size are decoded as they are. Any exception makes it return
     * null.
     */
    private Bitmap decodeSampledBitmap(Uri uri) {
        try {
            InputStream input = getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);

            if (input != null) {
                input.close();
            }

            // Smallest sample size that brings the image down to about 1.2 megapixels
            int sampleSize = 1;
            // Finds the smallest sampleSize s with width*height/s² at or below 1.2 million. For
            // 4000x3000 (12M): s=2 gives 3M and s=3 gives 1.33M, both too big, so the loop stops
            // at s=4 (0.75M). For 1000x1000 (1M) it stays at 1.
            while (options.outWidth * options.outHeight * (1.0 / Math.pow(sampleSize, 2.0)) > 1.2E06) {
                sampleSize++;
            }

            // Decode the bitmap with sample size
            input = getContentResolver().openInputStream(uri);
            Bitmap bitmap;
            if (sampleSize > 1) {
                options = new BitmapFactory.Options();
                // Decodes one step less reduced than the loop found, then scales down. For
                // 4000x3000, inSampleSize is 3, which the decoder treats as a power of two, 2,
                // giving 2000x1500. For 1600x1000, s=2, so the decode is at full size.
                options.inSampleSize = sampleSize - 1;
                Bitmap temp = BitmapFactory.decodeStream(input, null, options);

                // Scale the bitmap to about 1.2 megapixels, keeping its aspect ratio
                double newHeight = temp.getHeight();
                double newWidth = temp.getWidth();
                // Solves w'*h' = 1.2M with w'/h' = w/h, which gives h' = sqrt(1.2M / (w/h)). For
                // 2000x1500, h' = sqrt(900000) ≈ 948.7, so the result is 1264x948, about 1.198M
                // pixels.
                double targetSize = Math.sqrt(1.2E06 / (newWidth / newHeight));

                bitmap = Bitmap.createScaledBitmap(temp, (int) (targetSize / newHeight * newWidth), (int) targetSize, true);
                // Frees the intermediate bitmap's pixels once the scaled copy exists, and asks for
                // a collection, to keep peak memory low.
                temp.recycle();
                System.gc();
            } else {
                bitmap = BitmapFactory.decodeStream(input);
            }

            if (input != null) {
                input.close();
            }

            return bitmap;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the icon's bitmap, or null when the ad has no icon or the icon has no drawable. The
     * cast assumes the icon drawable is a BitmapDrawable.
     */
    private Bitmap extractAdBitmap(NativeAd nativeAd) {
        NativeAd.Image icon = nativeAd.getIcon();
        if (icon == null) return null;
        Drawable drawable = icon.getDrawable();
        if (drawable == null) return null;
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Publishes the bitmap in DeviceUtils.sharedBitmap, writes it as PNG into cameraTempFile and
     * opens the image editor. PNG is lossless, so the quality value of 100 has no effect.
     */
    private void saveSelectedPhoto(Bitmap bitmap) {
        DeviceUtils.sharedBitmap = bitmap;

        try {
            photoOutputStream = new FileOutputStream(cameraTempFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, photoOutputStream);
            photoOutputStream.flush();
            // The editor is opened only after the write and flush succeed. The stream is closed in
            // the finally block, which runs before the new activity is created, since
            // startActivity returns at once.
            openImageEditor();

        } catch (Exception e) {
            System.out.println("an exception occured" + e);
            e.printStackTrace();
        } finally {
            if (photoOutputStream != null) {
                try {
                    photoOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Method to open ImageActivity
    private void openImageEditor() {
        // The editor gets three extras: the selected thumbnail URL (possibly null), a fixed
        // "startgallery1" source tag and the path of the PNG just written.
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("wordart_url", selectedWordArtUrl);
        intent.putExtra("datafrom", "startgallery1");
        intent.putExtra("img_path", cameraTempFile.getPath());
        startActivity(intent);
        overridePendingTransition(R.anim.fade_zoom_in, R.anim.fade_zoom_out);
    }

    /**
     * Sets up the full-screen ad overlay, which starts hidden, and its opening button, then
     * requests the first overlay ad. Called only when consent allows ads, so every field it
     * assigns stays null otherwise.
     */
    private void initAdViews() {
        adOverlayButton = (LinearLayout) findViewById(R.id.showAdTxv);
        adContainer = (FrameLayout) findViewById(R.id.adContainer);
        nativeAdOverlay = (RelativeLayout) findViewById(R.id.linearParentLayout);
        pulseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse_animation);
        adImage = (ImageView) findViewById(R.id.adImage);
        adLoadingText = (TextView) findViewById(R.id.txv);
        // Consumes taps on the overlay
        nativeAdOverlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
        nativeAdOverlay.setVisibility(View.GONE);
        adOverlayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The first tap stops the pulse, hides and disables the button and shows the
                // overlay. If an ad has loaded, it is bound into the full layout. Further taps do
                // nothing until the overlay is closed.
                if (!exitAdShown) {
                    pulseAnimation.cancel();
                    pulseAnimation.reset();
                    adOverlayButton.clearAnimation();
                    adOverlayButton.setVisibility(View.GONE);
                    adOverlayButton.setEnabled(false);
                    nativeAdOverlay.setVisibility(View.VISIBLE);
                    exitAdShown = true;
                    if (nativeAdOverlay.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    if (nativeAdLoaded) {
                        View adLayout = getLayoutInflater().inflate(R.layout.full_native_ad, null);
                        NativeAdView adView = (NativeAdView) adLayout.findViewById(R.id.ad_view);
                        populateFullNativeAd(loadedNativeAd, adView);
                        adContainer.removeAllViews();
                        adContainer.addView(adLayout);
                    }

                }
            }
        });
        // The repeat count is set before the pulse is ever started, so once started it pulses
        // until the overlay button cancels it.
        pulseAnimation.setRepeatCount(Animation.INFINITE);
        requestAdLoader();
    }

    /**
     * Reads the cached more-apps JSON and stores the "moreapps" value of each "playstorename"
     * entry, so with two entries the second one's value wins. A missing file or bad JSON is only
     * printed, and moreAppsPackage keeps its old value.
     */
    public void loadMoreAppsPackage() {
        try {
            final File moreAppsFile = new File(jsonDataPath);
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new FileReader(moreAppsFile));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                stringBuilder.append(line);
                stringBuilder.append('\n');
            }
            bufferedReader.close();
            JSONArray jSONArray = new JSONObject(stringBuilder.toString()).getJSONArray("playstorename");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                moreAppsPackage = jSONObject.getString("moreapps");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    private void handleInstallState(InstallState installState) {
        // DOWNLOADED: the update is ready, so the snackbar offers to install it. After
        // INSTALLED the listener is no longer needed.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        } else if (installState.installStatus() == InstallStatus.INSTALLED) {
            unregisterUpdateListener();
        }
    }

    private void showUpdateSnackbar() {
        // An indefinite snackbar stays until its action is tapped or it is dismissed. Its layout
        // params are cast to FrameLayout.LayoutParams so that it can be centred.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content).getRootView(), "Latest version is ready!", Snackbar.LENGTH_INDEFINITE);
        View snackbarView = snackbar.getView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.CENTER;
        snackbarView.setLayoutParams(params);
        snackbar.setAction("Install ", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity.this.completeUpdateInstall(view);
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.orange));
        snackbar.show();
    }

    private void completeUpdateInstall(View view) {
        if (this.appUpdateManager != null) {
            // Tells Play Core to install the flexible update that has finished downloading.
            this.appUpdateManager.completeUpdate();
        }
    }

    private void showTopNativeAd(NativeAd nativeAd) {
        // Stores the ad for the overlay button. If the ad has an icon bitmap it is shown with the
        // text. Otherwise the text is hidden and the image's current drawable is started as an
        // animation, and a drawable of another type throws into the catch.
        nativeAdLoaded = true;
        Bitmap adBitmap = extractAdBitmap(nativeAd);
        if (adBitmap != null) {
            this.adImage.setImageBitmap(adBitmap);
            this.adLoadingText.setVisibility(View.VISIBLE);
        } else {
            this.adLoadingText.setVisibility(View.GONE);
            try {
                ((AnimationDrawable) this.adImage.getDrawable()).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadedNativeAd = nativeAd;
        this.adOverlayButton.setVisibility(View.GONE);
        this.adOverlayButton.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The update flow ended neither confirmed nor cancelled, so check again
        if (requestCode == 123 && resultCode != RESULT_CANCELED && resultCode != RESULT_OK) {
            checkForUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // While a promo file is cached, Back always opens ExitAddsActivity and never finishes
            // this screen itself.
            if (this.promoAdsFile.exists()) {
                startActivity(new Intent(getApplicationContext(), ExitAddsActivity.class));
                return;
            }
            // Double-press exit: Back at 0 s shows the toast and arms the flag, Back at 1.5 s
            // exits, and Back at 2.5 s shows the toast again because the flag was cleared at 2 s.
            if (this.exitPending) {
                super.onBackPressed();
                return;
            }
            this.exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    StartActivity.this.exitPending = false;
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Each button starts a click animation, and its action runs only in onAnimationEnd, after
        // the animation finishes.
        int id = view.getId();
        if (id == R.id.main_button_layout) {
            mainButtonLayout.startAnimation(mainAnimation);
            mainAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    launchMainActivity();
                }
            });
        } else if (id == R.id.image_art_layout) {
            imageArtLayout.startAnimation(mainAnimation);
            mainAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Toast.makeText(StartActivity.this, "333", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(StartActivity.this, com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.StartActivity.class);

                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                }
            });
        } else if (id == R.id.image_gallery_layout) {
            creationsLayout.startAnimation(creationsAnimation);
            creationsAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The pending flags tell onRequestPermissionsResult to open Creations if
                    // access is granted later. On API 30 and up Creations opens without any check.
                    pendingCreations = true;
                    pendingGalleryOpen = false;
                    if (Build.VERSION.SDK_INT <= 29) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(StartActivity.this, Creations.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                            return;
                        }
                        storagePermissionState = 0;
                        requestStorageOrOpenSettings();

                    } else {
                        Intent intent = new Intent(StartActivity.this, Creations.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    }

                }
            });
        } else if (id == R.id.creation_icon) {
            creationsIcon.startAnimation(creationsIconAnimation);
            creationsIconAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    pendingCreations = true;
                    pendingGalleryOpen = false;
                    if (Build.VERSION.SDK_INT <= 29) {
                        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(StartActivity.this, Creations.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                            return;
                        }
                        storagePermissionState = 0;
                        requestStorageOrOpenSettings();

                    } else {
                        Intent intent = new Intent(StartActivity.this, Creations.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    }

                }
            });
        } else if (id == R.id.share_layout) {
            // Share, rate and more-apps each load their own Animation per tap, so their listeners
            // never replace another button's.
            Animation shareAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_scale_anim);
            shareLayout.startAnimation(shareAnimation);
            shareAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        String title = getString(R.string.share_title_msg);
                        String subject = getString(R.string.share_subject_msg);
                        // The text sent is the subject string followed by the app's store page
                        // URL, built from the package name.
                        String appLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.SUBJECT", title);
                        intent.putExtra("android.intent.extra.TEXT", subject + appLink);
                        startActivity(Intent.createChooser(intent, getTitle()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (id == R.id.rate_us_layout) {
            Animation rateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_scale_anim);
            rateLayout.startAnimation(rateAnimation);
            rateAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // Tries the Play Store app first by targeting its package. If no such
                        // activity resolves, or it is not found, a plain VIEW intent for the same
                        // URL lets any handler open it.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                        goToMarket.setPackage("com.android.vending");
                        if (goToMarket.resolveActivity(getPackageManager()) != null) {
                            try {
                                startActivity(goToMarket);
                                return;
                            } catch (ActivityNotFoundException e) {
                                goToMarket = new Intent("android.intent.action.VIEW", uri);
                                startActivity(goToMarket);
                                return;
                            }
                        }
                        goToMarket = new Intent("android.intent.action.VIEW", uri);
                        startActivity(goToMarket);
                    } catch (Exception e2) {
                        try {
                            Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                            Intent marketIntent = new Intent("android.intent.action.VIEW");
                            marketIntent.setData(uri2);
                            startActivity(marketIntent);
                        } catch (Exception e3) {
                        }
                    }
                }
            });
        } else if (id == R.id.more_app_layout) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_scale_anim);
            moreAppsLayout.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {

                        // Without a cached link, the tap only starts a download. The download
                        // parses and stores the link, so a second tap is needed to open it.
                        if (moreAppsPackage != null) {
                            Uri moreAppsUri = Uri.parse(moreAppsPackage);
                            Intent moreAppsIntent = new Intent("android.intent.action.VIEW");
                            moreAppsIntent.setData(moreAppsUri);
                            startActivity(moreAppsIntent);
                        } else {
                            if (isNetworkAvailable(StartActivity.this)) {
                                new JsonFetchTask(moreAppsUrl).execute();
                            } else {
                                Toast.makeText(StartActivity.this, "Please check your internet connection...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        if (moreAppsPackage != null) {
                            Uri uri = Uri.parse(moreAppsPackage);
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(uri);
                            startActivity(intent);
                            e.printStackTrace();
                        } else {
                            if (isNetworkAvailable(StartActivity.this)) {
                                new JsonFetchTask(moreAppsUrl).execute();
                            } else {
                                Toast.makeText(StartActivity.this, "Please check the connection...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated Back event is handled here.
        // Every other key, and held-down repeats, return false without reaching super.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) {
            return false;
        }
        // With the overlay absent or hidden, Back gets the normal key handling.
        if (this.nativeAdOverlay == null || this.nativeAdOverlay.getVisibility() != View.VISIBLE) {
            return super.onKeyDown(keyCode, event);
        }
        // With the overlay open, Back closes it, clears the container and re-arms the button flag.
        // It also requests a new ad so the next opening has fresh content.
        requestAdLoader();
        this.adContainer.removeAllViews();
        this.nativeAdOverlay.setVisibility(View.GONE);
        this.exitAdShown = false;
        return false;
    }

    @Override
    protected void onDestroy() {
        // shutdown lets any queued launch task finish but rejects new submissions.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The toolbar home button behaves exactly like the system Back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every permission result, whatever its request code: the promo list is
        // downloaded again and the cached copy reloaded before the grant is examined.
        if (isNetworkAvailable(this)) {
            try {
                new AdsFetchTask(promoAdsUrl).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        adCardView = findViewById(R.id.adCardView);
        if (promoAdsPath != null) {
            promoAdsFile = new File(promoAdsPath);
            if (promoAdsFile.exists()) {
                try {
                    adCardView.setVisibility(View.GONE);
                    loadPromoAdsSection("main_ads");
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            } else {
                adCardView.setVisibility(View.GONE);
            }
        }
        int i;
        // Only the first result decides the branch. A storage request lists WRITE_EXTERNAL_STORAGE
        // first, so when it comes back denied on API 33 and up the loop below still looks for a
        // granted READ_MEDIA_IMAGES to resume the pending action.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT < 33) {
                showStoragePermissionPrompt();
                return;
            }
            for (i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int result = grantResults[i];
                if (permission.equals("android.permission.READ_MEDIA_IMAGES")) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        if (pendingGalleryOpen) {
                            try {
                                pickMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else if (pendingCreations) {
                            startActivity(new Intent(this, Creations.class));
                            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                        }
                    }
                }
            }
        } else if (pendingGalleryOpen) {
            try {
                pickMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            } catch (Exception e22) {
                e22.printStackTrace();
            }
        } else if (pendingCreations) {
            startActivity(new Intent(this, Creations.class));
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }
    }

    /**
     * If write storage isn't granted, asks for write storage and media images together under
     * request code 0. Otherwise it opens this app's system settings page in a new task kept out of
     * history and recents, and shows a toast asking to enable permissions.
     */
    private void requestStorageOrOpenSettings() {
        try {
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES"}, 0);
                return;
            }
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
            showCustomToast(getResources().getString(R.string.enable_permissions));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            // A flexible update downloads in the background while the app stays usable. The
            // install status listener then reports DOWNLOADED.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, 123);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the install listener registered in onCreate; onRestart registers it again. The
        // same removal also happens once an install reaches status 4.
        unregisterUpdateListener();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers the same listener instance that onStop removed, so install progress is seen
        // again after the screen returns.
        if (this.appUpdateManager != null) {
            this.appUpdateManager.registerListener(this.installStateListener);
        }
    }

    /**
     * The activity's own listener callbacks do nothing. loadCategories passes a separate anonymous
     * listener to WordGroupAdapter.
     */
    @Override
    public void onWordClicked(int categoryIndex, String categoryName, ArrayList words, int selectedPaletteId) {
    }

    @Override
    public void onGroupSelected(final String moreTabName) {
    }

    /**
     * Downloads the category JSON behind a progress dialog that can't be cancelled, then caches
     * and parses it. The dialog is shown in onPreExecute and dismissed once the result has been
     * handled.
     */
    private class ProgressFetchTask extends AsyncTask<String, Void, String> {
        public ProgressHud progressDialog;
        private HttpURLConnection connection;
        String url;
        boolean showProgress;

        public ProgressFetchTask(String url, boolean progress) {
            this.url = url;
            showProgress = progress;
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuilder sb = new StringBuilder();
            try {
                this.connection = (HttpURLConnection) new URL(this.url).openConnection();
                InputStream inputStream = new BufferedInputStream(this.connection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.connection.disconnect();
            }
            return sb.toString();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressHud.create(StartActivity.this)
                    .setStyle(ProgressHud.Style.SPIN_DETERMINATE)
                    .setLabel("Please Wait...").setCancellable(false).setDimAmount(0.5f);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String content) {
            super.onPostExecute(content);
            // An empty body means the download failed. A body containing "error" anywhere, even
            // inside a category's text, is also rejected. Only other content is cached and parsed.
            if (content.isEmpty()) {

                System.out.println("wswswswswswswswswsws:  " + 3);
                Toast.makeText(StartActivity.this, "Try after sometime,Server is busy", Toast.LENGTH_SHORT).show();
            } else if (!content.contains("error")) {
                writeWordArtFile(content);
                loadCategories("");

                System.out.println("wswswswswswswswswsws:  " + 1);
            } else {
                System.out.println("wswswswswswswswswsws:  " + 2);
                Toast.makeText(StartActivity.this, "Try after sometime,Server Busy", Toast.LENGTH_SHORT).show();

            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void showStoragePermissionPrompt() {
        // Without a rationale to show, offer the app settings instead
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_MEDIA_IMAGES")
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            showAppSettingsDialog();
            return;
        }

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialouge_layout_save);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copies the current window attributes so that only the width changes.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // MATCH_PARENT makes the dialog span the screen width. The transparent
            // window background above lets only the layout's own shape show.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);
        }

        Button quitButton = (Button) dialog.findViewById(R.id.quit_button);
        Button settingsButton = (Button) dialog.findViewById(R.id.settings_button);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(dialog, view);
            }
        });
        // The settings listener is attached after show(), but still on the main thread before any
        // tap can be processed.
        dialog.show();
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSettingsPermissionClick(dialog, view);
            }
        });
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onSettingsPermissionClick(Dialog dialog, View view) {
        // Both branches call requestStorageOrOpenSettings; on API 29 and below the state is also
        // reset to 0 first.
        if (Build.VERSION.SDK_INT <= 29) {
            storagePermissionState = 0;
            requestStorageOrOpenSettings();
        } else {
            requestStorageOrOpenSettings();
        }
        dialog.dismiss();
    }

    public void showAppSettingsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialouge_layout_settings);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside closes the dialog. The settings button opens this app's details page,
        // and the exit button only dismisses.
        dialog.setCanceledOnTouchOutside(true);
        final WindowManager.LayoutParams wmLayoutParams = new WindowManager.LayoutParams();
        wmLayoutParams.copyFrom(dialog.getWindow().getAttributes());
        wmLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(wmLayoutParams);
        Button settingsBtn = (Button) dialog.findViewById(R.id.savem_settings_btn);
        Button exitBtn = (Button) dialog.findViewById(R.id.exit_btn);
        dialog.show();
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Rebuilds the promo row from the cached file: promoAds gets every all_ads entry, then
     * promoAppsList keeps the entries named by the section's comma-separated app_numbers, in that
     * order. For "3,1" the list is the app numbered 3, then 1. Unmatched numbers are skipped, and
     * the split doesn't trim, so "3, 1" matches only 3.
     */
    public void loadPromoAdsSection(String sectionKey) {
        try {
            promoAds = new ArrayList();
            File promoFile = new File(promoAdsPath);
            StringBuilder sb = new StringBuilder();
            BufferedReader bufferedReader = new BufferedReader(new FileReader(promoFile));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
                sb.append('\n');
            }
            bufferedReader.close();
            String json = sb.toString();
            JSONArray jSONArray = new JSONObject(json).getJSONArray("all_ads");
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                String appNumber = jSONObject.getString("app_number");
                String appName = jSONObject.getString("app_name");
                String appIconLink = jSONObject.getString("app_icon_link");
                String appPlayStoreLink = jSONObject.getString("app_play_store_link");
                PromoAd promoAd = new PromoAd();
                promoAd.setName(appName);
                promoAd.setIconUrl(appIconLink);
                promoAd.setNumber(appNumber);
                promoAd.setLink(appPlayStoreLink);
                promoAds.add(promoAd);
            }
            String appNumbersString = new JSONObject(json).getJSONObject(sectionKey).getString("app_numbers");
            String[] appNumbers = appNumbersString.split(",");
            promoAppsList = new ArrayList();

            for (int i = 0; i < appNumbers.length; i++) {
                String number = appNumbers[i];
                for (int j = 0; j < promoAds.size(); j++) {
                    PromoAd promo = (PromoAd) promoAds.get(j);
                    // Stops at the first ad with that number, so duplicates in all_ads after the
                    // first are never shown.
                    if (promo.number().equals(number)) {
                        promoAppsList.add(promo);
                        break;
                    }
                }
            }

            // A new adapter is set because the adapter reads promoAppsList only when binding, and
            // the list object was just replaced.
            promoRecycler.setAdapter(new MoreAppsAdapter(false));
        } catch (JSONException e2) {
            e2.printStackTrace();
        } catch (IOException e22) {
            e22.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Same write pattern as writeWordArtFile, for the promo JSON at promoAdsPath.
     */
    private void writePromoAdsFile(String content) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(promoAdsPath);
            file.getParentFile().mkdirs();
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content.getBytes());
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same write pattern again, for the more-apps JSON at jsonDataPath.
     */
    private void writeJsonDataFile(String content) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(jsonDataPath);
            file.getParentFile().mkdirs();
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content.getBytes());
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Binds every asset of the full-screen ad. Missing text assets become INVISIBLE, keeping their
     * space, while a missing icon is GONE and collapses. setNativeAd is called only after all
     * asset views are registered and filled.
     */
    private void populateFullNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Images added inside the media view keep their aspect ratio when scaled.
                if ((child instanceof ImageView)) {
                    ((ImageView) child).setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the ad resets the overlay exactly as Back does, and requests a
                // replacement ad for the next opening.
                adContainer.removeAllViews();
                nativeAdOverlay.setVisibility(View.GONE);
                exitAdShown = false;
                requestAdLoader();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        // For video ads an end-of-video callback is registered, which only calls the default
        // implementation.
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Replaces whatever the container holds with a compact ad for nativeAd and hides the
     * placeholder. An inflation or binding error is caught before removeAllViews runs, so the
     * container keeps its previous content.
     */
    public void showCompactAd(FrameLayout adContainer, NativeAd nativeAd) {
        try {
            // Inflate the ad layout
            View adLayout = getLayoutInflater().inflate(R.layout.ad_compact_native_ad, null);

            // Populate the ad views
            populateCompactNativeAd(nativeAd, adLayout.findViewById(R.id.ad_view));

            // Replace any existing views in the container with the ad layout
            adContainer.removeAllViews();
            adContainer.addView(adLayout);
            adContainer.invalidate();
            placeholderImage.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void populateCompactNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ((ImageView) child).setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // Set the views in NativeAdView
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        // Populate the ad views with data
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        // The label that stands in while the slot is empty is hidden once a real ad is bound.
        adLabel.setVisibility(View.GONE);

        // Video content handling
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    public void showCustomToast(String message) {
        try {
            LayoutInflater inflater = getLayoutInflater();
            // Inflates the custom layout and shows it as a long toast placed 200 pixels above the
            // bottom edge. Any error is only printed.
            View layout = inflater.inflate(R.layout.custom_toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
            TextView toastTextView = layout.findViewById(R.id.toast_message);
            toastTextView.setText(message);
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.BOTTOM, 0, 200);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkForUpdate() {
        // The query is asynchronous and only a success listener is attached, so a failed query
        // does nothing.
        this.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> handleAppUpdateInfo(info));
    }

    private void handleAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        // Starts the flexible flow when an update is available and allowed. Otherwise, if an
        // update already finished downloading, for example in an earlier session, it offers the
        // install snackbar straight away.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            startUpdateFlow(appUpdateInfo);
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }

    /**
     * Shows promoAppsList as icon-and-name cells, reading the activity's current list at bind
     * time. Tapping an icon opens that app's store link.
     */
    public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {
        boolean initialLoad;
        DisplayMetrics displayMetrics;

        public MoreAppsAdapter(boolean initialLoad) {
            this.initialLoad = initialLoad;
            displayMetrics = StartActivity.this.getResources().getDisplayMetrics();
        }

        @Override
        public int getItemCount() {
            return promoAppsList.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PromoAd promo = (PromoAd) promoAppsList.get(position);
            Glide.with(getApplicationContext()).load(promo.getIconUrl()).into(holder.icon);
            holder.name.setText(promo.getName());
            // The same fallback chain as the rate button: Play Store app first, then any VIEW
            // handler for the link.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Uri uri = Uri.parse(promo.getLink());
                        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                        goToMarket.setPackage("com.android.vending");
                        if (goToMarket.resolveActivity(getPackageManager()) != null) {
                            try {
                                startActivity(goToMarket);
                            } catch (ActivityNotFoundException e) {
                                Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                                startActivity(viewIntent);
                            }
                        } else {
                            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                            startActivity(viewIntent);
                        }
                    } catch (Exception e2) {
                        try {
                            Uri uri = Uri.parse(promo.getLink());
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(uri);
                            startActivity(intent);
                        } catch (Exception e3) {
                        }
                    }
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            View view = LayoutInflater.from(group.getContext()).inflate(R.layout.more_apps_item, group, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView name;

            public ViewHolder(View view) {
                super(view);
                icon = (ImageView) view.findViewById(R.id.app_icon);
                name = (TextView) view.findViewById(R.id.app_name);
                // Icons are square at one sixth of the screen width, for example 180 pixels on a
                // 1080-pixel-wide display.
                icon.getLayoutParams().width = MoreAppsAdapter.this.displayMetrics.widthPixels / 6;
                icon.getLayoutParams().height = MoreAppsAdapter.this.displayMetrics.widthPixels / 6;
            }
        }
    }
}
