/*
 * SspAdOffer holds one ad parsed from a server JSON object and drives the tracking for its
 * lifecycle. The companion's fromJsonObject fills the display fields and sorts tracking URLs into
 * per-event lists by event and progress codes. It then calls SspAdClickHelper.determineClickType
 * and reports an acquire event. Touch and impression methods write values into urlMacroMap, which
 * replaceUrlMacro substitutes into tracking URLs. The on* callbacks use flags so that many events
 * are tracked or reported only once per offer, and destroy releases the preloaded web view and
 * clears the macro map.
 */
package org.lorvaria.ssplib

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnyThread
import app.channel.AppInfo
import common.channel.core.config.ItemMenu
import app.display.hdr.device.StringDecryptor
import org.bun.mittmdid.help.MiitHelper
import org.lorvaria.ssplib.net.ParamHelper
import org.lorvaria.ssplib.util.Util
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * Most lateinit fields are assigned only in fromJsonObject. Reading them on an offer made with the
 * no-arg constructor throws UninitializedPropertyAccessException.
 */
class SspAdOffer {
    /**
     * Assigned only inside fromJsonObject when the media has a first image object; without one it
     * stays uninitialised.
     */
    internal lateinit var adType: SspAdConstants.AD_TYPE
    lateinit var adPlacementId: String
        private set
    lateinit var adTitle: String
        private set
    lateinit var adDescription: String
        private set
    lateinit var adCallToAction: String
        private set
    /**
     * Defaults to empty, unlike the lateinit text fields, because fromJsonObject sets it only when
     * a first image object exists.
     */
    var adMainImageUrl = ""
        private set
    lateinit var videoCoverImageUrl: String
        private set
    lateinit var adIconUrl: String
        private set
    internal lateinit var adApplicationId: String
    internal lateinit var adDownloadUrl: String
    internal lateinit var adClickUrl: String
    internal lateinit var adDeepLink: String
    internal lateinit var appMarketDeepLink: String
    /**
     * fromJsonObject creates both lists: impression URLs have already passed through
     * buildClickTrackingUrl, while click URLs are stored exactly as received.
     */
    private lateinit var adTrackUrlsImpression: MutableList<String>
    private lateinit var adTrackUrlsClick: MutableList<String>
    /**
     * Registered through setAdCallToActionView. If it is set when setImpressioned runs, its
     * on-screen rectangle becomes the button-area macro.
     */
    private var mAdCallToActionView: View? = null
    var mFromSourceText = ""
    /**
     * Null unless the ad JSON has the price key and its value reads as an int; a non-int value
     * leaves it null instead of failing the parse.
     */
    var biddingPrice: Int? = null
    var mPositionId = ""
    internal lateinit var rawData: String
    /**
     * Random per-offer id created in fromJsonObject and supplied as the request-id macro at
     * impression.
     */
    internal lateinit var uuid: String
    /**
     * Set by onDownloadStart and cleared by onDownloadFinished on every call, outside their
     * one-shot guards.
     */
    internal var isDownloading = false
        private set


    /**
     * Filled with optInt from the media object, so it stays 0 when the key is absent.
     */
    var videoDuration = 0
        private set
    internal var videoMinDuration = 0
    var videoWidth = 0
    var videoHeight = 0
    internal var viewRatio = 0
    @JvmField
    var openActionText = ""
    @JvmField
    var contentType : Int? = -1

    /**
     * Default of 7200 seconds. fromJsonObject replaces it only when the JSON value is non-zero, so
     * a missing key or a 0 keeps the default.
     */
    internal var expireTimeSec = 7200L

    internal var clickType = StringDecryptor.decrypt("")
    internal var video_endcover = ""


    /**
     * One-shot guards: setImpressioned and setClicked set these before tracking, so repeat calls
     * return false and send nothing.
     */
    internal var mImpressioned = false
    private var mClicked = false

    internal var appName = ""
    internal var appVer = ""
    internal var appSize = ""
    internal var privacyURL = ""
    internal var permissionListURL = ""
    internal var advertiserName = ""
    internal var appIconUrl = ""
    var mHasUrlMacro = false

    /**
     * Filled from the three event/progress arrays in fromJsonObject; a list stays empty if its
     * pair never appears in the JSON.
     */
    private val adTrackUrlsDownloadStart: MutableList<String> = ArrayList()
    private val adTrackUrlsDownloadFinished: MutableList<String> = ArrayList()
    private val adTrackUrlsInstallStart: MutableList<String> = ArrayList()
    private val adTrackUrlsInstallFinished: MutableList<String> = ArrayList()
    private val adTrackUrlsFirstLaunch: MutableList<String> = ArrayList()
    private val adTrackUrlsGotoDeepLink: MutableList<String> = ArrayList()
    private val adTrackUrlsGotoDeepLinkSucceeded: MutableList<String> = ArrayList()
    private val adTrackUrlsGotoDeepLinkFailed: MutableList<String> = ArrayList()
    private val adTrackUrlsGotoMarketDeepLink: MutableList<String> = ArrayList()
    private val adTrackUrlsGotoMarketDeepLinkSucceeded: MutableList<String> = ArrayList()
    private val adTrackUrlsGotoMarketDeepLinkFailed: MutableList<String> = ArrayList()
    private val adTrackUrlsInstallFinishedFromMarket: MutableList<String> = ArrayList()
    var mAcceptId = StringDecryptor.decrypt("")

