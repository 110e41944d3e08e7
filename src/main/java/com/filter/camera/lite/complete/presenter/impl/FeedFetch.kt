/*
 * Exposes feed loading as a suspend CoroutineScope extension that hands delay to
 * FeedRepository.fetchFeed and returns its LoadResult unchanged.
 */
package com.filter.camera.lite.complete.presenter.impl

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.fetchFeed(
    delay: Long
): com.filter.camera.lite.result.LoadResult<com.filter.camera.lite.feed.model.FeedData> = com.filter.camera.lite.complete.repository.FeedRepository.fetchFeed(delay)
