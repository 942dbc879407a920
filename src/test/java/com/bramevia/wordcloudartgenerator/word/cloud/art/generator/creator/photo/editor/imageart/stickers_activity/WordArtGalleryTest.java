package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers_activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import utils.DeviceUtils;

@RunWith(RobolectricTestRunner.class)
public class WordArtGalleryTest {
    private static final String ART_URL = "http://127.0.0.1:9/love1.png";

    @Before
    public void writeWordArtFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "WordArt.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("{\"stickers\":{\"Love\":[{\"id\":\"1\",\"name\":\"Love 1\",\"thumburl\":\"" + ART_URL + "\"}]}}");
        }
        StartActivity.wordArtFilePath = file.getPath();
        DeviceUtils.tabNames = new ArrayList<>(Arrays.asList("Love"));
        DeviceUtils.tabIconUrls = new ArrayList<>(Arrays.asList("love_on.png"));
        DeviceUtils.tabIconUrls2 = new ArrayList<>(Arrays.asList("love_off.png"));
    }

    private Sticker_Selection tapArt(String requestFrom) {
        Sticker_Selection activity = Robolectric.buildActivity(Sticker_Selection.class,
                new Intent().putExtra("request_from", requestFrom)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> cells = new ArrayList<>();
        activity.findViewById(R.id.viewPager).findViewsWithText(cells, "Art Words0", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        cells.get(0).performClick();
        return activity;
    }

    @Test
    public void fromEditorReturnsTheArtUrl() {
        Sticker_Selection activity = tapArt("editactivity");

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(ART_URL, shadowOf(activity).getResultIntent().getStringExtra("wordart_url"));
    }

    @Test
    public void fromHomeOpensPhotoPicking() {
        Sticker_Selection activity = tapArt("mainactivity");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.StartActivity.class.getName(),
                next.getComponent().getClassName());
        assertEquals(ART_URL, next.getStringExtra("wordart_url"));
    }
}
