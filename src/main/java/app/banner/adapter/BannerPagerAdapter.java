/*
 * Feeds a two-page ViewPager2: position 0 builds a new BannerFragment, and every other position
 * builds a new SecondPageFragment.
 */
package app.banner.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.banner.BannerFragment;
import app.ui.banner.SecondPageFragment;

public final class BannerPagerAdapter extends FragmentStateAdapter {

    public BannerPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int i) {
        // Because the count is fixed at 2, only positions 0 and 1 arrive here.
        return i == 0 ? BannerFragment.Companion.newInstance() : SecondPageFragment.Companion.newInstance();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
