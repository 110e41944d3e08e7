package app.module.home.main.tag;

/** The home tab's page of the tag feed. */
public class HomeTagFragment extends FeedPageFragment {
}
