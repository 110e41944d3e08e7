package app.module.home.main.classify;

import android.os.Bundle;

import app.module.home.main.tag.FeedPageFragment;

/** The home tab's page of one classify, by its tag id. */
public class HomeClassifyFragment extends FeedPageFragment {
    public HomeClassifyFragment() {
    }

    public HomeClassifyFragment(int tagId) {
        Bundle args = new Bundle();
        args.putInt("classify_id", tagId);
        setArguments(args);
    }
}
