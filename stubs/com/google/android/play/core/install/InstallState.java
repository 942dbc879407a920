// Stand-in for Play Core's InstallState: the progress of an in-app update's install. No update is
// ever available here, so no install state is ever reported.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();
}
