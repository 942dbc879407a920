/*
 * Fills a rating bar's stars for a given rating and plays a star animation on a whole-number
 * rating. fillRatingBar cancels pending updates, resets stars above the rounded-up rating at once
 * and posts delayed updates for the rest. Each update either fills its star or sets the last
 * star's fraction.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.ratingbar;

import res.AnimRes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import java.util.List;

public class RotationRatingBar extends ratingbase.BaseRatingBar {

    public RotationRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Runnable createRunnable(float ratingTwoDecimal, RatingStarView rsv, int starNumber, double ratingNoDecimal) {
        return () -> updateStar(starNumber, ratingNoDecimal, rsv, ratingTwoDecimal);
    }

    private void updateStar(int starNumber, double ratingNoDecimal, RatingStarView rsv, float hundredPercentScale) {
        // if this one is the partially filled one set the fraction
        if (starNumber == ratingNoDecimal)
            rsv.setFraction(hundredPercentScale);
        else // set filled
            rsv.fill();

        // True only when the rating is a whole number equal to this star: 3.0 animates star 3,
        // while 2.5 animates none.
        if (starNumber == hundredPercentScale) {
            rsv.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.starAnimation));
        }
    }

    @Override
    protected void fillRatingBar(float ratingTwoDecimal) {
        // Drops updates still pending from an earlier rating so they cannot overwrite this one.
        if (runnable != null) {
            handler.removeCallbacksAndMessages(runnableToken);
        }

        int starNumber;
        double ratingNoDecimal;

        for (RatingStarView rsv : (List<RatingStarView>) starViews) {
            starNumber = (int) rsv.getTag();

            // Rounded up, so for 2.5 stars 1 and 2 fill, star 3 gets fraction 0.5 and stars 4 and
            // up reset.
            ratingNoDecimal = Math.ceil(ratingTwoDecimal);

            if (starNumber > ratingNoDecimal) {
                rsv.reset();
            } else {
                runnable = createRunnable(ratingTwoDecimal, rsv, starNumber, ratingNoDecimal);
                postRunnable(runnable, 15L);
            }
        }
    }

}
