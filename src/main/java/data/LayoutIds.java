/*
 * Layout resource IDs of the word image screen, the custom and hint toasts, and the permission and
 * settings dialogs.
 */
package data;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class LayoutIds {
    public static final int activityWordImage = R.layout.activity_word_image;
    public static final int customToast = R.layout.custom_toast;
    public static final int hintToast = R.layout.hint_toast;
    public static final int permissionDialog = R.layout.permission_dialog;
    public static final int settingsDialog = R.layout.settings_dialog;
}
