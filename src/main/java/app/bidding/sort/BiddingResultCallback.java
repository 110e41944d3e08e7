/*
 * Defines the main-thread callback that receives the outcome of a bidding round, together with the
 * mutable holder passed to it. BiddingResult keeps the chosen best result, a sorted map of
 * per-result reasons, the sorted set of results and the list of failure records. Each field is
 * public, nullable and set through plain setters. The getters wrap each field in Optional so
 * callers do not handle null directly.
 */
package app.bidding.sort;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.lorvaria.mediation.bidding.BiddingPlatform;

import app.display.hdr.device.StringDecryptor;
import app.util.core.MapFormatter;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface BiddingResultCallback {

	/**
	 * The holder is passed as a whole, so any of its fields may still be null when this runs.
	 */
	@MainThread
	void onReceive(@NonNull final BiddingResult source);

	@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
	class BiddingResult {
		@Nullable
		public ResultGatherer.Task2 bestSource = null;

		@Nullable
		public TreeMap<ResultGatherer.Task2, BiddingPlatform.Reason> reasonMap = null;

		@Nullable
		public TreeSet<ResultGatherer.Task2> sources = null;

		@Nullable
		public List<ResultGatherer.Rect2> items = null;

		@Override
		@NonNull
		public String toString() {
			// Labels come from StringDecryptor; null sources and items are printed as empty
			// collections.
			final MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(StringDecryptor.decode(""));
			helper.add(StringDecryptor.decode(""), bestSource);
			helper.add(StringDecryptor.decode(""), MapFormatter.format(reasonMap));
			helper.add(StringDecryptor.decode(""), Iterables.toString(getSources().or(new TreeSet<>())));
			helper.add(StringDecryptor.decode(""), Iterables.toString(getItems().or(Collections.emptyList())));
			return helper.toString();
		}

		public void setBestSource(@Nullable final ResultGatherer.Task2 bestSource) {
			this.bestSource = bestSource;
		}

		public void setReasonMap(@Nullable final TreeMap<ResultGatherer.Task2, BiddingPlatform.Reason> reasonMap) {
			this.reasonMap = reasonMap;
		}

		/**
		 * Walks the reason entries in the map's key order and returns the first one the predicate
		 * accepts. A null or empty map yields absent without ever calling the predicate.
		 */
		@NonNull
		public Optional<Map.Entry<ResultGatherer.Task2, BiddingPlatform.Reason>> findReason(@NonNull final Predicate<? super Map.Entry<ResultGatherer.Task2, BiddingPlatform.Reason>> pre) {
			if (reasonMap == null || reasonMap.isEmpty()) {
				return Optional.absent();
			} else {
				return Iterables.tryFind(reasonMap.entrySet(), pre);
			}
		}

		/**
		 * Returns the entry with the greatest key under the map's ordering. The empty check is
		 * needed because lastEntry gives null for an empty map, and Optional.of would reject that
		 * null.
		 */
		@NonNull
		public Optional<Map.Entry<ResultGatherer.Task2, BiddingPlatform.Reason>> getLastReason() {
			if (reasonMap == null || reasonMap.isEmpty()) {
				return Optional.absent();
			} else {
				return Optional.of(reasonMap.lastEntry());
			}
		}

		public void setItems(@Nullable final List<ResultGatherer.Rect2> items) {
			this.items = items;
		}

		@NonNull
		public Optional<TreeSet<ResultGatherer.Task2>> getSources() {
			return Optional.fromNullable(sources);
		}

		@NonNull
		public Optional<TreeMap<ResultGatherer.Task2, BiddingPlatform.Reason>> getReasonMap() {
			return Optional.fromNullable(reasonMap);
		}

		@NonNull
		public Optional<List<ResultGatherer.Rect2>> getItems() {
			return Optional.fromNullable(items);
		}

		public void setSources(@Nullable final TreeSet<ResultGatherer.Task2> sources) {
			this.sources = sources;
		}

		@NonNull
		public Optional<ResultGatherer.Task2> getBestSource() {
			return Optional.fromNullable(bestSource);
		}
	}
}
