/*
 * Static forwarder that passes a template id to HistoryRepository.submit;
 * MinePresenter.fetchFeedOnce calls it from a background task.
 */
package com.bramerel.edit.free.present.feed;

import com.common.core.lib.feature.mine.history.HistoryRepository;

final class HistoryRepositoryAccess {

    private HistoryRepositoryAccess() {
    }

    static void submit(String id) {
        HistoryRepository.INSTANCE.submit(id);
    }
}
