/*
 * Turns system close-dialog broadcasts into Home and Recents callbacks. A caller first sets a
 * HomeListener, which also creates the receiver. It then calls startListening to register that
 * receiver with the context and stopListening to unregister it. The receiver reads the broadcast's
 * reason extra and calls onHomeKey or onRecentApps on a match; any other reason is ignored.
 */
package com.bramevia.wordcloudartgenerator.word.cloud.art.generator.creator.photo.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * <p>Mainly used to watch if the user press the Recents key or the Home key</p>
 */
public class HomeKeyWatcher {
    private Context context;
    private IntentFilter filter;
    private HomeListener listener;
    private ReasonReceiver receiver;

    public HomeKeyWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomeListener listener) {
        this.listener = listener;
        // The receiver exists only after a listener is set, so start and stop calls made before
        // this do nothing.
        receiver = new ReasonReceiver();
    }

    public void startListening() {
        if (receiver != null)
            context.registerReceiver(receiver, filter);
    }

    public void stopListening() {
        // The platform throws if this receiver is not registered, so callers wrap this call in
        // try/catch.
        if (receiver != null)
            context.unregisterReceiver(receiver);
    }

    public abstract static class HomeListener {
        public abstract void onHomeKey();

        public abstract void onRecentApps();
    }

    class ReasonReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String recentAppsKey = "recentapps";
        final String homeKey = "homekey";
        final String globalActionsKey = "globalactions";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // Broadcasts without a reason extra are ignored.
                if (reason != null) {
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    if (listener != null) {
                        if (reason.equals(homeKey))
                            listener.onHomeKey();
                        else if (reason.equals(recentAppsKey))
                            listener.onRecentApps();
                    }
                }
            }
        }
    }
}
