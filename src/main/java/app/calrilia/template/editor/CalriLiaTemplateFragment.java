package app.calrilia.template.editor;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.abc.camera.text.TextEditorActivity;
import com.lanlevel.cameraaccts.R;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import valrirel.MessageOverlayView;

import app.ui.lifecycle.TitledPage;
import app.ui.util.ToastUtils;
import camera.focus.EdgeState;
import app.camera.order.ListenerRegistry;
import app.camera.core.edit.operation.handler.state.entry.OperationEntry;
import app.brush.StickerCallback;
import app.brush.StickerEditDispatch;
import app.picture.edit.save.EditOperation;
import app.camera.core.edit.template.EditOperationEvent;
import app.camera.core.edit.template.EditOptions;
import app.camera.core.edit.template.data.TemplateSource;
import app.filter.category.callback.EditSessionCallback;

public class CalriLiaTemplateFragment extends TitledPage<EditSessionCallback> implements ListenerRegistry.Cleanable {

    public Activity activity;

    public TextView titleView;

    public EditOptions.Callback optionsMenu;

    public int pageType;
    public MessageOverlayView overlayView;
    public ImageView doneButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ValueAnimator animator;
    public ExecutorService executor;
    public TemplateSource templateSource;

    public Map<String, OperationEntry> callbacks = new HashMap<>();

    public ConstructorMarker marker;

