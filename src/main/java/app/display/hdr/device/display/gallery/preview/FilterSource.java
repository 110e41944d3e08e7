/*
 * Gives indexed access to a counted sequence of filters.
 */
package app.display.hdr.device.display.gallery.preview;

import app.cartoon.filter.download.Filter;

public interface FilterSource {
    int getCount();
    Filter getItem(int index);
}
