/*
 * Renders a word cloud into a new bitmap sized from WordContent. It lays out the words, clears the
 * bitmap and fills it with the last color of the selected palette, and can outline a path-based
 * shape. It then pulls words from the provider one at a time and asks WordPlacer for a spot for
 * each. Every outcome is reported back to the provider, until the provider returns null or the
 * caller cancels. getBitmap returns the result after draw.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Util.PathWordsShapeBase;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.Utils;

public class WordDrawer {
    /**
     * Outline stroke color; a value of 0 falls back to a fixed blue.
     */
    public static int DEF_COLOR = Color.parseColor("#ffffff");
    private WordContent mContent;
    private Bitmap mDrawingBitmap;
    private Canvas mCanvas;
    public Paint yellow;
    public Paint red;

    /**
     * Incremented once per drawn word and never reset here, so it accumulates across draw calls.
     */
    public int mCount = 0;

    public WordDrawer(WordContent content) {
        mContent = content;
    }

    public Bitmap getBitmap() {
        return mDrawingBitmap;
    }

    public void draw(IWordDrawerCancel cancelInterface) {
        mContent.layoutWords();
        WordsShape shape = mContent.prepareShape();


        try {
            initBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bitmap is first cleared to transparent, then painted over its whole clip with the
        // background color.
        mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint paintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBackground.setColor(Utils.palleteList.get(Utils.selectedPalleteID)
                .get(Utils.palleteList.get(Utils.selectedPalleteID).size()-1).getColor());
        // On a fresh bitmap canvas the clip bounds span the full bitmap, from (0,0) to
        // (width,height).
        Rect drawingSpace = mCanvas.getClipBounds();

        mCanvas.drawRect(drawingSpace, paintBackground);
        // The background Paint is reused for text; placeWord overwrites its typeface, mask filter,
        // size and color for each word.
        Paint paint = paintBackground;
        WordPlacer placer = new WordPlacer(true);

        // The outline is drawn only for a positive stroke width on a path-based shape, and before
        // the words, so the words paint over it.
        if (mContent.getStrokeWidth() > 0 && mContent.shape() instanceof PathWordsShapeBase) {
            Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStrokeWidth(mContent.getStrokeWidth());
            if (DEF_COLOR != 0)
                strokePaint.setColor(DEF_COLOR);
            else
                strokePaint.setColor(Color.parseColor("#23B8FF"));
            strokePaint.setStyle(Paint.Style.STROKE);

            for (Path path : ((PathWordsShapeBase)mContent.shape()).getPath()) {
                mCanvas.drawPath(path, strokePaint);
            }
        }

        WordProvider wordProvider = mContent.getWordProvider();

        while (true) {
            Word word = wordProvider.getNextWord(mContent.isAllowFill());
            if (word == null) {
                break;
            }

            // Cancellation is checked after a word is fetched, so a fetched word is never reported
            // and the bitmap keeps a partial drawing.
            if (cancelInterface.isDrawingCanceled()) {
                return;
            }

            boolean wasPlaced = placeWord(word, paint, placer, drawingSpace, shape);

            wordProvider.setWasPlaced(word, wasPlaced);
        }

    }

    public void printDebug() {
        mContent.getWordProvider().printDebug();
    }

    /**
     * The paint is fully configured before the placer is called because the placer receives it;
     * returns false and draws nothing when no place is found.
     */
    private boolean placeWord(Word word, Paint paint, WordPlacer placer, Rect drawingSpace, WordsShape shape) {

        paint.setTypeface(mContent.getTypefaceFactory().getTypeface(word.getFont()));
        if (Utils.glow) {
            // With glow on, a solid blur mask adds a halo; otherwise the filter left by the
            // previous word is cleared.
            BlurMaskFilter bf = new BlurMaskFilter(75, BlurMaskFilter.Blur.SOLID);
            paint.setMaskFilter(bf);
        } else
            paint.setMaskFilter(null);
        paint.setTextSize(word.getSize());

        paint.setColor(word.getColor().getColor());

        // Any non-zero angle, such as -90, means the placer must search in the rotated frame.
        boolean shouldRotate = (word.getRotationAngle() != 0);

        WordPlacer.WordPlace wp = placer.getNextPlace(paint, word, drawingSpace, shape, shouldRotate);

        if (wp == null) {
            return false;
        }

        // The canvas rotates about its origin, so wp.Point is in rotated coordinates.
        if (shouldRotate) {
            mCanvas.rotate(word.getRotationAngle());

        }
        mCanvas.drawText(word.getWord(), wp.Point.x, wp.Point.y, paint);

        // Undoing the rotation keeps later unrotated words from being drawn turned.
        if (shouldRotate) {
            mCanvas.rotate(-word.getRotationAngle());

        }

        mCount++;

        return true;
    }

    /**
     * Each draw call creates a new bitmap, replacing the one getBitmap returned before.
     */
    private void initBitmap() {
        mDrawingBitmap = Bitmap.createBitmap(mContent.getWidth(), mContent.getHeight(), Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mDrawingBitmap);
    }
}
