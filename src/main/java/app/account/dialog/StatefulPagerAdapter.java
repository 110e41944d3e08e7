package app.account.dialog;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pager of fragments keyed by name: one page per key, in the order given, each made by
 * createFragment(key). The page of a key can be looked up while it is attached.
 */
public abstract class StatefulPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> keys;
    private final Map<String, Fragment> pages = new HashMap<>();

    public StatefulPagerAdapter(ArrayList<String> keys, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.keys = new ArrayList<>(keys);
    }

    public abstract Fragment createFragment(String key);

    @Override
    public Fragment getItem(int position) {
        return createFragment(keys.get(position));
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return keys.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        pages.put(keys.get(position), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.remove(keys.get(position));
        super.destroyItem(container, position, object);
    }

    /** The attached page of the key; null when it is not attached. */
    public Fragment findFragment(String key) {
        return pages.get(key);
    }

    /** Drops the adapter's hold on its pages. */
    public void release() {
        pages.clear();
    }
}
