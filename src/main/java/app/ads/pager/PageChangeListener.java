package app.ads.pager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
   public final PagerAdapter adapter;
   public final ViewPager pager;
   public final PageTracker tracker;

   public PageChangeListener(PagerAdapter adapter, ViewPager pager, PageTracker owner) {
      this.adapter = adapter;
      this.pager = pager;
      this.tracker = owner;
   }

   public final void onPageScrollStateChanged(int state) {
   }

   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   /**
    * Records a hit only the first time a page's class name is seen.
    */
   public final void onPageSelected(int position) {
      Object obj = this.adapter;
      String tagName;
      if (obj != null) {
         // instantiateItem is called again for the selected position to learn which item is shown.
         obj = ((PagerAdapter)obj).instantiateItem(this.pager, position);
      } else {
         obj = null;
      }

      if (obj != null) {
         tagName = ((Object)obj).getClass().getSimpleName();
      } else {
         tagName = null;
      }

      // A null adapter or null item is recorded under the empty name, so all such pages count as
      // one.
      String fragmentName = tagName;
      if (tagName == null) {
         fragmentName = "";
      }

      PageTracker observer = this.tracker;
      // Names already in fragmentHits are skipped, so repeat visits add nothing.
      if (!observer.fragmentHits.containsKey(fragmentName)) {
         observer.recordFragmentHit(fragmentName);
      }

   }
}
