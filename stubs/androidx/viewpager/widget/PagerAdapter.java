// Stand-in for androidx.viewpager's PagerAdapter (androidx is not served here): it supplies the
// item shown at each position of a ViewPager.
package androidx.viewpager.widget;

import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract Object instantiateItem(ViewGroup container, int position);
}
