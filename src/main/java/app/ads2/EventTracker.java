/*
 * Decides whether to request each ad placement and then hands the request to AdSourceLoader. Every
 * method first requires the static enabled flag and no remote ad block. It then reads an AM and a
 * GroMore position ID from AppContext config and stops unless both are non-empty, and reads a
 * per-placement timeout that falls back to 8000 ms. Only the rewarded "getting younger" flow
 * reports back to its caller, through callbacks wired into AdLoadedHandler, PageQueryWithType and
 * RewardedHookListener.
 */
package app.ads2;

import app.payment.config.RemoteConfig;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.mediation.ad.core.loader.AdSourceLoader;

public final class EventTracker {

    /**
     * Defaults to false, so every show method returns immediately until some code sets it to true.
     */
    public static boolean enabled;

    public interface DialogHandle {
        void dismiss();

        boolean isShowing();
    }

    public static final EventTracker INSTANCE = new EventTracker();

    public final void showHomeInterstitial() {
        if (!enabled) {
            return;
        }
        if (RemoteConfig.isAdBlocked()) return;
        // The key selects the placement; the AM and GroMore keys differ only in the network
        // segment.
        String amId = AppContext.INSTANCE.getConfig("adPosId.am.interstitialFull.home");
        String groMoreId = AppContext.INSTANCE.getConfig("adPosId.groMore.interstitialFull.home");
        // A null or empty ID silently drops the request, and no callback runs.
        if (amId == null || amId.length() == 0) return;
        if (groMoreId == null || groMoreId.length() == 0) return;

        // Example: a missing config value gives 8000 ms, while a stored 5000 is passed on as 5000.
        Long timeout = AppContext.INSTANCE.getLongConfig("timeout.millis.interstitialFull.home");
        // The GroMore ID fills both the first and third arguments. AdShowAction loads any loader
        // it receives with an empty listener, and DismissHandler does nothing.
        AdSourceLoader.INSTANCE.showInterstitial(
                groMoreId,
                amId,
                groMoreId,
                (  timeout != null )? timeout.longValue() : 8000L,
                true,
                AdShowAction.INSTANCE,
                DismissHandler.INSTANCE
        );
    }



    public final void showRewardedUnsubscribe() {
        if (!enabled) {
            return;
        }

        if (RemoteConfig.isAdBlocked()) return;
        String amId = AppContext.INSTANCE.getConfig("adPosId.am.rewarded.unsubscribe");
        String groMoreId = AppContext.INSTANCE.getConfig("adPosId.groMore.rewarded.unsubscribe");
        if (amId == null || amId.length() == 0) return;
        if (groMoreId == null || groMoreId.length() == 0) return;

        Long timeout = AppContext.INSTANCE.getLongConfig("timeout.millis.rewarded.unsubscribe");
        // No callbacks are passed, so the caller cannot learn whether the rewarded ad was shown.
        AdSourceLoader.INSTANCE.showRewarded(
                groMoreId,
                amId,
                groMoreId,
                (  timeout != null )? timeout.longValue() : 8000L
        );
    }



    public final void showNativeNewcomer() {
        if (!enabled) {
            return;
        }

        if (RemoteConfig.isAdBlocked()) return;
        String amId = AppContext.INSTANCE.getConfig("adPosId.am.native.newcomer_benefits_dialog");
        String groMoreId = AppContext.INSTANCE.getConfig("adPosId.groMore.native.newcomer_benefits_dialog");
        if (amId == null || amId.length() == 0) return;
        if (groMoreId == null || groMoreId.length() == 0) return;


        Long timeout = AppContext.INSTANCE.getLongConfig("timeout.millis.native.newcomer_benefits_dialog");
        // The current activity from AppContext goes between the GroMore ID and the AM ID, unlike
        // in the other calls.
        AdSourceLoader.INSTANCE.showNative(
                groMoreId,
                AppContext.INSTANCE.getActivity(),
                amId,
                groMoreId,
                (  timeout != null )? timeout.longValue() : 8000L
        );
    }


    /**
     * Uses the same checks, config keys and timeout as showHomeInterstitial but calls
     * showInterstitialTimed, with no callbacks.
     */
    public final void showHomeInterstitialTimed() {
        if (!enabled) {
            return;
        }
        if (RemoteConfig.isAdBlocked()) return;
        String amId = AppContext.INSTANCE.getConfig("adPosId.am.interstitialFull.home");
        String groMoreId = AppContext.INSTANCE.getConfig("adPosId.groMore.interstitialFull.home");
        if (amId == null || amId.length() == 0) return;
        if (groMoreId == null || groMoreId.length() == 0) return;

        Long timeout = AppContext.INSTANCE.getLongConfig("timeout.millis.interstitialFull.home");
        AdSourceLoader.INSTANCE.showInterstitialTimed(
                groMoreId,
                amId,
                groMoreId,
                (  timeout != null )? timeout.longValue() : 8000L
        );
    }



    public final void showRewardedGettingYounger(Function0<Unit> onStart, Function0<Unit> onAdFailedToShow, Function0<Unit> onAdImpression, Function0<Unit> onAdDismissed) {
        Intrinsics.checkNotNullParameter(onStart, "onStart");
        Intrinsics.checkNotNullParameter(onAdFailedToShow, "onAdFailedToShow");
        Intrinsics.checkNotNullParameter(onAdImpression, "onAdImpression");
        Intrinsics.checkNotNullParameter(onAdDismissed, "onAdDismissed");
        // When the flag is off or ads are blocked the method returns before onStart, so none of
        // the four callbacks runs.
        if (!enabled) {
            return;
        }

        if (RemoteConfig.isAdBlocked()) return;
        // onStart runs before the ID checks, so when an ID is missing the caller sees onStart
        // followed by onAdFailedToShow.
        onStart.invoke();

        final String amId = AppContext.INSTANCE.getConfig("adPosId.am.rewarded.getting_younger");
        final String groMoreId = AppContext.INSTANCE.getConfig("adPosId.groMore.rewarded.getting_younger");
        if (amId == null || amId.length() == 0) {
            onAdFailedToShow.invoke();
            return;
        }
        if (groMoreId == null || groMoreId.length() == 0) {
            onAdFailedToShow.invoke();
            return;
        }

        Long timeout = AppContext.INSTANCE.getLongConfig("timeout.millis.rewarded.getting_younger");
        // Resolved once, so the request and both callback objects capture the same timeout.
        final long timeoutMillis = (  timeout != null )? timeout.longValue() : 8000L;
        // AdLoadedHandler receives the RewardedAd when one is delivered. PageQueryWithType is the
        // no-argument fallback: it requests a rewarded ad again and reports onAdFailedToShow.
        AdSourceLoader.INSTANCE.showRewardedAd(
                groMoreId,
                amId,
                groMoreId,
                timeoutMillis,
                true,
                new AdLoadedHandler(onAdDismissed, groMoreId, amId, timeoutMillis, onAdFailedToShow, onAdImpression),
                new PageQueryWithType(groMoreId, amId, timeoutMillis, onAdFailedToShow)
        );
    }
}
