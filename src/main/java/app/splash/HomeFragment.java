/*
 * Runs the main screen: a pager of child pages that the user cannot swipe, with a bottom bar of
 * tab buttons and a central shutter button, and it keeps the bar's highlight in step with the
 * pager. onViewCreated wires the buttons and sets the tab looks in initViews, then builds the page
 * key list and a TabAdapter in initPager. Each tap goes through onClick, which moves the pager,
 * tells the "home" page whether it is shown or hidden, restyles the bar and then logs the tap
 * through trackTab. The isCameraMode and showDiscovery flags decide which pages exist, where each
 * tab points and what the shutter and tab 2 say, while homeSelected mirrors a toggle that the home
 * page reports through TabAdapter. showWallpaper and showWallpaperLock pick the starting page, in
 * some cases after a one second delay.
 */
package app.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;

import valrirel.CameraActivity;
import valrirel.NoScrollViewPager;

import kotlin.jvm.internal.Intrinsics;

import app.ui.bar.ImmersiveBar;
import app.display.hdr.device.ShareContext;
import app.display.hdr.device.tracking.EventTracker;
import app.payment.config.RemoteConfig;
import app.camera.order.ScanThrottle;
import app.feed.template.page.list.AccountListFragment;
import app.account.dialog.StatefulPagerAdapter;
import app.feed.template.page.tabs.TabPagerFragment;
import app.feed.template.page.mine.MineFragment;
import app.channel.AppInfo;

public final class HomeFragment extends MainFragment implements View.OnClickListener {
   /**
    * Assigned from the layout in initViews and not read again by this class.
    */
   public FrameLayout frameLayout;
   public TextView titleView;
   /**
    * Built in initPager and set back to null in onDestroy; every lookup of the "home" page goes
    * through it, and each lookup yields null while it is null.
    */
   public StatefulPagerAdapter pagerAdapter = null;
   /**
    * When true, tab 2 opens the cutout flow and the shutter starts the camera; when false the two
    * swap, and initViews and trackTab label both buttons to match.
    */
   public boolean isCameraMode;
   /**
    * When true, a "discovery" page sits between "home" and "mine", which moves mine from index 1
    * to 2, shows tabs 2 and 3, and changes the numbers sent by trackTab.
    */
   public boolean showDiscovery;
   /**
    * Last state reported by the home page's toggle through TabAdapter.onHomeToggled; when true,
    * returning to page 0 first calls onHidden on the home page.
    */
   public boolean homeSelected;

   // Delayed switch to the second page, posted from showWallpaper().
   public static final void showWallpaper$lambda$8(HomeFragment this$0) {
      // Runs on the main thread once the one second delay ends; if the view has been destroyed by
      // then, it does nothing.
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      View view = this$0.getView();
      if (view == null) {
         return;
      }
      AccountListFragment homePage = null;
      ((NoScrollViewPager) (view == null ? null : view.findViewById(R.id.main_view_pager))).setCurrentItem(1, false);
      // Page 1 is "discovery" when showDiscovery is true and "mine" otherwise, so the tab chosen
      // at the end must match the page just shown.
      StatefulPagerAdapter adapter = this$0.pagerAdapter;
      Fragment fragment;
      if (adapter == null) {
         fragment = null;
      } else {
         fragment = adapter.findFragment("home");
      }

      if (fragment instanceof AccountListFragment) {
         homePage = (AccountListFragment) fragment;
      }

      // The home page has just left the screen, so it is told to hide; it is null only if the
      // adapter is gone or the page is of another type.
      if (homePage != null) {
         homePage.onHidden();
      }

      // Example: with pages [home, discovery, mine], index 1 is discovery and tab 3 lights up;
      // with [home, mine], index 1 is mine and tab 4 lights up.
      if (this$0.showDiscovery) {
         this$0.selectTab3();
      } else {
         this$0.selectTab4();
      }
   }

