/*
 * Tests of the post-save share screen, each opened on a small JPEG written where saved works live.
 * The share button's chooser appears only after work off the main thread, so that test polls for
 * it. Fake installed packages let the app-specific buttons find their targets. Every image extra
 * is compared with the FileProvider URI that the test builds itself. The rating test checks that
 * the number of stars chooses between the store page and the feedback dialog.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations.ImageViewer;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.ratingbar.RotationRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShareTest {

    /** A saved work as WAGWordImage leaves it in Pictures/Word Art Generator (on a device Pictures is in the external storage). */
    static File savedWork(String name, int color) throws Exception {
        // The file goes into the public Pictures directory under "Word Art Generator".
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Makes external storage the parent of that Pictures directory, so the app resolves
        // Pictures to the same place.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        File dir = new File(pictures, "Word Art Generator");
        dir.mkdirs();
        File file = new File(dir, name);
        // The share test later checks this 40-pixel width and the solid colour of the centre pixel
        // in the copy that is sent.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static PhotoShare open(File work) {
        // The screen learns which image to show only from the "path" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoShare.class).putExtra("path", work.getPath());
        return Robolectric.buildActivity(PhotoShare.class, intent).setup().get();
    }

    /** The share button sends the saved image through the chooser; the promo row lists the share_ads apps. */
    @Test
    public void shareSendsTheSavedImage() throws Exception {
        // The promotion data is read from this file; the two listed apps are 1 "Alpha" and 2
        // "Beta", and share_ads names app 2.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".DevStudioto");
        dir.mkdirs();
        Files.write(new File(dir, "pramotionaladds.txt").toPath(), ("{\"all_ads\":[{\"app_number\":\"1\",\"app_name\":\"Alpha\",\"app_icon_link\":\"x\",\"app_play_store_link\":\"y\"},"
                + "{\"app_number\":\"2\",\"app_name\":\"Beta\",\"app_icon_link\":\"x\",\"app_play_store_link\":\"y\"}],\"share_ads\":{\"app_numbers\":\"2\"}}").getBytes());
        PhotoShare share = open(savedWork("art.jpg", Color.RED));
        ViewGroup promos = share.findViewById(R.id.ads_recycler);
        assertTrue(promos.isShown());
        // Only app 2 from share_ads is shown in the promo row, so its title reads "Beta".
        assertEquals("Beta", ((TextView) promos.findViewById(R.id.promo_title)).getText().toString());

        share.findViewById(R.id.share_layout).performClick();
        ShadowActivity shadow = shadowOf(share);
        Intent chooser = null;
        // The chooser is started from work off the main thread, so the loop sleeps 10 ms, runs the
        // main looper and checks again, up to 3000 times (about 30 s).
        for (int i = 0; i < 3000 && chooser == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadow.getNextStartedActivity();
        }
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the shared URI through the content resolver proves the file behind it is
        // readable, and decoding it checks it is the saved picture.
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            assertEquals(40, sent.getWidth());
            // Red above 200 and green below 50 leaves room for JPEG's small colour shifts from
            // pure red.
            assertTrue(Color.red(sent.getPixel(20, 15)) > 200 && Color.green(sent.getPixel(20, 15)) < 50);
        }
    }

    /** The card opens the viewer; WhatsApp, Facebook and profile-picture get the image; home goes back to the home screen. */
    @Test
    public void buttonsHandTheImageToViewerAndApps() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering both packages lets the app's installed-app checks pass, so the buttons start
        // intents instead of taking another path.
        for (String name : new String[]{"com.whatsapp", "com.facebook.katana"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            packages.installPackage(info);
        }
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.LoginActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Facebook also gets a launcher activity, because its button starts a second activity in
        // that package.
        packages.addActivityIfNotPresent(facebook);
        packages.addIntentFilterForActivity(facebook, launcher);
        File work = savedWork("apps.jpg", Color.GREEN);
        PhotoShare share = open(work);
        ShadowActivity shadow = shadowOf(share);
        // Every image extra below must equal this URI, built with the package name plus
        // ".provider" as authority.
        Uri image = FileProvider.getUriForFile(share, share.getPackageName() + ".provider", work);

        share.findViewById(R.id.image_card).performClick();
        Intent viewer = shadow.getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(work.getPath(), viewer.getStringExtra("filepath"));
        assertEquals("photoshare", viewer.getStringExtra("from"));

        share.findViewById(R.id.whatsapp_button).performClick();
        Intent whatsapp = shadow.getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(image, whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.facebook_button).performClick();
        // The Facebook button starts two activities in order: first a chooser whose inner intent
        // targets the package and carries the image, then one whose component is in that package.
        Intent toFacebook = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(facebook.getPackageName(), shadow.getNextStartedActivity().getComponent().getPackageName());
        assertEquals("com.facebook.katana", toFacebook.getPackage());
        assertEquals(image, toFacebook.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.facebook_share_button).performClick();
        assertEquals(image, ((Intent) shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // This button sets the image as a contact or profile picture through ACTION_ATTACH_DATA,
        // with the URI as the intent's data instead of a stream extra.
        share.findViewById(R.id.whatsapp_share_button).performClick();
        Intent profile = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, profile.getAction());
        assertEquals(image, profile.getData());

        share.findViewById(R.id.home_button).performClick();
        Intent home = shadow.getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // The home button must set FLAG_ACTIVITY_CLEAR_TOP on its StartActivity intent and finish
        // the share screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    /** 4 or 5 stars open the store, 1 to 3 the feedback dialog, which the feedback button opens too. */
    @Test
    public void ratingPicksStoreOrFeedback() throws Exception {
        PhotoShare share = open(savedWork("rate.jpg", Color.BLUE));
        RotationRatingBar stars = share.findViewById(R.id.rating_bar);
        // Child 4 is the fifth star, so the rating is 5 and the rate button opens the store page
        // built from the package name.
        stars.getChildAt(4).performClick();
        share.findViewById(R.id.rate_button).performClick();
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + share.getPackageName(), store.getDataString());

        // Child 1 is the second star, giving the rating of 2 asserted below, and the rate button
        // then opens the feedback dialog instead.
        stars.getChildAt(1).performClick();
        share.findViewById(R.id.rate_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2f, stars.getRating(), 0f);

        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_feedback).performClick();
        // The dialog closes only after main-looper time runs, so a second is run before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        share.findViewById(R.id.feedback_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.feedback_text).isShown());
    }
}