    /**
     * Report guards that each let their reporter event fire once. mReporterCloseTrack is volatile,
     * so a write from one thread is seen by later onCloseTracked calls on another.
     */
    private var mReporterDownloaded = false
    @Volatile
    private var mReporterCloseTrack = false
    private var mReporterClickAction = false
    private var mClickDownloadNotify = false
    private var mDownloadClickOpenApp = false

    /**
     * For the deep-link pairs, the Opened flag blocks a second goto event. The IsOpening flag is
     * cleared by whichever result callback arrives first, so only one of succeeded or failed is
     * tracked.
     */
    private var mDownloadStarted = false
    private var mDownloadFinished = false
    private var mInstallStarted = false
    private var mInstallFinished = false
    private var mDeepLinkOpened = false
    private var mIsOpeningDeepLink = false
    private var mMarketDeepLinkOpened = false
    private var mIsOpeningMarketDeepLink = false
    /**
     * Bound to this offer. Each new* call builds an event, and every call here finishes it with
     * report().
     */
    internal val reporter = SspReporter.Factory(this)

    /**
     * Video progress URL lists filled by stage in fromJsonObject; this class only appends to them.
     */
    internal var urlVTPlayStart = mutableListOf<String>()
    internal var urlVTPlayOneQuarter = mutableListOf<String>()
    internal var urlVTPlayHalf = mutableListOf<String>()
    internal var urlVTPlayThreeQuarter = mutableListOf<String>()
    internal var urlVTPlayComplete = mutableListOf<String>()
    internal var urlVTPause = mutableListOf<String>()


    internal val isClicked: Boolean
        get() = mClicked

    /**
     * Setting a wrapper also hands it this offer through setMAdOffer. Assigning null skips that
     * call, which is what destroy does.
     */
    internal var webViewPreloadWrapper: SspWebViewWrapper? = null
        set(webViewPreloadWrapper) {
            field = webViewPreloadWrapper
            field?.setMAdOffer(this)
        }
    /**
     * Joins the title, description, call to action and application id with decrypted separators
     * and returns String.hashCode of the result as decimal text. Offers with equal fields
     * therefore get the same hash, and the getter throws if any of those lateinit fields is unset.
     */
    internal val hash: String
        get() {
            val sb = StringBuilder(StringDecryptor.decrypt(""))
            return sb.append(adTitle).append(StringDecryptor.decrypt("")).append(adDescription).append(StringDecryptor.decrypt("")).append(adCallToAction).append(StringDecryptor.decrypt("")).append(adApplicationId).append(StringDecryptor.decrypt("")).toString().hashCode().toString()
        }

