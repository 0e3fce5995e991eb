// Stand-in for androidx.navigation's NavController (androidx is not served here): it keeps the
// back queue of destinations and calls its listeners on each navigation and pop.
package androidx.navigation;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NavController {
    public interface OnDestinationChangedListener {
        void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments);
    }

    private final List<NavDestination> backQueue = new CopyOnWriteArrayList<>();
    private final List<OnDestinationChangedListener> listeners = new CopyOnWriteArrayList<>();

    public List<NavDestination> getBackQueue() {
        return backQueue;
    }

    public void navigate(NavDestination destination) {
        backQueue.add(destination);
        notifyChanged(destination);
    }

    /** Goes back to the previous destination; false when there is none. */
    public boolean popBackStack() {
        if (backQueue.size() < 2) {
            return false;
        }
        backQueue.remove(backQueue.size() - 1);
        notifyChanged(backQueue.get(backQueue.size() - 1));
        return true;
    }

    private void notifyChanged(NavDestination destination) {
        for (OnDestinationChangedListener listener : listeners) {
            listener.onDestinationChanged(this, destination, null);
        }
    }

    /**
     * The new listener is not called with the current destination, as androidx does on adding.
     */
    public void addOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.add(listener);
    }

    public void removeOnDestinationChangedListener(OnDestinationChangedListener listener) {
        listeners.remove(listener);
    }
}
