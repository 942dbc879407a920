/*
 * Layout resource ID of color_pallete_edit, as a named constant.
 */
package constants;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class LayoutIds {
    public static final int colorPalleteEdit = R.layout.color_pallete_edit;
}
