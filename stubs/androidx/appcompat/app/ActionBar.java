// Stands in for androidx.appcompat.app.ActionBar: forwards to the platform ActionBar.
package androidx.appcompat.app;

/**
 * Unlike appcompat's abstract ActionBar, this one only forwards each call to the platform action
 * bar.
 */
public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeAsUpIndicator(int resId) {
        actionBar.setHomeAsUpIndicator(resId);
    }
}
