/*
 * Covers the word-art gallery from its two entry points. Before each test, a one-entry JSON file
 * is written with a single "Love" art whose thumbnail is served by a local HTTP server, and the
 * static file path and tab lists point the gallery at that file. Opened from the photo editor,
 * tapping the art returns its URL, which the editor downloads and lays over the photo. Opened with
 * request_from set to mainactivity, the art is passed on to photo picking.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities.ImageActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities.TextonPhoto_Editpage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import localserver.LocalServer;
import utils.DeviceUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordArtGalleryTest {
    /**
     * The URL of the served art; it is written into the JSON and compared against the URLs handed
     * on.
     */
    private String artUrl;

    @Before
    public void writeWordArtFile() throws Exception {
        artUrl = LocalServer.start() + "/images/love1.png";
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "WordArt.txt");
        try (FileWriter writer = new FileWriter(file)) {
            // One category, "Love", with one entry whose thumburl is the served picture.
            writer.write("{\"stickers\":{\"Love\":[{\"id\":\"1\",\"name\":\"Love 1\",\"thumburl\":\"" + artUrl + "\"}]}}");
        }
        // These static fields must be set before a gallery is built, and they carry over into
        // later tests.
        StartActivity.wordArtFilePath = file.getPath();
        DeviceUtils.tabNames = new ArrayList<>(Arrays.asList("Love"));
        DeviceUtils.selectedTabIconUrls = new ArrayList<>(Arrays.asList("love_on.png"));
        DeviceUtils.unselectedTabIconUrls = new ArrayList<>(Arrays.asList("love_off.png"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens the gallery with the intent given and taps its first art. */
    private static Sticker_Selection tapArt(Intent intent) {
        Sticker_Selection activity = Robolectric.buildActivity(Sticker_Selection.class, intent).setup().get();
        idle();
        ArrayList<View> cells = new ArrayList<>();
        // Content descriptions match as a case-insensitive substring, so the first cell holding
        // "Art Words0" is taken.
        activity.findViewById(R.id.viewPager).findViewsWithText(cells, "Art Words0", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        cells.get(0).performClick();
        return activity;
    }

    @Test
    public void pickedArtBecomesTheEditorOverlayOrFromHomeOpensPhotoPicking() throws Exception {
        // From the editor: the art's URL comes back and its picture is laid on the photo, tinted white.
        ImageActivity.sourceBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // There is no wordart_url extra, so the editor opens on the plain photo.
        TextonPhoto_Editpage editor = Robolectric.buildActivity(TextonPhoto_Editpage.class, new Intent()).setup().get();
        editor.findViewById(R.id.stickerButton).performClick();
        idle();
        // The intent the sticker button started is both the gallery's input and the request
        // matched by receiveResult.
        Intent request = shadowOf(editor).getNextStartedActivity();
        Sticker_Selection fromEditor = tapArt(request);
        assertEquals(artUrl, shadowOf(fromEditor).getResultIntent().getStringExtra("wordart_url"));
        shadowOf(editor).receiveResult(request, shadowOf(fromEditor).getResultCode(), shadowOf(fromEditor).getResultIntent());
        View panel = editor.findViewById(R.id.textEditPanel);
        // Up to 600 rounds of a 50 ms real sleep and a looper idle, about 30 s, while the download
        // runs; with no assert here, a timeout shows up at the pixel check.
        for (int i = 0; i < 600 && panel.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        View overlay = editor.findViewById(R.id.overlayContainer);
        Bitmap shot = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(shot));
        int white = 0;
        // Counts pixels that are exactly opaque white; more than 100 means the art was drawn
        // tinted white.
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                white += shot.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(white > 100);

        // From the home screen's stickers button: the art goes on to photo picking.
        Sticker_Selection fromHome = tapArt(new Intent().putExtra("request_from", "mainactivity"));
        Intent next = shadowOf(fromHome).getNextStartedActivity();
        // The imageart StartActivity is named in full because a different StartActivity is
        // imported.
        assertEquals(com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.StartActivity.class.getName(),
                next.getComponent().getClassName());
        assertEquals(artUrl, next.getStringExtra("wordart_url"));
    }

    @Test
    public void artPassedOnWithStorageAlreadyGrantedOpensThePhotoPicker() {
        // Storage is granted in advance, so onDataPass needs no permission prompt and goes
        // straight to the system photo picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Sticker_Selection activity = Robolectric.buildActivity(Sticker_Selection.class,
                new Intent().putExtra("request_from", "mainactivity")).setup().get();
        activity.onDataPass(artUrl);
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