    /**
     * Most events go straight to StickerEditDispatch with this callback; adding, long press,
     * select and tap are handled here.
     */
    public StickerCallback stickerCallback = new StickerCallback() {

        @Override
        public void onEditSticker(int orientation, @Nullable Layer layer) {
            StickerEditDispatch.onEditSticker(this, orientation, layer);
        }

        @Override
        public void onRefresh(@NonNull Layer layer) {
            StickerEditDispatch.onRefresh(this, layer);
        }

        @Override
        public void onFinish() {
            StickerEditDispatch.onFinish(this);
        }

        @Override
        public void onAlign(@NonNull Layer layer) {
            StickerEditDispatch.onAlign(this, layer);
        }

        @Override
        public void onAddSticker(@NonNull Layer layer) {
            // 限制最大添加数量
            if (CalriLiaTemplateFragment.getStickerHelper(CalriLiaTemplateFragment.this).getStickerLayout().getStickerView().getStickerCount() >= 30) {
                // The same 30 is both the cap checked above and the number formatted into the
                // toast, so changing the limit means changing both; at 30 or more stickers nothing
                // is added.
                String msg = String.format(
                        CalriLiaTemplateFragment.getHostView(CalriLiaTemplateFragment.this).getContext().getResources().getString(R.string.a2g),
                        30
                );
                ToastUtils.showToast(CalriLiaTemplateFragment.getRootView(CalriLiaTemplateFragment.this).getContext(), msg);
                return;
            }

            // This stays null for layers that are neither Sticker nor TextLayer, so such a copy is
            // built with null params.
            EdgeState params = null;

            if (layer instanceof Sticker) {
                // The params are copied so the new sticker does not share one params object with
                // the layer it came from.
                params = ((Sticker) layer).getParams().copy();

                // The open event is sent only on page type 10004 and only when there are params to
                // take the id from.
                if (CalriLiaTemplateFragment.getPageType(CalriLiaTemplateFragment.this) == 10004 && params != null) {
                    EditOperation.onOpen.open(new EditOperationEvent("sticker", params.id));
                }
            } else if (layer instanceof TextLayer) {
                //打开字幕编辑界面
                TextEditorActivity.launcher.open(
                        CalriLiaTemplateFragment.getActivity(CalriLiaTemplateFragment.this),
                        "photo_edit_page",
                        101,
                        null
                );

                // Text layers are not duplicated; the text editor opens empty instead.
                return;
            }

            Sticker sticker = new Sticker(params, layer.getContent());
            sticker.setLayerType(layer.type);
            // A new Matrix is built so that moving the copy leaves the source layer's transform
            // untouched.
            Matrix matrix = new Matrix(layer.getMatrix());
            // The copy is offset by 20 pixels on each axis so it does not sit exactly over its
            // source, e.g. a layer translated to (100, 50) gets its copy at (120, 70).
            matrix.postTranslate(20, 20);
            sticker.setMatrix(matrix);

            CalriLiaTemplateFragment.getStickerHelper(CalriLiaTemplateFragment.this).addSticker(sticker);
        }

        @Override
        public void onDeleteSticker(@NonNull Layer layer) {
            StickerEditDispatch.onDeleteSticker(this, layer);
        }

        @Override
        public void onFlipSticker(@NonNull Layer layer) {
            StickerEditDispatch.onFlipSticker(this, layer);
        }

        @Override
        public void onBringToFront(@NonNull Layer layer) {
            StickerEditDispatch.onBringToFront(this, layer);
        }

        @Override
        public void onRotateSticker(@NonNull Layer layer) {
            StickerEditDispatch.onRotateSticker(this, layer);
        }

        @Override
        public void onScaleSticker(@NonNull Layer layer) {
            StickerEditDispatch.onScaleSticker(this, layer);
        }

        @Override
        public void onCancel(@Nullable Layer layer) {
            StickerEditDispatch.onCancel(this, layer);
        }

        @Override
        public void onDrawSticker(@NonNull Layer layer) {
            StickerEditDispatch.onDrawSticker(this, layer);
        }

        @Override
        public void onLongPressSticker(@NonNull Layer layer) {
            if (layer instanceof Sticker) {
                EdgeState params = ((Sticker) layer).getParams().copy();

                // A long press does nothing unless the page type is 10004 and the layer has
                // params.
                if (CalriLiaTemplateFragment.getPageType(CalriLiaTemplateFragment.this) == 10004 && params != null) {
                    EditOperation.onOpen.showToast(params.id);
                }
            }
        }

        @Override
        public void onMoveSticker(@NonNull Layer layer) {
            StickerEditDispatch.onMoveSticker(this, layer);
        }

        @Override
        public void onDone() {
            StickerEditDispatch.onDone(this);
        }

        @Override
        public void onSelectSticker(@NonNull Layer layer) {
            if (layer instanceof Sticker) {
                EdgeState params = ((Sticker) layer).getParams();

                if (params != null) {
                    // Only kind 3 opens the editor, prefilled with the label; other kinds do
                    // nothing on select.
                    if (params.kind == 3) {
                        //打开字幕编辑界面
                        TextEditorActivity.launcher.open(
                                CalriLiaTemplateFragment.getActivity(CalriLiaTemplateFragment.this),
                                "photo_edit_page",
                                101,
                                params.label
                        );
                    }
                }
            } else {
                // Any non-Sticker layer opens the editor empty, whatever its type.
                TextEditorActivity.launcher.open(
                        CalriLiaTemplateFragment.getActivity(CalriLiaTemplateFragment.this),
                        "photo_edit_page",
                        101,
                        null
                );
            }
        }

        // Unlike onSelectSticker, a non-Sticker layer opens the editor here only when its type is
        // 2.
        @Override
        public void onTapSticker(@NonNull Layer layer) {
            if (layer instanceof Sticker) {
                EdgeState params = ((Sticker) layer).getParams();

                if (params != null) {
                    if (params.kind == 3) {
                        //打开字幕编辑界面
                        TextEditorActivity.launcher.open(
                                CalriLiaTemplateFragment.getActivity(CalriLiaTemplateFragment.this),
                                "photo_edit_page",
                                101,
                                params.label
                        );
                    }
                }
            } else if (layer.type == 2) {
                //打开字幕编辑界面
                TextEditorActivity.launcher.open(
                        CalriLiaTemplateFragment.getActivity(CalriLiaTemplateFragment.this),
                        "photo_edit_page",
                        101,
                        null
                );
            }
        }

        @Override
        public void onStickerOrderChanged(@NonNull Layer layer) {
            StickerEditDispatch.onStickerOrderChanged(this, layer);
        }
    };

    public interface LayerOperationListener {
        void onSelected();
    }
}
