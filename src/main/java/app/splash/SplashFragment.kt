/*
 * Runs the splash screen: depending on the view model's privacy state, it either starts up at once
 * or shows a consent dialog first. Startup runs a 0 to 100 progress animation that lasts as long
 * as the splash ad loader's timeout. In parallel it queries the attribution type and, for
 * UNNATURAL users, loads a splash ad. The attribution result and the end of the progress animation
 * both lead into logEvent and onAnimationUpdate, which coordinate through the loadingDone, adFlag
 * and adState atomics. The outcome is a true value posted to splashReady, sometimes only after a
 * splash ad has been shown.
 */
package app.splash

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.display.hdr.device.banner.BannerConfig
import app.display.hdr.device.privacy.PrivacyPrefs
import app.display.hdr.device.screen.ScreenInfo
import app.display.hdr.device.tracking.EventTracker
import app.payment.config.RemoteConfig
import app.splash.viewmodel.SplashViewModel
import app.channel.AppInfo
import app.startup.main.base.common.layer.Loader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.gyf.immersionbar.NotchUtils
import com.lanlevel.cameraaccts.R
import ad.view.AdPresenter
import app.ads.bridge.AdLoadRequest
import core.base.app.AppContext
import core.base.app.privacy.DownloadListener2
import core.preload.splash.AdPreloader
import app.camera.order.GlobalFlags
import app.banner.PrivacyDialog
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class SplashFragment : Fragment() {
    private var progressBar: ProgressBar? = null
    private var animator: ValueAnimator? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var viewModel: SplashViewModel? = null
    private var splashContainer: FrameLayout? = null
    private var adContainer: ViewGroup? = null
    private var percentText: TextView? = null
    private var webView: WebView ? = null
    /**
     * Becomes true once the progress animation reaches 100 and stays true; logEvent uses it to
     * tell whether the splash is waiting on attribution or is finishing.
     */
    private val loadingDone: AtomicBoolean = AtomicBoolean(false)
    /**
     * Attribution result from attributionCallback; null means the query has not answered yet.
     */
    private val adFlag = AtomicReference<UserAttributionManager.AttributionType>()
    private val startAdRequest = lazy { SplashAdLoader() }
    /**
     * Splash ad outcome; null means requestAd was never called, Timeout means a load is still
     * pending.
     */
    private val adState = AtomicReference<AdState>()
    /**
     * Built on first getPrivacyDialog call; requireActivity means this must happen while the
     * fragment is attached.
     */
    private val privacyDialog: Lazy<PrivacyDialog> = lazy {
        // first callback: user agreed, second callback: user refused
        val dialog = PrivacyDialog.DialogFactory.instance().create(requireActivity(), {
            // Consent is saved before RemoteConfig setup and startApp, so the code they run
            // already sees the agreed state.
            PrivacyPrefs.setAgreed(AppContext.getContext())
            RemoteConfig.setup(AppContext.getContext())
            DownloadListener2.onAgree()
            startApp()
            EventTracker.trackClick("privacy_dialog", null, null, "first", null, null, "dialog", null,
                null, "agree")
        }, {
            DownloadListener2.onRefuseReset()
            // Refusing closes the hosting activity, so startup never runs.
            requireActivity().finish()
            EventTracker.trackClick("privacy_dialog", null, null, "second", null, null, "dialog", null,
                null, "refuse2")
        })
        return@lazy dialog
    }
    /**
     * Held in a field so the same function reference can be passed to removeListener later.
     */
    private val attributionCallback: (UserAttributionManager.AttributionType) -> Unit = { type ->
        adFlag.set(type)
        AdEventListener.onAttribution(type)
        logEvent("AttributionQueryEnd")
        Unit
    }
    /**
     * The three possible outcomes of a splash ad load, kept in adState.
     */
    sealed interface AdState
    object Failed : AdState
    object Timeout : AdState
    data class Ready(val ad:AdPresenter<AdLoadRequest>) : AdState

    override fun onResume() {
        super.onResume()
        AppInfo.onResume()
    }
    override fun onCreateView(l: LayoutInflater,container: ViewGroup?,b: Bundle?): View {
        return l.inflate(R.layout.at, container, false)
    }
    /**
     * Unregisters the attribution listener and cancels the ad load and the animator, so no late
     * callback touches views that are gone.
     */
    override fun onDestroyView() {
        UserAttributionManager.INSTANCE.removeListener(attributionCallback)
        splashAd().cancel()
        animator?.cancel()
        animator = null
        super.onDestroyView()
    }
    override fun onViewCreated(v: View, b: Bundle?) {
        super.onViewCreated(v, b)
        viewModel = ViewModelProvider(this)[SplashViewModel::class.java]
        splashContainer = v.findViewById(R.id.aqy)
        adContainer = v.findViewById(R.id.alr)
        progressBar = v.findViewById(R.id.ae6)
        percentText = v.findViewById(R.id.agg)
        titleText = v.findViewById(R.id.splash_title)
        subtitleText = v.findViewById(R.id.splash_subtitle)
        observeViewModel(v)
        EventTracker.track("splash_screen")
        // Assigned after observing the view model; LiveData delivers only once the view lifecycle
        // is started, so startApp still finds the WebView.
        webView = v.findViewById(R.id.v0)
    }
    private fun observeViewModel(v: View) {
        viewModel?.privacyNeeded()?.observe(viewLifecycleOwner) { next ->
            onSplashState(next)
        }
        activity?.let { activity ->
            viewModel?.recordNotchState(activity)
        }
    }
    private fun onSplashState(s: Int) {
        // 1: consent already given, 2: consent still needed
        when (s) {
            1 -> startApp()
            2 -> showPrivacyDialog()
        }
    }
    /**
     * The branch is picked by loadingDone and adFlag. Before the progress ends, UNNATURAL starts
     * an ad request and NATURAL ends the animator early. After it ends, every non-null type or a
     * missing one saves a type and marks the splash ready.
     */
    private fun logEvent(ev: String) {
        if (loadingDone.get()) {
            when (adFlag.get()) {
                // Attribution never answered: the listener is dropped so a late answer is ignored,
                // and NATURAL is stored as the default.
                null -> {
                    UserAttributionManager.INSTANCE.removeListener(attributionCallback)
                    UserAttributionManager.INSTANCE.saveAttributionType(AppContext.getContext(), UserAttributionManager.AttributionType.NATURAL)
                    markSplashReady()
                }
                UserAttributionManager.AttributionType.UNNATURAL -> {
                    UserAttributionManager.INSTANCE.saveAttributionType(AppContext.getContext(), UserAttributionManager.AttributionType.UNNATURAL)
                    splashAd().prefetch(CacheTier.HOT)
                    markSplashReady()
                }
                UserAttributionManager.AttributionType.NATURAL -> {
                    UserAttributionManager.INSTANCE.saveAttributionType(AppContext.getContext(), UserAttributionManager.AttributionType.NATURAL)
                    markSplashReady()
                }
            }
        } else {
            when (adFlag.get()) {
                UserAttributionManager.AttributionType.UNNATURAL -> {
                    UserAttributionManager.INSTANCE.saveAttributionType(AppContext.getContext(), UserAttributionManager.AttributionType.UNNATURAL)
                    requestAd()
                }
                UserAttributionManager.AttributionType.NATURAL -> {
                    UserAttributionManager.INSTANCE.saveAttributionType(AppContext.getContext(), UserAttributionManager.AttributionType.NATURAL)
                    // end() jumps the animator to 100, which re-enters onAnimationUpdate and
                    // finishes the splash without waiting for the full timeout.
                    requireNotNull(animator).end()
                }
                // No attribution result and loading not finished: nothing to do until one of them
                // arrives.
                null -> { }
            }
        }
    }
    fun markSplashReady() {
        // postValue lets this run from callbacks off the main thread.
        viewModel?.splashReady()?.postValue(true)
    }
    private fun recordNotchState(activity: FragmentActivity) {
        val hasNotch = NotchUtils.hasNotchScreen(activity)
        ScreenInfo.hasNotch = hasNotch
    }
    fun loadAdData() {
        // Does nothing if the fragment is no longer attached to an activity.
        val act = activity ?: return
        Loader.load(act)
    }
    fun getPrivacyDialog() : PrivacyDialog {
        return privacyDialog.value
    }
    private fun startApp() {
        AdPreloader.preload()
        activity?.let { activity ->
            adContainer?.post { recordNotchState(activity) }
            // Only natural users with a visible banner get the agreement image preloaded. It loads
            // through the application context, so the request is not tied to this fragment, and an
            // empty URL skips it.
            if (PrivacyPrefs.isNatural(activity) && BannerConfig.isBannerVisible()) {
                val url  = BannerConfig.getAgreementUrl()
                if (url.isNotEmpty()) {
                    Glide.with(activity.application)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .preload()
                }
            }
        }
        startAnimations()
        val ctx = AppContext.application()
        // The answer arrives later through attributionCallback; the animator started just above
        // must exist by then, because the NATURAL branch of logEvent calls end() on it.
        UserAttributionManager.INSTANCE.query(ctx,attributionCallback)
        loadAdData()
        // Falls back to the fixed URL when the config lookup returns null.
        webView?.loadUrl(GlobalFlags.getConfigValue("camera_common_host.prop","viph5.host","https://payments.example/vip-auto/index.html")?:"https://payments.example/vip-auto/index.html")
    }
    fun fadeIn(v: View?, f: Float, t: Float, d: Long) {
        // Only a view that is not yet visible is faded in; a null view falls through harmlessly
        // because every call is safe-called.
        if(v?.visibility != View.VISIBLE){
            v?.visibility = View.VISIBLE
            val anim = AlphaAnimation(f, t).apply { duration =d }
            v?.startAnimation(anim)
        }

    }
    private fun onPrivacyDialogDismiss(dialog: DialogInterface) {
        DownloadListener2.onDismiss()
        EventTracker.track("privacy_dialog", null, "first", null, null, "dialog")
    }
    fun showPrivacyDialog() {
        val dialog = getPrivacyDialog()
        // Guards against showing the dialog twice if state 2 is delivered again while it is open.
        if (dialog.isShowing) return
        dialog.setOnDismissListener(::onPrivacyDialogDismiss)
        dialog.show()
    }
    fun startAnimations() {

        startProgressAnimation()
        fadeIn(titleText, 0f, 1f, 1500)
        fadeIn(subtitleText, 0f, 1f, 1500)
    }
    private fun startProgressAnimation() {
        // The progress runs exactly as long as the ad timeout; for example, 5000 ms gives about 50
        // ms per percent.
        val duration = splashAd().timeoutMillis()
        progressBar?.max = 100
        progressBar?.progress = 0
        progressBar?.visibility = View.VISIBLE
        animator = ValueAnimator.ofInt(0, 100).apply {
            this.duration = duration
            addUpdateListener { a ->
                onAnimationUpdate(this@SplashFragment, a)
            }
            start()
        }
    }
    private fun onAnimationUpdate(fragment: SplashFragment, a: ValueAnimator) {
        progressBar?.progress = a.animatedValue as Int
        percentText?.text = "${a.animatedValue}%"
        if (a.animatedValue as Int >= 100) {
            // From here on, logEvent takes its "loading finished" branches.
            loadingDone.compareAndSet(false,true)
            // progress finished: act on the attribution result and the splash ad state
            when (adFlag.get()) {
                // With loadingDone now true, this stores NATURAL as the default and marks the
                // splash ready.
                null -> fragment.logEvent("LoadingEndDueToTimeoutWithAttrNotEnd")
                UserAttributionManager.AttributionType.UNNATURAL -> {
                    when (val state = adState.get()) {
                        // Timeout here means the load was still pending when the bar filled, so it
                        // is cancelled before the splash finishes.
                        Timeout -> {
                            splashAd().cancel()
                            fragment.logEvent("LoadingEndDueToTimeoutWithUnnatural")
                        }
                        Failed -> fragment.logEvent("LoadingEndDueToFailedToLoadAdWithUnnatural")
                        is Ready -> {
                            // The ad is shown in splashContainer. The callback runs logEvent,
                            // which, since loading is done, prefetches a HOT ad and marks the
                            // splash ready.
                            adContainer?.visibility = View.GONE
                            splashContainer?.visibility = View.VISIBLE
                            val adapter = splashAd()
                            val container = requireNotNull(splashContainer) { "mSplashContainer is null." }
                            adapter.show(container, state.ad) {
                                fragment.logEvent("OnPostAdShowWithUnnatural")
                            }
                        }
                        null -> fragment.logEvent("NoSplashAdWithUnnatural")
                    }
                }
                UserAttributionManager.AttributionType.NATURAL -> {
                    // Handles adState the same way as UNNATURAL; the difference is that logEvent's
                    // NATURAL branch saves NATURAL and does not prefetch.
                    when (val state = adState.get()) {
                        Timeout -> {
                            splashAd().cancel()
                            fragment.logEvent("LoadingEndDueToTimeoutWithNatural")
                        }
                        Failed -> fragment.logEvent("LoadingEndDueToFailedToLoadAdWithNatural")
                        is Ready -> {
                            adContainer?.visibility = View.GONE
                            splashContainer?.visibility = View.VISIBLE
                            val adapter = splashAd()
                            val container = requireNotNull(splashContainer) { "mSplashContainer is null." }
                            adapter.show(container, state.ad) {
                                fragment.logEvent("OnPostAdShowWithNatural")
                            }
                        }
                        null -> fragment.logEvent("NoSplashAdWithNatural")
                    }
                }
            }
        }
    }
    fun splashAd() : SplashAdLoader {
        // One loader per fragment, created on first use; onDestroyView creates it if it was never
        // used.
        return startAdRequest.value
    }
    fun requestAd() {
        val type:CacheTier
        // The tier is chosen from SplashLaunchManager's shared state. A first launch gives FIRST.
        // Otherwise the first request while its flag is unset gives COLD, and any later one gives
        // HOT, because every branch sets the flag.
        if (SplashLaunchManager.INSTANCE.isFirstLaunch()) {
            SplashLaunchManager.INSTANCE.clearFirstLaunch()
            SplashLaunchManager.INSTANCE.getFirstLaunchFlag().compareAndSet(false,true)
            type = CacheTier.FIRST
        } else {
            if (!SplashLaunchManager.INSTANCE.getFirstLaunchFlag().get()) {
                SplashLaunchManager.INSTANCE.getFirstLaunchFlag().compareAndSet(false,true)
                type = CacheTier.COLD
            } else {
                type = CacheTier.HOT
            }
        }
        // stays Timeout until the ad either loads or fails
        adState.set(Timeout)
        // Both callbacks record the outcome and then end the animator, so onAnimationUpdate sees
        // the new adState at 100. They need the animator set by startApp and not yet cleared by
        // onDestroyView.
        splashAd().load(type, { ad ->
            adState.set(Ready(ad))
            requireNotNull(animator).end()
        }, {
            adState.set(Failed)
            requireNotNull(animator).end()
        })
    }
}
