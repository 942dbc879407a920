package cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CropUtils {
    /**
     * The picture a picker result points at.
     */
    public static Uri getResultUri(Context context, Intent data) {
        return data.getData();
    }
}
