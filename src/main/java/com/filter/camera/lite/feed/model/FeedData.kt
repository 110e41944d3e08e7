package com.filter.camera.lite.feed.model

/** A feed entry is the app's feed bean. */
typealias FeedData = app.promotion.model.FeedBean
