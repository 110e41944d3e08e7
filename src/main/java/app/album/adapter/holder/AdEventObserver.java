/*
 * Holds a mutable list of pictures and shows one preview fragment per index, built on demand by
 * getItem. setPictures replaces the list and addPictures appends to it, and both notify the pager.
 * The optional listener learns which page is primary.
 */
package app.album.adapter.holder;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.gallery.picture.model.Picture;
import app.album.bucket.ui.PreviewFragment;

/**
 * ViewPager使用的adapter，每一页显示一张图片
 */
public class AdEventObserver extends FragmentStatePagerAdapter {

    public AppConfig listener;

    public ArrayList<Picture> pictures = new ArrayList<>();

    public AdEventObserver(FragmentManager fm,  AppConfig listener) {
        // Only the current page's fragment is resumed, so neighbouring pages stay started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.listener = listener;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (listener != null) {
            // The pager may call setPrimaryItem again for an unchanged page, so the listener can
            // get the same position more than once.
            listener.onPageSelected(position);
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as changed, so each notifyDataSetChanged recreates the existing
        // fragments from the current list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @NonNull
    @Override
    public Fragment getItem( int position) {
        return PreviewFragment.newInstance(pictures.get(position));
    }

    public void setPictures( List<Picture> list) {
        pictures.clear();
        pictures.addAll(list);
        notifyDataSetChanged();
    }

    public Picture getPicture(int currentItem) {
        // An index outside 0..count-1 throws, e.g. 3 with three pictures.
        return pictures.get(currentItem);
    }

    public void addPictures(List<Picture> pl) {
        pictures.addAll(pl);
        notifyDataSetChanged();
    }

    public interface AppConfig {
        void onPageSelected(int position);
    }
}
