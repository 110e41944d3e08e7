/*
 * Shows a web page in a TercelWebView and, when sharing is enabled, connects the page's bridge
 * callbacks to native actions: a camera-permission check, a share dialog, image caching, calendar
 * events, WeChat sharing and WeChat payment. onCreate reads the intent extras, finds the views,
 * configures and loads the web view, then installs handlers on the shared BridgeHolder singleton.
 * onDestroy clears the same handlers. The share fields written by the event handler are read again
 * in onActivityResult once the calendar permission request returns. Back presses first walk the
 * web history, then ask the page whether the activity may close.
 */
package valrirel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.lite.utils.VipGoodsGroup;
import com.google.gson.Gson;
import com.lanlevel.cameraaccts.R;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

import permission.helper.PermissionManager;
import app.search.webview.BrowserWebClient;

import wechat.pay.BaseFragment;
import wechat.pay.PayCallback;
import wechat.pay.WechatPayLauncher;
import wechat.pay.WechatPayRes;

import com.bramerel.wxshare.ShareMedia;
import com.bramerel.wxshare.helper.WeChatHelper;

import app.calendar.bridge.BridgeHolder;
import app.calendar.bridge.EnabledCheck;
import app.calendar.bridge.EventHandler;
import app.calendar.bridge.UrlChecker;
import app.collage.share.cache.BitmapCache;
import app.camera.order.CalendarHelper;
import app.camera.order.MediaFiles;
import app.camera.order.VipApi;
import app.face.ui.agreement.ShareDialogFragment;
import app.ui.base.BaseActivity;
import app.ui.util.ToastUtils;
import app.bridge.webview.engine.builder.WebViewBridge;
import app.scheme.core.link.util.SchemeUtils;

/**
 * webview分享页面
 */
public class ShareWebActivity extends BaseActivity {

    public TercelWebView webView;
    public RelativeLayout titleBar;
    public TextView titleView;
    public TextView loadingHint;
    public LoadingView loadingView;
    public String title;
    public String url;
    public boolean shareEnabled;
    public boolean useIap;
    public boolean showTitleBar;

    public WebViewBridge appConfig = null;

    public String shareTitle;
    public String shareLink;
    public String shareImage;
    public String shareDesc;
    public String shareThumb;

