package app.main.editor.page.menu.pager.adapter.fragment;

/** The menu pager's sticker page. */
public class StickerFragment extends MenuPageFragment {
}
