package app.media.studio.material.sticker.layer;

import androidx.fragment.app.Fragment;

import app.download.ui.TabResourceRecyclerViewAdapter;

/**
 * A page of a material pager (one category's grid); the pager's release asks each page to let go
 * of what it loaded.
 */
public abstract class Layer extends Fragment {
    public abstract void destroy();

    /** Gives the page the resource tab list it shows. */
    public abstract void bind(TabResourceRecyclerViewAdapter adapter);
}
