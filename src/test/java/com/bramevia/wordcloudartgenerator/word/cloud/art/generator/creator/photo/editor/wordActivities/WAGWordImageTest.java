package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities;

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
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.MainActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.PhotoShare;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.Fonts;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView.WordContent;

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
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WAGWordImageTest {
    private ActivityController<WAGWordImage> controller;
    private WAGWordImage activity;

    @Before
    public void openEditor() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WordArtGlobals.wordsArray = new String[]{"Love", "Hope", "Joy", "Peace"};
        WordArtGlobals.selectedPaletteId = 0;
        WordArtGlobals.selectedShape = WordArtGlobals.shapeIndex = -1;
        controller = Robolectric.buildActivity(WAGWordImage.class, new Intent().putExtra("from", 2)).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Bitmap cloud() {
        Drawable drawable = WAGWordImage.wordCloudView.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int paletteColor(int palette, int fromEnd) {
        ArrayList colors = WordArtGlobals.recentWords.get(palette);
        return WordArtGlobals.recentWords.get(palette).get(colors.size() - fromEnd).getColor();
    }

    private ArrayList<View> find(int parent, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(parent).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(WordArtGlobals.prefsName, 0);
    }

    @Test
    public void paletteTapRedrawsTheCloudInThatPalette() {
        assertEquals(paletteColor(0, 1), cloud().getPixel(2, 2));

        find(R.id.topRecycler, "Use palette").get(3).performClick();
        idle();

        assertEquals(3, WordArtGlobals.selectedPaletteId);
        assertEquals(Color.parseColor("#65b5c1"), cloud().getPixel(2, 2));
    }

    @Test
    public void editedBackgroundColourIsDrawnOnReturn() {
        find(R.id.topRecycler, "Edit palette").get(0).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Color_Pallete_Edit.class.getName(), edit.getComponent().getClassName());

        Color_Pallete_Edit editor = Robolectric.buildActivity(Color_Pallete_Edit.class, edit).setup().get();
        editor.findViewById(R.id.colorSlotOne).performClick();
        assertEquals(paletteColor(0, 1), Color_Pallete_Edit.colorPickerView.getColor());
        View picker = Color_Pallete_Edit.colorPickerView;
        long now = android.os.SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, picker.getWidth() * 0.8f, 2, 0));
        int picked = Color_Pallete_Edit.colorPickerView.getColor();
        assertEquals(picked, paletteColor(0, 1));
        editor.findViewById(R.id.thirdRow).performClick();
        assertTrue(editor.isFinishing());

        controller.pause().resume();
        idle();
        assertEquals(picked, cloud().getPixel(2, 2));
    }

    @Test
    public void paletteEditReopensOnTheLastSlotAndKeepsOneTextColour() {
        find(R.id.topRecycler, "Edit palette").get(0).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(Color_Pallete_Edit.class, edit).setup().get().findViewById(R.id.colorSlotThree).performClick();

        Color_Pallete_Edit editor = Robolectric.buildActivity(Color_Pallete_Edit.class, edit).setup().get();
        assertEquals(97, WordArtGlobals.selectedIndex);
        assertEquals(paletteColor(0, 3), Color_Pallete_Edit.colorPickerView.getColor());

        for (int i = 0; i < 4; i++) {
            ArrayList<View> remove = new ArrayList<>();
            editor.findViewById(R.id.colorRecycler).findViewsWithText(remove, "Remove colour", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            remove.get(0).performClick();
            if (i < 3) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle();
            }
        }
        assertEquals("Use Atleast One Color", ShadowToast.getTextOfLatestToast());
        assertEquals(4, WordArtGlobals.recentWords.get(0).size());
    }

    @Test
    public void tappedFontIsSelectedAndKept() {
        activity.findViewById(R.id.fontsTab).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fontListContainer).getVisibility());

        find(R.id.fontRecycler, "Aa").get(1).performClick();
        idle();

        assertTrue(WAGWordImage.wordCloudModel.isSelected(Fonts.getFonts()[1]));
        assertTrue(prefs().getStringSet("Fonts", null).contains(Fonts.getFonts()[1].getFontName()));
        assertEquals(View.VISIBLE, find(R.id.fontRecycler, "Selected font").get(1).getVisibility());

        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.editorLayout).getVisibility());
    }

    @Test
    public void sizeAndVerticalAreStoredAndRedrawn() {
        Bitmap before = cloud();
        activity.findViewById(R.id.sizeTab).performClick();
        idle();
        SeekBar seekBar = activity.findViewById(R.id.sizeSeekBar);
        seekBar.setProgress(10);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle();
        assertEquals(65, prefs().getInt("Size0", 0));
        assertFalse(before.sameAs(cloud()));

        activity.findViewById(R.id.verticalToggle).performClick();
        idle();
        assertNotEquals(0, prefs().getInt("Vertical", 0));
        activity.findViewById(R.id.verticalToggle).performClick();
        idle();
        assertEquals(0, prefs().getInt("Vertical", -1));
    }

    /** Lets the home screen download the served word sets, then opens a new editor. */
    private void openEditorAfterHomeLoaded() throws Exception {
        CategoryTitles.categoriesUrl = LocalServer.start() + "/wordart.json";
        StartActivity.shapeStickers.clear();
        Robolectric.buildActivity(StartActivity.class).setup();
        for (int i = 0; i < 200 && StartActivity.shapeStickers.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity = Robolectric.buildActivity(WAGWordImage.class, new Intent().putExtra("from", 2)).setup().get();
        idle();
    }

    private Set<Integer> colours() {
        Bitmap bitmap = cloud();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Set<Integer> colours = new HashSet<>();
        for (int pixel : pixels) {
            colours.add(pixel);
        }
        return colours;
    }

    @Test
    public void servedShapeIsPickedFromTheShapePanelAndDrawn() throws Exception {
        openEditorAfterHomeLoaded();
        assertFalse(colours().contains(paletteColor(0, 2)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shapeTab).getVisibility());

        activity.findViewById(R.id.shapeTab).performClick();
        idle();
        ArrayList<View> shapes = find(R.id.shapeRecycler, "Shape");
        assertEquals(2, shapes.size());
        shapes.get(1).performClick();
        idle();

        assertEquals("Star", WordContent.fontNames.get(WordArtGlobals.selectedShape));
        assertEquals(1200, cloud().getWidth());
        assertTrue(colours().contains(paletteColor(0, 2)));
    }

    @Test
    public void outlineSwatchRecoloursTheShapeOnceOneIsChosen() throws Exception {
        openEditorAfterHomeLoaded();
        activity.findViewById(R.id.styleTab).performClick();
        idle();
        find(R.id.styleRecycler, "Outline colour").get(4).performClick();
        assertEquals("First select the shape..", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.shapeTab).performClick();
        idle();
        find(R.id.shapeRecycler, "Shape").get(0).performClick();
        activity.findViewById(R.id.styleTab).performClick();
        idle();
        assertFalse(colours().contains(Color.parseColor("#ff0202")));
        find(R.id.styleRecycler, "Outline colour").get(4).performClick();
        idle();

        assertEquals(4, prefs().getInt("last", 0));
        assertTrue(colours().contains(Color.parseColor("#ff0202")));
    }

    @Test
    public void editWordsGoesBackToTheWordList() {
        activity.findViewById(R.id.exitTab).performClick();
        idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("from", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesAJpegUnderPicturesAndOpensTheShareScreen() {
        activity.findViewById(R.id.saveButton).performClick();
        idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoShare.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("path"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Word Art Generator");
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        assertTrue(saved.getName().matches("WordArt\\d+\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(activity.findViewById(R.id.canvasFrame).getWidth(), options.outWidth);
    }
}
