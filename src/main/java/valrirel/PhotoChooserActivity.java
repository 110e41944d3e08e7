/*
 * Shows device images in a swipeable pager and returns the image on screen to the caller as an
 * "imagepath" result extra. Each onResume starts a background thread that queries either all
 * images or one bucket's images, depending on sourceType. It then hands the list to the UI thread,
 * which builds a fresh adapter, picks the start page from selectedImagePath and sets the title and
 * counter. A picker opened from a button reports back through onActivityResult, which changes the
 * source, bucket and selection that the following onResume reloads. The pager calls resolve to
 * learn in which directions the current image can still scroll.
 */
package valrirel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanlevel.cameraaccts.R;

import java.util.List;

import app.media.core.base.media.EventTracker;
import app.account.dialog.BannerAdController;
import ads.consent.bridge.AdLogHelper;
import app.common.core.lib.util.DisplayUtils;
import app.common.core.base.helper.ClickThrottle;
import app.ui.dialog.PhotoPagerAdapter;
import app.core.ui.feature.core.gallery.pager.DepthPageTransformer;
import app.ui.base.BaseActivity;
import app.gallery.picture.model.PictureConfig;
import app.album.image.MediaStoreHelper;
import app.shared.core.core.core.widget.AppContext;

public class PhotoChooserActivity extends BaseActivity implements ViewPager.OnPageChangeListener, InterceptViewPager.DirectionResolver {

