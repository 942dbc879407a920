/*
 * Constant aliases for the app's animation resource ids, so code outside the app package can use
 * them without importing R.
 */
package app;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class AnimRes {
    public static final int anim_half = R.anim.anim_half;
    public static final int from_middle = R.anim.from_middle;
    public static final int pull_in_left = R.anim.pull_in_left;
    public static final int push_out_right = R.anim.push_out_right;
    public static final int to_middle = R.anim.to_middle;
}
