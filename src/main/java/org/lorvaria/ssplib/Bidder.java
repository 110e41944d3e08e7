package org.lorvaria.ssplib;

/** An ad that bids with its price. */
public interface Bidder {
    /** The ad's price, or null when it has none. */
    Integer eCPM();
}
