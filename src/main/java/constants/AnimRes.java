/*
 * Enter and exit animation resource IDs, kept as named constants.
 */
package constants;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class AnimRes {
    public static final int enterAnim = R.anim.enter_anim;
    public static final int exitAnim = R.anim.exit_anim;
}
