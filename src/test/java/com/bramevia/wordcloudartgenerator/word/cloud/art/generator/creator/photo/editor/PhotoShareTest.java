package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoShareTest {

    /** A saved work as WAGWordImage leaves it in Pictures/Word Art Generator (on a device Pictures is in the external storage). */
    static File savedWork(String name, int color) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        File dir = new File(pictures, "Word Art Generator");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static PhotoShare open(File work) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoShare.class).putExtra("path", work.getPath());
        return Robolectric.buildActivity(PhotoShare.class, intent).setup().get();
    }

    @Test
    public void shareSendsTheSavedImage() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".DevStudioto");
        dir.mkdirs();
        Files.write(new File(dir, "pramotionaladds.txt").toPath(), ("{\"all_ads\":[{\"app_number\":\"1\",\"app_name\":\"Alpha\",\"app_icon_link\":\"x\",\"app_play_store_link\":\"y\"},"
                + "{\"app_number\":\"2\",\"app_name\":\"Beta\",\"app_icon_link\":\"x\",\"app_play_store_link\":\"y\"}],\"share_ads\":{\"app_numbers\":\"2\"}}").getBytes());
        PhotoShare share = open(savedWork("art.jpg", Color.RED));
        ViewGroup promos = share.findViewById(R.id.ads_recycler);
        assertEquals("Beta", ((TextView) promos.findViewById(R.id.promo_title)).getText().toString());

        share.findViewById(R.id.share_layout).performClick();
        ShadowActivity shadow = shadowOf(share);
        Intent chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadow.getNextStartedActivity();
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            assertEquals(40, sent.getWidth());
            assertTrue(Color.red(sent.getPixel(20, 15)) > 200 && Color.green(sent.getPixel(20, 15)) < 50);
        }
    }

    @Test
    public void ratingPicksStoreOrFeedback() throws Exception {
        PhotoShare share = open(savedWork("rate.jpg", Color.BLUE));
        RotationRatingBar stars = share.findViewById(R.id.rating_bar);
        stars.getChildAt(4).performClick();
        share.findViewById(R.id.rate_button).performClick();
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + share.getPackageName(), store.getDataString());

        stars.getChildAt(1).performClick();
        share.findViewById(R.id.rate_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2f, stars.getRating(), 0f);
    }
}
