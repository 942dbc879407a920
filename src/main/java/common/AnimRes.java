/*
 * Animation resource IDs for the arrow, click and preview animations and for the editor's enter,
 * exit and resume-enter and resume-exit transitions.
 */
package common;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class AnimRes {
    public static final int arrow_animation = R.anim.arrow_animation;
    public static final int click_anim = R.anim.click_anim;
    public static final int editorEnter = R.anim.editor_enter;
    public static final int editorExit = R.anim.editor_exit;
    public static final int editorResumeEnter = R.anim.editor_resume_enter;
    public static final int editorResumeExit = R.anim.editor_resume_exit;
    public static final int preview_anim = R.anim.preview_anim;
}
