// Stand-in for androidx.navigation's NavDestination (androidx is not served here): a destination
// showing one fragment class, named in its toString() as "class=<full class name>".
package androidx.navigation;

public class NavDestination {
    private final String className;

    public NavDestination(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        return "Destination class=" + className;
    }
}
