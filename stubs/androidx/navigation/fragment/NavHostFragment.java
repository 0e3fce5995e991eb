// Stand-in for androidx.navigation's NavHostFragment (androidx is not served here): a fragment
// that hosts one NavController.
package androidx.navigation.fragment;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

public class NavHostFragment extends Fragment {
    private final NavController navController = new NavController();

    public NavController getNavController() {
        return navController;
    }
}
