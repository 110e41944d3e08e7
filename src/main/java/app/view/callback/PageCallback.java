package app.view.callback;

public interface PageCallback {

    void onPageSelected(int currentPage);

    void onPageReset();

    void onPageScrolled(int y);

    void onPageSizeChanged(int pageSize);

    void onPageReleased();
}
