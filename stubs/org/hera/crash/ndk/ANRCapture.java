/* Stand-in for the Hera native crash/ANR capture SDK (org.hera.crash.ndk, not served): only what the app calls. */
package org.hera.crash.ndk;

/** Native ANR capture; the stand-in installs nothing. */
public final class ANRCapture {

    private ANRCapture() {
    }

    public static void nativeInit() {
    }
}
