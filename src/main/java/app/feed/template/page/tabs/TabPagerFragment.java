/*
 * Builds a tabbed pager once per created view, on the first resume. setupTabs collects up to two
 * lazily loaded pages, each gated by a remote-config or factory flag, and appends a matching title
 * for each. It then binds a TabLayout to the ViewPager and gives each tab an inflated custom label
 * that is bold while selected. The loaded flag and tabTitles are shared between the lifecycle
 * callbacks and setupTabs, and both are reset in onDestroyView so that a recreated view is built
 * again. Selecting a page calls loadData on it.
 */
package app.feed.template.page.tabs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.data.feed.page.FragmentFactory;
import app.data.feed.page.LazyFragment;
import app.display.hdr.device.StringDecryptor;
import app.payment.config.RemoteConfig;
import app.ui.base.FragmentsPagerAdapter;

public final class TabPagerFragment extends app.ui.base.BaseFragment {
   public final String TAG = StringDecryptor.decrypt("");
   /**
    * Titles in page order. Index i names fragment i because setupTabs appends to both lists
    * together; clearing this with the view prevents duplicate titles on rebuild.
    */
   public final ArrayList<String> tabTitles = new ArrayList<>();
   /**
    * Set on first resume and reset in onDestroyView, so setupTabs runs once per view.
    */
   public boolean loaded;
   public FragmentsPagerAdapter pagerAdapter;
   public boolean debug = false;

   @Override
   public void onResume() {
      super.onResume();
      // A later resume, such as returning from another screen, skips the rebuild while the view
      // still exists.
      if (!loaded) {
         loaded = true;
         setupTabs();
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      loaded = false;
      tabTitles.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
      super.onViewCreated(view, savedInstanceState);
   }

   @Override
   public void onCreateContent(Bundle savedInstanceState) {
      super.onCreateContent(savedInstanceState);
      this.setContentView(R.layout.a0z);
   }

   public final void setupTabs() {
      if (debug) {
         Log.d(TAG, StringDecryptor.decrypt(""));
      }
      final ArrayList<Fragment> fragments = new ArrayList<>();
      // A page is added only if it is enabled and the factory returns non-null, so the pager can
      // hold zero, one or two pages.
      if (RemoteConfig.isFirstTabEnabled()) {
         LazyFragment firstFragment = FragmentFactory.INSTANCE.createWallpaperFragment();
         if (firstFragment != null) {
            this.tabTitles.add(this.getString(R.string.amh));
            fragments.add(firstFragment);
         }
      }

      if (FragmentFactory.INSTANCE.isEnabled()) {
         FragmentFactory.INSTANCE.setPlaceholder(R.drawable.a4y);
         LazyFragment secondFragment = FragmentFactory.INSTANCE.createClassifyFragment();
         if (secondFragment != null) {
            this.tabTitles.add(this.getString(R.string.aub));
            fragments.add(secondFragment);
         }
      }

      TabLayout tabLayout = this.getView() == null ? null : (TabLayout) this.getView().findViewById(com.filter.camera.lite.R.id.tab_layout);
      if (tabLayout != null) {
         tabLayout.setupWithViewPager(this.getView() == null ? null : (ViewPager) this.getView().findViewById(com.filter.camera.lite.R.id.vp_container));
         tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
             @Override
             public void onTabReselected(TabLayout.Tab tab) {

             }
             @Override
             public void onTabSelected(TabLayout.Tab tab) {
                 // Only tabs that have the custom label view inflated below are restyled. Style 1
                 // is bold.
                 TextView txtName = tab != null && tab.getCustomView() != null ? (TextView) tab.getCustomView().findViewById(R.id.b3u) : null;
                 if (txtName != null) {
                     txtName.setTypeface(Typeface.defaultFromStyle(1));
                 }
             }
             @Override
             public void onTabUnselected(TabLayout.Tab tab) {
                 // Style 0 restores normal weight when selection moves away.
                 TextView txtName = tab != null && tab.getCustomView() != null ? (TextView) tab.getCustomView().findViewById(R.id.b3u) : null;
                 if (txtName != null) {
                     txtName.setTypeface(Typeface.defaultFromStyle(0));
                 }
             }
         });
      }

      // The child manager ties the page fragments to this fragment's lifecycle.
      FragmentManager childFragmentManager = this.getChildFragmentManager();
      Intrinsics.checkNotNullExpressionValue(childFragmentManager, StringDecryptor.decrypt(""));

      this.pagerAdapter = new FragmentsPagerAdapter(fragments, childFragmentManager);
      ViewPager viewpager = (ViewPager)(this.getView() == null ? null : this.getView().findViewById(com.filter.camera.lite.R.id.vp_container));
      if (viewpager != null) {
         viewpager.setAdapter(this.pagerAdapter);
         viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
             @Override
             public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

             }
             @Override
             public void onPageSelected(int i) {
                 // getOrNull gives null for an index outside the list. Only LazyFragment pages get
                 // loadData, so a page's data loads when it is selected.
                 LazyFragment lazyFragment = CollectionsKt.getOrNull(fragments, i) instanceof LazyFragment ? (LazyFragment) CollectionsKt.getOrNull(fragments, i) : null;
                 if (lazyFragment != null) {
                     lazyFragment.loadData();
                 }
             }
             @Override
             public void onPageScrollStateChanged(int i) {

             }
         });
      }

      // This runs after setAdapter, so the TabLayout already holds one tab per page and
      // getTabAt(tabIndex) matches the title at the same index.
      Iterator tabTitleIterator = this.tabTitles.iterator();
      int tabIndex = 0;
      while(tabTitleIterator.hasNext()) {
         Object nextTitle = tabTitleIterator.next();
         // This can only be true if the counter wraps past the int maximum.
         if (tabIndex < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         String tabName = (String)nextTitle;
         // The tab strip is passed as parent for layout params only (attach false); setCustomView
         // attaches the view.
         View tabView = LayoutInflater.from(this.getActivity()).inflate(R.layout.zh, (ViewGroup)(this.getView() == null ? null : (TabLayout)this.getView().findViewById(com.filter.camera.lite.R.id.tab_layout)), false);
         TextView txtName = (TextView)tabView.findViewById(R.id.b3u);
         txtName.setText((CharSequence)tabName);
         // The first tab is the initially selected one, so it starts bold to match the selection
         // styling.
         if (tabIndex == 0) {
            txtName.setTypeface(Typeface.defaultFromStyle(1));
         }

         TabLayout currentTabLayout = this.getView() == null ? null : (TabLayout)this.getView().findViewById(com.filter.camera.lite.R.id.tab_layout);
         TabLayout.Tab tab = currentTabLayout == null ? null : currentTabLayout.getTabAt(tabIndex);
         if (tab != null) {
            tab.setCustomView(tabView);
         }

         ++tabIndex;
      }

      // The tab strip is only shown when there is more than one page.
      tabLayout = this.getView() == null ? null : (TabLayout) this.getView().findViewById(com.filter.camera.lite.R.id.tab_layout);
      if (tabLayout != null) {
         // 8 and 0 are View.GONE and View.VISIBLE. For example, with only the first tab enabled,
         // size 1 is below 2 and the strip is hidden; with both tabs it is shown.
         tabLayout.setVisibility((Boolean)(this.tabTitles.size() < 2 ? true : false) ? 8 : 0);
      }

   }
}
