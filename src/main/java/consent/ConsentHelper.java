package consent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the user's ad consent has been accepted, in the app's preferences, so it holds
 * across launches.
 */
public class ConsentHelper {
    private final SharedPreferences prefs;

    private ConsentHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentHelper getInstance(Context context) {
        return new ConsentHelper(context);
    }

    public boolean isConsentAccepted() {
        return prefs.getBoolean("consent_accepted", false);
    }

    public void setConsentAccepted(boolean accepted) {
        prefs.edit().putBoolean("consent_accepted", accepted).apply();
    }
}
