package app.crop.panel.frame.bitmap;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.lanlevel.cameraaccts.R;

import valrirel.MessageOverlayView;
import valrirel.StickerEditView;

import app.ui.lifecycle.TitledPage;
import app.ui.util.ToastUtils;
import app.editor.panel.module.data.core.EditRendererBean;
import app.editor.panel.module.layer.model.StickerLayer;
import app.filter.category.callback.EditSessionCallback;
import app.editor.panel.module.session.menu.ItemMenu;
import app.editor.panel.module.session.touch.ClickThrottle;
import app.editor.panel.module.stats.Analytics;
import app.editor.panel.module.stats.Unit;
import app.ad.flow.nativead.AdLoader;
import app.editor.panel.module.task.callback.TaskCallbacks;
import app.editor.panel.module.widget.receiver.HomeKeyReceiver;

public class AdCallback extends TitledPage<EditSessionCallback> implements Unit.Cleanable {
    public StickerEditView iv_sticker;
    public StickerLayer layer;

    public MessageOverlayView iv_share;
    public FrameLayout frameContainer;
    public ImageView iv_shared;
    public ImageView forwardBitsO;
    public ImageView iv_action;
    public TextView tv_shard;

    public ItemMenu itemMenu;
    public boolean container;
    public boolean pendingSave = false;
    public ValueAnimator animator;

    public View overlayView;
    public View topView;
    public View bottomView;

    public HomeKeyReceiver homeKeyReceiver;
    public TaskCallbacks.Listener taskListener;

    public ClickThrottle clickThrottle = new ClickThrottle();

    public int lastX, lastY;

    public String requestId =null;
    public String requestUrl=null;
    public boolean isRunning=false;
    public int pageIndex=0;
public TaskCallbacks.Callback2 callback=()->{
    EditSessionCallback crawler=(EditSessionCallback)pendingHolder;
    if(crawler!=null){crawler.load(requestUrl,requestId);}
};
public AdLoader adLoader = null;
	public final View.OnTouchListener touchListener = (View v, MotionEvent ev) -> {
		final int action = ev.getAction()&0xFF;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
                if (clickThrottle != null) {
                    clickThrottle.updateUndo(iv_sticker, true);
                }

                postEvent(ToastUtils.getAppContext(""));


				break;
		case MotionEvent.ACTION_UP:
                if (clickThrottle != null) {
                    clickThrottle.updateUndo(iv_sticker, false);
                }
				break;
		}
        return true;
    };
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.b5e:
                    if (getLayer(AdCallback.this).isVisibleLayer())
                        getLayer(AdCallback.this).requestUrlAction();
                    else {
                        EditRendererBean bean = pageIndexOf(AdCallback.this).getPageHolder().commit();
                        openPanel(AdCallback.this, bean, true);
                    }
                    break;
                case R.id.anq:
                    if (getLayer(AdCallback.this).getBackgroundBitmap() == null)
                        return;
                    if (isPanelOpen(AdCallback.this))
                        closePanel(AdCallback.this);
                    else
                        togglePanel(AdCallback.this,false);
                    Analytics.instance.track(getBackground(AdCallback.this));
                    break;
                case R.id.ajh:
                    if (getLayer(AdCallback.this).isVisibleLayer())
                        getLayer(AdCallback.this).hideLayer();
                    else {
                        EditRendererBean bean = pageIndexOf(AdCallback.this).getPageHolder().enterLayer();
                        openPanel(AdCallback.this, bean, false);
                    }
                    break;
                case R.id.iv_return:
                    if (onBackPressed() && getSession(AdCallback.this) != null) {
                        ((EditSessionCallback) togglePanelPage(AdCallback.this)).commit();
                    }
                    break;

            }
        }
    };
}
