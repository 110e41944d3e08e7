/*
 * Bundles a labelled, indexed amount with its total, used and remaining parts, each also turned
 * into display text by TimeTextFormatter at construction. The text labels are computed only once,
 * so later changes to the numeric fields leave them stale.
 */
package app.sizing;

import android.content.Context;

import java.io.Serializable;

import app.display.hdr.device.StringDecoder;
import app.display.hdr.util.text.TimeTextFormatter;

public class SizeEntry implements Serializable {
    public String label;
    public int index = 0;

    public long total;
    public long remaining;
    public long used;

    public String totalLabel;
    public String usedLabel;
    public String remainingLabel;

    public SizeEntry(Context context, String label, int index, long remaining, long used) {
        this.label = label;
        this.index = index;
        // The argument named remaining becomes total, and remaining is derived as total minus
        // used: remaining=100 and used=30 give total 100 and remaining 70.
        this.total = remaining;
        this.used = used;
        this.remaining = this.total - this.used;

        this.totalLabel = TimeTextFormatter.format(context, remaining);
        this.usedLabel = TimeTextFormatter.format(context, used);
        this.remainingLabel = TimeTextFormatter.format(context, this.remaining);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") +
                index +
                StringDecoder.decode("") + total +
                StringDecoder.decode("") + remaining +
                StringDecoder.decode("") + used +
                StringDecoder.decode("") + totalLabel + '\'' +
                StringDecoder.decode("") + remainingLabel + '\'' +
                StringDecoder.decode("") + usedLabel + '\'' +
                StringDecoder.decode("") + label + '\'' +
                '}';
    }
}
