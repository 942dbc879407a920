/*
 * Builds one rating star from two overlaid clipped images and sets how much of it looks filled:
 * reset shows it empty, fill shows it full, and setFraction splits it by the rating's fractional
 * part. The star number is kept as the view tag, which RotationRatingBar reads back to choose each
 * star's state. The size setters resize both images together.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Draws a star with two stacked image views.
 * The front one shows the filled star drawable clipped from the start,
 * the back one shows the empty star drawable clipped from the end.
 * Their levels (0-10000) decide how much of each is shown.
 */
public class RatingStarView extends RelativeLayout {

    private ImageView frontImage;
    private ImageView backImage;
    private int starWidth;
    private int starHeight;

    public RatingStarView(Context context, int numStars, int starWidth, int starHeight, int padding) {
        super(context);
        this.starWidth = starWidth;
        this.starHeight = starHeight;
        // Star number stored as the tag; callers read it with getTag and cast it to int.
        setTag(numStars);

        setPadding(padding, padding, padding, padding);

        initViews();
    }

    private void initViews() {
        // A weight of 1 makes stars share a LinearLayout row evenly; a star size of 0 means wrap
        // content.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        int width;
        int height;

        width = starWidth == 0 ? LayoutParams.WRAP_CONTENT : starWidth;
        height = starHeight == 0 ? LayoutParams.WRAP_CONTENT : starHeight;

        // Both images share this one LayoutParams instance, which is why the size setters can edit
        // the front image's params and apply them to both.
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(CENTER_IN_PARENT);

        frontImage = new ImageView(getContext());
        frontImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(frontImage, layoutParams);

        backImage = new ImageView(getContext());
        backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backImage, layoutParams);

        reset();
    }

    public void reset() {
        // show back star
        frontImage.setImageLevel(0);
        backImage.setImageLevel(10000);
    }

    public void setBackDrawable(Drawable d) {
        if (d.getConstantState() == null)
            return;

        // newDrawable gives this star a separate drawable instance instead of wrapping the
        // caller's drawable; without a constant state, the image is left unchanged.
        Drawable mutate = d.getConstantState().newDrawable();

        ClipDrawable clipDrawable = new ClipDrawable(mutate, Gravity.END, ClipDrawable.HORIZONTAL);
        backImage.setImageDrawable(clipDrawable);
    }

    public void fill() {
        // show front star
        frontImage.setImageLevel(10000);
        backImage.setImageLevel(0);
    }

    public void setFrontDrawable(Drawable d) {
        if (d.getConstantState() == null)
            return;

        Drawable mutate = d.getConstantState().newDrawable();

        ClipDrawable clipDrawable = new ClipDrawable(mutate, Gravity.START, ClipDrawable.HORIZONTAL);
        frontImage.setImageDrawable(clipDrawable);
    }

    public void setFraction(float mRating) {
        // Example: 2.5 gives level 5000, half front and half back; a whole rating such as 3.0
        // gives 0, which becomes 10000 so the star shows full.
        int level = (int) (10000 * (mRating % 1f)); // get values after comma

        // if level 0 set it to max
        level = (level == 0) ? 10000 : level;
        frontImage.setImageLevel(level);
        backImage.setImageLevel(10000 - level);
    }

    public void setStarHeight(int starHeight) {
        this.starHeight = starHeight;

        ViewGroup.LayoutParams layoutParams = frontImage.getLayoutParams();
        layoutParams.height = this.starHeight;

        frontImage.setLayoutParams(layoutParams);
        backImage.setLayoutParams(layoutParams);
    }

    public void setStarWidth(int starWidth) {
        this.starWidth = starWidth;

        ViewGroup.LayoutParams layoutParams = frontImage.getLayoutParams();
        layoutParams.width = this.starWidth;

        frontImage.setLayoutParams(layoutParams);
        backImage.setLayoutParams(layoutParams);
    }

}
