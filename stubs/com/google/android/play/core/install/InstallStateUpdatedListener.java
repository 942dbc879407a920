// Stand-in for Play Core's InstallStateUpdatedListener: told about install progress of an update.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
