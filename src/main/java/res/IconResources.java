/*
 * Holds the R.drawable id of the app icon under a short name.
 */
package res;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class IconResources {
    public static final int appIcon = R.drawable.app_icon;
}
