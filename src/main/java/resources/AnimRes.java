/*
 * Gives further R.anim ids short names. fadeIn and fadeOut hold the same ids as in res.AnimRes, a
 * different class with the same simple name.
 */
package resources;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class AnimRes {
    public static final int createClick = R.anim.create_click;
    public static final int entry = R.anim.entry;
    public static final int fadeIn = R.anim.fade_in;
    public static final int fadeOut = R.anim.fade_out;
    public static final int forwardEnter = R.anim.forward_enter;
    public static final int forwardExit = R.anim.forward_exit;
    public static final int openEnter = R.anim.open_enter;
    public static final int openExit = R.anim.open_exit;
}
