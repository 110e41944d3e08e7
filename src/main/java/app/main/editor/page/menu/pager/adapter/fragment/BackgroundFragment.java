package app.main.editor.page.menu.pager.adapter.fragment;

/** The menu pager's background page. */
public class BackgroundFragment extends MenuPageFragment {
}
