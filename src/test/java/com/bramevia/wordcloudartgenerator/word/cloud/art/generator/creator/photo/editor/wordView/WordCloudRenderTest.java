/*
 * Robolectric tests, run with native graphics so that Canvas and Bitmap really draw, that check
 * three things: how a word cloud reads and keeps its saved words and palette, how outline shapes
 * are scaled into a canvas, and that the shadow layout paints in its shadow colour. Each test
 * builds its objects directly and asserts on stored preferences, fields or pixels. None starts an
 * Activity. Tests that depend on the palette list or on stored words set them up first, through
 * onePalette or a committed edit.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Util.PathWordsShapeBase;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.view.ShadowLay;

import app.geometry.PathShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordCloudRenderTest {
    /**
     * Opens the app's preferences file by name on each call, so edits committed through one call
     * are what WordContent reads through another.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(WordArtGlobals.prefsName, 0);
    }

    @Test
    public void savedWordsAreReadBackWhenTheCloudIsBuiltAgain() {
        SharedPreferences prefs = prefs();
        // Commas and semicolons both separate words in this input, and the next assertion expects
        // them rewritten as one word per line under the Words key.
        prefs.edit().putString("Text", "Love, Peace;Joy").commit();

        new WordContent(null, prefs);
        assertEquals("Love\nPeace\nJoy", prefs.getString("Words", null));
        // A second build from the same preferences checks that the saved Words value survives, and
        // that both parsers split it back into the same three words.
        new WordContent(null, prefs);
        assertEquals(Arrays.asList("Love", "Peace", "Joy"), WordParser.parseWords(prefs.getString("Words", null)));
        assertEquals(Arrays.asList("Love", "Peace", "Joy"), SingleWordParser.parseWords(prefs.getString("Words", null)));
    }

    /**
     * Replaces whatever palette list WordArtGlobals held with exactly one palette of four colours
     * and selects it, so later size checks have a known count of 4.
     */
    private static void onePalette() {
        WordArtGlobals.palettes = new ArrayList<>();
        WordArtGlobals.palettes.add(new ArrayList<>(Arrays.asList(new WordColor(Color.RED), new WordColor(Color.GREEN),
                new WordColor(Color.BLUE), new WordColor(Color.BLACK))));
        WordArtGlobals.selectedPaletteId = 0;
    }

    @Test
    public void cloudBuiltWithoutWordsKeepsTheSavedOnes() {
        onePalette();
        // commit rather than apply, so the write is in place before WordContent reads it.
        prefs().edit().putString("Words", "Love\nPeace").commit();

        // Passing null words means the only words available are the saved ones, which the test
        // expects to find on the word provider after layout.
        WordContent content = new WordContent(null, prefs());
        content.layoutWords();
        assertEquals(Arrays.asList("Love", "Peace"), content.getWordProvider().words);
    }

    @Test
    public void paletteIsKeptWhenTheWordsAreLaidOutAgain() {
        onePalette();
        WordContent content = new WordContent(new ArrayList<>(Arrays.asList("Love")), null);
        content.layoutWords();
        // Laying out twice checks that the selected palette still holds all four colours
        // afterwards.
        content.layoutWords();
        assertEquals(4, WordArtGlobals.palettes.get(0).size());
    }

    @Test
    public void squareOutlineFitsATallCanvas() {
        // A 100 by 100 square path fitted into a 1000 by 2000 canvas; the check is only that its
        // bounds stay within the 1000 width.
        PathShape path = new PathShape("M0 0 L100 0 L100 100 L0 100 Z", 100, 100, 50, 50);
        path.initShape(1000, 2000);
        RectF bounds = new RectF();
        path.getPaths()[0].computeBounds(bounds, true);
        assertTrue(bounds.left >= 0 && bounds.right <= 1000);
    }

    @Test
    public void squareOutlineFitsAWideCanvas() {
        PathWordsShapeBase points = new PathWordsShapeBase(new Point[]{new Point(0, 0), new Point(100, 0), new Point(100, 100), new Point(0, 100)}, 50, 50, 0);
        // On a 2000 by 1000 canvas the height is the shorter side, so the square is expected to
        // scale to exactly 1000 high.
        points.initShape(2000, 1000);
        assertEquals(1000, points.getHeight());
    }

    @Test
    public void squareShapeKeepsASmallMarginOnAWideCanvas() {
        SquareShape square = new SquareShape();
        square.initShape(1000, 800);
        // Expects the region given by 20, 20, 780 and 780 to count as inside the square on a 1000
        // by 800 canvas, which holds only if the margin on the 800 side is small.
        assertTrue(square.isWordWithin(20, 20, 780, 780));
    }

    @Test
    public void shadowIsDrawnInItsOwnColour() {
        ShadowLay lay = new ShadowLay(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.shadowLayShadowColor, "#80FF0000").build());
        // Measuring and laying out at exactly 100 by 100 gives the view a size before draw;
        // without this its width and height stay 0.
        lay.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        lay.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        lay.draw(new Canvas(bitmap));

        int red = 0;
        // Scans row 2, near the top edge, keeping the strongest red channel seen, so a single
        // reddish pixel anywhere along the row is enough to pass.
        for (int x = 0; x < 100; x++) {
            red = Math.max(red, Color.red(bitmap.getPixel(x, 2)));
        }
        assertTrue(red > 0);
    }
}
