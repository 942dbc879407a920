// Stand-in for Play Core's AppUpdateType: the update type the app asks for, with Play's value.
package com.google.android.play.core.install.model;

public @interface AppUpdateType {
    int FLEXIBLE = 0;
}
