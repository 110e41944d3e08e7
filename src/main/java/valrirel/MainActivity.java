/*
 * Hosts the main screen: a ViewPager2 of three pages driven by a bottom bar of tab buttons, with a
 * double-press guard on the back key. initViews wires the adapter and the tab listeners, then
 * switchTab keeps the main and mine icons in step with the visible page. Swiping is turned off, so
 * pages change only through switchTab. The middle button does not switch pages but asks the
 * AppServiceApi holder for a service and starts it. Companion.start opens this screen from any
 * Context and lets the caller edit the intent first.
 */
package valrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import app.banner.AppServiceApi;
import app.banner.BindingPage;
import app.banner.MipmapIds;
import app.banner.adapter.BannerPagerAdapter;
import camera.ui.databinding.MainActivityBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainActivity
        extends BindingPage<MainActivityBinding> {
    public static final Companion Companion = new Companion();
    public BannerPagerAdapter adapter;
    /**
     * Time of the last back press that only showed the hint; it starts at 0, so the first press
     * always shows the hint.
     */
    public long lastBackPressTime;
    public final int backPressInterval = 2000; // 双击间隔时间，单位ms

    @Override
    public void onBackPressed() {
        // Example: a hint at 10000 ms and then a press at 11500 ms gives 1500, not above 2000, so
        // the screen exits. A press at 12500 ms gives 2500, shows the hint again and restarts the
        // window. A gap of exactly 2000 ms exits.
        if (System.currentTimeMillis() - lastBackPressTime > backPressInterval) {
            Toast.makeText(this, "再按一次退出本程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Read once in initViews as the starting page, before the first switchTab call.
     */
    public int currentTab;

    public final void initViews(MainActivityBinding binding) {
        adapter = new BannerPagerAdapter(this);
        binding.mainViewPager2.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so all three pages stay
        // built while tabs change.
        binding.mainViewPager2.setOffscreenPageLimit(3);
        
        // 设置初始选中的页面
        binding.mainViewPager2.setCurrentItem(currentTab);
        
        // Set click listeners for tabs
        binding.llMain.setOnClickListener(v -> switchTab(binding, 0));
        binding.llMain.setOnClickListener(v -> switchTab(binding, 0));
        binding.llCamera.setOnClickListener(v -> {
            // The camera button does not switch to page 1; it starts whatever the shared
            // AppServiceApi instance creates for this activity.
            AppServiceApi service = AppServiceApi.HOLDER.get();
            service.create(this).start(this);
        });

        binding.llMine.setOnClickListener(v -> switchTab(binding, 2));
        // Swipe paging is off, so only switchTab can move the pager.
        binding.mainViewPager2.setUserInputEnabled(false);
        //初始化第一个
        switchTab(binding, 0);
    }

    /**
     * Only positions 0 and 2 highlight an icon. Position 1 and any other value dim both icons and
     * show page 1, so an out-of-range position never reaches the pager.
     */
    public final void switchTab(MainActivityBinding binding, int position) {
        //将按钮跟viewpage项关联起来
        switch (position) {
            case 0:
                // Main tab
                binding.ivMain.setImageResource(MipmapIds.nc_camera_ic_main_enable);
                binding.ivMine.setImageResource(MipmapIds.nc_camera_ic_mine_unenable);
                binding.mainViewPager2.setCurrentItem(0);
                break;
            case 2:
                // Mine tab
                binding.ivMain.setImageResource(MipmapIds.nc_camera_ic_main_unenable);
                binding.ivMine.setImageResource(MipmapIds.nc_camera_ic_mine_enable);
                binding.mainViewPager2.setCurrentItem(2);
                break;
            case 1:
            default:
                // Middle page
                binding.ivMain.setImageResource(MipmapIds.nc_camera_ic_main_unenable);
                binding.ivMine.setImageResource(MipmapIds.nc_camera_ic_mine_unenable);
                binding.mainViewPager2.setCurrentItem(1);
                break;
        }
    }

    /**
     * The Bundle is ignored, so setup is the same on a fresh start and on re-creation.
     */
    @Override
    public void initViews(MainActivityBinding binding, Bundle savedInstanceState) {
        // Initialize views
        initViews(binding);
    }
    @Override
    public MainActivityBinding inflateBinding(LayoutInflater layoutInflater) {
        return MainActivityBinding.inflate(layoutInflater);
    }

    public boolean enableImmersive() {
        return true;
    }




    public final static class Companion {
        public Companion() {
        }


        /**
         * block may be null; when given, it runs on the intent before launch, so callers can add
         * extras or flags.
         */
        public final void start(Context context, Function1<? super Intent, Unit> block) {
            Intent intent = new Intent(context, MainActivity.class);
            // Starting an activity from a context that is not an Activity needs a new task, so the
            // flag is added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (block != null) {
                block.invoke(intent);
            }
            context.startActivity(intent);
        }
    }

}
