/*
 * Records which pages of a ViewPager the user reaches. On each page selection it resolves the item
 * at that position through the adapter, and it passes the item's simple class name to the tracker
 * only the first time that name appears.
 */
package app.ads.pager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
   public final PagerAdapter adapter;
   public final ViewPager pager;
   public final PageTracker tracker;

   public PageChangeListener(PagerAdapter adapter, ViewPager pager, PageTracker tracker) {
      this.adapter = adapter;
      this.pager = pager;
      this.tracker = tracker;
   }

   /**
    * Only page selection is tracked; the scroll callbacks do nothing.
    */
   public final void onPageScrollStateChanged(int state) {
   }

   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public final void onPageSelected(int position) {
      Object item;
      String fragmentName;
      if (this.adapter != null) {
         item = this.adapter.instantiateItem(this.pager, position);
      } else {
         item = null;
      }

      // A missing adapter and a null item both end up under the empty name, so such pages share
      // one tracker entry.
      if (item != null) {
         fragmentName = item.getClass().getSimpleName();
      } else {
         fragmentName = "";
      }

      // Names already in fragmentHits are skipped, so repeat visits add nothing.
      if (!this.tracker.fragmentHits.containsKey(fragmentName)) {
         this.tracker.recordFragmentHit(fragmentName);
      }

   }
}
