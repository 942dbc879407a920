/*
 * Animation resource IDs for the back and open transitions (an enter and an exit each), the button
 * press, the list layout animation, and showing and hiding a panel.
 */
package data;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class AnimRes {
    public static final int backEnter = R.anim.back_enter;
    public static final int backExit = R.anim.back_exit;
    public static final int buttonPress = R.anim.button_press;
    public static final int listLayoutAnimation = R.anim.list_layout_animation;
    public static final int openEnter = R.anim.open_enter;
    public static final int openExit = R.anim.open_exit;
    public static final int panelHide = R.anim.panel_hide;
    public static final int panelShow = R.anim.panel_show;
}
