/*
 * Holds the R.style ids of a dialog animation style and a progress-dialog theme.
 */
package res;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StyleResources {
    public static final int dialogAnimation = R.style.dialogAnimation;
    public static final int progressDialogTheme = R.style.progressDialogTheme;
}
