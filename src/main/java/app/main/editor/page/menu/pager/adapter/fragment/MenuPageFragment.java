package app.main.editor.page.menu.pager.adapter.fragment;

import androidx.fragment.app.Fragment;

import app.main.editor.page.menu.pager.adapter.Sticker;

/** A page of the editor's menu pager: the kind of items it offers and the listener it reports picks to. */
public class MenuPageFragment extends Fragment {
    public int type;
    public Sticker stickerListener;

    public void setType(int type) {
        this.type = type;
    }

    public void setStickerListener(Sticker stickerListener) {
        this.stickerListener = stickerListener;
    }
}
