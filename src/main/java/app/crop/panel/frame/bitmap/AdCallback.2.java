package app.crop.panel.frame.bitmap;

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

import app.ui.lifecycle.TitledPage;
import app.ui.util.ToastUtils;
import app.filter.preview.params.StickerSelection;
import app.display.hdr.device.StringDecryptor;
import app.camera.order.ListenerRegistry;
import app.ad.flow.nativead.AdLoader;
import app.picture.edit.save.EditOperation;
import app.filter.category.callback.operation.LocalOperationCollector;
import app.filter.category.callback.operation.layer.OperationListener;
import app.filter.category.callback.EditSessionCallback;
import app.filter.category.callback.operation.state.SelectionState;
import app.brush.StickerCallback;
import app.filter.category.callback.sticker.StickerCallbackDefaults;
import app.filter.category.callback.template.listener.record.item.TemplateItem;

public class AdCallback
        extends TitledPage<EditSessionCallback>
        implements
        ListenerRegistry.Cleanable
        {

    public TextView titleView;
    public ImageView iconView;
    public ImageView actionView;
    public ImageView badgeView;
    public boolean enabled = false;

    public String tag = null;
    public AdLoader adLoader = null;

    public interface LayerOperationListener {

        void perform();

    }

    public StickerCallback stickerCallback = new StickerCallback() {

        @Override
        public void onAdd(@NonNull Layer layer) {
            // 贴纸数量已达上限，只提示不添加
            if (AdCallback.stickerPanelOf(AdCallback.this).getStickerLayout().getStickerView().getStickerCount() >= 30) {
                String tipFormat = AdCallback.rootViewOf(AdCallback.this).getContext().getResources().getString(R.string.a2g);
                String tip       = String.format(tipFormat, 30);
                ToastUtils.showToast(AdCallback.contentViewOf(AdCallback.this).getContext(), tip);
                return;
            }
            StickerSelection sel = null;
            if (layer instanceof Sticker sticker) {

                sel = sticker.getSelection().edgeState();
                if (AdCallback.modeOf(AdCallback.this) == 10004
                        && sel!=null) {
                    LocalOperationCollector.instance
                            .record(new EditOperation(
                                    StringDecryptor.decode(""),
                                    sel.id));
                }
            } else if (layer instanceof MigrutationDetector) {

                TextEditorActivity.launcher.launch(AdCallback.activityOf(AdCallback.this),
                        StringDecryptor.decode(""), 101, null);
                return;
            }

            // 复制出的贴纸相对原位置偏移一点
            Sticker newSticker = new Sticker(sel, layer.getBitmap());
            newSticker.setLayerType(layer.layerType);
            Matrix m = new Matrix(layer.getMatrix());
            m.postTranslate(20,20);
            newSticker.setMatrix(m);

            AdCallback.stickerPanelOf(AdCallback.this).addSticker(newSticker);

        }

        @Override public void onEdit(@NonNull Layer layer) {
            if (layer instanceof Sticker sticker) {
                StickerSelection sel = sticker.getSelection();
                if (sel != null && sel.state == 3) {
                    TextEditorActivity.launcher.launch(AdCallback.activityOf(AdCallback.this),
                            StringDecryptor.decode(""), 101, sel.payload);
                }
            }else {
                TextEditorActivity.launcher.launch(AdCallback.activityOf(AdCallback.this),
                        StringDecryptor.decode(""), 101, null);
            }
        }

        @Override public void onTap(@NonNull Layer layer) {
            if (layer instanceof Sticker sticker) {

                StickerSelection sel = sticker.getSelection();
                if (sel != null && sel.state == 3) {
                    TextEditorActivity.launcher.launch(AdCallback.activityOf(AdCallback.this),
                            StringDecryptor.decode(""), 101, sel.payload);
                }
            } else {

                if (layer.layerType == 2) {
                    TextEditorActivity.launcher.launch(AdCallback.activityOf(AdCallback.this),
                            StringDecryptor.decode(""), 101, null);
                }
            }
        }

        @Override public void onRemove(@NonNull Layer layer) {
            if (layer instanceof Sticker sticker){
                StickerSelection sel = sticker.getSelection().edgeState();
                if (AdCallback.modeOf(AdCallback.this) == 10004
                        && sel != null) {
                    LocalOperationCollector.instance
                            .remove(sel.id);
                }
            }
        }

        // 其余回调交给默认实现
        @Override
        public void onCopy(@NonNull Layer layer) {
            StickerCallbackDefaults.onCopy(this, layer);
        }

        @Override
        public void onReset() {
            StickerCallbackDefaults.onReset(this);
        }

        @Override
        public void onSelect(@NonNull Layer layer) {
            StickerCallbackDefaults.onSelect(this, layer);
        }

        @Override
        public void onScale(@NonNull Layer layer) {
            StickerCallbackDefaults.onScale(this, layer);
        }

        @Override
        public void onRotate(@NonNull Layer layer) {
            StickerCallbackDefaults.onRotate(this, layer);
        }

        @Override
        public void onMove(@NonNull Layer layer) {
            StickerCallbackDefaults.onMove(this, layer);
        }

        @Override
        public void onFlip(@NonNull Layer layer) {
            StickerCallbackDefaults.onFlip(this, layer);
        }

        @Override
        public void onClick(@NonNull Layer layer) {
            StickerCallbackDefaults.onClick(this, layer);
        }

        @Override public void onUpdate(@Nullable Layer layer) {
            StickerCallbackDefaults.onUpdate(this, layer);
        }

        @Override
        public void onLock(@NonNull Layer layer) {
            StickerCallbackDefaults.onLock(this, layer);
        }

        @Override
        public void onAction(int index, @Nullable Layer layer) {
            StickerCallbackDefaults.onAction(this, index, layer);
        }

        @Override
        public void onClear() {
            StickerCallbackDefaults.onClear(this);
        }

        @Override
        public void onDoubleTap(@NonNull Layer layer) {
            StickerCallbackDefaults.onDoubleTap(this, layer);
        }

        @Override
        public void onZoom(@NonNull Layer layer) {
            StickerCallbackDefaults.onZoom(this, layer);
        }

    };

    public Map<String, TemplateItem>

            StickerHelper = new HashMap<>();

    public Activity activity;

    public OperationListener operationListener;
    public ExecutorService executor;
    public SelectionState selection;
    public ConstructorMarker marker;
}
