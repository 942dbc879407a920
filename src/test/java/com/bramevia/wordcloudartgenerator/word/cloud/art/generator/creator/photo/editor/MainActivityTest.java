/*
 * Robolectric tests that drive the word-entry screen only through its views: typing into the
 * input, tapping add, delete, clear and create, then checking the tag chips and the static lists
 * in WordArtGlobals. The setup clears those statics before each activity is built, because
 * building a new activity does not reset them and the assertions count from zero words. One test
 * follows the first-run guide step by step and checks that a stored preference keeps it from
 * showing again. Another follows the hand-off to the WAGWordImage editor and back, rebuilding this
 * screen from the editor's return intent.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.supporters.TagView;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import smartdevelop.ir.eram.showcaseviewlib.GuideView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Screen under test; the editor round trip swaps in the screen rebuilt from the returned
     * intent, so tags() reads the new one afterwards.
     */
    private MainActivity activity;

    @Before
    public void openFromHome() {
        // Without this reset, words and counts left by an earlier test would add to the counts of
        // 3, 2 and 0 that the assertions expect.
        WordArtGlobals.selectedWords.clear();
        WordArtGlobals.wordCount = 0;
        // The editor test checks that this "from" value of 2 is passed on to WAGWordImage
        // unchanged.
        Intent intent = new Intent().putExtra("from", 2).putExtra("request_from1", "startActivity");
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the tasks the screen posted while it was set up, so each test starts from a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through the same path as a user: the text is set, then the add button is clicked, so
     * blank input gets the screen's own check.
     */
    private void type(String word) {
        ((EditText) activity.findViewById(R.id.wordInput)).setText(word);
        activity.findViewById(R.id.addButton).performClick();
    }

    private TagView tags() {
        return activity.findViewById(R.id.tagView);
    }

    /**
     * Looks only at the direct children of the window's decor view and returns the first
     * GuideView, or null when none is attached; the tutorial test uses null to prove the guide
     * closed.
     */
    private static GuideView guide(MainActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * True when at least one view in the subtree has matching text.
     */
    private static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void addsWordsRefusesBlanksDeletesAndClears() {
        type("Love");
        // Whitespace-only input is refused with a toast and adds no chip, so three words give a
        // count of 3, not 4.
        type("   ");
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        type("Hope");
        type("Joy");
        assertEquals(3, tags().getChildCount());
        assertEquals(3, WordArtGlobals.wordCount);

        ArrayList<View> deleteButtons = new ArrayList<>();
        // The "×" label marks the delete button inside the second chip, which holds "Hope".
        tags().getChildAt(1).findViewsWithText(deleteButtons, "\u00d7", View.FIND_VIEWS_WITH_TEXT);
        deleteButtons.get(0).performClick();
        assertEquals(2, tags().getChildCount());
        // With "Hope" removed, "Joy" moves from index 2 to index 1, so the list stays in step with
        // the chips.
        assertEquals("Joy", ((tags.SelectedWord) WordArtGlobals.selectedWords.get(1)).text);

        activity.findViewById(R.id.clearButton).performClick();
        assertEquals(0, tags().getChildCount());
        assertEquals(0, WordArtGlobals.selectedWords.size());
        assertEquals(0, WordArtGlobals.wordCount);
    }

    @Test
    public void firstRunTutorialStepsThroughInputAddAndCreate() {
        // The flag is already stored after the first open, which is why the screen built at the
        // end of this test shows no guide.
        assertTrue(activity.getSharedPreferences("MyPrefs", 0).getBoolean("methodsCalled", false));
        assertTrue(shows(guide(activity), "Enter Word"));
        long now = SystemClock.uptimeMillis();
        // One ACTION_UP at (5, 5) counts as a tap on the guide and moves it one step: "Enter
        // Word", then "Add Word", then "Done", then closed.
        guide(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(shows(guide(activity), "Add Word"));
        guide(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(shows(guide(activity), "Done"));
        guide(activity).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(null, guide(activity));
        // A fresh screen with the same intent reads the stored flag and attaches no guide.
        assertEquals(null, guide(Robolectric.buildActivity(MainActivity.class, activity.getIntent()).setup().get()));
    }

    @Test
    public void createOpensTheEditorWithTheWordsAndEditWordsBringsThemBack() {
        activity.findViewById(R.id.createLayout).performClick();
        // The create handler's result appears only after main-looper time passes, so a second of
        // it is run before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please Add Word", ShadowToast.getTextOfLatestToast());

        type("Sun");
        type("Sea");
        activity.findViewById(R.id.createLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WAGWordImage.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("from", 0));
        // The words reach the editor through the static array, in the order they were added.
        assertArrayEquals(new String[]{"Sun", "Sea"}, WordArtGlobals.wordsArray);
        assertTrue(activity.isFinishing());

        // The editor renders inline (native graphics measure its words), so no render outlives the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // With the executor running tasks on the calling thread, the editor finishes rendering
        // inside setup.
        WAGWordImage editor = Robolectric.buildActivity(WAGWordImage.class, next).setup().get();
        // Exit starts MainActivity again and finishes the editor; the rebuilt screen shows both
        // chips again, with "Sea" second.
        editor.findViewById(R.id.exitTab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent back = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(editor.isFinishing());
        activity = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(2, tags().getChildCount());
        assertTrue(shows(tags().getChildAt(1), "Sea"));
    }
}
