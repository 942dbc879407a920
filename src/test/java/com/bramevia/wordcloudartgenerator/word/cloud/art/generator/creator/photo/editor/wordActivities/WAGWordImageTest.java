/*
 * Exercises the word cloud editor's drawing, palette choice and editing, fonts, size, vertical
 * text, shapes, outline colours and saving. Before each test, the static words, palette, shape and
 * shape-art flag are reset because they outlive a test, and AsyncTasks run inline so the cloud is
 * drawn once the looper is idled. Tests read the cloud back by drawing the view's drawable into a
 * bitmap, and read stored choices from the editor's shared preferences. Each palette is treated as
 * its text colours followed by three last entries, checked as outline, fill and background at 3, 2
 * and 1 from the end.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities;

import static com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.HomeScreenTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.PhotoShare;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.Fonts;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordContent;

import app.geometry.PathShape;
import cloud.ShapeFactory;
import localserver.LocalServer;
import model.CategoryTitles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WAGWordImageTest {
    private ActivityController<WAGWordImage> controller;
    private WAGWordImage activity;

    @Before
    public void openEditor() {
        // Runnable::run as the executor runs each AsyncTask's background work on the calling
        // thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WordArtGlobals.wordsArray = new String[]{"Love", "Hope", "Joy", "Peace"};
        WordArtGlobals.selectedPaletteId = 0;
        // -1 for both means no shape is chosen, which the first test sees as an 800 px cloud with
        // no fill colour.
        WordArtGlobals.selectedShape = WordArtGlobals.shapeIndex = -1;
        WAGWordImage.shapeArtSelected = false;
        controller = Robolectric.buildActivity(WAGWordImage.class, new Intent().putExtra("from", 2)).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        // A full second of simulated time, longer than the 100 ms the other suites use.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Bitmap cloud() {
        Drawable drawable = WAGWordImage.wordCloudView.getDrawable();
        // Draws at the drawable's intrinsic size, so the bitmap has the cloud's own size, not the
        // view's.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * fromEnd counts back from the last entry, where 1 is the last; e.g. in a 7-colour palette
     * fromEnd 3 is index 4. The raw list is used only for its size.
     */
    private static int paletteColor(int palette, int fromEnd) {
        ArrayList colors = WordArtGlobals.palettes.get(palette);
        return WordArtGlobals.palettes.get(palette).get(colors.size() - fromEnd).getColor();
    }

    private ArrayList<View> find(int parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches visible text or content description as a case-insensitive substring, in view
        // order under the parent.
        activity.findViewById(parent).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(WordArtGlobals.prefsName, 0);
    }

    private static Set<Integer> textColours(int palette) {
        Set<Integer> colours = new HashSet<>();
        // Leaves out the last three entries, which are not text colours.
        for (int i = 0; i < WordArtGlobals.palettes.get(palette).size() - 3; i++) {
            colours.add(WordArtGlobals.palettes.get(palette).get(i).getColor());
        }
        return colours;
    }

    @Test
    public void wordsAreDrawnInThePaletteColoursOnItsBackground() {
        Bitmap bitmap = cloud();
        assertEquals(800, bitmap.getWidth());
        // Some pixel has a text colour, and none has the fill colour because no shape is set.
        assertFalse(Collections.disjoint(colours(), textColours(0)));
        assertFalse(colours().contains(paletteColor(0, 2)));
        // Every pixel of the top and bottom rows is the last entry, the background.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            assertEquals(paletteColor(0, 1), bitmap.getPixel(x, 0));
            assertEquals(paletteColor(0, 1), bitmap.getPixel(x, bitmap.getHeight() - 1));
        }
    }

    @Test
    public void paletteTapRedrawsTheCloudInThatPalette() {
        // The fourth "Use palette" button is palette id 3; (2, 2) lies in the margin, which the
        // edit test also reads as background.
        find(R.id.topRecycler, "Use palette").get(3).performClick();
        idle();

        assertEquals(3, WordArtGlobals.selectedPaletteId);
        assertEquals(Color.parseColor("#65b5c1"), cloud().getPixel(2, 2));
    }

    /** Touches the colour picker at (x * width, y) and returns the colour it picked. */
    private static int pick(float x, float y) {
        // x is a fraction of the picker's width and y is in pixels; the touch goes straight to the
        // picker, and its colour is read back at once.
        View picker = Color_Pallete_Edit.colorPickerView;
        long now = android.os.SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, picker.getWidth() * x, y, 0));
        return Color_Pallete_Edit.colorPickerView.getColor();
    }

    private static View button(Color_Pallete_Edit editor, String description) {
        ArrayList<View> found = new ArrayList<>();
        editor.findViewById(R.id.colorRecycler).findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    private static List<Integer> argb(int palette) {
        List<Integer> colours = new ArrayList<>();
        for (int i = 0; i < WordArtGlobals.palettes.get(palette).size(); i++) {
            colours.add(WordArtGlobals.palettes.get(palette).get(i).getColor());
        }
        return colours;
    }

    /** Edits a palette other than the first: only that palette changes, and it is drawn on return. */
    @Test
    public void editedPaletteIsKeptAndDrawnOnReturn() {
        // Palette 0's full list is kept to show that editing palette 2 leaves it alone.
        List<Integer> firstPalette = argb(0);
        find(R.id.topRecycler, "Use palette").get(2).performClick();
        idle();
        // The first "Edit palette" button opens the selected palette, 2, as the checks below show.
        find(R.id.topRecycler, "Edit palette").get(0).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Color_Pallete_Edit.class.getName(), edit.getComponent().getClassName());
        Color_Pallete_Edit editor = Robolectric.buildActivity(Color_Pallete_Edit.class, edit).setup().get();

        // Four removals: the first three are confirmed in a dialog, and the fourth is refused with
        // a toast and no dialog, leaving one text colour and the three last entries.
        for (int i = 0; i < 4; i++) {
            button(editor, "Remove colour").performClick();
            if (i < 3) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
            }
        }
        assertEquals("Use Atleast One Color", ShadowToast.getTextOfLatestToast());
        assertEquals(4, WordArtGlobals.palettes.get(2).size());
        int outline = paletteColor(2, 3);
        // Adding keeps the outline at 3 from the end, so the new colour goes among the text
        // colours; the size goes from 4 to 5.
        button(editor, "Add colour").performClick();
        assertEquals(5, WordArtGlobals.palettes.get(2).size());
        assertEquals(outline, paletteColor(2, 3));
        button(editor, "Text colour").performClick();
        // With five entries, 5 from the end is index 0, which takes the colour picked at half
        // width and 10 px down.
        assertEquals(pick(0.5f, 10), paletteColor(2, 5));

        // secondRow loads the fill (2 from the end) into the picker, and colorSlotOne loads the
        // background (1 from the end).
        editor.findViewById(R.id.secondRow).performClick();
        assertEquals(paletteColor(2, 2), Color_Pallete_Edit.colorPickerView.getColor());
        editor.findViewById(R.id.colorSlotOne).performClick();
        assertEquals(paletteColor(2, 1), Color_Pallete_Edit.colorPickerView.getColor());
        // Picking at 0.8 of the width rewrites the background entry.
        int background = pick(0.8f, 2);
        assertEquals(background, paletteColor(2, 1));
        // thirdRow closes the palette editor.
        editor.findViewById(R.id.thirdRow).performClick();
        assertTrue(editor.isFinishing());

        // A second editor built from the same intent starts its picker at the stored background,
        // so the edit was kept.
        Robolectric.buildActivity(Color_Pallete_Edit.class, edit).setup();
        assertEquals(background, Color_Pallete_Edit.colorPickerView.getColor());
        assertEquals(firstPalette, argb(0));
        // Pause and resume make the cloud redraw with the edited palette, so the margin at (2, 2)
        // now has the new background.
        controller.pause().resume();
        idle();
        assertEquals(background, cloud().getPixel(2, 2));
    }

    @Test
    public void tappedFontIsSelectedOrUnselectedAndKept() {
        activity.findViewById(R.id.fontsTab).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fontListContainer).getVisibility());

        // The second "Aa" sample is font 1; the tap selects it in the model, adds its name to the
        // "Fonts" string set and shows its "Selected font" marker.
        find(R.id.fontRecycler, "Aa").get(1).performClick();
        idle();

        assertTrue(WAGWordImage.wordCloudModel.isSelected(Fonts.getFonts()[1]));
        assertTrue(prefs().getStringSet("Fonts", null).contains(Fonts.getFonts()[1].getFontName()));
        assertEquals(View.VISIBLE, find(R.id.fontRecycler, "Selected font").get(1).getVisibility());
        // A second tap takes the font out of the stored set.
        find(R.id.fontRecycler, "Aa").get(1).performClick();
        idle();
        assertFalse(prefs().getStringSet("Fonts", null).contains(Fonts.getFonts()[1].getFontName()));

        // Back from the font list returns to the editor layout.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editorLayout).getVisibility());
    }

    @Test
    public void sizeAndVerticalAreStored() {
        activity.findViewById(R.id.sizeTab).performClick();
        idle();
        SeekBar seekBar = activity.findViewById(R.id.sizeSeekBar);
        seekBar.setProgress(10);
        // setProgress alone does not call onStopTrackingTouch, so the stop callback is called by
        // hand, as a finished drag would call it.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
        // Progress 10 is stored as 65 under Size0.
        assertEquals(65, prefs().getInt("Size0", 0));

        activity.findViewById(R.id.verticalToggle).performClick();
        idle();
        // Any nonzero value counts as on.
        assertNotEquals(0, prefs().getInt("Vertical", 0));
        activity.findViewById(R.id.verticalToggle).performClick();
        idle();
        // The default of -1 makes a missing key fail; a stored 0 means off.
        assertEquals(0, prefs().getInt("Vertical", -1));
    }

    /** Taps a served "Shape AI Art" set on the home screen and opens the editor it asks for. */
    private void openEditorFromHomeShape(int shape) throws Exception {
        String base = LocalServer.start();
        // The categories, promo and more-apps URLs all point at the local server, so the home
        // screen loads served files.
        CategoryTitles.categoriesUrl = base + "/wordart.json";
        StartActivity.promoAdsUrl = base + "/pramotionaladds.txt";
        StartActivity.moreAppsUrl = base + "/more_apps_link.txt";
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Up to 1200 rounds of 25 ms, about 30 s, until four word rows are listed; a timeout shows
        // up as an index error on get(3).
        for (int i = 0; i < 1200 && views(home.findViewById(R.id.categoryRecyclerView), R.id.group_words).size() < 4; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Row 3 is the served "Shape AI Art" set, and shape picks an image in it, e.g. 0 for the
        // heart.
        View shapeRow = views(home.findViewById(R.id.categoryRecyclerView), R.id.group_words).get(3);
        views(shapeRow, R.id.word_image).get(shape).performClick();
        // The editor is built from the intent the home screen started and replaces the activity
        // field, so the other helpers read this editor.
        activity = Robolectric.buildActivity(WAGWordImage.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
    }

    /** The cloud is filled with the palette's fill colour and its text-coloured pixels lie inside the outline. */
    private void assertWordsInside(String shape) {
        // The named outline is scaled to the 1200 x 1200 cloud and turned into a Region clipped to
        // that square, so each pixel can be tested for being inside.
        PathShape outline = (PathShape) ShapeFactory.create(shape);
        outline.initShape(1200, 1200);
        Region region = new Region();
        region.setPath(outline.getPaths()[0], new Region(0, 0, 1200, 1200));
        Bitmap bitmap = cloud();
        assertEquals(1200, bitmap.getWidth());
        // The fill colour, 2 from the end, appears once a shape is set.
        assertTrue(colours().contains(paletteColor(0, 2)));
        // Fewer than 1% of text pixels may fall outside; e.g. 5000 drawn allows up to 49.
        int drawn = 0, outside = 0;
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1200; x++) {
                if (textColours(0).contains(bitmap.getPixel(x, y))) {
                    drawn++;
                    outside += region.contains(x, y) ? 0 : 1;
                }
            }
        }
        // The placer samples a word's edges every 20 px, so a word may graze a sharp tip.
        assertTrue(drawn > 0 && outside * 100 < drawn);
    }

    private Set<Integer> colours() {
        Bitmap bitmap = cloud();
        // getPixels copies the whole bitmap into a row-major array in one call.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Set<Integer> colours = new HashSet<>();
        for (int pixel : pixels) {
            colours.add(pixel);
        }
        return colours;
    }

    @Test
    public void shapeFromTheHomeScreenOrTheShapePanelHoldsTheWords() throws Exception {
        openEditorFromHomeShape(0);
        assertWordsInside("Heart");

        activity.findViewById(R.id.shapeTab).performClick();
        idle();
        ArrayList<View> shapes = find(R.id.shapeRecycler, "Shape");
        // The shape panel lists two shapes, and the second is the star.
        assertEquals(2, shapes.size());
        shapes.get(1).performClick();
        idle();

        // selectedShape is an index into WordContent.shapeNames.
        assertEquals("Star", WordContent.shapeNames.get(WordArtGlobals.selectedShape));
        assertWordsInside("Star");
    }

    @Test
    public void outlineSwatchRecoloursTheShapeOnceOneIsChosen() throws Exception {
        activity.findViewById(R.id.styleTab).performClick();
        idle();
        find(R.id.styleRecycler, "Outline colour").get(4).performClick();
        // With no shape chosen, the fifth outline swatch only shows this toast.
        assertEquals("First select the shape..", ShadowToast.getTextOfLatestToast());

        // A shape is then set through the home screen, which replaces activity with a new editor.
        openEditorFromHomeShape(0);
        activity.findViewById(R.id.styleTab).performClick();
        idle();
        assertFalse(colours().contains(Color.parseColor("#ff0202")));
        find(R.id.styleRecycler, "Outline colour").get(4).performClick();
        idle();

        // The swatch's index, 4, is stored under "last", and its colour now appears in the cloud
        // where it was absent before.
        assertEquals(4, prefs().getInt("last", 0));
        assertTrue(colours().contains(Color.parseColor("#ff0202")));
    }

    @Test
    public void saveWritesAJpegUnderPicturesAndOpensTheShareScreen() {
        activity.findViewById(R.id.saveButton).performClick();
        idle();

        // Saving opens the share screen with the saved file's path in the "path" extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("path"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Word Art Generator");
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        // The file name is "WordArt", then digits, then ".jpg".
        assertTrue(saved.getName().matches("WordArt\\d+\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, giving the mime type and size without decoding
        // the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The width equals the canvas frame's, so the frame is saved at 1:1.
        assertEquals(activity.findViewById(R.id.canvasFrame).getWidth(), options.outWidth);
    }
}
