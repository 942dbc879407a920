/*
 * Paints one word cloud into an ARGB bitmap sized from the content's shape. drawAll lays out the
 * words, fills the canvas with a palette colour, and fills and outlines each path of a PathShape.
 * It then pulls words from the provider one at a time, places each with a single WordCloudPlacer
 * and reports whether it fit. Drawing stops when the provider runs out or the cancellation
 * callback says so, and getBitmap then returns the result.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;

import app.geometry.PathShape;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.WordArtGlobals;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordActivities.WAGWordImage;

public class WordCloudRenderer extends View {
    private Bitmap bitmap;
    private  Canvas canvas;
    private WordContent content;
    /**
     * The swatch colour the style panel stores; drawing takes the outline from the palette.
     */
    public static int defaultColor;

    /**
     * Incremented once per word actually drawn; nothing here resets it.
     */
    public int drawnCount = 0;
    private float originX = 0.0f;
    private float originY = 0.0f;

    public WordCloudRenderer(WordContent wordContent) {
        super(WAGWordImage.appContext);
        this.content = wordContent;

    }

    private void createBitmap() {
        this.bitmap = Bitmap.createBitmap(this.content.getWidth(), this.content.getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(this.bitmap);
    }

    private boolean drawWord(WordItem wordItem, Paint paint, WordCloudPlacer placer, Rect rect, WordsShape canvasShape) {
        paint.setTypeface(this.content.getTypefaceFactory().getTypeface(wordItem.getFont()));
        // While glowWords is set, words get a solid blur glow.
        if(WordArtGlobals.glowWords)
            paint.setMaskFilter(new BlurMaskFilter(75f, BlurMaskFilter.Blur.SOLID));
        else paint.setMaskFilter(null);
        paint.setTextSize((float) wordItem.getSize());
        paint.setColor(wordItem.getColor().getColor());
        // Any non-zero angle counts as rotated for the placer.
        boolean rotated = wordItem.getRotation() != 0;
        WordCloudPlacer.Placement placement = placer.placeWord(paint, wordItem, rect, canvasShape, rotated);
        if (placement == null) {
            return false;
        }
        if (rotated) {
            // Rotation is about the canvas origin and is undone right after the text, so the next
            // word starts from an unrotated canvas.
            this.canvas.rotate((float) wordItem.getRotation());
        }
        String text = wordItem.getText();
        Point point = placement.position;
        this.canvas.drawText(text, (float) point.x, (float) point.y, paint);
        if (rotated) {
            this.canvas.rotate((float) (-wordItem.getRotation()));
        }
        this.drawnCount++;
        return true;
    }

    public void drawAll(IWordDrawerCancel cancellation) {
        this.content.layoutWords();
        WordsShape canvasShape = this.content.prepareShape();
        try {
            createBitmap();
        }catch (Exception e){
            e.printStackTrace();
        }
        // CLEAR sets every pixel to fully transparent before the background is drawn.
        this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Palette colours are read from the end: with five entries, index 4 is the background, 3
        // fills the shape and 2 outlines it, so a palette needs at least three.
        paint.setColor(WordArtGlobals.palettes.get(WordArtGlobals.selectedPaletteId)
                .get(WordArtGlobals.palettes.get(WordArtGlobals.selectedPaletteId).size() - 1).getColor());
        // On a fresh canvas this is the whole bitmap, for example 0,0 to 1200,1200, and it also
        // bounds word placement.
        Rect bbox = this.canvas.getClipBounds();
        System.out.println("llllllllllllllllllllllllll: bbox "+bbox.left+"  "+bbox.top+"   "+bbox.right+"   "+bbox.bottom);
        this.canvas.drawRect(bbox, paint);
        WordCloudPlacer placer = new WordCloudPlacer(true);
        // getStrokeWidth returns 10, so only the shape type decides whether paths are drawn.
        if (this.content.getStrokeWidth() > 0 && this.content.shape() instanceof PathShape) {
            Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            outlinePaint.setStrokeWidth((float) this.content.getStrokeWidth());
            outlinePaint.setColor(WordArtGlobals.palettes.get(WordArtGlobals.selectedPaletteId)
                    .get(WordArtGlobals.palettes.get(WordArtGlobals.selectedPaletteId).size() - 3).getColor());
            outlinePaint.setStyle(Paint.Style.STROKE);
            for (Path path : ((PathShape) this.content.shape()).getPaths()) {
                System.out.println("eeeeeeeeeeeeeeeeee:   "+path.toString());
                Paint fillPaint = new Paint();
                fillPaint.setColor(WordArtGlobals.palettes.get(WordArtGlobals.selectedPaletteId)
                        .get(WordArtGlobals.palettes.get(WordArtGlobals.selectedPaletteId).size() - 2).getColor());
                fillPaint.setStyle(Paint.Style.FILL);
                this.canvas.drawPath(path, fillPaint);
                // Fill goes first so the outline stays visible on top.
                this.canvas.drawPath(path, outlinePaint);
            }
        }
        WordProvider layout = this.content.getWordProvider();
        while (true) {
            WordItem item = layout.getNextWord(this.content.isAllowFill());
            // Cancellation is checked after fetching, so the fetched word is neither drawn nor
            // reported.
            if (item == null || cancellation.isDrawingCanceled()) {
                return;
            }
            // Each result goes back to the provider before the next word is requested.
            layout.setWasPlaced(item, drawWord(item, paint, placer, bbox, canvasShape));
        }

    }

    public void finishLayout() {
        this.content.getWordProvider().printDebug();
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
