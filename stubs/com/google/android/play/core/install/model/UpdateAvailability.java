// Stand-in for Play Core's UpdateAvailability: the availability code the app reads, with Play's value.
package com.google.android.play.core.install.model;

public @interface UpdateAvailability {
    int UPDATE_AVAILABLE = 2;
}
