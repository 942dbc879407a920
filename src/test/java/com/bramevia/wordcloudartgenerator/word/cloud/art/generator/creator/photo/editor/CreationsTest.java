/*
 * Checks that the creations gallery lists two saved works with the newest first and that tapping
 * the first thumbnail opens ImageViewer on that file's image. The works are written through
 * PhotoShareTest.savedWork, the gallery is built and read, and the intent it starts is used to
 * build the viewer, whose bitmap is then checked.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations.Creations;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.creations.ImageViewer;

import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {

    /** The gallery lists the saved works newest first; a tap opens the image in the viewer. */
    @Test
    public void galleryOpensTheTappedWork() throws Exception {
        File older = PhotoShareTest.savedWork("older.jpg", Color.RED);
        // Moving the older file back a minute makes the two times differ even when both are
        // written within the same second.
        older.setLastModified(older.lastModified() - 60_000);
        File newer = PhotoShareTest.savedWork("newer.jpg", Color.GREEN);

        Creations creations = Robolectric.buildActivity(Creations.class).setup().get();
        assertEquals(2, Creations.filePaths.size());
        ImageView first = creations.findViewById(R.id.imageView1);
        // The label's first word is the month of the newest file, so it shows which work is listed
        // first.
        assertEquals(android.text.format.DateFormat.format("MMM", newer.lastModified()).toString(),
                ((TextView) creations.findViewById(R.id.textViewgallewryt)).getText().toString().split(" ")[0]);
        first.performClick();

        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("filepath"));

        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, open).setup().get();
        FastBitmapDrawable shown = (FastBitmapDrawable) ((ImageView) viewer.findViewById(R.id.image_viewer)).getDrawable();
        assertEquals(40, shown.getBitmap().getWidth());
        // Green within 40 of 255 leaves room for the lossy .jpg encoding.
        assertEquals(255, Color.green(shown.getBitmap().getPixel(20, 15)), 40);
    }
}
