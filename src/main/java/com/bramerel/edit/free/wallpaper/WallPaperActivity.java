/*
 * Shows up to two content pages in a swipeable pager with a tab bar. On creation, init picks which
 * pages exist from remote config and factory flags, and collects fragments and their tab titles in
 * matching order. It then attaches a FragmentsPagerAdapter to the ViewPager and links the
 * TabLayout to it. Tabs get custom views whose title is bold while selected, selecting a page asks
 * its LazyFragment to load data, and the tab bar is hidden when fewer than two titles exist.
 */
package com.bramerel.edit.free.wallpaper;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.data.hdr.base.page.R;
import app.data.feed.page.FragmentFactory;
import app.data.feed.page.LazyFragment;
import app.display.hdr.device.StringDecoder;
import app.payment.config.RemoteConfig;
import app.ui.base.FragmentsPagerAdapter;
import app.ui.base.BaseActivity;

public final class WallPaperActivity extends BaseActivity
{
    /**
     * When true, init writes one debug log entry under logTag.
     */
    public boolean debugEnabled;
    public final String logTag;
    public FragmentsPagerAdapter pagerAdapter;

    /**
     * Tab labels, filled by init in the same order as the fragment list, so index n names both tab
     * n and page n.
     */
    public final ArrayList<String> titles;

    /**
     * logTag is the class's fully qualified name; titles starts empty.
     */
    public WallPaperActivity() {
        String string2 = WallPaperActivity.class.getName();
        Intrinsics.checkNotNullExpressionValue(string2, StringDecoder.decode("NgtVOT0AGlwnLAIeUCMEFRMDbw4NC0omQwsLTzRDDwtUMA=="));
        this.logTag = string2;
        this.titles = new ArrayList();
    }

    /**
     * Both static click helpers simply finish the activity.
     */
    public static final void onBackClick(WallPaperActivity wallPaperActivity, View view) {
        Intrinsics.checkNotNullParameter(wallPaperActivity, StringDecoder.decode("FQJQJklR"));
        wallPaperActivity.finish();
    }

    public static final void onCloseClick(WallPaperActivity wallPaperActivity, View view) {
        Intrinsics.checkNotNullParameter(wallPaperActivity, StringDecoder.decode("FQJQJklR"));
        wallPaperActivity.finish();
    }

    public final void init() {
        if (this.debugEnabled) {
            Log.d(this.logTag, StringDecoder.decode("CARQIQ=="));
        }
        ((ImageView)this.findViewById(R.id.ivBack)).setOnClickListener(v -> WallPaperActivity.onBackClick(this, v));
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        // The first page exists only if remote config allows it and the factory returns a
        // fragment; its title is added in the same branch, so titles and fragmentList stay the
        // same length.
        if (RemoteConfig.isFeedEnabled()) {
            LazyFragment adEventObserver = FragmentFactory.INSTANCE.createClassifyFragment();
            if (adEventObserver != null) {
                this.titles.add(this.getString(R.string.static_wallpaper_title));
                fragmentList.add(adEventObserver);
            }
        }
        if (FragmentFactory.INSTANCE.isEnabled()) {
            // The placeholder is set before the wallpaper fragment is created.
            FragmentFactory.INSTANCE.setPlaceholder(R.drawable.a_logo_app_placeholder_icon);
            LazyFragment backupObserver = FragmentFactory.INSTANCE.createWallpaperFragment();
            this.titles.add(this.getString(R.string.wallpaper_title));
            fragmentList.add(backupObserver);
        }
        // With two pages the back icon is shown; with exactly one page that fragment is marked
        // ready up front; with none, nothing is set.
        if (fragmentList.size() > 1) {
            ((ImageView)this.findViewById(R.id.ivBack)).setVisibility(View.VISIBLE);
            ((ImageView)this.findViewById(R.id.ivBack)).setOnClickListener(v -> WallPaperActivity.onCloseClick(this, v));
        } else if (fragmentList.size() > 0) {
            ((LazyFragment)fragmentList.get(0)).setReady(true);
        }
        TabLayout tabLayout = (TabLayout)this.findViewById(R.id.tab_layout);
        if (tabLayout != null) {
            // Linking here lets the TabLayout build its tabs from the pager's adapter, and the
            // title loop below relies on those tabs existing through getTabAt.
            tabLayout.setupWithViewPager((ViewPager)this.findViewById(R.id.vpContent));
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab != null ? tab.getCustomView() : null;
                    TextView textView = view != null ? (TextView)view.findViewById(R.id.tv_tab_item_title) : null;
                    if (textView != null) {
                        // Style 1 is bold and style 0 is normal, so only the selected tab's title
                        // is bold; a null tab or a tab without a custom view is skipped.
                        textView.setTypeface(Typeface.defaultFromStyle(1));
                        }
                    }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab != null ? tab.getCustomView() : null;
                    TextView textView = view != null ? (TextView)view.findViewById(R.id.tv_tab_item_title) : null;
                    if (textView != null) {
                        textView.setTypeface(Typeface.defaultFromStyle(0));
                        }
                    }
            });
        }
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, StringDecoder.decode("Eh9JJQITHn8nDAYHXDsZLAtXNAoEGA=="));
        this.pagerAdapter = new FragmentsPagerAdapter(fragmentList, fragmentManager);
        ViewPager viewPager = (ViewPager)this.findViewById(R.id.vpContent);
        if (viewPager != null) {
            viewPager.setAdapter(this.pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

                @Override
                public void onPageScrollStateChanged(int n) {
                }

                @Override
                public void onPageScrolled(int n, float f, int n2) {
                }

                @Override
                public void onPageSelected(int n) {
                    // getOrNull returns null for a position with no fragment, so that case is
                    // skipped; loadData runs on every selection, including returning to an earlier
                    // page.
                    Object object = CollectionsKt.getOrNull(fragmentList, n);
                    LazyFragment adEventObserver = object instanceof LazyFragment ? (LazyFragment)object : null;
                    if (adEventObserver != null) {
                        adEventObserver.loadData();
                        }
                    }
            });
        }
        // n is the tab index for each title; the guard fires only if n wraps past the largest int.
        int n = 0;
        for (Object e2 : titles) {
            // index overflow guard
            if (n < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String string2 = (String)e2;
            // Inflated without attaching, because the view is handed to the tab as its custom view
            // rather than added to the layout directly.
            View tabView = LayoutInflater.from(this).inflate(R.layout.discover_tab_item, (TabLayout)this.findViewById(R.id.tab_layout), false);
            TextView textView = (TextView)tabView.findViewById(R.id.tv_tab_item_title);
            textView.setText(string2);
            // The first tab starts bold, matching the style the listener gives a selected tab.
            if (n == 0) {
                textView.setTypeface(Typeface.defaultFromStyle(1));
            }
            TabLayout tab2 = (TabLayout)this.findViewById(R.id.tab_layout);
            TabLayout.Tab tab = tab2 != null ? tab2.getTabAt(n) : null;
            if (tab != null) {
                tab.setCustomView(tabView);
            }
            n++;
        }
        // hide the tab bar when there is only one page
        TabLayout tabLayout2 = (TabLayout)this.findViewById(R.id.tab_layout);
        if (tabLayout2 != null) {
            // For example, one title gives n3 = 1 and visibility 8 (gone); two titles give 0
            // (visible).
            int n3 = this.titles.size() < 2 ? 1 : 0;
            tabLayout2.setVisibility(n3 != 0 ? 8 : 0);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wall_paper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init looks views up by id, so it runs only after super.onCreate returns.
        this.init();
    }

}
