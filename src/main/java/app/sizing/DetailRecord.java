package app.sizing;

import java.io.Serializable;

import app.display.hdr.device.StringDecoder;

public class DetailRecord implements Serializable {
    public String totalLabel;
    public String source;
    public String type;
    public String summary;
    public String remaining;
    /** The record's own id (a number as text); the make-head page loads its templates by it. */
    public String id;
    /** The cutout page's source, page and session, for its reports. */
    public String sourceId;
    /** The label and extra of the entry the page was opened from. */
    public String label;
    public String extra;
    public String pageId;
    public String sessionId;
    public String header;
    public String subtitle;
    public String caption;
    public String tag;
    public String unit;
    public boolean selected;
    public boolean enabled = false;
    public String title;

    public String footer;
    public String note;
    public int position = 0;
    /** The function the saved picture came from, and how many pictures were saved. */
    public String scene;
    public int count;
    /** The face feature and style an edit result was opened for. */
    public String fromSource;
    public String style;
    /** The feature and content a premium unlock dialog was opened for, for its reports. */
    public String featureName;
    public String contentName;

    @Override
    public String toString() {
        return StringDecoder.decode("") +
                title + '\'' +
                StringDecoder.decode("") + subtitle + '\'' +
                StringDecoder.decode("") + remaining + '\'' +
                StringDecoder.decode("") + summary + '\'' +
                StringDecoder.decode("") + totalLabel + '\'' +
                StringDecoder.decode("") + unit + '\'' +
                StringDecoder.decode("") + note + '\'' +
                StringDecoder.decode("") + tag + '\'' +
                StringDecoder.decode("") + selected +
                "'}";
    }
}
