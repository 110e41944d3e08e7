/*
 * Holds the key names and the event id for the add-fans tracking report. Each key is a public
 * static String set by StringDecryptor.decrypt when the class is first initialized, so the values
 * exist only at run time. The int id 84018037 equals the literal that SspWebEventHepler passes to
 * EventReporter.reportEvent for each of its five reports.
 */
package org.lorvaria.ssplib.webtrack;

import app.display.hdr.device.StringDecryptor;

public final class SspAddFansTrackEvent {
    /**
     * These fields are set by a method call rather than a literal, so Java does not treat them as
     * constant variables: other classes read them at run time, and the first read of any of them
     * runs every decrypt call in declaration order.
     */
    public static final String SSP_ADD_FANS_TRACK_ACTION_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_CLICK_TIME_LONG = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_PLACEMENT_ID_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_SESSON_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_STAY_WEIXIN_TAKE_LONG = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_SUMMARY_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_TITLE_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_USAGE_STATUS_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_WEB_CLICK_TAKE_LONG = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_WEB_CLICK_TO_OPEN_WEIXIN_TAKE_LONG = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_WEB_CLIP_DATA_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_WEB_LOAD_ERROR_CODEL_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_WEB_LOAD_STATUS_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_WEB_LOAD_TAKE_LONG = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_WEB_OPEN_WEIXIN_STATUS_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_WEB_URL_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_WEIXIN_INSTANLL_STATUS_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_WEIXIN_LOGIN_STATUS_STRING = StringDecryptor.decrypt("");

    public static final String SSP_ADD_FANS_TRACK_WEIXIN_VC_STRING = StringDecryptor.decrypt("");
    /**
     * Single shared instance of the nested Companion class, which declares nothing beyond its
     * constructor.
     */
    public static final SspAddFansTrackEvent.Companion Companion = new SspAddFansTrackEvent.Companion();
    /**
     * A compile-time constant, so callers copy its value when they are compiled. The helper writes
     * the same number as a literal rather than referencing this field, so the two must be kept in
     * step by hand.
     */
    public static final int XCLN_SSP_ADD_FANS_TRACK = 84018037;

    public static final class Companion {
        public Companion() {
        }
    }
}
