// Stands in for androidx.fragment.app.FragmentActivity (with ComponentActivity's result registry): a platform
// Activity that hosts Fragments and starts registered activity-result contracts, handing their results back in
// onActivityResult. Creating one starts ProcessLifecycleOwner's count of started activities.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.ProcessLifecycleOwner;
import java.util.ArrayList;

public class FragmentActivity extends Activity {
    private static final int FIRST_RESULT_REQUEST_CODE = 0xF000;

    private final ArrayList<ActivityResultContract> contracts = new ArrayList<>();
    private final ArrayList<ActivityResultCallback> callbacks = new ArrayList<>();
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ProcessLifecycleOwner.init(getApplication());
        super.onCreate(savedInstanceState);
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(this);
        }
        return fragmentManager;
    }

    public <I, O> ActivityResultLauncher<I> registerForActivityResult(final ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        // Request codes are 0xF000 plus the registration index, and registering is accepted at any
        // time, unlike ComponentActivity, which throws IllegalStateException once the activity is
        // STARTED.
        final int requestCode = FIRST_RESULT_REQUEST_CODE + contracts.size();
        contracts.add(contract);
        callbacks.add(callback);
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(contract.createIntent(FragmentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode - FIRST_RESULT_REQUEST_CODE;
        if (index >= 0 && index < contracts.size()) {
            callbacks.get(index).onActivityResult(contracts.get(index).parseResult(resultCode, data));
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
