/*
 * Raw resource ID of the splash-screen video.
 */
package common;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class RawResources {
    public static final int splash_video = R.raw.splash_video;
}
