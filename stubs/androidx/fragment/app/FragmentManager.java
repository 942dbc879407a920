// Stands in for androidx.fragment.app.FragmentManager: attaches Fragments to their host activity and creates their views.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {
    private final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    View attach(Fragment fragment, ViewGroup container) {
        fragment.host = activity;
        fragment.onAttach(activity);
        fragment.view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        return fragment.view;
    }
}
