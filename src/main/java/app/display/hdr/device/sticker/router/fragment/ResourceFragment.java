package app.display.hdr.device.sticker.router.fragment;

import androidx.fragment.app.Fragment;

/**
 * A page of the sticker router's pager (router.page.ImageLoader2): told when it becomes the
 * selected page, and asked to let go of what it holds when the pager is torn down.
 */
public class ResourceFragment extends Fragment {

    public void onPageSelected() {
    }

    public void release() {
    }
}
