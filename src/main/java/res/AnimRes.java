/*
 * Gives the app's R.anim animation ids short camelCase names for use across the app.
 */
package res;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

/**
 * Each field only copies an id. The animation itself is created by a call such as
 * AnimationUtils.loadAnimation, which DeviceUtils makes with enterAnimation and exitAnimation.
 */
public final class AnimRes {
    public static final int backEnter = R.anim.back_enter;
    public static final int backExit = R.anim.back_exit;
    public static final int buttonClick = R.anim.button_click;
    public static final int buttonPress = R.anim.button_press;
    public static final int editorEnter = R.anim.editor_enter;
    public static final int editorExit = R.anim.editor_exit;
    public static final int enterAnimation = R.anim.enter_animation;
    public static final int exitAnimation = R.anim.exit_animation;
    public static final int fabEnter = R.anim.fab_enter;
    public static final int fadeIn = R.anim.fade_in;
    public static final int fadeOut = R.anim.fade_out;
    public static final int openImageEnter = R.anim.open_image_enter;
    public static final int openImageExit = R.anim.open_image_exit;
    public static final int panelSlideIn = R.anim.panel_slide_in;
    public static final int shareEnter = R.anim.share_enter;
    public static final int shareExit = R.anim.share_exit;
    public static final int slideIn = R.anim.slide_in;
    public static final int slideOut = R.anim.slide_out;
    public static final int starAnimation = R.anim.star_animation;
    public static final int startEnter = R.anim.start_enter;
    public static final int startExit = R.anim.start_exit;
}
