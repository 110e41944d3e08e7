/*
 * Holds the title, URL and date text of one list entry and orders entries by that date. The date
 * is kept as text and parsed to milliseconds only inside each comparison, so sorting reparses both
 * dates for every compare and reflects later setDate calls.
 */
package app.template.list;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StickerView implements Comparable<StickerView> {
    public String title;
    public String url;
    public String date;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        return "LocalTemplateBean{" +
                "date='" + date + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Turns a date such as "03-15 10:30:00" into milliseconds, returning 0 when the text cannot be
     * parsed.
     */
    public final long parseTime(String dateString) {
        long timeInMillis = 0;
        try {
            // A new formatter is built on each call. The pattern has no year field, so only month,
            // day and time tell parsed entries apart.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
            Date date = format.parse(dateString);
            if (date != null) {
                timeInMillis = date.getTime();
            }
        } catch (Exception e) {
            // Any parse failure leaves the result at 0 after the stack trace is printed.
            e.printStackTrace();
        }
        return timeInMillis;
    }

    // Newer dates sort first; entries without a date come before all others
    @Override
    public int compareTo(StickerView o) {
        if (date == null) return o.date == null ? 0 : -1;
        if (o.date == null) return 1;
        long thisTime = parseTime(date);
        long oTime = parseTime(o.date);
        // Equal times return 0. Unparseable dates count as 0 and sort after parsed
        // ones.
        return Long.compare(oTime, thisTime);
    }
}
