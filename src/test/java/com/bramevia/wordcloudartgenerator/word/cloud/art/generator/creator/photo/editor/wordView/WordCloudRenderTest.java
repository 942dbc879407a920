package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;

import app.geometry.PathShape;
import model.ColorItem;
import model.StickerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiPredicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordCloudRenderTest {
    // Palette layout: text colours, then outline, fill and background.
    private static final int[] PALETTE = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00, 0xFF00FFFF, 0xFF808080, 0xFFFFFFFF};
    private static final String CIRCLE = "M600 300 A300 300 0 1 1 600 900 A300 300 0 1 1 600 300 Z";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        WAGWordImage.appContext = context;
        ArrayList palette = new ArrayList();
        for (int color : PALETTE) {
            palette.add(new ColorItem(color));
        }
        WordArtGlobals.recentWords = new ArrayList();
        WordArtGlobals.recentWords.add(palette);
        WordArtGlobals.selectedPaletteId = 0;
        WordArtGlobals.selectedShape = -1;
    }

    private Bitmap render() {
        WordContent content = new WordContent(new ArrayList(Arrays.asList("WORD", "ART", "CLOUD", "LOVE", "HOME")),
                context.getSharedPreferences(WordArtGlobals.prefsName, 0));
        content.setListener(new TypefaceFactory(context.getAssets()));
        return new RenderTask(null, null, content, null).renderBitmap();
    }

    private static Set<Integer> colors(Bitmap bitmap, BiPredicate<Integer, Integer> where) {
        int width = bitmap.getWidth();
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        Set<Integer> colors = new HashSet<>();
        for (int i = 0; i < pixels.length; i++) {
            if (where.test(i % width, i / width)) {
                colors.add(pixels[i]);
            }
        }
        return colors;
    }

    private static double radius(int x, int y) {
        return Math.hypot(x - 600, y - 600);
    }

    private static boolean hasTextColour(Set<Integer> colors) {
        return colors.contains(PALETTE[0]) || colors.contains(PALETTE[1]) || colors.contains(PALETTE[2]) || colors.contains(PALETTE[3]);
    }

    @Test
    public void wordsAreDrawnInTextColoursOnTheBackgroundInsideTheDefaultRectangle() {
        Bitmap bitmap = render();

        assertEquals(800, bitmap.getWidth());
        assertEquals(1200, bitmap.getHeight());
        Set<Integer> all = colors(bitmap, (x, y) -> true);
        assertTrue(hasTextColour(all));
        assertFalse(all.contains(PALETTE[4]) || all.contains(PALETTE[5]));
        assertEquals(Set.of(PALETTE[6]), colors(bitmap, (x, y) -> x < 10 || y < 10 || x >= 790 || y >= 1190));
    }

    @Test
    public void svgShapeIsFilledOutlinedAndHoldsTheWords() {
        PathShape circle = new PathShape(CIRCLE, 1200, 1200, 600, 600);
        circle.initShape(1200, 1200);
        assertTrue(circle.isWordWithin(550, 550, 650, 650));
        assertFalse(circle.isWordWithin(320, 320, 360, 360));
        assertFalse(circle.isWordWithin(850, 550, 950, 650));

        StickerItem sticker = new StickerItem();
        sticker.setName("Circle");
        sticker.setSvg(CIRCLE);
        sticker.setWidth(1200);
        sticker.setHeight(1200);
        sticker.setCenterX(600);
        sticker.setCenterY(600);
        StartActivity.shapeStickers.add(sticker);
        WordContent.fontNames.add("Circle");
        WordArtGlobals.selectedShape = WordContent.fontNames.size() - 1;
        Bitmap bitmap = render();

        assertEquals(1200, bitmap.getWidth());
        // The circle's radius is 300 * 0.97 = 291; its 10 px outline reaches 5 px either side.
        Set<Integer> inside = colors(bitmap, (x, y) -> radius(x, y) < 285);
        assertTrue(inside.contains(PALETTE[5]));
        assertTrue(hasTextColour(inside));
        assertTrue(colors(bitmap, (x, y) -> radius(x, y) >= 288 && radius(x, y) < 294).contains(PALETTE[4]));
        assertEquals(Set.of(PALETTE[6]), colors(bitmap, (x, y) -> radius(x, y) >= 300));
    }

    @Test
    public void savedWordsAreReadBackWhenTheCloudIsBuiltAgain() {
        SharedPreferences prefs = context.getSharedPreferences(WordArtGlobals.prefsName, 0);
        prefs.edit().putString("Text", "Love, Peace;Joy").commit();

        new WordContent(null, prefs);
        assertEquals("Love\nPeace\nJoy", prefs.getString("Words", null));
        new WordContent(null, prefs);
        assertEquals(Arrays.asList("Love", "Peace", "Joy"), WordParser.parseWords(prefs.getString("Words", null)));
    }
}
