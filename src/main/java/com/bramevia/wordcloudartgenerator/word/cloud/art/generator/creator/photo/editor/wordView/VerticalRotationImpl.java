/*
 * Picks each word's drawing angle, 0 or -90 degrees, from the word's length and a random draw; the
 * fixed seed makes every new instance repeat the same sequence of draws.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.wordView;

import java.util.Random;

public class VerticalRotationImpl implements IRotationProvider {
    Random random = new Random(1);

    public static int DEFAULT_HORIZONTAL_TO_VERTICAL_RATIO = 6;
    private int mHorizontalToVerticalRatio;

    public VerticalRotationImpl(int horizontalToVerticalRatio) {
        mHorizontalToVerticalRatio = horizontalToVerticalRatio;
    }

    public void setHorizontalToVerticalRatio(int horizontalToVerticalRatio) {
        mHorizontalToVerticalRatio = horizontalToVerticalRatio;
    }

    public int getHorizontalToVerticalRatio() {
        return mHorizontalToVerticalRatio;
    }

    @Override
    public int getAngle(String text) {
        if (text.length() > 10 || text.length() <= 2) {
            return 0;
        }

        // With ratio 6, nextInt(6) yields 0 to 5, so about one eligible word in six turns; a ratio
        // of 0 or less never turns and skips nextInt, which rejects non-positive bounds.
        boolean turn = mHorizontalToVerticalRatio > 0
                && random.nextInt(mHorizontalToVerticalRatio) == 0;
        return turn ? -90 : 0;
    }
}
