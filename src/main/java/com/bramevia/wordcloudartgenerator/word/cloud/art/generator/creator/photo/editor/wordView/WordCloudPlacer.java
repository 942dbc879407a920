/*
 * Places word boxes one at a time on a spiral that starts at the shape's centre and winds
 * outwards. Every accepted box is kept in placedRects, so each later word must avoid all earlier
 * ones. placeWord measures the text and pads it into a box, then tries spiral points in order.
 * tryPlace checks each point against the bounds, then the earlier boxes, then the shape. The
 * counters record how those shape tests turned out.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Random;

public class WordCloudPlacer {

    /**
     * Raw list of Rect: one padded box per accepted word, only ever appended to.
     */
    private ArrayList placedRects;
    private Random random;
    /**
     * Counts only candidates that passed the bounds and overlap checks, so attempts always equals
     * placed plus rejected.
     */
    public int attempts = 0;
    public int rejected = 0;  //number of times we tried to place a textbox when it collided with the image shape
    public int placed = 0;
    public class Placement
    {
        public Rect bounds;
        public Point position;
    }

    /**
     * With bSeed false the fixed seed 1 repeats the same spiral steps, so the same input gives the
     * same layout.
     */
    public WordCloudPlacer(boolean bSeed) {
        if(bSeed)
            random = new Random();
        else
            random = new Random(1);
        placedRects = new ArrayList();
    }

    /**
     * The cheap bounds and overlap tests run first, so the shape test runs only for free spots.
     */
    private boolean tryPlace(WordItem word, int l, int t, int r, int b, Rect rectBounds, WordsShape shape) {
        // Rect.contains needs the whole box inside rectBounds.
        if (!rectBounds.contains(l,t,r,b))
            return false;
        for (int i = 0; i < placedRects.size(); i++) {
            Rect r2 = (Rect)placedRects.get(i);
            if (r2.intersects(l,t,r,b))
                return false;
        }
        attempts++;

        boolean acceptPlacement = shape.isWordWithin(l,t,r,b);
        if(acceptPlacement)
            placed++;
        else
            rejected++;
        return acceptPlacement;
    }


    public Placement placeWord(Paint paint, WordItem word, Rect rectBounds, WordsShape shape, boolean bVertical)
    {
        Rect rectText = new Rect();
        Paint.FontMetrics fontMetrics;
        fontMetrics = paint.getFontMetrics();
        paint.getTextBounds(word.getText(), 0, word.getText().length(), rectText);
        // Descent is positive, so this pushes the bottom edge further below the baseline.
        rectText.bottom += fontMetrics.descent;


        // For example, a text height of 40 gives a border of 2.
        final double border = rectText.height() / 20d;
        int h, w;
        double leftBorder, topBorder, rightBorder, bottomBorder;
        // Vertical words are drawn rotated, so their footprint swaps width and height.
        if (bVertical) {
            h = rectText.width();
            w = rectText.height();
        } else {
            h = rectText.height();
            w = rectText.width();
        }

        if (bVertical) {
            leftBorder = border;
            rightBorder = border;
            topBorder = 2.0D * border;
            bottomBorder = 2.0d * border;
        } else {
            leftBorder = 2.0d * border;
            rightBorder = 2.0d * border;
            topBorder = -2.5D * border;
            bottomBorder = 0.8d * border;
        }
        // The angle index starts at 0–59 and moves on by 0–29 each step; a step of 0 retries the
        // same point. It stops at (width+height)*10, so a 500×400 area allows theta up to 450.
        final double theta_step = 0.05;
        // walk outwards along a spiral around the shape's center until a free spot is found
        for(int thetaRandom = random.nextInt(60); thetaRandom < (rectBounds.width() + rectBounds.height())*10; thetaRandom += random.nextInt(30)) {
            // Each full turn widens the radius by 2π. For example, an index of 100 gives theta 5
            // and radius 6.
            double theta = thetaRandom*theta_step;
            double radius = 1 + theta;
            double k = 1;
            double x0 = shape.centerX();
            double y0 = shape.centerY();
            double spiralX = x0 + k*radius*Math.cos(theta);
            double spiralY = y0 + k*radius*Math.sin(theta);
            // The integer halves centre the box on the spiral point.
            int x = (int) (spiralX - (w / 2));
            int y = (int) (spiralY - (h / 2));
            int l = (int) (x - leftBorder);
            int r = (int) (x + w + rightBorder);
            int t = (int) (y - topBorder);
            int b = (int) (y + h + bottomBorder);
            // The first spot accepted wins; its box is stored before returning, so later words
            // avoid it.
            if (tryPlace(word, l, t, r, b, rectBounds, shape)) {
                Rect rect = new Rect(l, t, r, b);
                placedRects.add(rect);
                Placement placement = new Placement();
                placement.bounds = rect;
                // For example, with x=100, y=50, w=20, h=80 a vertical word gets (-130,120). A
                // horizontal word gets the bottom-left of its unpadded box.
                if(bVertical)
                    placement.position = new Point(-y - h, x + w); //swapping and negating because rendering is rotated
                else
                    placement.position = new Point(x, y + h);
                return placement;
            }
        }
        // Null once the spiral runs out, so callers must handle a word that never fits.
        return null;
    }

}
