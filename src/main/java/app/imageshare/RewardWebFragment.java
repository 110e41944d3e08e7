package app.imageshare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bramerel.edit.free.vip.presenter.VipEquityPresenter;
import com.bramerel.edit.free.vip.view.VipEquityView;
import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.filter.camera.lite.utils.VipGoods;

import org.json.JSONObject;
import org.n.chaos.plugin.account.AccountPlugin;

import java.util.List;

import app.bridge.webview.engine.builder.WebViewBridge;
import app.cache.broadcast.AssetHelper;
import app.scheme.core.link.util.SchemeUtils;
import app.ui.util.ToastUtils;
import kotlin.Unit;
import app.sizing.DetailRecord;
import kotlin.jvm.functions.Function0;

/**
 * A web page of the app's H5 site (the VIP page and the reward pages), shown in a container or
 * as a dialog. A url without a scheme names a page of the site at viph5.host. It is the VIP equity
 * page: the page's IAP bridge lists the plans and buys through a VipEquityPresenter, and its app
 * links (the order notes among them) open in the app.
 */
public class RewardWebFragment extends DialogFragment implements VipEquityView {
    private String url;
    private Function0<Unit> onFinish;
    private Function0<Unit> onConfirm;
    private DetailRecord data;
    private WebView webView;
    private WebViewBridge bridge;
    private VipEquityPresenter presenter;
    private List<VipGoods> goods;

    public final void setUrl(String url) {
        this.url = url;
    }

    /** The address the page loads. */
    public final String getPageUrl() {
        String value = url == null ? "" : url;
        if (value.contains("://")) {
            return value;
        }
        String site = AssetHelper.props.getProperty("camera_common_host.prop", "viph5.host", null);
        if (site == null) {
            return value;
        }
        return value.isEmpty() ? site : site + "?page=" + android.net.Uri.encode(value);
    }

    /** The page's title, as the page that opens it names it. */
    public String title;

    public final void setTitle(String title) {
        this.title = title;
    }

    /** Runs when the page is left (back on its first page). */
    public final void setOnFinish(Function0<Unit> onFinish) {
        this.onFinish = onFinish;
    }

    /** Runs when a purchase on the page goes through. */
    public final void setOnConfirm(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    /** The record of the page that opened this one. */
    public final void setData(DetailRecord data) {
        this.data = data;
    }

    public final WebView getWebView() {
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        presenter = new VipEquityPresenter();
        presenter.attachView(this);
        IAPPlugin.registerApi(new GoodsApi() {
            @Override
            public void godsList(JSONObject request, IAPCallback callback) {
                presenter.setCallback(callback);
                presenter.loadRightsData();
            }

            @Override
            public void buyGoods(int payType, String goodsId, IAPCallback callback) {
                presenter.purchase(getContext(), payType, goodsId, callback);
            }

            @Override
            public boolean isInstalled() {
                return true;
            }

            @Override
            public boolean isSupport() {
                return true;
            }
        });
        bridge = new WebViewBridge();
        bridge.setWebView(webView);
        bridge.setActivity(getActivity());
        bridge.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                String scheme = SchemeUtils.parseScheme(link);
                if (scheme != null) {
                    SchemeUtils.openApp(view.getContext(), scheme);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, link);
            }
        });
        bridge.addPlugin("IAP", IAPPlugin.class);
        bridge.addPlugin("Account", AccountPlugin.class);
        bridge.init();
        webView.loadUrl(getPageUrl());
        presenter.startCheck();
        return webView;
    }

    /** The plans on sale, as the presenter last loaded them. */
    public final List<VipGoods> getGoods() {
        return goods;
    }

    @Override
    public void setGoods(List<VipGoods> goods) {
        this.goods = goods;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onAuthFail() {
    }

    @Override
    public void onPurchaseSuccess() {
        if (onConfirm != null) {
            onConfirm.invoke();
        }
    }

    @Override
    public void onPurchaseFailed() {
    }

    @Override
    public void onPurchaseCancel() {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView(this);
            presenter.release();
        }
        if (bridge != null) {
            bridge.destroy();
            bridge = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /** Back goes back a page in the site; on its first page it leaves. */
    public final void handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (onFinish != null) {
            onFinish.invoke();
        }
    }
}
