package app.ads.banner.view.template;

import app.module.home.main.tag.FeedPageFragment;

/** A template page of the template home page's pager. */
public class TemplatePageFragment extends FeedPageFragment {

    public void refreshPage() {
        refresh();
    }
}
