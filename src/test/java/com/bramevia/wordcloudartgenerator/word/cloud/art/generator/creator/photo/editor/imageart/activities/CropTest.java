/*
 * Tests of the crop screen: it is opened on a 60 × 40 photo, red on the left and blue on the
 * right, through the intent extras its callers use. Its result is read from the static
 * ImageActivity.sourceBitmap after Next is clicked. One test rotates, then crops, and checks the
 * editor intent and where the colours land. It also checks that Back and Close each finish the
 * screen. The other shows that the camera source reads a different path key, and that with no
 * source Next starts nothing and closes the dialog.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /** A 60x40 photo, red on its left half and blue on its right half. */
    private String writePhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        // Each call writes the same cache file again, so every screen opened below gets a fresh
        // copy of the photo.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * These are the extras the pick screen sends for a gallery photo: source "startgallery1", the
     * image path and the word-art URL.
     */
    private ImageActivity open() throws Exception {
        return Robolectric.buildActivity(ImageActivity.class, new Intent()
                .putExtra("datafrom", "startgallery1").putExtra("img_path", writePhoto())
                .putExtra("wordart_url", "http://art/1.png")).setup().get();
    }

    @Test
    public void rotatedSquareCropGoesToEditorAndBackOrCloseLeave() throws Exception {
        ImageActivity activity = open();

        activity.findViewById(R.id.cropRotate).performClick();
        // Each click's work finishes only after main-looper time runs, so a second is run after
        // both rotate and Next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.cropNext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextonPhoto_Editpage.class.getName(), editor.getComponent().getClassName());
        assertEquals("http://art/1.png", editor.getStringExtra("wordart_url"));
        // The cropped result reaches the editor through this static field, not through the intent.
        Bitmap crop = ImageActivity.sourceBitmap;
        assertEquals(40, crop.getWidth());
        // After the quarter turn the 60 × 40 photo is 40 × 60, and the square crop is 40 × 40.
        assertEquals(40, crop.getHeight());
        // Turned a quarter clockwise, the red left half is on top.
        assertEquals(Color.RED, crop.getPixel(20, 5));
        assertEquals(Color.BLUE, crop.getPixel(20, 35));

        // Each button is tried on its own freshly opened screen, so Back and Close do not share
        // state.
        for (int button : new int[]{R.id.cropBack, R.id.cropClose}) {
            ImageActivity screen = open();
            screen.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void cameraPhotoGoesToEditorAndNoSourceOnlyClosesTheDialog() throws Exception {
        ImageActivity camera = Robolectric.buildActivity(ImageActivity.class, new Intent()
                .putExtra("datafrom", "CamImage").putExtra("path", writePhoto())).setup().get();
        camera.findViewById(R.id.cropNext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(TextonPhoto_Editpage.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        // The camera photo is cropped without a rotation, and its result is still 40 pixels wide.
        assertEquals(40, ImageActivity.sourceBitmap.getWidth());

        ImageActivity noSource = Robolectric.buildActivity(ImageActivity.class, new Intent()
                .putExtra("img_path", writePhoto())).setup().get();
        noSource.findViewById(R.id.cropNext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No activity is started; the progress dialog is closed and the screen stays put.
        assertNull(shadowOf(noSource).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
