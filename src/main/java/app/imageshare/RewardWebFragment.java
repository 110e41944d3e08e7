package app.imageshare;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.cache.broadcast.AssetHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A web page of the app's H5 site (the VIP page and the reward pages), shown in a container or
 * as a dialog. A url without a scheme names a page of the site at viph5.host.
 */
public class RewardWebFragment extends DialogFragment {
    private String url;
    private Function0<Unit> onFinish;
    private WebView webView;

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

    /** Runs when the page is left (back on its first page). */
    public final void setOnFinish(Function0<Unit> onFinish) {
        this.onFinish = onFinish;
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
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getPageUrl());
        return webView;
    }

    @Override
    public void onDestroyView() {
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
