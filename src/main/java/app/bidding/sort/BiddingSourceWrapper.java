package app.bidding.sort;

import android.content.Context;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.bidding.BiddingPlatform;

import ad.cache.AdNetworkLoader;
import ad.cache.AdViewListener;
import app.ads.core.TextPair;
import ad.event.AdTrackingInfo;
import sdk.core.mediation.ad.event.AppContext;
import app.cache.entry.ContentItem;
import app.cache.entry.Record;
import sdk.core.mediation.loader.AdLoaderFactory;
import sdk.core.mediation.util.Gatherer;

public class BiddingSourceWrapper implements Gatherer.Task<ResultGatherer.Task2, ResultGatherer.Rect2> {

	@NonNull
	public final Context context;

	@NonNull
	public final LoaderFactory loaderFactory;

	@NonNull
	public final Record record;
	public final int priority;

	public BiddingSourceWrapper(@NonNull final Context context, @NonNull final LoaderFactory loaderFactory, @NonNull final Record record, final int priority) {
		this.context = context;
		this.loaderFactory = loaderFactory;
		this.record = record;
		this.priority = priority;
	}

	@NonNull
	@Override
	public Gatherer.Task<? extends ResultGatherer.Task2, ? extends ResultGatherer.Rect2> copy() {
		return new BiddingSourceWrapper(context, loaderFactory, record, priority);
	}

	@Override
	public void load(@NonNull final Gatherer.ResultCallback<? super ResultGatherer.Task2, ? super ResultGatherer.Rect2> callback, final boolean nori) {
		final AdTrackingInfo info = loaderFactory.create(record);
		info.loading = false;
		if (info.placementId == null) {
			info.placementId = record.getPlacementId();
		}
		info.adType = AppContext.DEFAULT;
		final String adName = info.name;
		final String recordName = record.getName();
		final String title = record.getTitle();
		final String platform = record.getPlatform();
		AdLoaderFactory.load(context, info, new AdViewListener() {
			@Override
			public void onAdViewChanged(final AdNetworkLoader info, final boolean first) {
				final ResultGatherer.Task2 task = new ResultGatherer.Task2(info, first, BiddingPlatform.From.BIDDING_GROUP, priorityOf(BiddingSourceWrapper.this));
				callback.onResult(BiddingSourceWrapper.this, task);
			}

			@Override
			public void onAdLoaded(final TextPair gson, final ContentItem item, final boolean isCaching) {
				final ResultGatherer.Rect2 rectWrapper = new ResultGatherer.Rect2(gson, item, isCaching, BiddingPlatform.From.BIDDING_GROUP, priorityOf(BiddingSourceWrapper.this));
				rectWrapper.setAdName(adName);
				rectWrapper.setRecordName(recordName);
				rectWrapper.setTitle(title);
				rectWrapper.setPlatform(platform);
				callback.onRectResult(BiddingSourceWrapper.this, rectWrapper);
			}

			@Override
			public void onAdClosed(final ContentItem info) {

			}
		});
	}

	@Override
	public int getPriority() {
		return record.getPriority();
	}

	public static int priorityOf(final BiddingSourceWrapper wrapper) {
		return wrapper.priority;
	}

	public interface LoaderFactory {
		@NonNull
		AdTrackingInfo create(@NonNull final Record record);
	}
}
