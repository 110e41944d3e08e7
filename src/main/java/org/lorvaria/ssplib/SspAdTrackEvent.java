/*
 * Holds constants for an ad tracking event: the int event id 84020085 and string keys for fields
 * named after the action, placement id, UUID, hash, ad type, title, image URL, deep link, URL,
 * result code, extras, summary, WebView user agent, device ids and download network status. Every
 * key is produced by StringDecryptor.decode when the class initializes, and Companion only
 * provides a static instance with no members.
 */
package org.lorvaria.ssplib;

import app.display.hdr.device.StringDecryptor;

public final class SspAdTrackEvent {
    /**
     * Event id that goes together with the key strings below.
     */
    public static final int XCLN_SSP_AD_TRACK = 84020085;
    public static final String XCLN_SSP_AD_TRACK_ACTION_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_PLACEMENT_ID_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_UUID_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_HASH_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_TYPE_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_TITLE_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_IMAGE_URL_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_ACTION_TYPE_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_APPLICATION_ID_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_DEEP_LINK_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_URL_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_CLICK_OPERATION_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_RESULT_CODE_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_EXTRA_1_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_EXTRA_2_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_EXTRA_3_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_SUMMARY_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_AD_ACCEPT_ID_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_WEBVIEW_UA_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_DID_STRING = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_OAID_STRING = StringDecryptor.decode("");
    /**
     * The name ends in INT, but the constant itself is a String key like the others.
     */
    public static final String XCLN_SSP_AD_TRACK_INTERVAL_BT_ACTION_INT = StringDecryptor.decode("");
    public static final String XCLN_SSP_AD_TRACK_DOWN_NET_STATUS_STRING = StringDecryptor.decode("");
    /**
     * Single instance of the empty Companion class. It has no fields or methods to call.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }
    }
}
