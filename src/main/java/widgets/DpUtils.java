/*
 * Converts dp to whole pixels by the display density, rounding to the nearest pixel: 12 dp at
 * density 2.5 gives 30 px.
 */
package widgets;

import android.content.Context;

public class DpUtils {
    public static int toPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
