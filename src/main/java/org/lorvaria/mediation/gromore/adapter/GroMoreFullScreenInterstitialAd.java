/*
 * Adapts a GroMore full-screen video ad to the mediation core's interstitial contract. The outer
 * network class runs shared GroMore initialisation. On each loadAd it builds a fresh inner ad
 * object and starts its load, keeping only the newest one for destroy. The inner object checks
 * that the SDK config is loaded and a placement ID is set, and it needs a live activity to create
 * the GMFullVideoAd. It reports success only once the video is cached. Showing passes several
 * gates, clears the loaded flag so the same ad shows once, attaches display callbacks and then
 * plays the ad.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

import java.lang.ref.WeakReference;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;
import org.lorvaria.mediation.gromore.adapter.util.GroMoreUtil;

import ad.event.AdStatus;
import ad.base2.AdLoadListener;
import ad.base2.InterstitialAdBase;
import app.ads.core.ActivityTracker;
import app.ads.core.ErrorCode;
import app.ads.core.TextPair;
import app.adblock.prefs.AdBlockManager;
import app.ads.core.style.AdStyle;
import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;
import app.util.core.StringUtils;

/**
 * Gro More Full Screen Interstitial Ad
 */
@SuppressLint("LongLogTag")
public class GroMoreFullScreenInterstitialAd extends BaseCustomNetWork<AdStatus, AdLoadListener> {

	public static final String TAG = StringDecryptor.decode("");
	public static final boolean DEBUG = false;
	
	public GroMoreFullScreenStaticInterstitialAd mGroMoreStaticInterstitialAd;
	
	@Override
	public void init(Context context) {
		super.init(context);
		GroMoreInitHelper.init(context);
	}

	@Override
	public void loadAd(Context context, AdStatus adStatus, AdLoadListener adLoadListener) {
		// Each call overwrites the field, so destroy only reaches the most recent ad object.
		mGroMoreStaticInterstitialAd = new GroMoreFullScreenStaticInterstitialAd(context, adStatus, adLoadListener);
		mGroMoreStaticInterstitialAd.load();
	}

	@Override
	public void destroy() {
		// Guards the case where destroy runs before any loadAd call.
		if (mGroMoreStaticInterstitialAd != null) {
			mGroMoreStaticInterstitialAd.destroy();
		}
	}

	@Override
	public String getSourceTag() {
		return StringDecryptor.decode("");
	}

	@Override
	public String getSourceParseTag() {
		return StringDecryptor.decode("");
	}

	@Override
	public boolean isSupport() {
		try {
			// Probes for an SDK class. Catching Throwable makes linkage errors, as well as
			// ClassNotFoundException, report the network as unsupported.
			Class<?> cls = Class.forName(StringDecryptor.decode(""));
			return cls != null;
		} catch (Throwable throwable) {
			return false;
		}
	}
	
	public static class GroMoreFullScreenStaticInterstitialAd extends InterstitialAdBase<GMFullVideoAd> implements IGroMoreAdInfo {
		
		public GMFullVideoAd mTTFullVideoAd;
		
		/**
		 * Set by either load callback and cleared in show just before playing. show refuses to run
		 * while it is false.
		 */
		public boolean isAdLoaded;

		public GroMoreFullScreenStaticInterstitialAd(Context context, AdStatus parameter, AdLoadListener adLoadListener) {
			super(context, parameter, adLoadListener);
		}
		
		private void loadInteractionAd(String currentMixId) {
			// An activity is required to create the ad
			WeakReference<Activity> activityReference = ActivityTracker.getInstance().getActivity();
			// The tracker may return no reference, or one whose activity has been collected. Both
			// cases fail the load with NO_ACTIVITY instead of creating the ad.
			if (activityReference == null || activityReference.get() == null) {
				TextPair error = new TextPair(ErrorCode.NO_ACTIVITY.code, ErrorCode.NO_ACTIVITY.message);
				this.fail(error, error.text);
				return;
			}
			mTTFullVideoAd = new GMFullVideoAd(activityReference.get(), currentMixId);
			
			GMAdSlotFullVideo.Builder gmAdSlotFullVideoBuilder = new GMAdSlotFullVideo
					.Builder()
					.setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
					.setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
					.setUserID(GroMoreInitHelper.getUserId())
					.setOrientation(1);

			GMAdSlotFullVideo gmAdSlotFullVideo;
			// The ad-block flag only switches the download type, to 1 when enabled and 0
			// otherwise. The rest of the slot is the same either way.
			if (AdBlockManager.getInstance(mContext).isEnabled(StringDecryptor.decode(""))) {
				gmAdSlotFullVideo = gmAdSlotFullVideoBuilder.setDownloadType(1).build();
			} else {
				gmAdSlotFullVideo = gmAdSlotFullVideoBuilder.setDownloadType(0).build();
			}

			mTTFullVideoAd.loadAd(gmAdSlotFullVideo, new GMFullVideoAdLoadCallback() {
				@Override
				public void onFullVideoLoadFail(AdError adError) {
					// A null error still fails the load, with the generic LOAD_FAILED pair and an
					// empty detail.
					if (adError == null) {
						fail(new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message), "");
					} else {
						// The SDK error code and message are kept in the pair. They are also
						// formatted with sourceTypeTag into the detail text.
						TextPair error = new TextPair(ErrorCode.LOAD_FAILED.code, ErrorCode.LOAD_FAILED.message, StringDecryptor.decode("") + adError.code, adError.message);
						fail(error, StringUtils.format(sourceTypeTag, StringDecryptor.decode("") + adError.code + StringDecryptor.decode("") + adError.message + StringDecryptor.decode("")));
					}
				}

				@Override
				public void onFullVideoAdLoad() {
					// Loading alone marks the ad as showable but does not call succeed. The
					// listener hears of success only from onFullVideoCached.
					isAdLoaded = true;
				}

				@Override
				public void onFullVideoCached() {
					isAdLoaded = true;
					succeed(mTTFullVideoAd);
				}
			});
		}

