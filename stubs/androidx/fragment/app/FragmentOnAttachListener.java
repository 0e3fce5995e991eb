// Stand-in for androidx.fragment's FragmentOnAttachListener (androidx is not served here).
package androidx.fragment.app;

public interface FragmentOnAttachListener {
    void onAttachFragment(FragmentManager fragmentManager, Fragment fragment);
}
