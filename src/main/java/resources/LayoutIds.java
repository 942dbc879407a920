/*
 * Holds the R.layout id of the main activity layout.
 */
package resources;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class LayoutIds {
    public static final int activityMain = R.layout.activity_main;
}
