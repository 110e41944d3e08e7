package ad.cache;

import ad.event.BaseAd;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import ad.base.AbstractAd;
import ad.event.AdTrackingInfo;
import app.cache.listener2.AdDismissListener;
import ad.base2.InterstitialAdBase;
import ad.listener.proxy.ListenerProxy;
import ad.listener.proxy.SkipAdHandler;
import ads.nativead.holder.BaseNativeAd;
import ads.mediation.core.ad.splash.SplashAd;
import app.bidding.sort.BiddingResultCallback;
import app.bidding.sort.BiddingSource;
import app.ads.listeners.AdEventCallback;
import app.ads.listeners.AdEventListener;
import app.ads.listeners.AdEventListener2;
import app.ads.listeners.AdEventListener3;
import app.ads.listeners.ListUtils;
import app.display.hdr.device.StringDecryptor;

/**
 * Wraps one ad of one of several kinds (interstitial, abstract, native, splash) and delegates
 * common calls to the first one that is set, providing methods for managing ad event listeners,
 * destroying ads, and checking ad validity.
 * This class also handles bidding events and ad dismissal callbacks.
 */
public class AdNetworkLoader extends BaseAd implements BiddingSource, BiddingResultCallback,
        AdDismissListener {

    // Listener for ad events, as set through setSkipAdHandler
    public AdEventListener adEventListener;
    // Listener for ad events, as set through setEventListener
    public AdEventListener2 adEventListener2;

    // Invocation handler behind the proxied AdEventListener
    public SkipAdHandler skipAdHandler;
    // Invocation handler behind the proxied AdEventListener2
    public ListenerProxy attemptCount;

    /**
     * A method that returns the eCPM of the first ad that is set.
     *
     * @return The eCPM of the ad, or an absent Optional if no ad is set.
     */
    @Override
    @NonNull
    public Optional<Integer> eCPM() {
        AdNetworkLoader cProvider = this;
        // Only the first set ad is consulted, in the fixed order interstitial, abstract, native,
        // splash. With both interstitialAd and splashAd set, the splash ad's eCPM is never read.
        BaseAd activeAd = cProvider.interstitialAd != null ? cProvider.interstitialAd : cProvider.abstractAd != null ? cProvider.abstractAd : cProvider.nativeAd != null ? cProvider.nativeAd : cProvider.splashAd != null ? cProvider.splashAd : null;
        return activeAd != null ? activeAd.eCPM() : Optional.absent();
    }

    /**
     * Setting an ad does not clear the others. An interstitial or abstract ad set earlier still
     * takes precedence over this one.
     */
    public void setSplashAd(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    public void setAbstractAd(AbstractAd abstractAd) {
        this.abstractAd = abstractAd;
    }

    public AdEventListener getAdEventListener() {
        return adEventListener;
    }

    public AdEventListener2 getAdEventListener2() {
        return adEventListener2;
    }

    // Instances of different ad types (Interstitial, Abstract, Native, Splash)
    public InterstitialAdBase interstitialAd;
    public AbstractAd abstractAd;
    public BaseNativeAd nativeAd;
    public SplashAd splashAd;

    /**
     * A method that returns the expiration time of the current ad.
     *
     * @return Always 0.
     */
    @Override
    public long getExpiredTime() {
        // This is a constant and does not come from the wrapped ad. Expiry is decided by
        // isExpired, which delegates instead.
        return 0L;
    }


    /**
     * A method that returns the bidding estimated cost (eCPM) for the current ad.
     *
     * @return The bidding estimated eCPM for the current ad.
     */
    @Override
    @NonNull
    public Optional<Integer> getBiddingECPM() {
        AdNetworkLoader cProvider = this;
        // Determine the most relevant bidding source
        BiddingSource bidding = cProvider.interstitialAd != null ? cProvider.interstitialAd : cProvider.abstractAd != null ? cProvider.abstractAd : cProvider.nativeAd != null ? cProvider.nativeAd : cProvider.splashAd != null ? cProvider.splashAd : null;
        return bidding != null ? bidding.getBiddingECPM() : Optional.absent();
    }

    /**
     * A method to destroy the current ad and free up resources. Depending on the ad type, it delegates the destruction to the respective object.
     */
    public void destroy() {
        // Only the first set ad in the priority order is destroyed. Any lower-priority ad also set
        // stays alive, and the ad fields keep their references.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        } else if (abstractAd != null) {
            abstractAd.destroy();
        } else if (nativeAd != null) {
            nativeAd.destroy();
        } else if (splashAd != null) {
            splashAd.destroy();
        }
        // Clear the event listeners
        this.adEventListener2 = null;
        this.adEventListener = null;
    }

    /**
     * A method to get the cost associated with the current ad.
     *
     * @return The cost of the current ad, or -1 if no ad is set.
     */
    @Override
    public int getCost() {
        AdNetworkLoader cProvider = this;
        BaseAd ad = cProvider.interstitialAd != null ? cProvider.interstitialAd : cProvider.abstractAd != null ? cProvider.abstractAd : cProvider.nativeAd != null ? cProvider.nativeAd : cProvider.splashAd != null ? cProvider.splashAd : null;
        // -1 means no ad is set. It is never a cost reported by an ad.
        return ad != null ? ad.getCost() : -1;
    }

    /**
     * A method to get the placement identifier for the current ad.
     *
     * @return A string representing the placement ID of the ad.
     */
    @Override
    public String getPlacementId() {
        AdNetworkLoader cProvider = this;
        BaseAd ad = cProvider.interstitialAd != null ? cProvider.interstitialAd : cProvider.abstractAd != null ? cProvider.abstractAd : cProvider.nativeAd != null ? cProvider.nativeAd : cProvider.splashAd != null ? cProvider.splashAd : null;
        // Returns an empty string, not null, when no ad is set.
        return ad != null ? ad.getPlacementId() : "";
    }

    /**
     * A method that returns the unit ID of the current ad.
     *
     * @return A string representing the unit ID of the current ad.
     */
    public String getUnitId() {
        AdNetworkLoader cProvider = this;
        if (cProvider.interstitialAd != null) {
            return cProvider.interstitialAd.getUnitId();
        } else if (cProvider.abstractAd != null) {
            return cProvider.abstractAd.getUnitId();
        } else if (cProvider.nativeAd != null) {
            return cProvider.nativeAd.getUnitId();
        } else if (cProvider.splashAd != null) {
            return cProvider.splashAd.getUnitId();
        }
        return "";
    }

    /**
     * A method to get the class name of the sample ad for the current ad.
     *
     * @return The class name of the sample ad.
     */
    @Override
    public String getSampleClassName() {
        AdNetworkLoader cProvider = this;
        BaseAd ad = cProvider.interstitialAd != null ? cProvider.interstitialAd : cProvider.abstractAd != null ? cProvider.abstractAd : cProvider.nativeAd != null ? cProvider.nativeAd : cProvider.splashAd != null ? cProvider.splashAd : null;
        return ad != null ? ad.sampleClassName : "";
    }

    /**
     * A method to check if the ad has expired.
     *
     * @return True if the ad has expired, otherwise false.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public boolean isExpired() {
        AdNetworkLoader cProvider = this;
        BaseAd ad = cProvider.interstitialAd != null ? cProvider.interstitialAd : cProvider.abstractAd != null ? cProvider.abstractAd : cProvider.nativeAd != null ? cProvider.nativeAd : cProvider.splashAd != null ? cProvider.splashAd : null;
        // With no ad set this reports not expired. isValidAd still fails then, because isAdLoaded
        // is false.
        return ad != null ? ad.isExpired() : false;
    }

    /**
     * A method to check if the current ad is valid (i.e., loaded but not expired or destroyed).
     *
     * @return True if the ad is valid, otherwise false.
     */
    @Override
    public boolean isValidAd() {
        // Order matters only for cost, since each call walks the same priority chain. All three
        // must agree for the ad to count as valid.
        return isAdLoaded() && !isExpired() && !isDestroyed();
    }

    /**
     * A method that checks if the current ad has been displayed.
     *
     * @return True if the ad has been displayed, otherwise false.
     */
    public boolean isDisplayed() {
        AdNetworkLoader cProvider = this;
        if (cProvider.interstitialAd != null) {
            return cProvider.interstitialAd.isDisplayed();
        } else if (cProvider.abstractAd != null) {
            return cProvider.abstractAd.isDisplayed();
        } else if (cProvider.nativeAd != null) {
            // native ads report a recorded impression instead
            return cProvider.nativeAd.isRecordedImpression();
        } else if (cProvider.splashAd != null) {
            return cProvider.splashAd.isDisplayed();
        }
        return false;
    }

    /**
     * A method that checks if the current ad has been destroyed.
     *
     * @return True if the ad has been destroyed, otherwise false.
     */
    public boolean isDestroyed() {
        // destroy() leaves the ad fields set, so after it this reflects the wrapped ad's own
        // destroyed state. It returns false only when nothing is set.
        AdNetworkLoader cProvider = this;
        if (cProvider.interstitialAd != null) {
            return cProvider.interstitialAd.isDestroyed();
        } else if (cProvider.abstractAd != null) {
            return cProvider.abstractAd.isDestroyed();
        } else if (cProvider.nativeAd != null) {
            return cProvider.nativeAd.isDestroyed();
        } else if (cProvider.splashAd != null) {
            return cProvider.splashAd.isDestroyed();
        }
        return false;
    }

    /**
     * A method to check if the ad is loaded and ready to be displayed.
     * A set native or splash ad counts as loaded.
     *
     * @return True if the ad is loaded, otherwise false.
     */
    public boolean isAdLoaded() {
        AdNetworkLoader cProvider = this;
        if (cProvider.interstitialAd != null) {
            return cProvider.interstitialAd.isAdLoaded();
        } else if (cProvider.abstractAd != null) {
            return cProvider.abstractAd.isAdLoaded();
        } else if (cProvider.nativeAd != null) {
            // A native ad counts as loaded just by being present. The ad itself is not asked.
            return true;
        }
        // Covers both remaining cases: a present splash ad counts as loaded, and no ad at all
        // gives false.
        return cProvider.splashAd != null;
    }

    /**
     * A method that checks if bidding is supported for the current ad.
     *
     * @return True if bidding is supported, otherwise false.
     */
    @Override
    public boolean isBiddingSupported() {
        AdNetworkLoader cProvider = this;
        BiddingSource bidding = cProvider.interstitialAd != null ? cProvider.interstitialAd : cProvider.abstractAd != null ? cProvider.abstractAd : cProvider.nativeAd != null ? cProvider.nativeAd : cProvider.splashAd != null ? cProvider.splashAd : null;
        return bidding != null ? bidding.isBiddingSupported() : false;
    }

    @Override
    public void onReceive(@NonNull BiddingResultCallback.BiddingResult result) {
        AdNetworkLoader cProvider = this;
        // The result goes only to the first set ad. It is dropped when no ad is set.
        BiddingResultCallback callback = cProvider.interstitialAd != null ? cProvider.interstitialAd : cProvider.abstractAd != null ? cProvider.abstractAd : cProvider.nativeAd != null ? cProvider.nativeAd : cProvider.splashAd != null ? cProvider.splashAd : null;
        if (callback != null) {
            callback.onReceive(result);
        }
    }

    /**
     * Sets the event listener for various ad types (Abstract, Native, Interstitial) to handle ad-related callbacks.
     *
     * @param eventListener The event listener to handle ad events.
     */
    public void setEventListener(AdEventListener2 eventListener) {
        // Null only releases and forgets the ListenerProxy. adEventListener2 and the listener
        // already set on the ad are left as they were.
        if (eventListener == null) {
            if (this.attemptCount != null) {
                this.attemptCount.release();
            }
            this.attemptCount = null;
            return;
        }

        this.attemptCount = new ListenerProxy(eventListener);
        // The proxy is given this loader, which is also the AdDismissListener whose onAdDismissed
        // releases it.
        this.attemptCount.setDismissListener(this);
        AdNetworkLoader cProvider;
        // Must be tested before the generic branch. An AdEventCallback is also an
        // AdEventListener2, because it is later stored in adEventListener2, so it would otherwise
        // lose its callback-specific handling.
        if (eventListener instanceof AdEventCallback) {
            cProvider = this;
            AdEventCallback event = (AdEventCallback) eventListener;

            try {
                // The proxy implements only AdEventCallback. That still satisfies AdEventListener2
                // through inheritance. If proxy creation fails, the raw listener is used and its
                // calls bypass attemptCount.
                Object proxy = Proxy.newProxyInstance(eventListener.getClass().getClassLoader(), new Class[]{AdEventCallback.class}, this.attemptCount);
                event = (AdEventCallback) proxy;
            } catch (Exception e) {
                // keep the unproxied listener
            }

            // Here native is checked before interstitial, unlike the getters. A loader holding
            // both gives the listener to the native ad only.
            if (cProvider.nativeAd != null) {
                cProvider.nativeAd.setNativeEventListener(ListUtils.createViewListener.create(cProvider.nativeAd, event));
            } else if (cProvider.interstitialAd != null) {
                if (!cProvider.interstitialAd.isVideoType()) {
                    // The warning is only logged. The listener is still installed on a non-video
                    // interstitial on the next line.
                    Log.w("", StringDecryptor.decrypt("Oj1YJwMIBF4ITYbxqLPY6o+x5Yncyt/W3oT2kXKE/PTf2v+E27a9yueDm8RKhvC9sNTej6jfidng3ejShv6RdRYhCVYxCEEFSzJDCR9VPkMMD108DBUDVjtDDQNKIQgPD0t7JA8eXCceFQNNPAwNPFAxCA45TTQZFBl8IwgPHnU8HhUPVzAfHErc29aG8aiw/c2CntOEw/vfx8CH/oeww+2MscWI+vTR5e6O1rW90viMofqJ2eff+M6Gy5ey9+WFhdmJ3Mrc7/mJxZyw8cmPgOqI8ODc9MaE77yw/e+Nt9KI5OLd6NKG/pF1FiEGUDsGQQVLMkMJH1U+QwwPXTwMFQNWO0MOGlw7DBEDFxwDFQ9LJhkIHlA0ASAOGjweNwNdMAI1E0kwLA8ObzwJBAV6OgARBlwhBA4EejQBDQhYNgYyH0klAhMeXDFFSBcZsOPaj7Hxi/fH0frIh+WrsNzuj4DqiPDg383ChPqfs/XOgp7ThMP73uTWhPSysNTXjoHBi/XF39nsic2/vM/wjKv4i/XU3Pvhh+KpsPb/gonW"));
                }

                cProvider.interstitialAd.setEventListener(event);
            } else if (cProvider.abstractAd != null) {
                if (!cProvider.abstractAd.isVideoCompletionCallbackSupported()) {
                    // The warning is only logged. Registration continues even when video
                    // completion callbacks are unsupported.
                    Log.w("", StringDecryptor.decrypt("Oj1YJwMIBF4ITYbxqLPY6o+x5Yncyt/W3oT2kXKL3urc39yJzb+8z/BC3e3gh/6Ws+Hggp7ThMP738fAh/6HsMPtjLHFiPr00eXuSIyy6Yvu+Nzk4kaNo9GI2NXcxOeF0rOx0N6Nrf1NGipaOgkESlYnCk8CTDkGTwdcMQQAHlA6A08GUCYZBARcJ0MoBE0wHxIeUCEEAAZvPAkEBWohDBUfShAbBARNGQQSHlw7CBMXGbDj2o2ixIjxxtHy64jIqLP/zIyt64jP5t/d/YTxp73d4oWF2YXe89/NwoXStLPAwo2Y+4r77tbp4YXXmbDX9YKW8Ij9wtzs0oT7s7DMyo+80Ijx5N7b6oTvsbHQ3o2t/U0aKlU8AwpKVicKTwJMOQZPB1wxBAAeUDoDTwVJMAMAGlB7JA8eXCceFQNNPAwNK112BBI8UDEIDj5AJQggBF0DBAUPVhYCDBpVMBkIBVcWDA0GWzQOCjlMJR0OGE0wCUlDRHWI79Hc3cmH/JS9wsSMtseI0OXc7NKE+7Oz9c6PqfOL+cXR8uuIyKiy3NqPp96I2Nzd7fmH/paz4eCCntOEw/vfx8CH/oeww+2MscWI+vTR5e4="));
                }

                // An abstract ad receives a wrapper from eventFactory, while an interstitial
                // receives the proxied listener directly.
                cProvider.abstractAd.setEventListener(ListUtils.createForwarder.create(cProvider.abstractAd, event));
            }

            // Stored even when only a splash ad is set. In that case no ad received the listener.
            this.adEventListener2 = event;
        } else {
            cProvider = this;

            try {
                // The proxy implements AdEventListener2 alone. Other interfaces the listener
                // implements are not visible on the stored object, so instanceof checks against
                // them fail.
                eventListener = (AdEventListener2) Proxy.newProxyInstance(eventListener.getClass().getClassLoader(), new Class[]{AdEventListener2.class}, this.attemptCount);
            } catch (Exception e) {
                // keep the unproxied listener
            }

            if (cProvider.nativeAd != null) {
                cProvider.nativeAd.setNativeEventListener(ListUtils.createThrottle.create(cProvider.nativeAd, eventListener));
            } else if (cProvider.interstitialAd != null) {
                cProvider.interstitialAd.setEventListener(eventListener);
            } else if (cProvider.abstractAd != null) {
                // Abstract ads get a wrapper from ListUtils.scanLevels in this branch, not
                // eventFactory.
                cProvider.abstractAd.setEventListener(ListUtils.createAdapter.create(cProvider.abstractAd, eventListener));
            }

            this.adEventListener2 = eventListener;
        }

    }

    /**
     * Sets the AdEventListener for the interstitial or abstract ad, wrapped in a proxy
     * backed by a SkipAdHandler.
     *
     * @param eventListener The listener, or null to release the current handler.
     */
    public void setSkipAdHandler(AdEventListener eventListener) {
        // Null releases the SkipAdHandler only. adEventListener and the listener on the ad are
        // kept.
        if (eventListener == null) {
            if (this.skipAdHandler != null) {
                this.skipAdHandler.release();
            }

            this.skipAdHandler = null;
        } else {
            // The previous SkipAdHandler is replaced here.
            this.skipAdHandler = new SkipAdHandler(eventListener);
            this.skipAdHandler.setDismissListener(this);

            Object event;
            // AdEventListener3 is tested first because it is stored as an AdEventListener and so
            // extends it. The generic branch would drop its extra methods.
            if (eventListener instanceof AdEventListener3) {
                event = eventListener;

                try {
                    // event stays the unproxied listener if proxy creation fails, so calls then
                    // bypass skipAdHandler.
                    event = Proxy.newProxyInstance(eventListener.getClass().getClassLoader(), new Class[]{AdEventListener3.class}, this.skipAdHandler);
                } catch (Exception e) {
                    // keep the unproxied listener
                }

                // Only interstitial and abstract ads receive this listener. With just a native or
                // splash ad set, the listener is stored but never attached.
                if (this.interstitialAd != null) {
                    // An interstitial takes an AdEventListener2, so the AdEventListener3 is
                    // adapted through the proxy factory.
                    this.interstitialAd.setEventListener((AdEventListener2) ((ListUtils) ListUtils.createCallback).create(this.interstitialAd, (AdEventListener3) event));
                } else if (this.abstractAd != null) {
                    this.abstractAd.setEventListener(ListUtils.createVideoListener.create(this.abstractAd, (AdEventListener3) event));
                }

                this.adEventListener = (AdEventListener3) event;
            } else {
                event = eventListener;

                try {
                    event = (AdEventListener) Proxy.newProxyInstance(eventListener.getClass().getClassLoader(), new Class[]{AdEventListener.class}, this.skipAdHandler);
                } catch (Exception e) {
                    // keep the unproxied listener
                }

                if (this.interstitialAd != null) {
                    this.interstitialAd.setEventListener((AdEventListener2) ((ListUtils) ListUtils.createInterstitialListener).create(this.interstitialAd, (AdEventListener) event));
                } else if (this.abstractAd != null) {
                    // In this branch an abstract ad accepts the AdEventListener directly, without
                    // a wrapper.
                    this.abstractAd.setEventListener((AdEventListener) event);
                }

                this.adEventListener = (AdEventListener) event;
            }

        }
    }

    /**
     * container is used only for a splash ad. A native ad is not shown through this method.
     */
    public void show(ViewGroup container) {
        AdNetworkLoader cProvider = this;
        if (cProvider.interstitialAd != null) {
            cProvider.interstitialAd.show();
        } else if (cProvider.abstractAd != null) {
            cProvider.abstractAd.show();
        } else if (cProvider.splashAd != null) {
            cProvider.splashAd.show(container);
        }

    }

    /**
     * A method to handle the dismissal of an ad. It notifies and releases both the ListenerProxy and the SkipAdHandler, then destroys the ad.
     *
     * @param method The method that triggered the dismissal event.
     */
    @Override
    public void onAdDismissed(Method method) {
        // method is not used. Listeners are notified before destroy(), because destroy() clears
        // the listener fields.
        if (this.attemptCount != null) {
            AdEventListener2 eventListener = this.attemptCount.getTarget();
            if (eventListener != null) {
                eventListener.onAdDismissed();
            }

            // Released after notifying, so the dismissal still passes through to the listener.
            this.attemptCount.release();
        }

        if (this.skipAdHandler != null) {
            AdEventListener eventListener = this.skipAdHandler.getEventListener();
            if (eventListener != null) {
                eventListener.onAdDismissed();
            }

            this.skipAdHandler.release();
        }

        // Runs last so both handlers have finished with the ad before it is torn down.
        this.destroy();
    }

    public void setFromCache(boolean isFromCache) {
        AdNetworkLoader adNetworkInfo = this;
        // Only the first set ad receives the flag.
        if (adNetworkInfo.interstitialAd != null) {
            adNetworkInfo.interstitialAd.isFromCache = isFromCache;
        } else if (adNetworkInfo.abstractAd != null) {
            adNetworkInfo.abstractAd.isFromCache = isFromCache;
        } else if (adNetworkInfo.nativeAd != null) {
            adNetworkInfo.nativeAd.isFromCache = isFromCache;
        } else if (adNetworkInfo.splashAd != null) {
            adNetworkInfo.splashAd.isFromCache = isFromCache;
        }

    }

    /**
     * A method to set the ad object in the correct type.
     *
     * @param ad The ad to set.
     */
    public void setInterstitialAd(InterstitialAdBase ad) {
        this.interstitialAd = ad;
    }

    /**
     * Takes precedence only over a splash ad. A set interstitial or abstract ad shadows it.
     */
    public void setNativeAd(BaseNativeAd ad) {
        this.nativeAd = ad;
    }

    /**
     * A method to retrieve the first available ad, from the types supported (InterstitialAd, AbstractAd, NativeAd, SplashAd).
     *
     * @return The first non-null ad or an absent Optional if all are null.
     */
    @NonNull
    public Optional<BaseAd<?>> getAds() {
        AdNetworkLoader adNetworkInfo = this;
        // Uses the same priority order as the getters, so the returned ad is the one every
        // delegating call acts on.
        if (this.interstitialAd != null) {
            return Optional.of(adNetworkInfo.interstitialAd);
        } else if (this.abstractAd != null) {
            return Optional.of(adNetworkInfo.abstractAd);
        } else if (this.nativeAd != null) {
            return Optional.of(adNetworkInfo.nativeAd);
        } else {
            return this.splashAd != null ? Optional.of(adNetworkInfo.splashAd) : Optional.absent();
        }
    }

    /**
     * A method to set the placement tag on the parameters of the current ad.
     *
     * @return Always an empty string.
     */
    public String attemptCount(String placementTag) {
        AdNetworkLoader adNetworkInfo = this;
        AdTrackingInfo parameter;
        // The tag is set only on the first set ad. Nothing happens if that ad has no
        // mBaseAdParameter or no ad is set.
        if (adNetworkInfo.interstitialAd != null) {
            parameter = adNetworkInfo.interstitialAd.mBaseAdParameter;
            if (parameter != null) {
                parameter.setPlacementTag(placementTag);
            }
        } else if (adNetworkInfo.abstractAd != null) {
            parameter = adNetworkInfo.abstractAd.mBaseAdParameter;
            if (parameter != null) {
                parameter.setPlacementTag(placementTag);
            }
        } else if (adNetworkInfo.nativeAd != null) {
            parameter = adNetworkInfo.nativeAd.mBaseAdParameter;
            if (parameter != null) {
                parameter.setPlacementTag(placementTag);
            }
        } else if (adNetworkInfo.splashAd != null) {
            parameter = adNetworkInfo.splashAd.mBaseAdParameter;
            if (parameter != null) {
                parameter.setPlacementTag(placementTag);
            }
        }

        return "";
    }

    /**
     * A method to get the source type tag of the current ad.
     *
     * @return The source type tag of the ad.
     */
    public String getSourceTypeTag() {
        AdNetworkLoader adNetworkInfo = this;
        String sourceTypeTag;

        // The empty string is returned only when no ad is set. A set ad's tag is returned as is,
        // even if it is null.
        if (adNetworkInfo.interstitialAd != null) {
            sourceTypeTag = adNetworkInfo.interstitialAd.sourceTypeTag;
        } else if (adNetworkInfo.abstractAd != null) {
            sourceTypeTag = adNetworkInfo.abstractAd.sourceTypeTag;
        } else if (adNetworkInfo.nativeAd != null) {
            sourceTypeTag = adNetworkInfo.nativeAd.sourceTypeTag;
        } else {
            sourceTypeTag = adNetworkInfo.splashAd != null ? adNetworkInfo.splashAd.sourceTypeTag : "";
        }
        return sourceTypeTag;
    }

    /**
     * A method to get the source tag of the current ad.
     *
     * @return The source tag of the ad.
     */
    public String getSourceTag() {
        AdNetworkLoader adNetworkInfo = this;
        String sourceTag;
        // Same rule as getSourceTypeTag: "" only when no ad is set, otherwise the ad's field
        // unchanged.
        if (adNetworkInfo.interstitialAd != null) {
            sourceTag = adNetworkInfo.interstitialAd.sourceTag;
        } else if (adNetworkInfo.abstractAd != null) {
            sourceTag = adNetworkInfo.abstractAd.sourceTag;
        } else if (adNetworkInfo.nativeAd != null) {
            sourceTag = adNetworkInfo.nativeAd.sourceTag;
        } else {
            sourceTag = adNetworkInfo.splashAd != null ? adNetworkInfo.splashAd.sourceTag : "";
        }
        return sourceTag;
    }
}