   // Delayed switch to the second page, posted from showWallpaperLock().
   public static final void showTabs$lambda$5(HomeFragment this$0) {
      // Same steps as showWallpaper$lambda$8; the two differ only in which method posts them.
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      View view = this$0.getView();
      if (view == null) {
         return;
      }
      AccountListFragment homePage = null;
      ((NoScrollViewPager) (view == null ? null : view.findViewById(R.id.main_view_pager))).setCurrentItem(1, false);
      StatefulPagerAdapter adapter = this$0.pagerAdapter;
      Fragment fragment;
      if (adapter == null) {
         fragment = null;
      } else {
         fragment = adapter.findFragment("home");
      }

      if (fragment instanceof AccountListFragment) {
         homePage = (AccountListFragment) fragment;
      }

      if (homePage != null) {
         homePage.onHidden();
      }

      if (this$0.showDiscovery) {
         this$0.selectTab3();
      } else {
         this$0.selectTab4();
      }
   }

   /**
    * Accessor that lets TabAdapter.onHomeToggled read homeSelected.
    */
   public static final boolean access$getHomeSelected$p(HomeFragment fragment) {
      return fragment.homeSelected;
   }

   /**
    * Accessor that lets TabAdapter.onHomeToggled write homeSelected.
    */
   public static final void access$setHomeSelected$p(HomeFragment fragment, boolean selected) {
      fragment.homeSelected = selected;
   }

   @Override
   public void onClick(View v) {
      // Handles taps on all five bar buttons, because initViews makes this fragment their only
      // click listener.
      Intrinsics.checkNotNullParameter(v, "v");
      // A tap that the throttle rejects is dropped entirely, and the tracking call at the end is
      // skipped too.
      if (!ScanThrottle.allowDefault()) {
         return;
      }

      int id = v.getId();
      // Fallback index for the mine tab when there is no "discovery" page; "mine" then sits at
      // index 1.
      int defaultPage = 1;
      // The shutter button is handled in the two trailing branches; every other id goes through
      // the switch.
      if (id != R.id.rl_shutter_tab) {
         AccountListFragment homePage = null;
         switch (id) {
         case R.id.ll_tab_1: {
            // Tab 1 always shows page 0, which holds the "home" page in both page lists.
            View view = this.getView();
            ((NoScrollViewPager) (view == null ? null : view.findViewById(R.id.main_view_pager))).setCurrentItem(0, false);
            this.selectTab1();
            // When the home page is in its toggled state, it is first told it is hidden and then
            // told below that it is shown, so both callbacks run in that order.
            if (this.homeSelected) {
               StatefulPagerAdapter adapter = this.pagerAdapter;
               Fragment fragment;
               if (adapter == null) {
                  fragment = null;
               } else {
                  fragment = adapter.findFragment("home");
               }

               AccountListFragment selectedPage;
               if (fragment instanceof AccountListFragment) {
                  selectedPage = (AccountListFragment) fragment;
               } else {
                  selectedPage = null;
               }

               if (selectedPage != null) {
                  selectedPage.onHidden();
               }
            }

            // The home page gets onShown whether or not homeSelected was set.
            StatefulPagerAdapter adapter = this.pagerAdapter;
            Fragment fragment;
            if (adapter == null) {
               fragment = null;
            } else {
               fragment = adapter.findFragment("home");
            }

            if (fragment instanceof AccountListFragment) {
               homePage = (AccountListFragment) fragment;
            }

            if (homePage != null) {
               homePage.onShown();
            }

            // Only tab 1 takes its status and navigation bar icon darkness from
            // ShareContext.resolve; tab 3 forces dark icons, and tabs 2 and 4 leave the bars
            // unchanged.
            ImmersiveBar bar = ImmersiveBar.of(this);
            bar.setStatusDark(ShareContext.resolve(ShareContext.EditorApp.NIPAI));
            bar.setNavDark(ShareContext.resolve(ShareContext.EditorApp.NIPAI));
            // The colour comes from a library's R class, not from the app's own R.
            bar.setBarColor(org.lorvaria.mediation.ssp.R.color.white);
            bar.apply();
            break;
         }
         case R.id.ll_tab_2:
            // Tab 2 leaves the pager where it is and opens another screen: the cutout flow in
            // camera mode, otherwise the camera with source "home".
            if (this.isCameraMode) {
               this.toCutout("cutout");
               break;
            }

            CameraActivity.start(v.getContext(), "home", true, false);
            break;
         case R.id.ll_tab_3: {
            // Page 1 is "discovery" only when showDiscovery is true; initViews hides this tab
            // otherwise, so it is reachable only in that layout.
            View view = this.getView();
            ((NoScrollViewPager) (view == null ? null : view.findViewById(R.id.main_view_pager))).setCurrentItem(1, false);
            StatefulPagerAdapter adapter = this.pagerAdapter;
            Fragment fragment;
            if (adapter == null) {
               fragment = null;
            } else {
               fragment = adapter.findFragment("home");
            }

            if (fragment instanceof AccountListFragment) {
               homePage = (AccountListFragment) fragment;
            }

            if (homePage != null) {
               homePage.onHidden();
            }

            this.selectTab3();
            ImmersiveBar bar = ImmersiveBar.of(this);
            bar.setStatusDark(true);
            bar.setNavDark(true);
            bar.setBarColor(org.lorvaria.mediation.ssp.R.color.white);
            bar.apply();
            break;
         }
         case R.id.ll_tab_4: {
            // Example: pages [home, discovery, mine] put mine at index 2; pages [home, mine] put
            // it at defaultPage, 1.
            View view = this.getView();
            ((NoScrollViewPager) (view == null ? null : view.findViewById(R.id.main_view_pager)))
                  .setCurrentItem(this.showDiscovery ? 2 : defaultPage, false);
            StatefulPagerAdapter adapter = this.pagerAdapter;
            Fragment fragment;
            if (adapter == null) {
               fragment = null;
            } else {
               fragment = adapter.findFragment("home");
            }

            if (fragment instanceof AccountListFragment) {
               homePage = (AccountListFragment) fragment;
            }

            if (homePage != null) {
               homePage.onHidden();
            }

            this.selectTab4();
            break;
         }
         // Unknown ids change nothing here but are still tracked below as home_tab at position
         // "1".
         default:
            break;
         }
      } else if (!this.isCameraMode) {
         // Outside camera mode the shutter opens the cutout flow with source "new_guide"; in
         // camera mode it starts the camera, as tab 2 does in the other mode.
         this.toCutout("new_guide");
      } else {
         CameraActivity.start(v.getContext(), "home", true, false);
      }

      // Runs after every tap the throttle lets through, including the shutter and unknown ids.
      this.trackTab(v.getId());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The layout is inflated without being attached, because the fragment framework adds the
      // returned view to container itself.
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(R.layout.av, container, false);
   }

