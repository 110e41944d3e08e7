package com.filter.camera.lite.tricks

/** Marks a tricks presenter that answers the page's ad events. */
interface AdCallback
