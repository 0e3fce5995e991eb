// Stand-in for androidx.fragment's Fragment (androidx is not served here): a fragment that a
// FragmentManager attaches, with the view it creates.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    private View view;

    /** Returns the fragment's view, or null (the default) for a fragment without one. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public View getView() {
        return view;
    }

    void setView(View view) {
        this.view = view;
    }
}
