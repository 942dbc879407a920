// Stand-in for Play Core's AppUpdateInfo: whether an update of the app is available and allowed.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** An update type is allowed only for an available update. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE;
    }
}
