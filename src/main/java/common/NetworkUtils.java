package common;

import android.content.Context;

import com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor.StartActivity;

/**
 * Connectivity check shared by the online adapters: the home screen's own check.
 */
public class NetworkUtils {
    public static boolean isConnected(Context context) {
        return StartActivity.isNetworkAvailable(context);
    }
}