		@Override
		public String getPlacementId() {
			// Returns the network slot ID from the ecpm info of the SDK ad, not the requested
			// mPlacementId. It is null when there is no ad or no ecpm info yet.
			if (mTTFullVideoAd != null) {
				GMAdEcpmInfo showEcpm = mTTFullVideoAd.getShowEcpm();
				if (showEcpm == null) {
					return null;
				}
				return showEcpm.getAdNetworkRitId();
			}
			return null;
		}

		@Override
		public GMAdEcpmInfo getShowEcpm() {
			if (mTTFullVideoAd != null) {
				return mTTFullVideoAd.getShowEcpm();
			}
			return null;
		}

		@Override
		public boolean isAdLoaded() {
			return isAdLoaded;
		}

		@Override
		public boolean isExpired() {
			return super.isExpired();
		}

		// 30 minutes
		@Override
		public long getExpiredTime() {
			return 1800000L;
		}

		@Override
		public boolean isVideoType() {
			return true;
		}

		@Override
		public boolean isHulkAdDestroyed() {
			return isDestroyed();
		}

		@Override
		public void setContentAd(GMFullVideoAd contentAd) {
		
		}

		@Override
		public void onHulkAdLoad() {
			// When the SDK config has not loaded, initialisation is restarted if it has not yet
			// succeeded. This request still fails with CONFIG_NOT_LOADED, so only a later load can
			// benefit.
			if (!GMMediationAdSdk.configLoadSuccess()) {
				if (!GroMoreInitHelper.getInitStatus()) {
					GroMoreInitHelper.init(mContext);
				}
				
				TextPair error = new TextPair(ErrorCode.CONFIG_NOT_LOADED.code, ErrorCode.CONFIG_NOT_LOADED.message);
				this.fail(error, error.text);
				return;
			}
			
			if (TextUtils.isEmpty(mPlacementId)) {
				TextPair error = new TextPair(ErrorCode.PLACEMENT_ID_EMPTY.code, ErrorCode.PLACEMENT_ID_EMPTY.message);
				this.fail(error, error.text);
				return;
			}
			
			loadInteractionAd(mPlacementId);
		}

		@Override
		public void onHulkAdDestroy() {
			if (mTTFullVideoAd != null) {
				// Nulling the reference makes show, getPlacementId and getShowEcpm treat the ad as
				// gone.
				mTTFullVideoAd.destroy();
				mTTFullVideoAd = null;
			}
		}

		@Override
		public boolean onHulkAdError(TextPair error) {
			return false;
		}

		@Override
		public InterstitialAdBase<GMFullVideoAd> onHulkAdSucceed(GMFullVideoAd contentAdSucceed) {
			this.mTTFullVideoAd = contentAdSucceed;
			return this;
		}

		@Override
		public AdStyle onHulkAdStyle() {
			return AdStyle.FULL_SCREEN;
		}

		@Override
		public void show() {
			// Every failed gate in show returns silently with no callback, so the caller sees
			// neither a display nor an error.
			if (mTTFullVideoAd == null || !isAdLoaded || !mTTFullVideoAd.isReady()) {
				return;
			}
			
			String unitId = GroMoreInitHelper.getHulkSource(mTTFullVideoAd).orNull();
			
			// The strategy verifier and the ad-block report can each veto the show for this source
			// unit ID. orNull passes an unknown source to them as null.
			if (AdStrategyVerifier.getInstance().shouldInterceptAdRequest(unitId)) {
				return;
			}
			
			if (AdBlockManager.getInstance(AppInfo.getContext()).report(unitId,StringDecryptor.decode(""))) {
				return;
			}
			
			// Activity check
			WeakReference<Activity> activityReference = ActivityTracker.getInstance().getActivity();
			if (activityReference == null || activityReference.get() == null) {
				return;
			}
			
			// From here the ad is committed. Clearing isAdLoaded makes any second show call stop
			// at the first gate.
			notifyCallShowAd();
			isAdLoaded = false;
			
			// The listener is attached before showFullAd so it is in place when playback starts.
			mTTFullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
				@Override
				public void onFullVideoAdShow() {
					// Ecpm data for the shown ad is copied into the ad parameters before the
					// displayed event is sent.
					GroMoreUtil.updateAdParameter(mBaseAdParameter, GroMoreFullScreenStaticInterstitialAd.this);
					notifyAdDisplayed();
				}

				@Override
				public void onFullVideoAdShowFail(AdError adError) {
				}

				@Override
				public void onFullVideoAdClick() {
					notifyAdClicked();
				}

				@Override
				public void onFullVideoAdClosed() {
					notifyAdDismissed();
				}

				@Override
				public void onVideoComplete() {
					doOnVideoCompletion();
				}

				@Override
				public void onSkippedVideo() {
					
				}

				@Override
				public void onVideoError() {
					
				}

				@Override
				public void onRewardVerify(@NonNull RewardItem rewardItem) {
					
				}
			});

			mTTFullVideoAd.showFullAd(activityReference.get());
		}
	}
}
