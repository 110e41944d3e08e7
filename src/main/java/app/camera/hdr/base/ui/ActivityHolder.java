package app.camera.hdr.base.ui;

/** Hears the filter pager (FilterViewPager): a touch, scroll states, the page near a boundary and the selected page. */
public interface ActivityHolder {
    void onTouch();

    void onScrollStateChanged(int state);

    /** byUser: the pager moved under the user's finger. */
    void onPageScrolled(int position, boolean byUser);

    void onPageSelected(int position);
}
