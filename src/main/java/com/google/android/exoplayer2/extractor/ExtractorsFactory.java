package com.google.android.exoplayer2.extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

import AppHolder.Encodings.AppConfig.AppConfig.extractors.AppConfig;

public interface ExtractorsFactory {
    Extractor[] ராேராக்க();

    Extractor[] ராேராக்க(Uri uri, Map<String, List<String>> responseHeaders);

    /**
     * This is not a constant, so it runs when the interface itself is first initialised, not when
     * a class implementing it is.
     */
    static boolean begin$ = begin$();

    // Touches AppConfig so that it is initialised together with this interface
    static boolean begin$() {
        AppConfig config = AppConfig.INSTANCE;
        return true;
    }
}
