/* Stand-in for the MSA OAID SDK (com.bun.miitmdid, not served): only what the app calls. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
