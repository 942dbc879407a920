/*
 * Drives the photo text editor end to end under Robolectric with native graphics, and checks
 * results by rendering views to bitmaps and sampling pixels. Each test seeds the static source
 * photo with a grey 300x200 bitmap, builds the editor activity, and then taps, types and touches
 * its views through small helpers that idle the main looper after each step. Screens the editor
 * starts (sticker grid, messages, quotes) are built as separate activities from the intents it
 * started, and their results are handed back by hand with receiveResult. Work done on worker
 * threads, the word-art download and the save, is awaited by polling the looper.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.PhotoShare;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.imageart.stickers.BgGrid_Stickers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import localserver.LocalServer;
import utils.DeviceUtils;
import widgets.ImageStickerView;
import widgets.TextStickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Mid grey with red 128 is both the photo colour and the baseline for pixel tests, so a pixel
     * whose red is below 100 is darker than the photo.
     */
    private static final int GREY = Color.rgb(128, 128, 128);

    /** Opens the editor on a grey 300x200 crop, as ImageActivity leaves it. */
    private TextonPhoto_Editpage open(String wordArtUrl) {
        // The editor reads its photo from this static field, so it must be set before the activity
        // is built; it also outlives a test, which is why every test opens through here.
        ImageActivity.sourceBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        ImageActivity.sourceBitmap.eraseColor(GREY);
        // setup() runs create, start and resume so the views are laid out before idle lets posted
        // work run.
        TextonPhoto_Editpage editor = Robolectric.buildActivity(TextonPhoto_Editpage.class,
                new Intent().putExtra("wordart_url", wordArtUrl)).setup().get();
        idle();
        return editor;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper until done holds, for up to 30 s: the word-art download and the save run on worker threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time so worker threads can progress, then idles so
        // whatever they posted to the main thread is delivered.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checks once more so a timeout fails here rather than in a later, less clear assertion.
        assertTrue(done.getAsBoolean());
    }

    private static Bitmap render(View view) {
        // The bitmap takes the view's laid-out size; a view with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Views of a type, or with an id, under root, in drawing order. */
    private static ArrayList<View> find(View root, Class<?> type, int id) {
        ArrayList<View> found = new ArrayList<>();
        // Depth first with the parent before its children, the order Android draws them; an id of
        // 0 matches any id, so find(root, X.class, 0) returns every X.
        if (type.isInstance(root) && (id == 0 || root.getId() == id)) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type, id));
            }
        }
        return found;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Each of alpha, red, green and blue is compared on its own; e.g. near(0xFF807E82, GREY, 2)
     * holds because every channel is within 2 of 128.
     */
    private static boolean near(int color, int expected, int tolerance) {
        return Math.abs(Color.alpha(color) - Color.alpha(expected)) <= tolerance
                && Math.abs(Color.red(color) - Color.red(expected)) <= tolerance
                && Math.abs(Color.green(color) - Color.green(expected)) <= tolerance
                && Math.abs(Color.blue(color) - Color.blue(expected)) <= tolerance;
    }

    /** Counts pixels of the text sticker's middle (inside its border and handles) that match. */
    private static int countInText(View canvas, View sticker, IntPredicate test) {
        Bitmap shot = render(canvas);
        int count = 0;
        // Scans the sticker's unrotated box inset 30 px on each side; e.g. a sticker at x 50 that
        // is 200 wide is scanned for x 80 to 219. The sticker's x and y are used directly as pixel
        // positions in the rendered view.
        for (int x = (int) sticker.getX() + 30; x < sticker.getX() + sticker.getWidth() - 30; x++) {
            for (int y = (int) sticker.getY() + 30; y < sticker.getY() + sticker.getHeight() - 30; y++) {
                if (test.test(shot.getPixel(x, y))) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Types text into the Add Text dialog and returns the sticker it adds. */
    private static TextStickerView addText(TextonPhoto_Editpage editor, String text) {
        click(editor, R.id.addTextButton);
        // Typing is simulated with setText on the dialog's input before Done is pressed.
        ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.textInput).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogDoneButton).performClick();
        idle();
        // Returns the first text sticker in drawing order, so with several on the canvas it need
        // not be the one just added.
        return (TextStickerView) find(editor.findViewById(R.id.canvasLayout), TextStickerView.class, 0).get(0);
    }

    /** A touch at (x, y) in the view, its raw point where that is on the screen (before any rotation). */
    private static void touch(View view, int action, float x, float y) {
        // The raw point is the parent's screen position plus the view's offset plus the local
        // point, so a handler reading raw values sees the finger where it would be on an
        // unrotated, unscaled view.
        int[] parent = new int[2];
        ((View) view.getParent()).getLocationOnScreen(parent);
        MotionEvent event = MotionEvent.obtain(0, 0, action, parent[0] + view.getX() + x, parent[1] + view.getY() + y, 0);
        // setLocation changes only the local x and y and leaves the raw point built above;
        // dispatching straight to the view skips the parent's hit testing.
        event.setLocation(x, y);
        view.dispatchTouchEvent(event);
    }

    /** A two-finger event in the view, the fingers at (x0, y) and (x1, y). */
    private static void pinch(View view, int action, float x0, float x1, float y) {
        // Pointer 0 keeps its default id of 0 and pointer 1 gets id 1, so the two fingers can be
        // told apart across events.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y;
        at[1].x = x1;
        at[1].y = y;
        // The trailing arguments are no meta or button state, x and y precision of 1, and no
        // device, edge flags, source or flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Touches a colour bar (white, red, yellow, green, cyan, blue, magenta, black) the given sevenths along. */
    private static void pick(Activity activity, int bar, int sevenths) {
        View view = activity.findViewById(bar);
        // The eight stops span seven equal steps from x = h/2 to x = w - h/2 at mid height; e.g.
        // for a bar 400 wide and 50 high, sevenths 3 touches x = 25 + 350 * 3 / 7 = 175, the green
        // stop.
        touch(view, MotionEvent.ACTION_DOWN, view.getHeight() / 2f + (view.getWidth() - view.getHeight()) * sevenths / 7f, view.getHeight() / 2f);
    }

    /** Taps Stickers, picks sticker position on the sticker screen and returns the sticker it places. */
    private static ImageStickerView placeSticker(TextonPhoto_Editpage editor, int position) {
        click(editor, R.id.stickersButton);
        // Fetching the started intent removes it from the shadow's queue; the same intent is later
        // passed to receiveResult so it matches the request the editor made.
        Intent request = shadowOf(editor).getNextStartedActivity();
        BgGrid_Stickers stickerScreen = Robolectric.buildActivity(BgGrid_Stickers.class, request).setup().get();
        ArrayList<View> cells = new ArrayList<>();
        // Content descriptions are matched as a case-insensitive substring and the first hit is
        // used; the descriptions have two spaces before the position.
        stickerScreen.findViewById(R.id.recyclerView).findViewsWithText(cells, "Stickers  " + position, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        cells.get(0).performClick();
        // The sticker screen was built on its own, so its result is delivered to the editor by
        // hand as an activity result.
        shadowOf(editor).receiveResult(request, shadowOf(stickerScreen).getResultCode(), shadowOf(stickerScreen).getResultIntent());
        idle();
        ArrayList<View> stickers = find(editor.findViewById(R.id.canvasLayout), ImageStickerView.class, 0);
        // Returns the last image sticker in drawing order.
        return (ImageStickerView) stickers.get(stickers.size() - 1);
    }

    @Test
    public void wordArtIsTintedFadedDraggedPinchedAndAppliedAsASticker() throws Exception {
        // The word art is fetched from a local HTTP server whose base URL start() returns, so the
        // download path really runs.
        TextonPhoto_Editpage editor = open(LocalServer.start() + "/images/quote1.png");
        // The edit panel becoming visible is taken as the sign that the downloaded art is in
        // place.
        waitFor(() -> editor.findViewById(R.id.textEditPanel).getVisibility() == View.VISIBLE);

        // Each tab's colour bar and opacity bar tint its layer: the text red at half opacity, the
        // background disc green at half, the border ring blue in full.
        pick(editor, R.id.textColorBar, 1);
        ((SeekBar) editor.findViewById(R.id.textOpacitySeek)).setProgress(128);
        // Opacity 128 of 255 is about half and 255 is full; the text bar at 1 seventh is red, the
        // background bar at 3 is green and the border bar at 5 is blue.
        click(editor, R.id.bgColorTab);
        pick(editor, R.id.bgColorBar, 3);
        ((SeekBar) editor.findViewById(R.id.bgOpacitySeek)).setProgress(128);
        click(editor, R.id.borderColorTab);
        pick(editor, R.id.borderColorBar, 5);
        ((SeekBar) editor.findViewById(R.id.borderOpacitySeek)).setProgress(255);
        // A drag moves the overlay with the finger.
        View overlay = TextonPhoto_Editpage.textOverlayLayout;
        // The finger moves from (10, 10) to (40, 30), so x should grow by 30; y is not checked.
        float left = overlay.getX();
        touch(overlay, MotionEvent.ACTION_DOWN, 10, 10);
        touch(overlay, MotionEvent.ACTION_MOVE, 40, 30);
        touch(overlay, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(left + 30, overlay.getX(), 0.01);
        // Two fingers spread from 20 to 40 px apart make it twice as big.
        touch(overlay, MotionEvent.ACTION_DOWN, 40, 50);
        // The pointer index in the action's upper bits marks the second finger (index 1) as going
        // down, 20 px from the first, at x 40 and 60.
        pinch(overlay, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 60, 50);
        // Spread to x 30 and 70, 40 px apart: 40 / 20 gives the scale of 2 checked below.
        pinch(overlay, MotionEvent.ACTION_MOVE, 30, 70, 50);
        pinch(overlay, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 30, 70, 50);
        touch(overlay, MotionEvent.ACTION_UP, 30, 50);
        assertEquals(2, overlay.getScaleX(), 0.01);
        // Apply closes the edit panel and leaves the art on the canvas as an image sticker, as the
        // checks below show.
        click(editor, R.id.applyFab);

        assertEquals(View.GONE, editor.findViewById(R.id.textEditPanel).getVisibility());
        Bitmap sticker = render(find(editor.findViewById(R.id.canvasLayout), ImageStickerView.class, 0).get(0));
        // Half red over half green by source-over blending gives alpha 128 + 128 * 127 / 255 ≈
        // 191, red 255 * 128 / 191 ≈ 170 and green 255 * 64 / 191 ≈ 85; a tolerance of 12 covers
        // rounding and antialiasing.
        int side = sticker.getWidth();
        // The word art band in the middle: red at half over the half green disc.
        assertTrue(near(sticker.getPixel(side / 2, side / 2), Color.argb(191, 170, 85, 0), 12));
        // The disc above the band, and the ring at the bottom edge.
        assertTrue(near(sticker.getPixel(side / 2, side / 6), Color.argb(128, 0, 255, 0), 12));
        // 24/25 of the side lies near the bottom edge, where the ring is drawn in opaque blue.
        assertTrue(near(sticker.getPixel(side / 2, side * 24 / 25), Color.BLUE, 12));
    }

    @Test
    public void backgroundsApplyPhotoPictureBlurGradientColourAndShade() {
        // With a null URL no word art is fetched, so the editor shows only the photo.
        TextonPhoto_Editpage editor = open(null);
        View canvas = editor.findViewById(R.id.canvasContainer);
        ImageView preview = editor.findViewById(R.id.previewImage);
        click(editor, R.id.quotesButton);
        // The quotes button shows the panel that holds the background picker.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.quotesPanel).getVisibility());

        // A built-in picture (green with a lighter disc) replaces the photo.
        find(editor.findViewById(R.id.backgroundRecycler), ImageView.class, 0).get(2).performClick();
        // Pixel (2, 2) is near the corner and away from the picture's disc, so it shows the field
        // colour.
        assertTrue(near(render(canvas).getPixel(2, 2), Color.parseColor("#43A047"), 8));

        // Blurring shows a copy at 0.3 scale where the disc's edge blends into the field.
        ((SeekBar) editor.findViewById(R.id.blurSeek)).setProgress(5);
        // The blurred copy is read from the preview's drawable; the width check is the 0.3 scale,
        // e.g. a 96 px picture gives round(28.8) = 29 px.
        Bitmap blurred = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        int side = BitmapFactory.decodeResource(editor.getResources(), R.drawable.bg_2).getWidth();
        assertEquals(Math.round(side * 0.3f), blurred.getWidth());
        // Samples 30/96 of the picture side, scaled by 0.3, right of centre; for a 96 px picture
        // that is x = 14 + 9 = 23.
        int edge = blurred.getPixel(blurred.getWidth() / 2 + Math.round(side * 0.3f * 30 / 96), blurred.getHeight() / 2);
        // 0xA0 is the green channel of the field colour #43A047, so the sample must be lighter
        // than the field and still below 0xD6.
        assertTrue(Color.green(edge) > 0xA0 && Color.green(edge) < 0xD6);

        // Position 0 brings back the photo.
        ((SeekBar) editor.findViewById(R.id.blurSeek)).setProgress(0);
        // The blur is set back to 0 first, and then the first background cell restores the grey
        // photo.
        find(editor.findViewById(R.id.backgroundRecycler), ImageView.class, 0).get(0).performClick();
        assertTrue(near(render(canvas).getPixel(2, 2), GREY, 2));

        click(editor, R.id.gradientTab);
        // The second gradient cell is chosen; a tolerance of 16 allows for the slope of the
        // gradient near the corners sampled below.
        find(editor.findViewById(R.id.backgroundRecycler), ImageView.class, 0).get(1).performClick();
        Bitmap gradient = render(canvas);
        // Angle 135 runs from the bottom right corner to the top left one.
        assertTrue(near(gradient.getPixel(canvas.getWidth() - 2, canvas.getHeight() - 2), Color.parseColor("#2193B0"), 16));
        // Corners are sampled 1 to 2 px in, where the end colours of the gradient lie.
        assertTrue(near(gradient.getPixel(1, 1), Color.parseColor("#6DD5ED"), 16));

        click(editor, R.id.colorTab);
        // Swatches are matched by the R.id.swatch id so that other image views in the cells are
        // skipped; the third swatch fills the canvas with one colour.
        find(editor.findViewById(R.id.colorRecycler), ImageView.class, R.id.swatch).get(2).performClick();
        // The extra idle lets any work posted by the swatch click run before the canvas is
        // rendered.
        idle();
        assertEquals(Color.parseColor("#F44336"), render(canvas).getPixel(2, 2));
        // The shade row lists DeviceUtils.getShades(2), the shades of the third colour; the
        // seventh sets both the canvas and the preview's background colour.
        find(editor.findViewById(R.id.subColorRecycler), ImageView.class, R.id.swatch).get(6).performClick();
        assertEquals(Color.parseColor(DeviceUtils.getShades(2)[6]), render(canvas).getPixel(2, 2));
        assertEquals(Color.parseColor(DeviceUtils.getShades(2)[6]), ((ColorDrawable) preview.getBackground()).getColor());
    }

    @Test
    public void typedTextTakesFontColourAndShadowAndIsDraggedTurnedScaledAndDeleted() {
        TextonPhoto_Editpage editor = open(null);
        View canvas = editor.findViewById(R.id.canvasContainer);
        // The new sticker is left selected, with its border shown.
        TextStickerView text = addText(editor, "Hello");
        assertTrue(text.getBorderVisibility());
        // White is the colour the text is drawn in before any is picked; more than 50 matching
        // pixels means the word was drawn.
        assertTrue(countInText(canvas, text, c -> near(c, Color.WHITE, 8)) > 50);
        // The default shadow (3, 3, black) darkens pixels beside the letters.
        assertTrue(countInText(canvas, text, c -> Color.red(c) < 100) > 20);

        // The second entry in the word list selects a font, and its file name is kept in the
        // editor's static fontName.
        find(editor.findViewById(R.id.wordRecycler), TextView.class, 0).get(1).performClick();
        assertEquals(DeviceUtils.fontFiles[1], TextonPhoto_Editpage.fontName);

        click(editor, R.id.colorsTab);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.colorsPanel).getVisibility());
        find(editor.findViewById(R.id.solidColorRecycler), ImageView.class, R.id.swatch).get(2).performClick();
        assertTrue(countInText(canvas, text, c -> near(c, Color.parseColor("#F44336"), 8)) > 50);
        // No white pixels left means every letter pixel was recoloured, not just some.
        assertEquals(0, countInText(canvas, text, c -> near(c, Color.WHITE, 8)));

        // The toggle switches on (offsets stay 3) and off again (offsets drop to 0).
        click(editor, R.id.shadowTab);
        click(editor, R.id.shadowToggle);
        click(editor, R.id.shadowToggle);
        // The red channel of #F44336 is 0xF4, well above 100, so only shadow pixels are counted;
        // zero means no shadow is drawn.
        assertEquals(0, countInText(canvas, text, c -> Color.red(c) < 100));
        // Reset restores the default shadow, as the count above 20 shows.
        click(editor, R.id.shadowResetButton);
        assertTrue(countInText(canvas, text, c -> Color.red(c) < 100) > 20);

        float x = text.getX(), y = text.getY();
        // The drag starts at (100, 50), away from the corner handles, so it moves the sticker;
        // moving to (120, 40) is +20 in x and -10 in y.
        touch(text, MotionEvent.ACTION_DOWN, 100, 50);
        touch(text, MotionEvent.ACTION_MOVE, 120, 40);
        touch(text, MotionEvent.ACTION_UP, 120, 40);
        assertEquals(x + 20, text.getX(), 0.01);
        assertEquals(y - 10, text.getY(), 0.01);

        // The top right handle turns it about its centre, a quarter turn here; the bottom right
        // one, dragged half as far again from the centre, makes it half as big again.
        int w = text.getWidth(), h = text.getHeight();
        // Handles are touched 5 px in from each corner. From the centre (w/2, h/2) the top right
        // handle sits at (w/2 - 5, -(h/2 - 5)) and the finger ends at (h/2 - 5, w/2 - 5), the same
        // vector turned 90 degrees clockwise on screen with the same length, so only the angle
        // changes.
        touch(text, MotionEvent.ACTION_DOWN, w - 5, 5);
        touch(text, MotionEvent.ACTION_MOVE, w / 2f + h / 2f - 5, h / 2f + w / 2f - 5);
        touch(text, MotionEvent.ACTION_UP, w / 2f + h / 2f - 5, h / 2f + w / 2f - 5);
        assertEquals(90, text.getRotation(), 0.01);
        // The bottom right handle sits at (w/2 - 5, h/2 - 5) from the centre and ends at (0.75w -
        // 7.5, 0.75h - 7.5), exactly 1.5 times that vector, so the size grows by 1.5; the points
        // are in the unrotated frame the touch helper builds.
        touch(text, MotionEvent.ACTION_DOWN, w - 5, h - 5);
        touch(text, MotionEvent.ACTION_MOVE, 1.25f * w - 7.5f, 1.25f * h - 7.5f);
        touch(text, MotionEvent.ACTION_UP, 1.25f * w - 7.5f, 1.25f * h - 7.5f);
        // Idling lets the new size be laid out before getWidth is read.
        idle();
        assertEquals(1.5 * w, text.getWidth(), 1);
        assertEquals(1.5 * h, text.getHeight(), 1);

        // The top left handle deletes it and leaves text editing.
        touch(text, MotionEvent.ACTION_DOWN, 5, 5);
        // A single down on the top left handle is enough to delete the sticker.
        assertEquals(0, find(editor.findViewById(R.id.canvasLayout), TextStickerView.class, 0).size());
        assertEquals(View.GONE, editor.findViewById(R.id.textEditLayout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mainPanel).getVisibility());
    }

    @Test
    public void quoteOfAMessagesCategoryIsPutOnTheCanvas() {
        TextonPhoto_Editpage editor = open(null);
        // The intent for the Messages screen is kept so its result can be passed back under the
        // same request.
        click(editor, R.id.messagesButton);
        Intent toMessages = shadowOf(editor).getNextStartedActivity();
        Messages messages = Robolectric.buildActivity(Messages.class, toMessages).setup().get();
        // The Love category opens the quotes screen, which is titled "Love Quotes".
        messages.findViewById(R.id.loveCategory).performClick();
        Intent toQuotes = shadowOf(messages).getNextStartedActivity();
        Quotes_retriving quotes = Robolectric.buildActivity(Quotes_retriving.class, toQuotes).setup().get();
        assertEquals("Love Quotes", ((TextView) quotes.findViewById(R.id.quotesTitle)).getText().toString());

        // findViewById returns the first quote cell; tapping it sets the quote as the result under
        // POSITION_KEY.
        quotes.findViewById(R.id.quotesList).findViewById(R.id.quoteContainer).performClick();
        assertEquals("Love is the best thing we do.", shadowOf(quotes).getResultIntent().getStringExtra("POSITION_KEY"));
        // Results go back innermost first: the quotes screen to Messages, then the result Messages
        // sets to the editor.
        shadowOf(messages).receiveResult(toQuotes, shadowOf(quotes).getResultCode(), shadowOf(quotes).getResultIntent());
        shadowOf(editor).receiveResult(toMessages, shadowOf(messages).getResultCode(), shadowOf(messages).getResultIntent());
        idle();

        TextStickerView text = (TextStickerView) find(editor.findViewById(R.id.canvasLayout), TextStickerView.class, 0).get(0);
        // Quote pixels are counted by red above 200, brighter than the photo's 128, so more than
        // 20 shows the quote was drawn.
        assertTrue(countInText(editor.findViewById(R.id.canvasContainer), text, c -> Color.red(c) > 200) > 20);
    }

    @Test
    public void pickedStickerIsPlacedAndSavedInAJpegThatOpensTheShareScreen() throws Exception {
        TextonPhoto_Editpage editor = open(null);
        ImageStickerView sticker = placeSticker(editor, 2);
        assertTrue(sticker.getBorderVisibility());
        View canvas = editor.findViewById(R.id.canvasContainer);
        // Clicking mainPanel starts the save; the wait below picks up the share screen it opens.
        click(editor, R.id.mainPanel);

        ArrayList<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes the intent it returns, so the intent is kept in started
        // in case waitFor calls the supplier again after it first turns true.
        waitFor(() -> {
            Intent next = shadowOf(editor).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
            return !started.isEmpty();
        });
        assertEquals(PhotoShare.class.getName(), started.get(0).getComponent().getClassName());
        // The share screen gets the saved file's path in the "path" extra; the file lies in a
        // "Word Art Generator" folder inside the Pictures directory.
        File saved = new File(started.get(0).getStringExtra("path"));
        assertEquals("Word Art Generator", saved.getParentFile().getName());
        assertEquals(Environment.DIRECTORY_PICTURES, saved.getParentFile().getParentFile().getName());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        // The JPEG matches the canvas size, so the whole canvas is captured at 1:1.
        assertEquals(canvas.getWidth(), jpeg.getWidth());
        assertEquals(canvas.getHeight(), jpeg.getHeight());
        // The sticker (2, the pink diamond) is in the picture; its border and handles were cleared before the capture.
        int x = (int) sticker.getX(), y = (int) sticker.getY();
        assertTrue(near(jpeg.getPixel(x + sticker.getWidth() / 2, y + sticker.getHeight() / 2), Color.parseColor("#E91E63"), 12));
        // 12 px in from the sticker's corner is where its border and handles would be drawn; grey
        // there means they were hidden and the photo shows through.
        assertTrue(near(jpeg.getPixel(x + 12, y + 12), GREY, 8));
    }
}
