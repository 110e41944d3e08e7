/*
 * Adapts one Record into a gatherer task that loads an ad through AppConfig and reports back as a
 * bidding-group result. enqueue builds tracking info from the factory and starts the load. It
 * turns the listener's events into a response on success or a failure record on a request error,
 * and tags each with this wrapper's priority.
 */
package app.bidding.sort;

import android.content.Context;

import androidx.annotation.NonNull;

import org.lorvaria.mediation.bidding.BiddingPlatform;

import ad.cache.AdNetworkLoader;
import ad.cache.AdViewListener;
import app.ads.core.TextPair;
import ad.event.AdTrackingInfo;
import ad.event.AppContext;
import app.cache.entry.ContentItem;
import app.cache.entry.Record;
import ad.mediation.loader.factory.AppConfig;

public class BiddingSourceWrapper implements app.util.core.ResultGatherer.Task2<ResultGatherer.Task2, ResultGatherer.Rect2> {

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
	public app.util.core.ResultGatherer.Task2<? extends ResultGatherer.Task2, ? extends ResultGatherer.Rect2> copy() {
		return new BiddingSourceWrapper(context, loaderFactory, record, priority);
	}

	@Override
	public void enqueue(@NonNull final app.util.core.ResultGatherer.ResultCallback<? super ResultGatherer.Task2, ? super ResultGatherer.Rect2> callback, final boolean nori) {
		// Each call asks the factory for new tracking info. Before the load starts, that info is
		// set to uncached, given the record's raw title when it has no item, and bound to the
		// default app context.
		final AdTrackingInfo info = loaderFactory.create(record);
		info.isCached = false;
		if (info.item == null) {
			info.item = record.getRawTitle();
		}
		info.appContext = AppContext.DEFAULT;
		// These labels are read once, before the load starts, so the failure callback reuses these
		// values.
		final String adName = info.name;
		final String recordName = record.getImageUrl();
		final String title = record.getTitle();
		final String platform = record.getDescription();
		AppConfig.create(context, info, new AdViewListener() {
			@Override
			public void onAdViewChanged(final AdNetworkLoader info, final boolean first) {
				// Success becomes a response marked as bidding-group and carrying this wrapper's
				// priority.
				final ResultGatherer.Task2 task = new ResultGatherer.Task2(info, first, BiddingPlatform.From.BIDDING_GROUP, priorityOf(BiddingSourceWrapper.this));
				callback.onResponse(BiddingSourceWrapper.this, task);
			}

			@Override
			public void onRequest(final TextPair gson, final ContentItem item, final boolean isCaching) {
				// A request error becomes a failure record with the same origin and priority, plus
				// the labels captured above.
				final ResultGatherer.Rect2 rectWrapper = new ResultGatherer.Rect2(gson, item, isCaching, BiddingPlatform.From.BIDDING_GROUP, priorityOf(BiddingSourceWrapper.this));
				rectWrapper.setAdName(adName);
				rectWrapper.setRecordName(recordName);
				rectWrapper.setTitle(title);
				rectWrapper.setPlatform(platform);
				callback.onFailure(BiddingSourceWrapper.this, rectWrapper);
			}

			@Override
			public void onAdLoaded(final ContentItem info) {

			}
		});
	}

	@Override
	public int attemptCount() {
		// The attempt count comes directly from the record.
		return record.getCount();
	}

	public static int priorityOf(final BiddingSourceWrapper wrapper) {
		return wrapper.priority;
	}

	public interface LoaderFactory {
		@NonNull
		AdTrackingInfo create(@NonNull final Record record);
	}
}
