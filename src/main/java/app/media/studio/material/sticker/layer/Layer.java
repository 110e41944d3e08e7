package app.media.studio.material.sticker.layer;

import androidx.fragment.app.Fragment;

/**
 * A page of a material pager (one category's grid); the pager's release asks each page to let go
 * of what it loaded.
 */
public abstract class Layer extends Fragment {
    public abstract void destroy();
}
