/*
 * Builds a horizontal row of five RatingStarView children in the constructor, all given the same
 * two drawable objects for the filled front and the empty back. A click on star n calls
 * setRating(n), which stores the value and hands it to the subclass's fillRatingBar. Delayed
 * drawing work goes through postRunnable onto a main-thread Handler.
 */
package ratingbase;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;
import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.ratingbar.RatingStarView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of five stars, tagged 1 to 5. Tapping a star sets the rating to its number; subclasses
 * draw the stars for a rating in fillRatingBar, and may post that work with postRunnable.
 */
public abstract class BaseRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected Runnable runnable;
    /**
     * Every post made by postRunnable carries this token, so all pending posts can be removed
     * together with Handler.removeCallbacksAndMessages(runnableToken).
     */
    protected final Object runnableToken = new Object();
    protected final List starViews = new ArrayList<RatingStarView>();
    private float rating;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable empty = context.getDrawable(R.drawable.star_empty);
        Drawable filled = context.getDrawable(R.drawable.star_filled);
        // Stars are numbered from 1, so a click on the first star gives rating 1, never 0.
        for (int i = 1; i <= NUM_STARS; i++) {
            RatingStarView star = new RatingStarView(context, i, 0, 0, 0);
            star.setFrontDrawable(filled);
            star.setBackDrawable(empty);
            final int number = i;
            star.setOnClickListener(v -> setRating(number));
            starViews.add(star);
            addView(star);
        }
    }

    /**
     * Any float is stored and passed to fillRatingBar as it is; no range check is made.
     */
    public void setRating(float rating) {
        this.rating = rating;
        fillRatingBar(rating);
    }

    public float getRating() {
        return rating;
    }

    protected abstract void fillRatingBar(float rating);

    protected void postRunnable(Runnable runnable, long delay) {
        // postAtTime runs on the uptime clock, so delay counts milliseconds from now, excluding
        // deep sleep.
        handler.postAtTime(runnable, runnableToken, SystemClock.uptimeMillis() + delay);
    }
}
