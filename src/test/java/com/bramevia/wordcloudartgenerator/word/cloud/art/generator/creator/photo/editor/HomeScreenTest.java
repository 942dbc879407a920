/*
 * Runs the home screen and the screens it opens under Robolectric, with the app's downloads served
 * by a local server and view counts kept in the Firebase Realtime Database. Before each test the
 * download URLs point at that server and the static word count and database root are cleared.
 * Helpers wait for downloaded content by polling the view tree while idling the main looper, find
 * views by id, read a count back from the database and store or check a saved word group. Each
 * test taps one part of the home screen, a row, a dialog or Back, and checks the intent started,
 * the static selections the tap set and the counts written.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations.Creations;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.exit_adds.ExitAddsActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers_activity.Sticker_Selection;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities.ImageActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import consent.ConsentHelper;
import localserver.LocalServer;
import model.CategoryTitles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    private String base;

    @Before
    public void serve() throws Exception {
        // LocalServer.start returns the server's base URL; the app's static URLs are set before
        // any activity is built so its downloads reach that server.
        base = LocalServer.start();
        CategoryTitles.categoriesUrl = base + "/wordart.json";
        StartActivity.promoAdsUrl = base + "/pramotionaladds.txt";
        StartActivity.moreAppsUrl = base + "/more_apps_link.txt";
        // Starting with no counts is what lets the count checks expect exactly 1.0 after one tap.
        WordArtGlobals.wordCount = 0;
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    /** Opens the home screen and waits until the downloaded word sets are listed. */
    private StartActivity home() throws InterruptedException {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Up to 1200 rounds of 25 ms, about 30 s: sleeping lets the download threads run and
        // idling runs what they post to the main thread; on timeout the screen is returned as is
        // and the caller's get(0) fails.
        for (int i = 0; i < 1200 && views(home.findViewById(R.id.categoryRecyclerView), R.id.group_title).isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    /** Every view under root (root included) with this id, in layout order. */
    public static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        // Depth first with each parent before its children, so results follow layout order; a
        // RecyclerView only has its laid-out rows as children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), id));
        }
        return found;
    }

    private static Object count(String path) {
        // A one-element array because the listener may only capture effectively final locals; it
        // stays null if no value arrives.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child("Word_Cloud_AI_Art/" + path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Counts are read as Double, so tests compare with 1.0.
                value[0] = snapshot.getValue(Double.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The main looper is idled so a posted reply can run before value[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    /** Stores a word group as the word screens do: the map as JSON text under "MyVariables". */
    private static void storeWordGroup() {
        // commit writes synchronously, so the group is stored before the home screen reads
        // preferences; mode 0 is MODE_PRIVATE.
        RuntimeEnvironment.getApplication().getSharedPreferences(WordArtGlobals.prefsName, 0).edit()
                .putStringSet("MyVariables", Set.of("{\"Mine\":[\"One\",\"Two\"]}")).commit();
    }

    /** The stored word group is read back and stored again in the same text form. */
    private static void assertWordGroupKept() {
        // Only the group name is kept in selectedWordNames; the stored text must come back
        // unchanged.
        assertEquals(List.of("Mine"), WordArtGlobals.selectedWordNames);
        assertEquals(Set.of("{\"Mine\":[\"One\",\"Two\"]}"), RuntimeEnvironment.getApplication().getSharedPreferences(WordArtGlobals.prefsName, 0).getStringSet("MyVariables", null));
    }

    private static String[] editorWords(Activity from, int paletteId) {
        // getNextStartedActivity removes the intent it returns, so each tap is read once.
        Intent editor = shadowOf(from).getNextStartedActivity();
        assertEquals(WAGWordImage.class.getName(), editor.getComponent().getClassName());
        // Defaulting to 0 makes a missing extra fail the check.
        assertEquals(1, editor.getIntExtra("from", 0));
        assertEquals(paletteId, WordArtGlobals.selectedPaletteId);
        return WordArtGlobals.wordsArray;
    }

    /** A word set opens the editor with its words and palette, counted in the database; stored word groups are kept. */
    @Test
    public void homeWordSetOpensEditorWithItsWordsAndCountsTheView() throws Exception {
        storeWordGroup();
        StartActivity home = home();
        View group = views(home.findViewById(R.id.categoryRecyclerView), R.id.group_words).get(0);
        assertEquals("Love Words", ((TextView) views(home.findViewById(R.id.categoryRecyclerView), R.id.group_title).get(0)).getText());

        views(group, R.id.word_image).get(1).performClick();

        // The second image of the first set (index 1) gives palette 1 and raises Love
        // Words/view_count1 from nothing to 1.0.
        assertArrayEquals(new String[]{"Friends", "Family", "Joy", "Trust", "Laugh", "Share"}, editorWords(home, 1));
        assertEquals(1.0, count("Love Words/view_count1"));
        assertFalse(WAGWordImage.shapeArtSelected);
        assertWordGroupKept();
    }

    /** Binds holder to position as a scrolling list does when it reuses a row. */
    private static void bind(WordCategoryFragment adapter, WordCategoryFragment.WordItemHolder holder, int position) {
        // The holder's position field is set by reflection first, since a reused row carries its
        // new position into the bind.
        ReflectionHelpers.setField(holder, "position", position);
        adapter.onBindViewHolder(holder, position);
    }

    /** A row reused for another word set shows that set's count, neither its old one nor a late reply for it. */
    @Test
    public void reusedRowShowsItsOwnCount() {
        DatabaseReference counts = FirebaseDatabase.getInstance().getReference().child("Word_Cloud_AI_Art");
        counts.child("Love Words/view_count0").setValue(5.0);
        ArrayList<WordCloudItem> sets = new ArrayList<>(List.of(new WordCloudItem(), new WordCloudItem()));
        // Counts under Word_Cloud_AI_Art are read for the "Love Words" category; only set 0 has
        // one, 5.0.
        WordCategoryFragment adapter = new WordCategoryFragment(RuntimeEnvironment.getApplication(), counts, "Love Words", sets, null);
        // A FrameLayout is passed only as the parent for inflating the row.
        WordCategoryFragment.WordItemHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        TextView count = row.itemView.findViewById(R.id.view_count_text);
        bind(adapter, row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", count.getText().toString());

        bind(adapter, row, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Set 1 has no stored count and shows 0.
        assertEquals("0", count.getText().toString());

        // Binding 0 then 1 before the looper runs means the reply for set 0 arrives after the row
        // already belongs to set 1; it must not overwrite 0.
        bind(adapter, row, 0);
        bind(adapter, row, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", count.getText().toString());
    }

    /** A row's more arrow opens the more-sets screen on that tab; a set there opens the editor and is counted; stored word groups are kept. */
    @Test
    public void moreOpensTheCategoryTabAndItsWordSets() throws Exception {
        storeWordGroup();
        StartActivity home = home();
        // Index 1 is the second category, Motivation, as the tabname check shows.
        views(home.findViewById(R.id.categoryRecyclerView), R.id.group_arrow).get(1).performClick();
        // The click is given a second of looper time, then the started intent is polled up to 3000
        // times every 10 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent more = null;
        for (int i = 0; i < 3000 && more == null; i++) {
            Thread.sleep(10);
            more = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(MoreImages_Activity.class.getName(), more.getComponent().getClassName());
        assertEquals("Motivation", more.getStringExtra("tabname"));

        MoreImages_Activity moreImages = Robolectric.buildActivity(MoreImages_Activity.class, more).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = moreImages.findViewById(R.id.viewPager);
        // The pager opens on page 1, the same index as the tapped row.
        assertEquals(1, pager.getCurrentItem());
        View page = ((MoreImages_Activity.TabPagerAdapter) pager.getAdapter()).getItem(1).getView();
        views(page, R.id.wordSetImage).get(0).performClick();

        // The first set on that page gives palette 3 and raises Motivation/view_count0.
        assertArrayEquals(new String[]{"Dream", "Believe", "Achieve", "Focus", "Grow", "Courage", "Hope"}, editorWords(moreImages, 3));
        assertEquals(1.0, count("Motivation/view_count0"));
        assertWordGroupKept();
    }

    /** A Quotes Art item asks for a photo and opens the crop screen with it and the item's art. */
    @Test
    public void quotesRowPhotoOpensCropScreenWithTheQuoteArt() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 40 x 30 solid blue PNG in the cache directory serves as the picked photo.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StartActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.quotesSection).getVisibility());

        // The third item (index 2) maps to images/quote3.png and to the count key view_count2, as
        // checked below.
        views(home.findViewById(R.id.quotesRecyclerView), R.id.trendingImage).get(2).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        // receiveResult hands the picker's result with the file Uri to the activity as if the
        // picker had returned it.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(base + "/images/quote3.png", crop.getStringExtra("wordart_url"));
        assertEquals("startgallery1", crop.getStringExtra("datafrom"));
        Bitmap saved = BitmapFactory.decodeFile(crop.getStringExtra("img_path"));
        // Blue at (20, 15) shows the picked photo itself was copied to img_path.
        assertEquals(Color.BLUE, saved.getPixel(20, 15));
        assertEquals(1.0, count("Quotes Art/Trending/view_count2"));
    }

    /** Taps a view and lets its click animation, worker thread or download run until the next screen is asked for. */
    private static Intent tap(Activity home, View view) throws InterruptedException {
        view.performClick();
        Intent next = null;
        // Each round sleeps 10 ms of real time and advances the looper 300 ms, for up to 3000
        // rounds; null is returned on timeout and the caller then fails on it.
        for (int i = 0; i < 3000 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            next = shadowOf(home).getNextStartedActivity();
        }
        return next;
    }

    /** Waits until the promo apps row is filled from the downloaded promo file. */
    private static View firstPromoIcon(StartActivity home) throws InterruptedException {
        // Same polling as home(): up to 1200 rounds of 25 ms.
        for (int i = 0; i < 1200 && views(home.findViewById(R.id.promoAppsRecycler), R.id.app_icon).isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return views(home.findViewById(R.id.promoAppsRecycler), R.id.app_icon).get(0);
    }

    /** Each home button asks for its screen or intent: create, image art, creations, stickers, share, rate, a promo app, more apps. */
    @Test
    public void homeButtonsOpenTheirScreens() throws Exception {
        StartActivity home = home();
        Intent create = tap(home, home.findViewById(R.id.main_button_layout));
        assertEquals(MainActivity.class.getName(), create.getComponent().getClassName());
        // The create button passes from = 2, where a word set passes 1.
        assertEquals(2, create.getIntExtra("from", 0));
        // Named in full because a second StartActivity class exists in the imageart package.
        assertEquals(com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.StartActivity.class.getName(),
                tap(home, home.findViewById(R.id.image_art_layout)).getComponent().getClassName());
        assertEquals(Creations.class.getName(), tap(home, home.findViewById(R.id.image_gallery_layout)).getComponent().getClassName());
        Intent stickers = tap(home, home.findViewById(R.id.sticker_imageview));
        assertEquals(Sticker_Selection.class.getName(), stickers.getComponent().getClassName());
        assertEquals("mainactivity", stickers.getStringExtra("request_from"));

        // The share button starts a chooser; the share intent itself is read from its
        // EXTRA_INTENT.
        Intent share = tap(home, home.findViewById(R.id.share_layout)).getParcelableExtra(Intent.EXTRA_INTENT);
        // The expected store address ends with this app's package name; the share text must end
        // with it and the rate button opens it.
        String store = "https://play.google.com/store/apps/details?id=" + home.getPackageName();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        assertEquals(store, tap(home, home.findViewById(R.id.rate_us_layout)).getDataString());
        // The first promo entry opens the promo page with the #app1 anchor, the more-apps layout
        // the page itself.
        assertEquals(base + "/apps.html#app1", tap(home, firstPromoIcon(home)).getDataString());
        assertEquals(base + "/apps.html", tap(home, home.findViewById(R.id.more_app_layout)).getDataString());
        assertEquals(MoreApps.class.getName(), tap(home, home.findViewById(R.id.moreAppsButton)).getComponent().getClassName());
    }

    /** Back opens the exit screen while promo data is cached; without it a second Back leaves. */
    @Test
    public void backOpensExitScreenOrLeavesOnSecondPress() throws Exception {
        // A promo file the server lacks leaves no promo data, so the first Back is held and the
        // second finishes.
        StartActivity.promoAdsUrl = base + "/missing.txt";
        StartActivity home = home();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        StartActivity.promoAdsUrl = base + "/pramotionaladds.txt";
        home = home();
        // Waiting for the promo row makes sure the promo data is in before Back is pressed.
        firstPromoIcon(home);
        home.onBackPressed();
        assertEquals(ExitAddsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());
    }

    /** With ads allowed and an ad loaded, the ad button shows the ad over the home screen; Back closes it. */
    @Test
    public void adButtonShowsTheLoadedAd() throws Exception {
        // Consent is accepted and a loaded ad placed in StartActivity's static fields, so the
        // button has an ad to show without loading one.
        ConsentHelper.getInstance(RuntimeEnvironment.getApplication()).setConsentAccepted(true);
        StartActivity.nativeAdLoaded = true;
        // Only the headline is set; every other text field is null.
        StartActivity.loadedNativeAd = new NativeAd() {
            public String getHeadline() { return "Ad headline"; }
            public String getBody() { return null; }
            public String getCallToAction() { return null; }
            public Image getIcon() { return null; }
            public String getPrice() { return null; }
            public String getStore() { return null; }
            public Double getStarRating() { return null; }
            public MediaContent getMediaContent() { return VideoController::new; }
            public void destroy() { }
        };
        StartActivity home = home();
        home.findViewById(R.id.showAdTxv).performClick();
        View overlay = home.findViewById(R.id.linearParentLayout);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Ad headline", ((TextView) overlay.findViewById(R.id.ad_headline)).getText().toString());

        // Back is sent through onKeyDown, where the overlay is expected to close.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, overlay.getVisibility());
        // The static flag is cleared so later tests do not find an ad loaded.
        StartActivity.nativeAdLoaded = false;
    }

    /** The permission dialog's settings button opens the app's settings page; its other button closes it. */
    @Test
    public void permissionDialogOpensAppSettings() throws Exception {
        StartActivity home = home();
        home.showAppSettingsDialog();
        // getLatestDialog returns the dialog just shown by showAppSettingsDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.savem_settings_btn).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // ACTION_APPLICATION_DETAILS_SETTINGS takes the app as a package: URI.
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
        // A second dialog is shown to check the other button.
        home.showAppSettingsDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_btn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
