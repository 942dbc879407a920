package res;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.R;

public final class StringResources {
    public static final int appName = R.string.appName;
    public static final int appOpenAdUnitId = R.string.appOpenAdUnitId;
    public static final int bannerAdUnitId = R.string.bannerAdUnitId;
    public static final int interstitialAdUnitId = R.string.interstitialAdUnitId;
}
