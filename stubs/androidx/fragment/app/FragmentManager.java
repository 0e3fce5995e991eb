// Stand-in for androidx.fragment's FragmentManager (androidx is not served here): it adds
// fragments, putting their views in a container, keeps a back stack that can be popped, and
// calls its attach and back-stack listeners as it does so.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FragmentManager {
    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    // Copy-on-write: the tracker registers its listeners from a worker thread.
    private final List<Fragment> fragments = new CopyOnWriteArrayList<>();
    private final List<Fragment> backStack = new CopyOnWriteArrayList<>();
    private final List<FragmentOnAttachListener> attachListeners = new CopyOnWriteArrayList<>();
    private final List<OnBackStackChangedListener> backStackListeners = new CopyOnWriteArrayList<>();

    public List<Fragment> getFragments() {
        return fragments;
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /** Attaches the fragment and puts its view in the container; a back-stack add can be popped. */
    public void add(ViewGroup container, Fragment fragment, boolean addToBackStack) {
        for (FragmentOnAttachListener listener : attachListeners) {
            listener.onAttachFragment(this, fragment);
        }
        fragments.add(fragment);
        View view = fragment.onCreateView(LayoutInflater.from(container.getContext()), container, null);
        fragment.setView(view);
        if (view != null) {
            container.addView(view);
        }
        if (addToBackStack) {
            backStack.add(fragment);
            notifyBackStackChanged();
        }
    }

    /** Removes the fragment added last to the back stack; false when the back stack is empty. */
    public boolean popBackStack() {
        if (backStack.isEmpty()) {
            return false;
        }
        Fragment fragment = backStack.remove(backStack.size() - 1);
        fragments.remove(fragment);
        View view = fragment.getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fragment.setView(null);
        notifyBackStackChanged();
        return true;
    }

    private void notifyBackStackChanged() {
        for (OnBackStackChangedListener listener : backStackListeners) {
            listener.onBackStackChanged();
        }
    }

    public void addFragmentOnAttachListener(FragmentOnAttachListener listener) {
        attachListeners.add(listener);
    }

    public void removeFragmentOnAttachListener(FragmentOnAttachListener listener) {
        attachListeners.remove(listener);
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        backStackListeners.add(listener);
    }

    public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
        backStackListeners.remove(listener);
    }
}
