/*
 * Tests of the photo pick screen: a photo from the gallery or the camera is answered through a
 * Robolectric activity result and must come out scaled on disk and be handed to the crop screen.
 * Test photos are red on the left and blue on the right, so the checked pixels show both scaling
 * and rotation. pick() clicks the source, checks the request code, feeds back the result and
 * decodes the "img_path" file from the crop intent. A file that is not a picture must end in a
 * toast, with the dialog closed and the screen still open.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities.ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickTest {

    /** A picture red on its left half and blue on its right half, written to file. */
    private static void writePhoto(File file, int width, int height, Bitmap.CompressFormat format) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Columns 0 to width/2 - 1 are red; with a width of 1600 that is x 0 to 799.
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(format, 100, out);
        }
    }

    /** Taps a source on the pick screen, answers its request and returns the photo handed to the crop screen. */
    private static Bitmap pick(int button, int requestCode, Intent result) {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class,
                new Intent().putExtra("wordart_url", "http://art/1.png")).setup().get();
        // Declaring a camera lets the camera button start its request instead of taking a path for
        // devices without one.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);

        activity.findViewById(button).performClick();
        // The click starts its request only after main-looper time runs, so a second is run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // Only the camera is told which file to write.
        assertEquals(requestCode == 2, request.intent.hasExtra("output"));
        // receiveResult delivers the answer to the screen's onActivityResult as if the picker or
        // camera returned it.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("startgallery1", crop.getStringExtra("datafrom"));
        assertEquals("http://art/1.png", crop.getStringExtra("wordart_url"));
        // Returns the scaled photo as the app saved it, decoded from the path the crop screen
        // receives.
        return BitmapFactory.decodeFile(crop.getStringExtra("img_path"));
    }

    @Test
    public void galleryAndCameraPhotosAreScaledSavedAndOpenTheCropScreen() throws Exception {
        // Gallery: 1600x1000 (1.6 MP) is scaled to about 1.2 MP.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writePhoto(picked, 1600, 1000, Bitmap.CompressFormat.PNG);
        Bitmap fromGallery = pick(R.id.iv_1, 11, new Intent().setData(Uri.fromFile(picked)));
        // The scale factor is sqrt(1.2 / 1.6) ≈ 0.866, so 1600 × 0.866 ≈ 1385 and 1000 × 0.866 =
        // 866, giving 1385 × 866 ≈ 1.2 MP at the same 1.6 ratio.
        assertEquals(1385, fromGallery.getWidth());
        assertEquals(866, fromGallery.getHeight());
        // x = 300 still lies in the red left half of the 1385-pixel width.
        assertEquals(Color.RED, fromGallery.getPixel(300, 400));

        // Camera: the camera app writes a 1200x800 JPEG tagged "rotate 90" into the output file;
        // it is decoded at half size and turned upright, so its red half is on top.
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cameraimage");
        // The camera answer carries no data, so the photo is written beforehand to the file the
        // app reads after a camera result.
        writePhoto(shot, 1200, 800, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(shot.getPath());
        // Orientation value 6 is the EXIF tag for a 90° clockwise turn.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Bitmap fromCamera = pick(R.id.iv_2, 2, new Intent());
        // Half of 1200 × 800 is 600 × 400, which becomes 400 × 600 once turned.
        assertEquals(400, fromCamera.getWidth());
        assertEquals(600, fromCamera.getHeight());
        int top = fromCamera.getPixel(200, 100), bottom = fromCamera.getPixel(200, 500);
        // Loose thresholds allow for JPEG colour shifts; y = 100 lies in the top half and y = 500
        // in the bottom half of the 600-pixel height.
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 60);
    }

    @Test
    public void galleryFileThatIsNoPictureClosesTheDialogWithAMessage() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileWriter out = new FileWriter(picked)) {
            out.write("not a picture");
        }
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.iv_1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Decoding fails, so the progress dialog must be dismissed and the screen kept open with
        // only a toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("Could not open this image", ShadowToast.getTextOfLatestToast());
    }
}
