/*
 * Builds event bundles from an event name plus optional details and hands them either to a tracker
 * or to AppInfo.logEvent. setVersions stores the patch and app versions in shared static fields,
 * and log attaches both to each bundle it sends, so they should be set before logging.
 */
package app.patch.manager;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;

@SuppressLint("LongLogTag")
public final class ErrorReporter {

  public static String patchVersion = "";

  public static String appVersion = "";

  public static final ubaeuba9ub95ubcdub9fubbeubcdubb0.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubaaub95.uba9ubaaub95.Tracker tracker =
      app.events.core.AppConfig.getTracker();

  /**
   * A null argument leaves the stored value unchanged, so either version can be updated on its
   * own.
   */
  public static void setVersions(String patch, String app) {
    if (patch != null) {
      patchVersion = patch;
    }
    if (app != null) {
      appVersion = app;
    }
  }

  public static void sendEvent(String eventName, String initData) {
    Bundle bundle = new Bundle();
    bundle.putString(StringDecryptor.decrypt(""), eventName);
    if (initData != null) {
      bundle.putString(StringDecryptor.decrypt(""), initData);
    }
    try {
      // An IllegalStateException from the tracker is caught here, so sendEvent never passes that
      // exception to its caller.
      tracker.sendEvent(67240821, bundle);
    } catch (IllegalStateException e) {
    }
  }

  public static void report(String eventName, String message) {
    // Same as log with no phase entry in the bundle.
    log(eventName, message, null);
  }

  public static void log(String eventName,
                         String message,
                         String phase) {
    Bundle bundle = new Bundle();
    bundle.putString(StringDecryptor.decrypt(""), eventName);
    if (message != null) {
      bundle.putString(StringDecryptor.decrypt(""), message);
    }
    if (phase != null) {
      bundle.putString(StringDecryptor.decrypt(""), phase);
    }
    bundle.putString(StringDecryptor.decrypt(""), appVersion);
    bundle.putString(StringDecryptor.decrypt(""), patchVersion);
    AppInfo.logEvent(StringDecryptor.decrypt(""),
        84030837, bundle);
  }
}
