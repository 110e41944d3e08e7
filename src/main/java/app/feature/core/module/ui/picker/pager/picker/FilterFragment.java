package app.feature.core.module.ui.picker.pager.picker;

import androidx.fragment.app.Fragment;

import app.feature.core.module.ui.picker.pager.Sticker;

/** A sticker page of the picker, of the given page type; it keeps the pager's callback. */
public class FilterFragment extends Fragment {
    public int pageType;
    public Sticker stickerCallback;

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setStickerCallback(Sticker stickerCallback) {
        this.stickerCallback = stickerCallback;
    }
}