   @Override
   public void onDestroy() {
      // Releases the adapter and drops the reference, so any later "home" lookup yields null; the
      // pager is detached only if it can still be found.
      super.onDestroy();
      StatefulPagerAdapter adapter = this.pagerAdapter;
      if (adapter != null) {
         adapter.release();
      }

      this.pagerAdapter = null;
      View view = this.getView();
      ViewPager pager = (NoScrollViewPager) (view == null ? null : view.findViewById(R.id.main_view_pager));
      if (pager != null) {
         pager.setAdapter(null);
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Runs here because initViews and initPager find views through getView(), which returns the
      // inflated layout only once onCreateView has returned; initViews comes first so that the tab
      // listeners and looks exist before the pager is filled.
      Intrinsics.checkNotNullParameter(view, "view");
      this.initViews(view);
      this.initPager();
      // The base class runs its part last, with the pager and adapter already in place.
      super.onViewCreated(view, savedInstanceState);
   }

   /**
    * Highlights tab 3: only iv_tab_3 is selected, tv_tab_3 gets colour ge and the other labels get
    * gf; tab 1's icon and text are reset to ie and zj, which undoes the toggled look set by
    * onHomeToggled.
    */
   public final void selectTab3() {
      View root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_1))).setSelected(false);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_2))).setSelected(false);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_4))).setSelected(false);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_3))).setSelected(true);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_1))).setImageResource(R.drawable.ie);
      root = this.getView();
      ((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1))).setText(R.string.zj);
      root = this.getView();
      TextView label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.gf));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_2));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.gf));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_4));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.gf));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_3));
      root = this.getView();
      // ge marks the active label and gf the inactive ones, the same convention used by selectTab1
      // and selectTab4.
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.ge));
   }

   /**
    * Keys are in pager order, and TabAdapter.createFragment turns each into a page: [home,
    * discovery, mine] when showDiscovery is true, else [home, mine].
    */
   public final ArrayList<String> buildPageKeys() {
      ArrayList<String> keys = new ArrayList<>();
      keys.add("home");
      if (this.showDiscovery) {
         keys.add("discovery");
      }

      keys.add("mine");
      // As a side effect the bottom bar is made visible once the page list has been built.
      View view = this.getView();
      ((LinearLayout) (view == null ? null : view.findViewById(R.id.bottom_nav_view))).setVisibility(View.VISIBLE);
      return keys;
   }

   @Override
   public void showWallpaperLock() {
      boolean freshInstall = RemoteConfig.isFreshInstall();
      AccountListFragment homePage = null;
      // Only a fresh install on its first launch skips straight to page 1, after a one second delay;
      // every other case stays on page 0 with tab 1 selected.
      if (freshInstall && SplashLaunchManager.firstLaunchFlag.get()) {
         // The delayed switch is posted on the tab 4 button, so it runs on the main thread, and it
         // checks for a live view again when it fires.
         View view = this.getView();
         ((LinearLayout) (view != null ? view.findViewById(R.id.ll_tab_4) : null))
               .postDelayed(() -> showTabs$lambda$5(this), 1000L);
      } else {
         // Returns to page 0 as a tab 1 tap does, but calls no onShown and leaves the system bars
         // unchanged.
         View view = this.getView();
         ((NoScrollViewPager) (view == null ? null : view.findViewById(R.id.main_view_pager))).setCurrentItem(0, false);
         if (this.homeSelected) {
            StatefulPagerAdapter adapter = this.pagerAdapter;
            Fragment fragment;
            if (adapter == null) {
               fragment = null;
            } else {
               fragment = adapter.findFragment("home");
            }

            if (fragment instanceof AccountListFragment) {
               homePage = (AccountListFragment) fragment;
            }

            if (homePage != null) {
               homePage.onHidden();
            }
         }

         this.selectTab1();
      }
   }

   @Override
   public void showWallpaper() {
      boolean pendingGuide = RemoteConfig.isPendingGuide();
      AccountListFragment homePage = null;
      // Same flow as showWallpaperLock(), gated on a pending guide instead of a fresh install.
      if (pendingGuide && SplashLaunchManager.firstLaunchFlag.get()) {
         View view = this.getView();
         ((LinearLayout) (view != null ? view.findViewById(R.id.ll_tab_4) : null))
               .postDelayed(() -> showWallpaper$lambda$8(this), 1000L);
      } else {
         // Same fallback as in showWallpaperLock.
         View view = this.getView();
         ((NoScrollViewPager) (view == null ? null : view.findViewById(R.id.main_view_pager))).setCurrentItem(0, false);
         if (this.homeSelected) {
            StatefulPagerAdapter adapter = this.pagerAdapter;
            Fragment fragment;
            if (adapter == null) {
               fragment = null;
            } else {
               fragment = adapter.findFragment("home");
            }

            if (fragment instanceof AccountListFragment) {
               homePage = (AccountListFragment) fragment;
            }

            if (homePage != null) {
               homePage.onHidden();
            }
         }

         this.selectTab1();
      }
   }

   /**
    * Views are found through the view parameter and through getView(); both point to the same
    * layout because onViewCreated calls this only after onCreateView has returned.
    */
   public final void initViews(View view) {
      this.frameLayout = (FrameLayout) view.findViewById(R.id.ag6);
      this.titleView = (TextView) view.findViewById(R.id.atr);
      // setNoScroll(true) is applied, and every page change in this class comes from
      // setCurrentItem in the tab handlers, the two start methods and the delayed switches.
      View root = this.getView();
      ((NoScrollViewPager) (root == null ? null : root.findViewById(R.id.main_view_pager))).setNoScroll(true);
      // onClick tells the buttons apart by id.
      root = this.getView();
      ((LinearLayout) (root == null ? null : root.findViewById(R.id.ll_tab_1))).setOnClickListener(this);
      root = this.getView();
      ((LinearLayout) (root == null ? null : root.findViewById(R.id.ll_tab_2))).setOnClickListener(this);
      root = this.getView();
      ((LinearLayout) (root == null ? null : root.findViewById(R.id.ll_tab_4))).setOnClickListener(this);
      root = this.getView();
      ((LinearLayout) (root == null ? null : root.findViewById(R.id.ll_tab_3))).setOnClickListener(this);
      root = this.getView();
      ((LinearLayout) (root == null ? null : root.findViewById(R.id.rl_shutter_tab))).setOnClickListener(this);
      // selectTab1 and then setupTab2 set the starting look; the mode block below then overrides
      // tab 2's icon and text where the mode needs it.
      this.selectTab1();
      this.setupTab2();
      root = this.getView();
      LinearLayout tab4 = (LinearLayout) (root == null ? null : root.findViewById(R.id.ll_tab_4));
      tab4.setVisibility(View.VISIBLE);
      root = this.getView();
      View tab3;
      if (root == null) {
         tab3 = null;
      } else {
         tab3 = root.findViewById(R.id.ll_tab_3);
      }

      Intrinsics.checkNotNullExpressionValue(tab3, "ll_tab_3");
      // 0 and 8 are View.VISIBLE and View.GONE, so tabs 2 and 3 appear only when showDiscovery is
      // true; without it the bar holds tab 1, the shutter and tab 4.
      tab3.setVisibility(this.showDiscovery ? 0 : 8);
      root = this.getView();
      View tab2;
      if (root == null) {
         tab2 = null;
      } else {
         tab2 = root.findViewById(R.id.ll_tab_2);
      }

      Intrinsics.checkNotNullExpressionValue(tab2, "ll_tab_2");
      tab2.setVisibility(!this.showDiscovery ? 8 : 0);
      // The shutter title and tab 2's label swap texts ao5 and ahg between the modes, matching the
      // swap of actions in onClick; unlike the lookups above, these results are null-checked.
      if (this.isCameraMode) {
         root = this.getView();
         ImageView shutterIcon = (ImageView) (root == null ? null : root.findViewById(R.id.iv_shutter_icon));
         if (shutterIcon != null) {
            shutterIcon.setImageResource(R.drawable.aek);
         }

         root = this.getView();
         TextView shutterTitle = (TextView) (root == null ? null : root.findViewById(R.id.tv_shutter_title));
         if (shutterTitle != null) {
            shutterTitle.setText(this.getString(R.string.ao5));
         }

         root = this.getView();
         ImageView tab2Icon = (ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_2));
         if (tab2Icon != null) {
            tab2Icon.setImageResource(R.drawable.a8i);
         }

         root = this.getView();
         LinearLayout shutterTab = (LinearLayout) (root == null ? null : root.findViewById(R.id.rl_shutter_tab));
         if (shutterTab != null) {
            shutterTab.setBackgroundResource(R.drawable.a5m);
         }

         root = this.getView();
         TextView tab2Label = (TextView) (root != null ? root.findViewById(R.id.tv_tab_2) : null);
         if (tab2Label != null) {
            tab2Label.setText(R.string.ahg);
            tab2Label.setTextColor(ContextCompat.getColor(view.getContext(), R.color.gf));
         }
      } else {
         root = this.getView();
         ImageView shutterIcon = (ImageView) (root == null ? null : root.findViewById(R.id.iv_shutter_icon));
         if (shutterIcon != null) {
            shutterIcon.setImageResource(R.drawable.ael);
         }

         root = this.getView();
         LinearLayout shutterTab = (LinearLayout) (root == null ? null : root.findViewById(R.id.rl_shutter_tab));
         if (shutterTab != null) {
            shutterTab.setBackgroundResource(R.drawable.a5m);
         }

         root = this.getView();
         TextView shutterTitle = (TextView) (root == null ? null : root.findViewById(R.id.tv_shutter_title));
         if (shutterTitle != null) {
            shutterTitle.setText(this.getString(R.string.ahg));
         }

         root = this.getView();
         ImageView tab2Icon = (ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_2));
         if (tab2Icon != null) {
            tab2Icon.setImageResource(R.drawable.aej);
         }

         root = this.getView();
         TextView tab2Label = (TextView) (root != null ? root.findViewById(R.id.tv_tab_2) : null);
         if (tab2Label != null) {
            tab2Label.setText(R.string.ao5);
            tab2Label.setTextColor(ContextCompat.getColor(tab2Label.getContext(), R.color.gf));
         }
      }
   }

   /**
    * The adapter uses the child fragment manager so the pages live inside this fragment; an
    * offscreen limit of 1 keeps one page on each side of the current one.
    */
   private final void initPager() {
      ArrayList<String> pages = this.buildPageKeys();
      FragmentManager childFragmentManager = this.getChildFragmentManager();
      Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
      this.pagerAdapter = new TabAdapter(this, pages, childFragmentManager);
      View view = this.getView();
      ((NoScrollViewPager) (view == null ? null : view.findViewById(R.id.main_view_pager))).setOffscreenPageLimit(1);
      view = this.getView();
      ((NoScrollViewPager) (view == null ? null : view.findViewById(R.id.main_view_pager))).setAdapter(this.pagerAdapter);
      // The listener bodies are empty, so a page change triggers nothing here; the code that calls
      // setCurrentItem also does the tab styling.
      view = this.getView();
      ((NoScrollViewPager) (view != null ? view.findViewById(R.id.main_view_pager) : null))
            .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
         @Override
         public void onPageScrollStateChanged(int state) {
         }

         @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
         }

         @Override
         public void onPageSelected(int position) {
         }
      });
   }

   /**
    * segment and position count the visible buttons: with discovery they are tab 1 = 1, tab 2 = 2,
    * shutter = 3, tab 3 = 4, tab 4 = 5 out of "5"; without it, tab 1 = 1, shutter = 2, tab 4 = 3
    * out of "3".
    */
   public final void trackTab(int viewId) {
      String segment = this.showDiscovery ? "5" : "3";
      String tab = "home_tab";
      String position;
      if (viewId != R.id.rl_shutter_tab) {
         switch (viewId) {
         case R.id.ll_tab_2:
            // Tab 2 and the shutter get opposite names in the same mode, because each name matches
            // the flow that button opens in onClick.
            tab = !this.isCameraMode ? "camera_tab" : "cutout_tab";
            position = "2";
            break;
         case R.id.ll_tab_3:
            position = "4";
            tab = "faxian_tab";
            break;
         case R.id.ll_tab_4:
            position = !this.showDiscovery ? "3" : "5";
            tab = "wode_tab";
            break;
         // Tab 1 and any unknown id fall here and keep the home_tab name.
         default:
            position = "1";
            break;
         }
      } else {
         position = !this.showDiscovery ? "2" : "3";
         tab = this.isCameraMode ? "camera_tab" : "cutout_tab";
      }

      // Only the tab name, segment and position change between calls; the event name and the
      // trailing int are fixed, and every other argument is null.
      EventTracker.track("home_page", null, null, tab, null, null, segment, null, null, null, position,
            null, null, null, null, null, null, 129974, null);
   }

   /**
    * Gives tab 2 icon a8i, text ahg and the inactive colour gf; in initViews the camera-mode
    * branch keeps these, while the other branch replaces the icon and text.
    */
   public final void setupTab2() {
      View root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_2))).setImageResource(R.drawable.a8i);
      root = this.getView();
      ((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_2))).setText(R.string.ahg);
      root = this.getView();
      TextView label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_2));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root != null ? root.findViewById(R.id.tv_tab_2) : null))
            .getContext(), R.color.gf));
   }

   /**
    * Highlights tab 1: only iv_tab_1 is selected, tv_tab_1 is coloured ge and the other labels gf,
    * and tab 1's icon is reset to ie; unlike selectTab3 and selectTab4, its label text is left as
    * it is.
    */
   public final void selectTab1() {
      View root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_1))).setSelected(true);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_2))).setSelected(false);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_4))).setSelected(false);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_3))).setSelected(false);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_1))).setImageResource(R.drawable.ie);
      root = this.getView();
      TextView label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.ge));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_2));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.gf));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_4));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.gf));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_3));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.gf));
      // The second pass sets the same colours again, so the result matches the first pass.
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.ge));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_2));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.gf));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_4));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root != null ? root.findViewById(R.id.tv_tab_1) : null))
            .getContext(), R.color.gf));
   }

   /**
    * Highlights tab 4: only iv_tab_4 is selected, tv_tab_4 gets ge and tabs 1 to 3 get gf; tab 1's
    * icon and text are reset to ie and zj, as in selectTab3.
    */
   public final void selectTab4() {
      View root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_1))).setSelected(false);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_2))).setSelected(false);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_4))).setSelected(true);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_3))).setSelected(false);
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_1))).setImageResource(R.drawable.ie);
      root = this.getView();
      ((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1))).setText(R.string.zj);
      root = this.getView();
      TextView label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.gf));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_2));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.gf));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_4));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.ge));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.gf));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_2));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.gf));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_4));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1)))
            .getContext(), R.color.ge));
      root = this.getView();
      label = (TextView) (root == null ? null : root.findViewById(R.id.tv_tab_3));
      root = this.getView();
      label.setTextColor(ContextCompat.getColor(((TextView) (root != null ? root.findViewById(R.id.tv_tab_1) : null))
            .getContext(), R.color.gf));
   }

   /**
    * Builds each page from its key and keeps a link back to the owning fragment, so the home
    * page's toggle can restyle tab 1.
    */
   public static final class TabAdapter extends StatefulPagerAdapter {
      public final HomeFragment owner;

      /**
       * titleList is the key list from buildPageKeys and is handed to the base class along with
       * the child fragment manager.
       */
      public TabAdapter(HomeFragment owner, ArrayList<String> titleList, FragmentManager fm) {
         super(titleList, fm);
         this.owner = owner;
      }

      // Updates the first tab's icon, label and colour when the home page toggles its state.
      public static final void onHomeToggled(HomeFragment owner, boolean selected) {
         // The new state is stored through the accessor and read back, so the branch below always
         // follows selected.
         Intrinsics.checkNotNullParameter(owner, "this$0");
         HomeFragment.access$setHomeSelected$p(owner, selected);
         boolean homeSelected = HomeFragment.access$getHomeSelected$p(owner);
         // The toggled state shows icon a5c and text cp on tab 1; otherwise tab 1 gets the
         // defaults ie and zj, which selectTab3 and selectTab4 also restore.
         if (homeSelected) {
            View root = owner.getView();
            ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_1))).setImageResource(R.drawable.a5c);
            root = owner.getView();
            ((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1))).setText(R.string.cp);
         } else {
            View root = owner.getView();
            ((ImageView) (root == null ? null : root.findViewById(R.id.iv_tab_1))).setImageResource(R.drawable.ie);
            root = owner.getView();
            ((TextView) (root == null ? null : root.findViewById(R.id.tv_tab_1))).setText(R.string.zj);
         }

         // The label colour follows the pager, not the toggle: ge while page 0 is current and gf
         // on any other page; for example, a toggle while mine is showing keeps tv_tab_1 at gf.
         View root = owner.getView();
         if (((NoScrollViewPager) (root == null ? null : root.findViewById(R.id.main_view_pager))).getCurrentItem() == 0) {
            root = owner.getView();
            ((TextView) (root != null ? root.findViewById(R.id.tv_tab_1) : null))
                  .setTextColor(ContextCompat.getColor(AppInfo.getContext(), R.color.ge));
         } else {
            root = owner.getView();
            ((TextView) (root != null ? root.findViewById(R.id.tv_tab_1) : null))
                  .setTextColor(ContextCompat.getColor(AppInfo.getContext(), R.color.gf));
         }
      }

      @Override
      public Fragment createFragment(String key) {
         // Only "mine" and "discovery" are matched by name; any other key, "home" included, yields
         // an AccountListFragment with its toggle wired to onHomeToggled.
         Intrinsics.checkNotNullParameter(key, "key");
         Fragment page;
         if (Intrinsics.areEqual(key, "mine")) {
            page = new MineFragment();
         } else if (Intrinsics.areEqual(key, "discovery")) {
            page = new TabPagerFragment();
         } else {
            AccountListFragment homePage = new AccountListFragment();
            page = homePage;
            // The owner is captured in a local so the callback reaches this HomeFragment; it
            // returns Unit.INSTANCE, as the callback's return type requires.
            HomeFragment fragment = this.owner;
            homePage.setOnToggle(selected -> {
               onHomeToggled(fragment, selected);
               return kotlin.Unit.INSTANCE;
            });
         }

         return page;
      }
   }
}