    public String imagePath;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100000 is the one passed when shouldHandle finds no calendar. If a calendar id now
        // exists, the event is retried from the saved fields. Their order matches the direct
        // insertEvent call, so the retry inserts the same event.
        if(requestCode==100000){
           if(CalendarHelper.INSTANCE.findCalendarId() >-1){
               CalendarHelper.INSTANCE.insertEvent(ShareWebActivity.this, shareTitle, shareLink, shareThumb, shareDesc, shareImage);
           }
        }
        // Every result is also passed on to the web view, whatever the request code, including
        // 100000.
        if(webView!=null){
            webView.ஷ்்்மம(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Web history is used up first. Only then may the activity itself close.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            // evaluateJavascript needs API 19 (KITKAT). Older devices close without consulting the
            // page.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript("javascript:window.chaosWebViewGoBackEnable", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // The callback receives the JSON form of the expression. Only a JavaScript
                        // boolean false gives "false" and keeps the page open. An undefined flag
                        // arrives as "null", so the activity closes.
                        if(!"false".equals(s)) {
                            ShareWebActivity.super.onBackPressed();
                        }
                    }
                });
            }else{
                super.onBackPressed();
            }
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.am;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each boolean extra defaults to true when the intent does not carry it.
        title = getIntent().getStringExtra("extra_title");
        url = getIntent().getStringExtra("extra_url");
        shareEnabled = getIntent().getBooleanExtra("extra_tag", true);
        useIap = getIntent().getBooleanExtra("usIAPPlugin", true);
        showTitleBar = getIntent().getBooleanExtra("display_title_bar", true);
        initViews();

        // initViews must run first, because setupWebView reads the view fields it assigns.
        setupWebView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The handlers go on a singleton, so the most recently created activity's handlers replace
        // any earlier ones.
        if (shareEnabled) {
            BridgeHolder.INSTANCE.setEnabledCheck(new EnabledCheck() {
                @Override
                public boolean isEnabled() {
                    // Returns true when camera permission is granted. Otherwise it opens
                    // PermissionActivity2 and reports false right away, so the page has to ask
                    // again later.
                    base.permission.core.AppConfig state  =  PermissionManager.getInstance(ShareWebActivity.this).checkPermission(Manifest.permission.CAMERA);
                    if(base.permission.core.AppConfig.PERMISSION_GRANTED == state){
                        return true;
                    }else {
                        PermissionActivity2.start(ShareWebActivity.this, 1, "", true);
                        return false;
                    }
                }
            });


            // The dialog takes imagePath from the field as it is at dispatch time. That value is
            // whatever a UrlChecker method last stored, or null if neither has succeeded.
            BridgeHolder.INSTANCE.setDispatcher((title, url,wxPreviewAddress, snapShot, groupId) ->
                new ShareDialogFragment(title, imagePath, url, wxPreviewAddress, snapShot, groupId).showDialog(this));

            BridgeHolder.INSTANCE.setUrlChecker(new UrlChecker() {
                @Override
                public boolean check(@NonNull String path) {
                    try {
                        // Loads a cached bitmap by path and re-saves it to a fresh .jpg cache
                        // path, which becomes imagePath. A null bitmap or any exception returns
                        // false and leaves imagePath unchanged.
                        Bitmap bitmap = BitmapCache.INSTANCE.load(path);
                        if (bitmap == null) {
                            return false;
                        }
                        imagePath = MediaFiles.createCacheImagePath(ShareWebActivity.this,".jpg");
                        BitmapCache.INSTANCE.save(ShareWebActivity.this, bitmap, imagePath);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                @Override
                public boolean isSafe(@NonNull String url) {
                    try {
                        // Unlike check, the new cache path is assigned before the image is loaded.
                        imagePath = MediaFiles.createCacheImagePath(ShareWebActivity.this,".jpg");
                        // Glide loads the URL at full original size, and get() blocks the calling
                        // thread until the load finishes. A load error surfaces as an exception
                        // and returns false.
                        Bitmap bitmap = Glide.with(ShareWebActivity.this).asBitmap().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

                        if (bitmap == null) {
                            return false;
                        }
                        BitmapCache.INSTANCE.save(ShareWebActivity.this, bitmap, imagePath);
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            });

            BridgeHolder.INSTANCE.setEventHandler(new EventHandler() {
                @Override
                public boolean shouldHandle(@NonNull String title, @NonNull String url, @NonNull String link, @NonNull String thumb, @NonNull String note) {
                    // The arguments are stored under different names: link goes to shareThumb and
                    // thumb goes to shareImage. onActivityResult passes them back in the same
                    // positions.
                    shareThumb = link;
                    shareDesc = note;
                    shareLink = url;
                    shareImage = thumb;
                    shareTitle = title;

                    // A negative id means no calendar was found. Calendar read and write
                    // permissions are then requested with code 100000 and false is returned,
                    // leaving the insert to the retry path.
                    if(CalendarHelper.INSTANCE.findCalendarId() <0){
                        PermissionManager.getInstance(ShareWebActivity.this)
                                .requestPermissions(
                                        ShareWebActivity.this,
                                        new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                                        100000);
                        return false;
                    }else{
                     return CalendarHelper.INSTANCE.insertEvent(ShareWebActivity.this, title, url, link, note, thumb);
                    }
                }

                @Override
                public void onShare(@NonNull String image,@NonNull String title, @NonNull String url) {
                    // The share thumbnail is always the bundled mipmap resource, not the page's
                    // image. The completion lambda shows the same formatted toast as the payment
                    // failures and returns null to satisfy its return type.
                    Bitmap bitmap = BitmapFactory.decodeResource(ShareWebActivity.this.getResources(), R.mipmap.a);
                    WeChatHelper.Companion.getInstance().share(ShareWebActivity.this, ShareMedia.createWebShare(false, url, bitmap, image, title),()->{
                        ToastUtils.showToast(ShareWebActivity.this,String.format(getString(R.string.akp),ShareWebActivity.this.getString(R.string.auv)));
                        return null;
                    });
                }

                @Override
                public void onEvent(@NonNull String appid, @NonNull String noncestr, @NonNull String packageValue, @NonNull String partnerid, @NonNull String prepayid, @NonNull String sign, @NonNull String timestamp, @NonNull String uid) {
                    // The first three WechatPayRes values are fixed strings. The rest come from
                    // the page's payment event.
                    WechatPayLauncher.INSTANCE.pay(ShareWebActivity.this, new WechatPayRes("YOUR_WECHAT_APP_ID",
                            "YOUR_WECHAT_API_KEY",
                            "YOUR_WECHAT_MCH_ID",
                            noncestr,packageValue,partnerid,prepayid,sign,timestamp,uid), new PayCallback() {
                        @Override
                        public void onNotInstalled() {
                            ToastUtils.showToast(ShareWebActivity.this,String.format(getString(R.string.akp),ShareWebActivity.this.getString(R.string.auv)));
                        }

                        @Override
                        public void onError() {
                            ToastUtils.showToast(ShareWebActivity.this,String.format(getString(R.string.akp),ShareWebActivity.this.getString(R.string.auv)));
                        }
                    });
                }
            });
            // Pairs with the onAttach(null) in onDestroy.
            WechatPayLauncher.INSTANCE.onAttach(new BaseFragment() {});
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Handlers are cleared only under the same flag that installed them.
        if (shareEnabled) {
            BridgeHolder.INSTANCE.setEnabledCheck(null);

            BridgeHolder.INSTANCE.setDispatcher(null);

            BridgeHolder.INSTANCE.setUrlChecker(null);

            WechatPayLauncher.INSTANCE.onAttach(null);

            BridgeHolder.INSTANCE.setEventHandler(null);
        }
        // The bridge is destroyed and dropped before the web view's own teardown call.
        if(appConfig!=null){
            appConfig.destroy();
            appConfig = null;
        }
        if(webView!=null){
            webView.பனா();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webView!=null){
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(webView!=null){
            webView.onResume();
        }
    }

    public final void initViews() {
        webView = findViewById(R.id.a6i);
        titleView = findViewById(R.id.au9);
        titleBar = findViewById(R.id.atz);
        loadingView = findViewById(R.id.ii);
        loadingHint = findViewById(R.id.b0k);

        // The close button finishes the activity directly, skipping the history and page checks in
        // onBackPressed.
        findViewById(R.id.au8).setOnClickListener(v -> closePage());
    }

    public final void closePage() {
        finish();
    }

    public final void setupWebView() {
        if(showTitleBar){
            titleBar.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        webView.setBrowserCallback(new CustomWebViewClient(this));
        // Lets page media start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        if (shareEnabled) {
            // The bridge reuses the web view's existing clients and exposes IAPPlugin under the
            // name "IAP". init is called only after every setter.
            WebViewBridge config = new WebViewBridge();
            config.setWebView(webView);
            config.setActivity(this);
            config.setWebViewClient(webView.getTercelWebViewCient());
            config.setWebChromeClient(webView.getTercelWebChromeClient());
            config.addPlugin("IAP", IAPPlugin.class);
            config.init();
            appConfig = config;
        }

        if (useIap) {
            // The goods API is registered through a static method, so it applies to IAPPlugin as a
            // whole. godsList answers with a map holding the VIP goods groups under "list". Both
            // availability checks always report true.
            IAPPlugin.registerApi(new GoodsApi() {
                @Override
                public void godsList(@Nullable JSONObject jsonObject, @NonNull IAPCommonApi.IAPCallback iapCallback) {
                    List<VipGoodsGroup> vtList = VipApi.INSTANCE.getVipGoodsGroups();
                    String ljk =new Gson().toJson(vtList);
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("list", vtList);
                    String  contne =new Gson().toJson(vtList);
                    iapCallback.onResult(IAPResult.success(result));
                }

                @Override
                public boolean isInstalled() {
                    return true;
                }

                @Override
                public boolean isSupport() {
                    return true;
                }

                @Override
                public void buyGoods(int i, @Nullable String s, @NonNull IAPCommonApi.IAPCallback iapCallback) {

                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //开启调试，可以使用 chrome://inspect/#devices 进行调试
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }


        // The URL is loaded last, so the first page load already passes through the client and
        // bridge set above.
        webView.loadUrl(url);
    }

    /**
     * A non-static inner class, so it can reach the activity's loading views. Each of them is
     * null-checked before use.
     */
    public class CustomWebViewClient extends BrowserWebClient {
        public Context context;

        public CustomWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Each page start resets the indicator and shows the hint, so redirects and
            // navigations show loading again.
            if (loadingView != null) {
                loadingView.reset();
            }

            if (loadingHint != null) {
                loadingHint.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (loadingView != null) {
                // The indicator and hint stay visible for 1000 ms after the page finishes before
                // they are hidden.
                loadingView.postDelayed(() -> {
                    loadingView.hide();
                    if (loadingHint != null) {
                        loadingHint.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A non-empty parsed scheme is handed to SchemeUtils.openApp, and true stops the web
            // view from loading the URL. Any other URL goes through the base client's handling.
            String scheme = SchemeUtils.parseScheme(url);
            if (!TextUtils.isEmpty(scheme)){
                SchemeUtils.openApp(context, scheme);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