    /**
     * Applies each urlMacroMap entry in map iteration order, then fills any remaining start-ms
     * macro with the clock. For example, a map entry K→5 turns "pK" into "p5". Once any
     * substitution happens mHasUrlMacro is set, and it is never cleared. Empty input returns
     * unchanged.
     */
    fun replaceUrlMacro(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return url
        }
        var replaced = false
        var result = url
        for ((key, value) in urlMacroMap) {
            if (result.contains(key)) {
                result = result.replace(key, value)
                replaced = true
            }
        }
        // Runs after the map loop, so a start-ms value already stored in the map wins over the
        // current time.
        if (result.contains(MACRO_START_TS_MS)) {
            result = result.replace(MACRO_START_TS_MS, System.currentTimeMillis().toString())
            replaced = true
        }
        if (replaced) {
            mHasUrlMacro = true
        }
        if (DEBUG){
            Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + result)
        }
        return result
    }
    /**
     * Works on a copy, so the caller's list is never modified. It uses the same substitution order
     * as the single-URL overload, and only changed entries are written back.
     */
    fun replaceUrlMacro(urls: List<String>): ArrayList<String> {
        val newUrls = ArrayList<String>()
        newUrls.addAll(urls)
        newUrls.indices.forEach { i ->
            var replaced = false
            var url = newUrls[i]
            for ((key, value) in urlMacroMap) {
                if (url.contains(key)) {
                    url = url.replace(key, value)
                    replaced = true
                }
            }
            if (url.contains(MACRO_START_TS_MS)) {
                url = url.replace(MACRO_START_TS_MS, System.currentTimeMillis().toString())
                replaced = true
            }
            if (replaced) {
                mHasUrlMacro = true
                newUrls[i] = url
            }
        }
        if (DEBUG){
            newUrls.forEach {
                Log.v(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + it)
            }
        }
        return newUrls
    }
    /**
     * Shared store read by both replaceUrlMacro overloads. A write to an existing key overwrites
     * it, so each touch or impression call refreshes its values.
     */
    var urlMacroMap = HashMap<String, String>()
        private set
    fun setUrlMacroMap(key: String, value: String) {
        urlMacroMap[key] = value
    }


    /**
     * Records the press coordinates plus the press time in milliseconds and in whole seconds; for
     * example, a clock of 12345678 ms stores 12345678 and 12345.
     */
    fun setMacroTouchDownEvent(downx: String, downy: String, down_windowx: String, down_windowy: String,) {
        setUrlMacroMap(SspAdOffer.MACRO_DOWN_X, downx)
        setUrlMacroMap(SspAdOffer.MACRO_DOWN_Y, downy)
        setUrlMacroMap(SspAdOffer.MACRO_RAW_DOWN_X, down_windowx)
        setUrlMacroMap(SspAdOffer.MACRO_RAW_DOWN_Y, down_windowy)
        setUrlMacroMap(SspAdOffer.MACRO_START_TS_MS, System.currentTimeMillis().toString())
        setUrlMacroMap(SspAdOffer.MACRO_START_TS, (System.currentTimeMillis() / 1000).toString())
    }

    /**
     * Mirrors the touch-down method for the release and writes the end-time macros, so a down then
     * up call gives URLs both a start and an end time.
     */
    fun setMacroTouchUpEvent(upx: String, upy: String, up_windowx: String, up_windowy: String,) {
        setUrlMacroMap(SspAdOffer.MACRO_UP_X, upx)
        setUrlMacroMap(SspAdOffer.MACRO_UP_Y, upy)
        setUrlMacroMap(SspAdOffer.MACRO_RAW_UP_X, up_windowx)
        setUrlMacroMap(SspAdOffer.MACRO_RAW_UP_Y, up_windowy)
        setUrlMacroMap(SspAdOffer.MACRO_END_TS_MS, System.currentTimeMillis().toString())
        setUrlMacroMap(SspAdOffer.MACRO_END_TS, (System.currentTimeMillis() / 1000).toString())
    }

    fun setMacroVideo(curoff: String, width: String, height: String,) {
        setUrlMacroMap(SspAdOffer.MACRO_START_TS_MS, curoff);
        setUrlMacroMap(SspAdOffer.MACRO_IP, width);
        setUrlMacroMap(SspAdOffer.MACRO_VIDEO_DURATION,height);
    }

    /**
     * Runs once per offer. The first call fills the size, network, device-id, request-id and
     * screen-area macros, stamps the start time, hands the impression URLs to SspAdTrack and
     * returns true; later calls return false. view may be null only when checkWindowWidth is true
     * and the display size is already cached, otherwise view!! throws. The flag is set first, so a
     * throw later still blocks further calls.
     */
    fun setImpressioned(view: ViewGroup?, checkWindowWidth: Boolean): Boolean {
        if (mImpressioned) {
            return false
        }
        mImpressioned = true

        if (DEBUG) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + view?.width)
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + view?.height)
        }

        var width:Int
        var height:Int
        // Window mode uses the cached display metrics and loads them from the view's context only
        // if either value is still 0. Otherwise the ad view's own size is used.
        if (checkWindowWidth) {
            if (Util.widthPixels == 0 || Util.heightPixels == 0) Util.getDisplayMetrics(view!!.context)
            width = Util.widthPixels
            height = Util.heightPixels
        } else {
            width = view!!.width
            height = view.height
        }

        setUrlMacroMap(MACRO_WIDTH, width.toString())
        setUrlMacroMap(MACRO_HEIGHT, height.toString())

        // The network type, carrier id and IP are always written, and the OS macro gets a fixed
        // decrypted value.
        val netType = Util.getNetType()
        setUrlMacroMap(MACRO_NT, netType)
        setUrlMacroMap(MACRO_CA, carrierForInMobi.toString())
        val ip = Util.getIp()
        setUrlMacroMap(MACRO_IP, ip)
        setUrlMacroMap(MACRO_OS, StringDecryptor.decrypt(""))
        // The device-id macros are added only when the helper returns a non-empty value; otherwise
        // the key is simply absent from the map.
        val imeiMd5 = Util.getIMEIForMD5(AppInfo.context)
        if (!TextUtils.isEmpty(imeiMd5)) {
            setUrlMacroMap(MACRO_IMEI, imeiMd5)
        }
        val androidIdMd5 = Util.getAndroidId(AppInfo.context)
        if (!TextUtils.isEmpty(androidIdMd5)) {
            setUrlMacroMap(MACRO_ANDROID_ID, androidIdMd5)
        }
        val macMd5 = Util.getMacFromHardwareForMD5()
        if (!TextUtils.isEmpty(Util.getMacFromHardwareForMD5())) {
            setUrlMacroMap(MACRO_MAC, macMd5)
        }

       // uuid is lateinit, so this line throws if the offer was not built by fromJsonObject.
       if (!TextUtils.isEmpty(uuid)) {
            setUrlMacroMap(MACRO_REQUESTID, uuid)
      }

        // Built from the view's screen position and the chosen width and height. For example, a
        // view at (10,20) with 300x250 gives 10, 20, 310 and 270 joined by decrypted separators.
        // In window mode the size is the screen's, not the view's.
        if (view != null) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            val impressionArea = x.toString() + StringDecryptor.decrypt("") + y + StringDecryptor.decrypt("") + (x + width) + StringDecryptor.decrypt("") + (y + height)
            if (DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + impressionArea)
            }
            setUrlMacroMap(MACRO_IMP_AREA_X1Y1X2Y2, impressionArea)
        }

        // Same rectangle format, but it always uses the button's own width and height, whatever
        // checkWindowWidth is.
        if (mAdCallToActionView != null) {
            val location = IntArray(2)
            val btnWidth = mAdCallToActionView!!.width
            val btnHeight = mAdCallToActionView!!.height
            mAdCallToActionView!!.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            val impressionArea = x.toString() + StringDecryptor.decrypt("") + y + StringDecryptor.decrypt("") + (x + btnWidth) + StringDecryptor.decrypt("") + (y + btnHeight)
            if (DEBUG) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + impressionArea)
            }
            setUrlMacroMap(MACRO_BUTTON_AREA_X1Y1X2Y2, impressionArea)
        }
        // Stamped last, overwriting any start-time values left in the map by an earlier
        // touch-down.
        setUrlMacroMap(MACRO_START_TS_MS, System.currentTimeMillis().toString())
        setUrlMacroMap(MACRO_START_TS, (System.currentTimeMillis() / 1000).toString())
         // The stored impression list is passed together with this offer; no macro replacement is
         // applied to it in this method.
         SspAdTrack.INSTANCE.doTrackImpression(this,adTrackUrlsImpression)
        return true
    }

    /**
     * Must be called before setImpressioned for the button-area macro to be filled.
     */
    fun setAdCallToActionView(view: View?) {
        mAdCallToActionView = view
    }

    /**
     * Only the first call sends click tracking and returns true. It writes no macros itself, so
     * touch values must already be in urlMacroMap through the setMacroTouch* methods.
     */
    fun setClicked(): Boolean {
        if (mClicked) {
            return false
        }
        mClicked = true

        SspAdTrack.INSTANCE.doTrackClick(this,adTrackUrlsClick)

        return true
    }


    /**
     * Only the first call reports and tracks, with macros substituted into the download-start URLs
     * at send time.
     */
    fun onDownloadStart() {
        if (!mDownloadStarted) {
            reporter.newDownloadStart().report()
            mDownloadStarted = true

            SspAdTrack.INSTANCE.doTrack(replaceUrlMacro(adTrackUrlsDownloadStart))
        }
        isDownloading = true
    }

    /**
     * The reporter event fires once on the first call, whatever success is, but the finished URLs
     * are tracked only on the first successful call. For example, a failed attempt then a
     * successful retry reports the failure once and tracks the success once.
     */
    fun onDownloadFinished(success: Boolean, downloadTime: Long) {
        if (!mReporterDownloaded) {
            reporter.newDownloaded(success,downloadTime).report()
            mReporterDownloaded = true
        }

        if (success && !mDownloadFinished) {
            mDownloadFinished = true
            val tracks = replaceUrlMacro(adTrackUrlsDownloadFinished)
            SspAdTrack.INSTANCE.doTrack(tracks)
        }
        isDownloading = false
    }

    /**
     * One-shot; the install-start URLs are sent as parsed, without macro substitution.
     */
    fun onInstallStart() {
        if (!mInstallStarted) {
            mInstallStarted = true

            SspAdTrack.INSTANCE.doTrack(adTrackUrlsInstallStart)
        }
    }

    /**
     * First call only: chooses the market or normal install-finished list by fromMarket, then
     * reports installTime. Later calls do nothing, including a call with the other fromMarket
     * value.
     */
    fun onInstallFinished(installTime : Long , fromMarket: Boolean = false) {
        if (!mInstallFinished) {
            mInstallFinished = true

            if (fromMarket) {
                SspAdTrack.INSTANCE.doTrack(adTrackUrlsInstallFinishedFromMarket)
            } else {
                SspAdTrack.INSTANCE.doTrack(adTrackUrlsInstallFinished)
            }
            reporter.newInstalled(installTime).report()
        }
    }

    /**
     * Not guarded, so every call reports, and the report carries whether onInstallFinished has
     * already run.
     */
    fun onInstallStatusCheck(success: Boolean, reason: String) {
        reporter.onInstallStatusCheck(mInstallFinished, success, reason).report()
    }
    /**
     * Only the first attempt per offer is tracked and arms mIsOpeningDeepLink; the succeeded and
     * failed callbacks do nothing unless it is armed.
     */
    fun onGotoDeepLink() {
        if (!mDeepLinkOpened) {
            mDeepLinkOpened = true
            mIsOpeningDeepLink = true

            SspAdTrack.INSTANCE.doTrack(adTrackUrlsGotoDeepLink)
        }
    }

    /**
     * Clears the armed flag, so a later failed callback for the same attempt is ignored. mirror
     * adds a reporter result event before the URL track.
     */
    fun onGotoDeepLinkSucceeded(mirror: Boolean) {
        if (mIsOpeningDeepLink) {
            mIsOpeningDeepLink = false
            if (mirror){
                reporter.newWebDeepLinkResult(true).report()
            }

            SspAdTrack.INSTANCE.doTrack(adTrackUrlsGotoDeepLinkSucceeded)
        }
    }

    /**
     * Counterpart of the succeeded callback. Whichever of the two runs first clears the flag and
     * disables the other.
     */
    fun onGotoDeepLinkFailed(mirror: Boolean) {
        if (mIsOpeningDeepLink) {
            mIsOpeningDeepLink = false
            if (mirror){
                reporter.newWebDeepLinkResult(false).report()
            }
            SspAdTrack.INSTANCE.doTrack(adTrackUrlsGotoDeepLinkFailed)
        }
    }

    /**
     * Same one-attempt pattern as onGotoDeepLink, for the market link, and without a reporter
     * event.
     */
    fun onGotoMarketDeepLink() {
        if (!mMarketDeepLinkOpened) {
            mMarketDeepLinkOpened = true
            mIsOpeningMarketDeepLink = true

            SspAdTrack.INSTANCE.doTrack(adTrackUrlsGotoMarketDeepLink)
        }
    }

    /**
     * Tracks only while the market attempt is armed and clears the flag, so a later failed
     * callback is ignored.
     */
    fun onGotoMarketDeepLinkSucceeded() {
        if (mIsOpeningMarketDeepLink) {
            mIsOpeningMarketDeepLink = false

            SspAdTrack.INSTANCE.doTrack(adTrackUrlsGotoMarketDeepLinkSucceeded)
        }
    }

    fun onGotoMarketDeepLinkFailed() {
        if (mIsOpeningMarketDeepLink) {
            mIsOpeningMarketDeepLink = false
            SspAdTrack.INSTANCE.doTrack(adTrackUrlsGotoMarketDeepLinkFailed)
        }
    }

    /**
     * Not guarded: every call reports, with step in extra1 and reason in extra2.
     */
    @AnyThread
    internal fun onImpressionTracked(step:String, success: Boolean, reason: String){
        reporter.newImpressionTrack(success).extra1(step).extra2(reason).report()
    }

    @AnyThread
    internal fun onClickTracked(step:String, success: Boolean, reason: String){
        reporter.newClickTrack(success).extra1(step).extra2(reason).report()
    }

    /**
     * Only the first call reports; the boolean is passed straight to the close event.
     */
    @AnyThread
    internal fun onCloseTracked(reason: Boolean){
        if(!mReporterCloseTrack) {
            mReporterCloseTrack = true
            reporter.newCloseTracker(reason).report()
        }
    }

    /**
     * Both overloads share mReporterClickAction, so whichever runs first sends the only
     * click-action report for the offer.
     */
    internal fun onClickOperation(type: String, success: Boolean) {
        if (!mReporterClickAction) {
            mReporterClickAction = true
            reporter.newClickAction(type, success).report()
        }
    }


    /**
     * The longer overload also passes three extra strings, but it is blocked by the same flag as
     * the short one.
     */
    internal fun onClickOperation(type: String, extra1: String, extra2: String, extra3: String, success: Boolean) {
        if (!mReporterClickAction) {
            mReporterClickAction = true
            reporter.newClickAction(type, extra1, extra2, extra3, success).report()
        }
    }

    /**
     * Reports the download-notification click once per offer.
     */
    fun onClickDownloadNotify() {
        if (!mClickDownloadNotify) {
            mClickDownloadNotify = true
            reporter.newClickDownloadNotify().report()
        }
    }

    /**
     * Reports once per offer, carrying whether the app was already installed.
     */
    fun onDownloadClickOpenApp(isInstalled: Boolean) {
        if (!mDownloadClickOpenApp) {
            mDownloadClickOpenApp = true
            reporter.newDownloadClickOpenApp(isInstalled).report()
        }
    }


    /**
     * Not guarded: each call reports a video display event with the given text.
     */
    @AnyThread
    internal fun onVideoStart(toString: String) {
        reporter.newVideoDisplay(toString).report()
    }

    /**
     * The boolean goes to newVideoPlayTrack, and progress and reason become the extras; every call
     * reports.
     */
    internal fun onVideoProgressTracked(progress: String, downloadPercent:Boolean, reason: String) {
        reporter.newVideoPlayTrack(downloadPercent).extra1(progress).extra2(reason).report()
    }

    /**
     * Destroys and drops the preloaded web view, then clears the macros. The one-shot flags are
     * not reset, so this offer cannot track a second impression or click afterwards.
     */
    fun destroy() {
        if (webViewPreloadWrapper != null) {
            webViewPreloadWrapper!!.destroy()
            webViewPreloadWrapper = null
        }
        urlMacroMap.clear()
    }

    // For download ads, appends the IMEI or, failing that, the OAID to the tracking url.
    fun buildClickTrackingUrl(url: String): String {
        // Applied to impression URLs in fromJsonObject after adDownloadUrl is assigned. A blank
        // download URL returns url unchanged.
        var newUrl = url
        if (!adDownloadUrl.isBlank()) {
            val imei = ParamHelper.getImei(AppInfo.context)
            if (imei.isNotEmpty()) {
                newUrl += StringDecryptor.decrypt("") + imei
            } else {
                val oaid = MiitHelper.getOAID()
                // The OAID is skipped when it is blank or equal to one decrypted string, in which
                // case the URL stays as it was.
                if (oaid.isNotBlank() && oaid != StringDecryptor.decrypt("")) {
                    newUrl += StringDecryptor.decrypt("") + oaid
                }
            }
        }
        return newUrl
    }



    /**
     * The macro keys are decrypted once, when the companion initialises. The public keys can be
     * written from other code through setUrlMacroMap.
     */
    companion object {
        @JvmField
        internal val MACRO_IP = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_OS = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_IMEI = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_ANDROID_ID = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_OAID = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_CA = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_NT = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_REQUESTID = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_MAC = StringDecryptor.decrypt("")


        @JvmField
        val MACRO_START_TS = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_END_TS = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_START_TS_MS = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_END_TS_MS = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_IMP_AREA_X1Y1X2Y2 = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_BUTTON_AREA_X1Y1X2Y2 = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_CLICK_POS_XY = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_CLICK_ID = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_CLICKAREA = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_DOWN_X = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_DOWN_Y = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_UP_X = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_UP_Y = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_RAW_DOWN_X = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_RAW_DOWN_Y = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_RAW_UP_X = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_RAW_UP_Y = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_WIDTH = StringDecryptor.decrypt("")
        @JvmField
        val MACRO_HEIGHT = StringDecryptor.decrypt("")

        @JvmField
        internal val MACRO_VIDEO_DURATION = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_VIDEO_START_TIME = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_VIDEO_PROGRESS = StringDecryptor.decrypt("")
        @JvmField
        internal val MACRO_VIDEO_TIME = StringDecryptor.decrypt("")

        @JvmField
        internal val MACRO_INSTALL_AD_EVENT = StringDecryptor.decrypt("")

        // Maps the SIM operator code to a carrier id; 0 when unknown.
        val carrierForInMobi : Int
            get()  {
                // Evaluated on every read, so it follows the current SIM; several operator codes
                // share id 1.
                val provider = ItemMenu.getSimOperator(AppInfo.context)

                return when (provider) {
                    StringDecryptor.decrypt("")    -> 1
                    StringDecryptor.decrypt("")    -> 2
                    StringDecryptor.decrypt("")    -> 1
                    StringDecryptor.decrypt("")    -> 3
                    StringDecryptor.decrypt("")    -> 1
                    else -> 0
                }
            }

        /**
         * Throws JSONException if any key read with getJSONArray, getString or getInt is missing,
         * including the media array, its image array and the main tracking arrays. The download
         * URL array, the market deep-link tracking array and the optX fields are optional.
         */
        @Throws(JSONException::class)
        fun fromJsonObject(adPlacementId: String, baseAd: JSONObject, adType: SspAdConstants.AD_TYPE): SspAdOffer {
            val offer = SspAdOffer()

            // Keeps the full JSON text of the ad as received.
            offer.rawData = baseAd.toString()

            offer.uuid = UUID.randomUUID().toString()

            offer.adPlacementId = adPlacementId

            // Each entry has a URL array and a type. If an entry's URL array cannot be read, break
            // ends the whole loop, and entries already processed are kept.
            val adm = baseAd.getJSONArray(StringDecryptor.decrypt(""))
            if (adm.length() > 0) {
                for (i in 0 until adm.length()) {
                    val admItem = adm[i] as JSONObject

                    val admCtrAry: JSONArray
                    try {
                        admCtrAry = admItem.getJSONArray(StringDecryptor.decrypt("")) ?: JSONArray()
                    } catch (e: Exception) {
                        if (DEBUG) Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e)
                        break
                    }

                    // Entries of the first decrypted type are sorted into the five playback stages
                    // by a second key, and entries of the second type go to pause. Other types and
                    // unknown stages are ignored, and lists only append, so duplicate entries add
                    // duplicate URLs.
                    val admItemCtrType = admItem.getString(StringDecryptor.decrypt(""))
                    if (admItemCtrType == StringDecryptor.decrypt("")) {
                        when (admItem.getString(StringDecryptor.decrypt(""))) {
                            StringDecryptor.decrypt(""    ) -> {
                                for(i in 0 until admCtrAry.length()) offer.urlVTPlayStart.add(admCtrAry[i] as String)

                            }
                            StringDecryptor.decrypt("") -> {
                                for(i in 0 until admCtrAry.length()) offer.urlVTPlayOneQuarter.add(admCtrAry[i] as String)

                            }
                            StringDecryptor.decrypt("")     -> {
                                for(i in 0 until admCtrAry.length()) offer.urlVTPlayHalf.add(admCtrAry[i] as String)

                            }
                            StringDecryptor.decrypt("") -> {
                                for(i in 0 until admCtrAry.length()) offer.urlVTPlayThreeQuarter.add(admCtrAry[i] as String)

                            }
                            StringDecryptor.decrypt(""  ) -> {
                                for(i in 0 until admCtrAry.length()) offer.urlVTPlayComplete.add(admCtrAry[i] as String)

                            }
                        }
                    } else if (admItemCtrType == StringDecryptor.decrypt("")) {
                        for(i in 0 until admCtrAry.length()) offer.urlVTPause.add(admCtrAry[i] as String)
                    }

                }
            }

            offer.videoHeight = baseAd.optInt(StringDecryptor.decrypt(""))
            offer.videoWidth = baseAd.optInt(StringDecryptor.decrypt(""))
            offer.video_endcover = baseAd.optString(StringDecryptor.decrypt(""))
            offer.appName = baseAd.optString(StringDecryptor.decrypt(""))
            offer.appVer= baseAd.optString(StringDecryptor.decrypt(""))
            offer.appSize = baseAd.optString(StringDecryptor.decrypt(""))
            offer.privacyURL = baseAd.optString(StringDecryptor.decrypt(""))
            offer.permissionListURL = baseAd.optString(StringDecryptor.decrypt(""))
            offer.advertiserName = baseAd.optString(StringDecryptor.decrypt(""))
            offer.appIconUrl = baseAd.optString(StringDecryptor.decrypt(""));
            offer.viewRatio = baseAd.optInt(StringDecryptor.decrypt(""));
            offer.videoMinDuration = baseAd.optInt(StringDecryptor.decrypt(""));
            offer.openActionText = baseAd.optString(StringDecryptor.decrypt(""));
            offer.contentType = baseAd.optInt(StringDecryptor.decrypt(""))
            // Reads the price only when the key exists; runCatching turns a non-int value into
            // null.
            if (baseAd.has(StringDecryptor.decrypt(""))){
                offer.biddingPrice = baseAd.runCatching { getInt(StringDecryptor.decrypt("")) }.getOrNull()
            }
            // Only the first media object is used. Its title, description, call to action and icon
            // are required, while source text, cover and duration are optional.
            val media = baseAd.getJSONArray(StringDecryptor.decrypt("")).getJSONObject(0)
            offer.adTitle = trimNull(media.getString(StringDecryptor.decrypt("")))
            offer.adDescription = trimNull(media.getString(StringDecryptor.decrypt("")))
            offer.adCallToAction = trimNull(media.getString(StringDecryptor.decrypt("")))
            offer.adIconUrl = trimNull(media.getString(StringDecryptor.decrypt("")))
            offer.mFromSourceText = trimNull(media.optString(StringDecryptor.decrypt("")))
            offer.videoCoverImageUrl = trimNull(media.optString(StringDecryptor.decrypt("")))
            offer.videoDuration = media.optInt(StringDecryptor.decrypt(""))

            // A missing first image leaves adType unset. Otherwise, a value of 3 in the image's
            // int field switches an image request to its video form; for example, NATIVE_IMAGE
            // becomes NATIVE_VIDEO. Any other requested type passes through unchanged.
            val image = media.getJSONArray(StringDecryptor.decrypt("")).optJSONObject(0)
            if (image != null) {
                offer.adMainImageUrl = trimNull(image.getString(StringDecryptor.decrypt("")))
                offer.adType = if (adType == SspAdConstants.AD_TYPE.NATIVE_IMAGE) {
                    if (image.getInt(StringDecryptor.decrypt("")) == 3) {
                        SspAdConstants.AD_TYPE.NATIVE_VIDEO
                    } else {
                        SspAdConstants.AD_TYPE.NATIVE_IMAGE
                    }
                } else if (adType == SspAdConstants.AD_TYPE.INTERSTITIAL_IMAGE) {
                    if (image.getInt(StringDecryptor.decrypt("")) == 3) {
                        SspAdConstants.AD_TYPE.INTERSTITIAL_VIDEO
                    } else {
                        SspAdConstants.AD_TYPE.INTERSTITIAL_IMAGE
                    }
                } else {
                    adType
                }
            }
                offer.mAcceptId = baseAd.optString(StringDecryptor.decrypt("")) ?: offer.mAcceptId
                offer.adApplicationId = trimNull(baseAd.getString(StringDecryptor.decrypt("")))
            // Read twice with optLong; only a non-zero value replaces the 7200 default.
            if(baseAd.optLong(StringDecryptor.decrypt("")) != 0L) {
                offer.expireTimeSec = baseAd.optLong(StringDecryptor.decrypt(""))
                }

                // Only the first download URL is kept; an absent or empty array leaves it empty,
                // which also turns off the id appending in buildClickTrackingUrl.
                offer.adDownloadUrl = ""
                val downloadUrls = baseAd.optJSONArray(StringDecryptor.decrypt(""))
                if (downloadUrls != null && downloadUrls.length() > 0) {
                    offer.adDownloadUrl = downloadUrls.getString(0)
                }

                offer.adClickUrl = ""
                // The array is required, but it may be empty; only its first element becomes the
                // click URL.
                val actionUrls = baseAd.getJSONArray(StringDecryptor.decrypt(""))
                if (actionUrls.length() > 0) {
                    offer.adClickUrl = actionUrls.getString(0)
                }

                offer.adDeepLink = trimNull(baseAd.getString(StringDecryptor.decrypt("")))
                offer.appMarketDeepLink = trimNull(baseAd.getString(StringDecryptor.decrypt("")))

                // Called only after the download URL, click URL and both deep-link fields are
                // assigned.
                SspAdClickHelper.determineClickType(offer)

                // Each impression URL goes through buildClickTrackingUrl, so download ads get the
                // device id appended at parse time.
                val impTrackingUrls = baseAd.getJSONArray(StringDecryptor.decrypt(""))
                val temp = ArrayList<String>(10)
                for (i in 0 until impTrackingUrls.length()) {
                    val item = impTrackingUrls.getString(i)
                    temp.add(offer.buildClickTrackingUrl(item))
                }
                offer.adTrackUrlsImpression = temp

                val clickTrackingUrls = baseAd.getJSONArray(StringDecryptor.decrypt(""))
                offer.adTrackUrlsClick = ArrayList(10)
                for (i in 0 until clickTrackingUrls.length()) {
                    val item = clickTrackingUrls.getString(i)
                    offer.adTrackUrlsClick.add(item)
                }

                // Each entry maps an event/progress pair to a list: event 1 with progress 0 or 100
                // gives download start or finished, event 2 with 0 or 100 gives install start or
                // finished, and event 3 with any progress gives first launch. Other pairs, such as
                // event 1 with progress 50, are dropped.
                val dldTrackingUrls = baseAd.getJSONArray(StringDecryptor.decrypt(""))
                for (i in 0 until dldTrackingUrls.length()) {
                    val item = dldTrackingUrls.getJSONObject(i)
                    val event = item.getInt(StringDecryptor.decrypt(""))
                    val progress = item.getInt(StringDecryptor.decrypt(""))
                    val urls = item.optJSONArray(StringDecryptor.decrypt(""))
                    var urlList: MutableList<String>? = null
                    if (event == 1 && progress == 0) {
                        urlList = offer.adTrackUrlsDownloadStart
                    } else if (event == 1 && progress == 100) {
                        urlList = offer.adTrackUrlsDownloadFinished
                    } else if (event == 2 && progress == 0) {
                        urlList = offer.adTrackUrlsInstallStart
                    } else if (event == 2 && progress == 100) {
                        urlList = offer.adTrackUrlsInstallFinished
                    } else if (event == 3) {
                        urlList = offer.adTrackUrlsFirstLaunch
                    }
                    if (urlList != null && urls != null) {
                        for (j in 0 until urls.length()) {
                            val url = urls.getString(j)
                            urlList.add(url)
                        }
                    }
                }

                // Event 1 with progress 0 is the deep-link attempt, event 1 with 100 is success
                // and event 2 with 0 is failure; all other pairs are ignored.
                val dpTrackingUrls = baseAd.getJSONArray(StringDecryptor.decrypt(""))
                for (i in 0 until dpTrackingUrls.length()) {
                    val item = dpTrackingUrls.getJSONObject(i)
                    val event = item.getInt(StringDecryptor.decrypt(""))
                    val progress = item.getInt(StringDecryptor.decrypt(""))
                    val urls = item.optJSONArray(StringDecryptor.decrypt(""))
                    var urlList: MutableList<String>? = null
                    if (event == 1 && progress == 0) {
                        urlList = offer.adTrackUrlsGotoDeepLink
                    } else if (event == 1 && progress == 100) {
                        urlList = offer.adTrackUrlsGotoDeepLinkSucceeded
                    } else if (event == 2 && progress == 0) {
                        urlList = offer.adTrackUrlsGotoDeepLinkFailed
                    }
                    if (urlList != null && urls != null) {
                        for (j in 0 until urls.length()) {
                            val url = urls.getString(j)
                            urlList.add(url)
                        }
                    }
                }

                // A missing array gives zero iterations, so the !! is reached only when the array
                // exists. Here event 2 with any progress means failure, and event 3 means install
                // finished from the market.
                val dmTrackingUrls = baseAd.optJSONArray(StringDecryptor.decrypt(""))
                for (i in 0 until (dmTrackingUrls?.length() ?: 0)) {
                    val item = dmTrackingUrls!!.getJSONObject(i)
                    val event = item.getInt(StringDecryptor.decrypt(""))
                    val progress = item.getInt(StringDecryptor.decrypt(""))
                    val urls = item.optJSONArray(StringDecryptor.decrypt(""))
                    var urlList: MutableList<String>? = null
                    if (event == 1 && progress == 0) {
                        urlList = offer.adTrackUrlsGotoMarketDeepLink
                    } else if (event == 1 && progress == 100) {
                        urlList = offer.adTrackUrlsGotoMarketDeepLinkSucceeded
                    } else if (event == 2) {
                        urlList = offer.adTrackUrlsGotoMarketDeepLinkFailed
                    } else if (event == 3) {
                        urlList = offer.adTrackUrlsInstallFinishedFromMarket
                    }
                    if (urlList != null && urls != null) {
                        for (j in 0 until urls.length()) {
                            val url = urls.getString(j)
                            urlList.add(url)
                        }
                    }
                }

            // Reported only after parsing completes, so a JSONException anywhere above leaves
            // nothing reported.
            offer.reporter.newAcquire().report()
            return offer
            }

        /**
         * Maps one decrypted marker string to empty and returns anything else unchanged; it does
         * no whitespace trimming.
         */
        private fun trimNull(nullable: String): String {
            if (nullable == StringDecryptor.decrypt("")) {
                return ""
            }
            return nullable
        }
    }
}
