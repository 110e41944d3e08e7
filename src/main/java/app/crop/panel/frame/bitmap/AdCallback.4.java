package app.crop.panel.frame.bitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import bolts.Continuation;
import bolts.Task;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlevel.cameraaccts.R;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import valrirel.StickerEditView;
import app.resource.lock.db.ResourceLocks;
import app.ui.util.ToastUtils;
import app.module.panel.feature.StringDecoder;
import app.filter.category.callback.EditSessionCallback;
import app.module.panel.feature.edit.support.special.SpecialPage;
import app.ui.lifecycle.BasePage;
import app.module.panel.feature.resource.lock.store.frame.LockRecord;
import app.module.panel.feature.stats.DimenUtils;
import app.module.panel.feature.util.Unit;
import app.module.panel.store.support.DisplayUtils;
import app.ui.core.AppConfig;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;

public class AdCallback extends AppConfig<EditSessionCallback> implements Unit.Cleanable {
    public ExecutorService executor;
    public StickerEditView forwardBitsO;
    public Activity activity;
    public FrameLayout frameLayout;
    public ItemMenu menu;
    public int dragState;

    public boolean container;
    public AdConfig2 loadingDialog;

    public final void releaseLocks() {
        for (Map.Entry<String, LockRecord> entry : StickerHelper.entrySet()) {
            LockRecord record = entry.getValue();
            if (record != null && !record.isLocked()) {
                ResourceLocks.unlock(record.getLockId());
                record.dirty(true);
            }
        }
    }


