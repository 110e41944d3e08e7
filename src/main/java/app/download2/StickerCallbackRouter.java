/*
 * Sends sticker loading and download results to the adapter registered under a tab id in a map
 * that the caller supplies. Each dispatch method looks up the adapter and forwards one call to it.
 * If the map is null or no adapter is registered for the id, the call does nothing. The router
 * keeps a reference to the caller's map rather than a copy, so adapters added to or removed from
 * it later affect later dispatches.
 */
package app.download2;

import app.download.service.DownloadTask;
import app.display.hdr.device.download.data.remote.model.Sticker;
import app.display.hdr.device.download.data.remote.model.TopicData;
import app.download.ui.TabResourceRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Forwards sticker loading results to the listener registered for a tab.
 */
public final class StickerCallbackRouter {

	/**
	 * This field is public and can be replaced. The dispatch methods read it again on every call.
	 */
	public HashMap<Integer, TabResourceRecyclerViewAdapter> listeners;

	public StickerCallbackRouter(HashMap<Integer, TabResourceRecyclerViewAdapter> map) {
		this.listeners = map;
	}

	/**
	 * A null tabId is allowed, because HashMap supports a null key. The call then does nothing
	 * unless an adapter is stored under null.
	 */
	public void dispatchStatusChanged(final Integer tabId) {
		if (listeners != null) {
			final TabResourceRecyclerViewAdapter listener = listeners.get(tabId);
			if (listener != null) {
				listener.onLoadFinished();
			}
		}
	}

	public void dispatchReady(final Integer tabId) {
		if (listeners != null) {
			final TabResourceRecyclerViewAdapter listener = listeners.get(tabId);
			if (listener != null) {
				listener.onRefreshFinished();
			}
		}
	}

	public void dispatchRefresh(final Integer tabId) {
		if (listeners != null) {
			final TabResourceRecyclerViewAdapter listener = listeners.get(tabId);
			if (listener != null) {
				listener.onLoadMoreFinished();
			}
		}
	}

	public void dispatchTopics(final int tabId,
							   final List<? extends TopicData> stickerTopicsList,
							   final boolean replaceAll,
							   final boolean isMore) {
		if (listeners != null) {
			// The int tabId is autoboxed for the lookup. HashMap compares keys with equals, so a
			// tab registered under Integer 3 is found for tabId 3.
			final TabResourceRecyclerViewAdapter listener = listeners.get(tabId);
			if (listener != null) {
				// The replaceAll and isMore flags are passed through unchanged, and the adapter
				// decides how to apply them.
				listener.setTopicData(stickerTopicsList, replaceAll, isMore);
			}
		}
	}

	public void dispatchFileReady(final int tabId, final String stickerId, final String filePath) {
		if (listeners != null) {
			final TabResourceRecyclerViewAdapter listener = listeners.get(tabId);
			if (listener != null) {
				listener.onDownloadComplete(stickerId, filePath);
			}
		}
	}

	public void dispatchWordics(final int tabId,
								final List<? extends Sticker> wordicsList,
								final boolean isMore) {
		if (listeners != null) {
			final TabResourceRecyclerViewAdapter listener = listeners.get(tabId);
			if (listener != null) {
				// isMore is passed through unchanged. No replaceAll flag exists on this path.
				listener.setStickerData(wordicsList, isMore);
			}
		}
	}

	public void dispatchDownloadError(final int tabId,
									  final String stickerId,
									  final DownloadTask error) {
		if (listeners != null) {
			final TabResourceRecyclerViewAdapter listener = listeners.get(tabId);
			if (listener != null) {
				listener.onDownloadError(stickerId, error);
			}
		}
	}

	public void dispatchStickerEvent(final int tabId,
									 final String stickerId,
									 final int status) {
		if (listeners != null) {
			final TabResourceRecyclerViewAdapter listener = listeners.get(tabId);
			if (listener != null) {
				// The status value is forwarded to the adapter as is, without range checks.
				listener.onDownloadProgress(stickerId, status);
			}
		}
	}
}
