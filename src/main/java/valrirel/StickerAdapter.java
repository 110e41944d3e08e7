package valrirel;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import app.editor.base.module.store.ui.tab.MaskParams;

/** The store's pages, one fragment per category. */
public class StickerAdapter extends FragmentStatePagerAdapter {

    public final List<MaskParams> pages;

    public StickerAdapter(List<MaskParams> pages, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