    public final void setupMenu() {
        this.menu = new ItemMenu(panel);
        menu.setOnItemClick((BasePage item) -> {
            if (item == null) {
                return;
            }
            if (menu.canShow(item)) {
                if (item instanceof SpecialPage) {
                    ((SpecialPage) item).start();
                } else {
                    resetLayout(() -> {});
                }
                return;
            }
            final PageState bean = item.getState();
            if (bean == null) {
                return;
            }
            //检查编辑View是否准备就绪，没有的话提示一下
            if (forwardBitsO.getBackgroundBitmap() == null) {
                ToastUtils.showToast(activity, R.string.ajt);
                return;
            }

            menu.start();

            switch (bean.type) {
                case 10002:
                case 10004:
                case 10006:
                case 10007:
                case 10012:
                case 10014:
                case 10016: {
                    forwardBitsO.setBorder(true);
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(false, false, false);
                            menu.finish(item);
                        }
                    }, item);
                }
                break;

                case 10003: {
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            if (loadingDialog == null) {
                                loadingDialog = new AdConfig2(rootView.getContext());
                                loadingDialog.setMessage(rootView.getContext().getString(R.string.s0));
                                loadingDialog.show();
                                loadingDialog.setLoadingType(2);
                            }
                            forwardBitsO.setBorder(true);
                            forwardBitsO.setOverlay(loadingDialog);
                            forwardBitsO.setZoomable(false);
                            setButtons(false, false, false);
                            menu.finish(item);
                        }
                    }, item);
                }
                break;

                case 10008:
                case 10009: {
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(false, true, false);
                            menu.finish(item);
                        }
                    }, item);
                }
                break;

                case 10010: {
                    forwardBitsO.setBorder(true);
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(false, false, false);
                            forwardBitsO.enterCropMode();
                            menu.finish(item);
                        }
                    }, item);
                }
                break;

                case 10011: {
                    forwardBitsO.setBorder(true);
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(false, false, false);
                            forwardBitsO.applyFilter();
                            menu.finish(item);
                        }
                    }, item);
                }
                break;

                case 10013: {
                    setButtons(true, false, false);
                    menu.dirty();
                    forwardBitsO.confirmCrop(container, success -> {
                        if (success) {
                            animateToPage(new LayerOperationListener() {
                                @Override
                                public void onDone() {
                                    setButtons(false, false, false);
                                    menu.finish(item);
                                }
                            }, item);
                        } else {
                            menu.hide();
                            setButtons(true, true, true);
                            ToastUtils.showToast(rootView.getContext(), R.string.a9l);
                        }
                    });
                }
                break;

                case 10015: {
                    forwardBitsO.applySpiralEffect(container);
                    forwardBitsO.setBorder(true);
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(false, false, false);
                            menu.finish(item);
                        }
                    }, item);
                }
                break;

                default: {
                    animateToPage(new LayerOperationListener() {
                        @Override
                        public void onDone() {
                            setButtons(true, true, true);
                            menu.bind(item);
                        }
                    }, item);
                }
                break;
            }

            String title = null, content = null;
            switch (bean.type) {
                case 10001:
                    title = StringDecoder.decode("");
                    break;
                case 10002:
                    title = StringDecoder.decode("");
                    break;
                case 10003:
                    title = StringDecoder.decode("");
                    break;
                case 10004:
                    title = StringDecoder.decode("");
                    break;
                case 10006:
                    title = StringDecoder.decode("");
                    break;
                case 10007:
                    title = StringDecoder.decode("");
                    break;
                case 10008:
                    title = StringDecoder.decode("");
                    break;
                case 10009:
                    title = StringDecoder.decode("");
                    break;
                case 10010:
                    title = StringDecoder.decode("");
                    break;
                case 10011:
                    title = StringDecoder.decode("");
                    break;
                case 10012:
                    title = StringDecoder.decode("");
                    break;
                case 10013:
                    title = StringDecoder.decode("");
                    break;
                case 10014:
                    title = StringDecoder.decode("");
                    content = StringDecoder.decode("");
                    break;
                case 10015:
                    title = StringDecoder.decode("");
                    content = StringDecoder.decode("");
                    break;
                case 10016:
                    title = StringDecoder.decode("");
                    content = StringDecoder.decode("");
                    break;
                default:
                    break;
            }

            DimenUtils.blur(title, StringDecoder.decode(""), StringDecoder.decode(""));
            if (content != null) {
                DimenUtils.showDialog(StringDecoder.decode(""), content, null, null, null);
            }
        });

        frameLayout.addView(menu.createView(LayoutInflater.from(rootView.getContext())));
        panel.addMenu(menu);
    }

    public void setDragState(int dragState) {
        this.dragState = dragState;
    }

    public final void animateToPage(final LayerOperationListener listener, PageContract layoutProvider) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                forwardBitsO.getLayoutParams();
        final int from = lp.bottomMargin;
        int to = layoutProvider.getHeight(rootView);
        if (to == from) {
            listener.onDone();
        } else {
            animateMargin(from, to, listener);
        }
    }

    public final void loadBitmap(final String filePath, final BaseAdapter callback) {
        Task.call(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                Bitmap srcBitmap = null;
                try {
                    Point size = DisplayUtils.getScreenSize(forwardBitsO.getContext());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    int width = size.x * 3 / 2;
                    size.x = width;
                    int height;
                    if (options.outWidth > width) {
                        height = width * options.outHeight / options.outWidth;
                    } else {
                        if (options.outHeight > size.y) {
                            height = options.outHeight;
                            width = height * options.outWidth / options.outHeight;
                        } else {
                            width = Integer.MIN_VALUE;
                            height = Integer.MIN_VALUE;
                        }
                    }
                    srcBitmap = Glide.with(forwardBitsO.getContext()).asBitmap().load(filePath)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .submit(width, height)
                            .get();
                    container = filePath.contains(StringDecoder.decode(""));
                } catch (Exception e) {
                }
                return srcBitmap;

            }
        }, executor).continueWith(new Continuation<Bitmap, Void>() {
            @Override
            public Void then(Task<Bitmap> task) throws Exception {
                final Bitmap bitmap = task.getResult();
                if (bitmap != null) {
                    callback.onBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
                } else {
                    callback.onBitmap(null);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    public interface BaseAdapter {
        void onBitmap(Bitmap bitmap);
    }


    public interface LayerOperationListener {
        void onDone();
    }


}