    /**
     * Paths currently shown. This stays null until the first load, and a load that yields null
     * keeps the previous list.
     */
    public List<String> imagePaths = null;
    public PhotoPagerAdapter pagerAdapter = null;
    /**
     * Path to open on after a reload. It is set from the picker result and on every page change,
     * so the position survives the reload in onResume.
     */
    public String selectedImagePath = null;
    public int currentIndex = 0;
    public InterceptViewPager pager;
    public ImageView backButton;
    public TextView titleText;
    public TextView counterText;
    public RelativeLayout bottomBar;
    public View emptyView;
    /**
     * A value of 0 lists all images and 1 lists only bucketId's images. Any other value loads null
     * and keeps the previous list.
     */
    public int sourceType = 0;
    public long bucketId = 0L;
    public String bucketName = "";
    public String formSource;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.o, R.anim.p);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 2304 is the request code set in openPhotoChooser, so only picker results are handled
        // here. A result other than RESULT_OK leaves all state unchanged.
        if(requestCode == 2304) {
            if(resultCode == Activity.RESULT_OK) {
                String from_type = intent.getStringExtra("fromtype");
                String selected = intent.getStringExtra("imagepath");
                if(selected != null) {
                    selectedImagePath = selected;
                }

                // An unrecognised fromtype keeps the previous source but still takes the new
                // selection. The reload itself happens in onResume, which runs after this
                // callback.
                if("DCIM".equals(from_type)) {
                    sourceType = 0;
                } else if("ALBUM".equals(from_type)) {
                    bucketId = intent.getLongExtra("bucketID", 0L);
                    bucketName = intent.getStringExtra("bucketName");
                    sourceType = 1;
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.b6;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the system bars only when DisplayUtils asks for it.
        if(DisplayUtils.needsFullScreenLayout()) {
            // FLAG_LAYOUT_IN_SCREEN | FLAG_LAYOUT_NO_LIMITS
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }

        formSource = getIntent().getStringExtra("form_source");
        // Logs only when the caller passed a non-empty source.
        if(formSource != null && formSource.length() > 0) {
            AdLogHelper.logEvent("photo_chooser", formSource, null);
        }

        // bindViews must run first, because setListeners dereferences the bound views.
        this.bindViews();
        this.setListeners();
    }

    public final void setListeners() {
        backButton.setOnClickListener((View v) -> finishActivity());
        emptyView.setOnClickListener((View v)->openCamera());
        findViewById(R.id.i9).setOnClickListener(v -> openPhotoChooser());
        findViewById(R.id.i8).setOnClickListener(v -> confirmSelection());
    }

    public final void bindViews() {
        this.pager = (InterceptViewPager)this.findViewById(R.id.ic);
        this.backButton = (ImageView)this.findViewById(R.id.i7);
        this.titleText = (TextView)this.findViewById(R.id.i_);
        this.counterText = (TextView)this.findViewById(R.id.ib);
        this.bottomBar = (RelativeLayout)this.findViewById(R.id.aul);
        this.emptyView = this.findViewById(R.id.aca);
    }

    /**
     * Opens a single-choice picker with the camera enabled. Its result comes back to
     * onActivityResult under request code 2304.
     */
    public final void openPhotoChooser() {
        MediaSelectActivity.Companion starter = MediaSelectActivity.Companion;
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setRequestCode(2304);
        builder.setSingleChoice(true);
        builder.setCameraEnabled(true);
        builder.setSource("photo_chooser");
        builder.setTracker(new EventTracker());
        builder.setAdController(new BannerAdController());
        starter.launch(this, builder.build());
    }

    public final void openCamera() {
        // Taps rejected by ClickThrottle are ignored, so a burst of taps does not start several
        // camera screens.
        if(!ClickThrottle.canClick()) return;
        Intent intent = new Intent(PhotoChooserActivity.this, CameraActivity2.class);
        startActivity(intent);
    }

    public final void finishActivity() {
        finish();
    }

    /**
     * With no images loaded, nothing is returned and the screen stays open.
     */
    public final void confirmSelection() {
        if(currentImagePath() != null) {
            returnSelectedImage();
        }
    }

    public final void returnSelectedImage() {
        Intent intent = new Intent();
        intent.putExtra("imagepath", currentImagePath());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the pager's position rather than selectedImagePath. A position past the end is clamped
     * to the last index: item 5 with 3 paths yields index 2.
     */
    public final String currentImagePath() {
        if(imagePaths != null && imagePaths.size() != 0) {
            int index = pager.getCurrentItem();
            if(index >= imagePaths.size()) {
                index = imagePaths.size() - 1;
            }

            return imagePaths.get(index);
        } else {
            return null;
        }
    }

    /**
     * Creates the adapter and registers the listeners and transformer only when no adapter exists.
     * Because showImages nulls pagerAdapter first, every reload builds a fresh adapter.
     */
    public final void setupPager() {
        if(pagerAdapter == null) {
            pagerAdapter = new PhotoPagerAdapter(this);
            pager.addOnPageChangeListener(this);
            pager.setOnInterceptTouchListener(this);
            pager.setPageTransformer(true, new DepthPageTransformer());
        }

        // showImages parks an empty adapter on the pager first, so this replaces any other one.
        if(pager.getAdapter() != pagerAdapter) {
            pager.setAdapter(pagerAdapter);
        }
    }

    // Tells the pager in which directions the current image still lets it swipe
    @Override
    public InterceptViewPager.Direction resolve(float x, float y) {
        if(imagePaths != null && imagePaths.size() != 0) {
            if(pagerAdapter == null) {
                return InterceptViewPager.Direction.NONE;
            } else {
                // Looks up the page view tagged with the current position. If no view is found, no
                // direction is allowed.
                int index = pager.getCurrentItem();
                TouchImageView view = (TouchImageView)pager.findViewWithTag(index);
                if(view == null) {
                    return InterceptViewPager.Direction.NONE;
                } else {
                    boolean left = view.canScrollLeft(x, y);
                    boolean right = view.canScrollRight(x, y);
                    // Maps the two checks as follows: both true gives BOTH, only left gives LEFT,
                    // only right gives RIGHT, and neither gives NONE.
                    return left?(right?InterceptViewPager.Direction.BOTH: InterceptViewPager.Direction.LEFT):(right?InterceptViewPager.Direction.RIGHT: InterceptViewPager.Direction.NONE);
                }
            }
        } else {
            return InterceptViewPager.Direction.NONE;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps selectedImagePath in step with the visible page, so a later reload returns to it.
        // The counter is 1-based: position 0 of 12 shows "1/12".
        selectedImagePath = currentImagePath();
        counterText.setText(String.valueOf(position + 1) + "/" + String.valueOf(imagePaths.size()));
        showBottomBar();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Sets the counter and bottom bar directly rather than relying on onPageSelected to do it.
     */
    public final void setCurrentPage(int page) {
        pager.setCurrentItem(page);
        counterText.setText(String.valueOf(page + 1) + "/" + String.valueOf(imagePaths.size()));
        showBottomBar();
    }

    public final void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Posts to the UI thread, since the pager and views may only be touched there.
     */
    public final void showImages() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pager.setAdapter(new AppContext());
                pagerAdapter = null;
                setupPager();
                // If no path is remembered, the list is null, or the remembered path is missing
                // from the new list (indexOf gives -1), the pager starts at page 0. A remembered
                // path at position 4 of 9 opens on "5/9".
                int index = selectedImagePath != null && imagePaths != null?imagePaths.indexOf(selectedImagePath):0;
                if(index == -1) {
                    index = 0;
                }

                if(imagePaths != null && imagePaths.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // This counter text is overwritten by setCurrentPage at the end of this block.
                    counterText.setText(String.valueOf(currentIndex + 1) + "/" + String.valueOf(imagePaths.size()));
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

                // The adapter receives the start index together with the paths, before the pager
                // is moved to that index.
                pagerAdapter.setPaths(imagePaths, index);
                // The title is a fixed string for all images and the bucket name for an album.
                // Other source values leave the title unchanged.
                if(sourceType == 0) {
                    titleText.setText(getString(R.string.abs));
                } else if(sourceType == 1) {
                    titleText.setText(bucketName);
                }

                setCurrentPage(index);
            }
        });
    }

    /**
     * Queries MediaStore off the UI thread so the screen does not block. The result is assigned
     * and the views updated back on the UI thread.
     */
    public final void loadImageList() {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> paths;
                if(sourceType == 0) {
                    paths = MediaStoreHelper.getImagePaths(PhotoChooserActivity.this, true);
                } else if(sourceType == 1) {
                    paths = MediaStoreHelper.getBucketImagePaths(PhotoChooserActivity.this, bucketId);
                } else {
                    paths = null;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is only assigned and read on the UI thread.
                        if(paths != null) {
                            imagePaths = paths;
                        }

                        // An empty result only shows the empty view, which opens the camera when
                        // tapped. The pager is not rebuilt in that case.
                        if(imagePaths.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            showImages();
                        }
                    }
                });

            }
        }, "Gallery Fetch Image List")).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so photos taken with the camera screen, or a source chosen in
        // the picker, appear on return.
        loadImageList();
    }

    @Override
    public void onDestroy() {
        // Swaps the adapter off the pager before clearing it, then drops the path list and the
        // listeners before the base teardown.
        pager.setAdapter(new AppContext());
        if(pagerAdapter != null) {
            pagerAdapter.clear();
        }

        pagerAdapter = null;
        if(imagePaths != null) {
            imagePaths.clear();
        }

        pager.addOnPageChangeListener(null);
        pager.setOnInterceptTouchListener(null);
        super.onDestroy();
    }
}
