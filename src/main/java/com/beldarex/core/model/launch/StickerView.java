package com.beldarex.core.model.launch;

import app.sizing.DetailRecord;

/**
 * What a face function hands its result page: the record of the page, with the event key, the
 * page's position name, beta flag, function type and where it came from.
 */
public class StickerView extends DetailRecord {
    public String eventKey;
    public String position;
    public boolean isBeta;
    public String functionType;
    public int from;
}
