// Stands in for androidx.activity.result.contract.ActivityResultContracts: the PickVisualMedia contract, which starts
// the platform photo picker and gives back the picked Uri (null when nothing was picked).
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.activity.result.PickVisualMediaRequest;

public final class ActivityResultContracts {

    public static class PickVisualMedia extends ActivityResultContract<PickVisualMediaRequest, Uri> {

        public interface VisualMediaType {
        }

        public static final class ImageOnly implements VisualMediaType {
            public static final ImageOnly INSTANCE = new ImageOnly();
        }

        @Override
        public Intent createIntent(Context context, PickVisualMediaRequest input) {
            // Always uses ACTION_PICK_IMAGES, whereas androidx falls back to other pickers on
            // devices without the system photo picker.
            Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            if (input.getMediaType() instanceof ImageOnly) {
                intent.setType("image/*");
            }
            return intent;
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            if (resultCode != Activity.RESULT_OK || intent == null) {
                return null;
            }
            if (intent.getData() != null) {
                return intent.getData();
            }
            return intent.getClipData() != null && intent.getClipData().getItemCount() > 0 ? intent.getClipData().getItemAt(0).getUri() : null;
        }
    }
}
