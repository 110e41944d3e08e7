/*
 * Shows a web page in a WebView and hands links it cannot show to other apps. onCreate inflates
 * the layout and calls initView, which wires the back and download buttons and configures the
 * WebView through initWebview. initView then reads the page address from the launching intent and
 * either loads it or closes the activity. The WebViewClient keeps URLs that match its
 * accepted-scheme pattern inside the WebView and parses all other URLs as intents, falling back to
 * a market link built from the intent's package. startWebViewActivity fills the two extras that
 * initView reads, and onDestroy detaches and destroys the WebView.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URISyntaxException;
import java.util.regex.Pattern;

import app.display.hdr.device.StringDecryptor;

public class WebViewUtilActivity extends Activity implements View.OnClickListener {
  public static final String TAG = StringDecryptor.decrypt("");
  public static final boolean DEBUG = false;
  public WebView mWebView;
  public static final String URL = StringDecryptor.decrypt("");
  public static final String FROM_APP_LIST = StringDecryptor.decrypt("");
  public static final String LISTENER = StringDecryptor.decrypt("");
  public ImageView ivBack;
  public boolean fromAppList;
  public IDownLoadPopListener iDownLoadPopListener;

  public String url = "";

  /**
   * Must run after setContentView, since every view here is looked up by id; buttonView may be
   * absent from the layout, hence its null check.
   */
  private void initView() {
    mWebView = findViewById(R.id.webview);
    ivBack = findViewById(R.id.iv_back);
    TextView buttonView = findViewById(R.id.download_pop_button);
    ivBack.setOnClickListener(this);
    if (buttonView != null) {
      buttonView.setOnClickListener(this);
      if(fromAppList){
        buttonView.setVisibility(View.VISIBLE);
      }
    }
    // The listener is fetched by key and may be null, so onClick checks it before forwarding a
    // download-button tap.
    iDownLoadPopListener = DownloadHelper.getListener(LISTENER);
    // initWebview runs before loadUrl so the settings and clients already apply to the first page.
    initWebview();
    Intent intent = getIntent();
    if (intent != null) {
      String urlTmp = intent.getStringExtra(URL);
      fromAppList = intent.getBooleanExtra(FROM_APP_LIST, false);
      // Without the extra, the same key is read as a query parameter of the intent's data URI, so
      // the activity can also be opened from a link.
      if (urlTmp == null) {
        Uri data = intent.getData();
        if (data != null) {
          urlTmp = data.getQueryParameter(URL);
        }
      }
      // A null or empty address leaves nothing to show, so the activity closes instead of staying
      // blank.
      if (!TextUtils.isEmpty(urlTmp)) {
        mWebView.loadUrl(urlTmp);
      } else {
        finish();
      }

    }
  }

  private void initWebview() {
    WebSettings localWebSettings = mWebView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    localWebSettings.setGeolocationEnabled(false);
    localWebSettings.setSupportZoom(false);
    localWebSettings.setLoadWithOverviewMode(true);
    localWebSettings.setBuiltInZoomControls(true);
    localWebSettings.setUseWideViewPort(true);
    localWebSettings.setSupportMultipleWindows(true);
    localWebSettings.supportMultipleWindows();
    localWebSettings.setAllowFileAccess(true);
    localWebSettings.setPluginState(WebSettings.PluginState.ON);
    localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    localWebSettings.setAllowContentAccess(true);
    localWebSettings.setTextZoom(100);
    // -1 is WebSettings.LOAD_DEFAULT, the standard cache policy.
    localWebSettings.setCacheMode(-1);
    localWebSettings.setDatabaseEnabled(true);
    localWebSettings.setDomStorageEnabled(true);
    localWebSettings.setAppCacheEnabled(true);
    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
      localWebSettings.setMediaPlaybackRequiresUserGesture(true);
    }
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    mWebView.setWebViewClient(new WebViewClient() {
      public final Pattern ACCEPTED_URI_SCHEME = Pattern.compile(
              StringDecryptor.decrypt(""));

      // The URL is lowercased first, so the pattern only needs lowercase forms, and matches()
      // requires the whole URL to fit, not just a prefix.
      private boolean isAcceptedScheme(String url) {
        String lowerCaseUrl = url.toLowerCase();
        return ACCEPTED_URI_SCHEME.matcher(lowerCaseUrl).matches();
      }

      // Returns true when the URL is consumed here (sent to another app or a market, or dropped as
      // unparsable) and false to let the WebView load it.
      private boolean shouldOverrideUrlLoadingByAppInternal(WebView view, String url) {
        if (isAcceptedScheme(url)) {
          return false;
        }

        Intent intent;
        try {
          intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
          Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getLocalizedMessage());
          return true;
        }
        // BROWSABLE limits resolution to activities that accept links from a browser, and clearing
        // the component and selector discards any target the URL named, so the package manager
        // picks the handler.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        ComponentName info = intent
                .resolveActivity(getPackageManager());
        intent.setComponent(info);
        // When no activity resolves, the fallback is a market page for the intent's package.
        if (getPackageManager().resolveActivity(intent, 0) == null) {
          return tryHandleByMarket(intent);
        }
        try {
          startActivity(intent);
          return true;
        } catch (ActivityNotFoundException ex) {
          Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + ex.getLocalizedMessage());
          // Returning false lets shouldOverrideUrlLoading fall through to the default handling.
          return false;
        }
      }

      // Only intent URIs that name a package get a market link, made by appending the package name
      // to a fixed prefix; with no package, or no app to open the link, it returns false.
      private boolean tryHandleByMarket(Intent intent) {
        String packageName = intent.getPackage();
        if (packageName != null) {
          Uri uri = Uri.parse(StringDecryptor.decrypt("") + packageName);
          Intent it = new Intent(StringDecryptor.decrypt(""), uri);
          try {
            startActivity(it);
            return true;
          } catch (ActivityNotFoundException e) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getLocalizedMessage());
            return false;
          }
        }

        return false;
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (shouldOverrideUrlLoadingByAppInternal(view, url)) {
          return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
      }
    });
    mWebView.setWebChromeClient(new WebChromeClient());
  }

  public static void startWebViewActivity(Context context, String url, boolean fromAppList) {
    Intent intent = new Intent(context, WebViewUtilActivity.class);
    intent.putExtra(URL, url);
    intent.putExtra(FROM_APP_LIST,fromAppList);
    context.startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    // Steps back through the page history first, and closes the activity only when no earlier page
    // is left.
    if (mWebView.canGoBack()) {
      mWebView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_back) {
      finish();
    } else if (id == R.id.download_pop_button) {
      if(iDownLoadPopListener!= null){
        iDownLoadPopListener.onAdClick();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    initView();
  }

  @Override
  public void onDestroy() {
    // The WebView is removed from its parent and its loading and scripts are stopped before
    // destroy is called on it.
    if (mWebView != null) {
      ViewParent parent = mWebView.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(mWebView);
      }
      mWebView.stopLoading();
      mWebView.getSettings().setJavaScriptEnabled(false);
      mWebView.clearHistory();
      mWebView.clearView();
      mWebView.removeAllViews();
      mWebView.destroy();
    }
    super.onDestroy();
  }
}
