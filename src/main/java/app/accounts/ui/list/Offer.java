/*
 * Holds one immutable offer record and decides through isValid whether it applies at the current
 * moment. The constructor rejects null for every string field, so later string calls on those
 * fields have non-null values. equals, hashCode and toString all cover the same ten fields in the
 * same order, which gives the class value semantics. isValid checks a nonzero rate, then a kind of
 * 0 or 1 with a matching substring in condition, then a nonempty schedule containing a marker, and
 * finally whether now falls inside the parsed start and end dates.
 */
package app.accounts.ui.list;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.display.hdr.device.StringDecryptor;
import Encodings.text.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Offer {
    public final float rate;
    public final float bonus;
    public final int priority;
    public final int limit;
    public final String schedule;
    public final String startDate;
    public final String endDate;
    public final int kind;
    public final String condition;
    public final String label;

    public Offer(float rate, float bonus, int priority, int limit, String schedule, String startDate, String endDate, int kind, String condition, String label) {
        // checkNotNullParameter throws as soon as a string argument is null, so no instance ever
        // holds a null string.
        Intrinsics.checkNotNullParameter(schedule, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(startDate, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(endDate, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(condition, StringDecryptor.decode(""));
        Intrinsics.checkNotNullParameter(label, StringDecryptor.decode(""));
        this.rate = rate;
        this.bonus = bonus;
        this.priority = priority;
        this.limit = limit;
        this.schedule = schedule;
        this.startDate = startDate;
        this.endDate = endDate;
        this.kind = kind;
        this.condition = condition;
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getKind() {
        return this.kind;
    }

    public final float getRate() {
        return this.rate;
    }

    /**
     * Each check that fails returns false at once, and only the date-window branch can return
     * true.
     */
    public final boolean isValid() {
        if (this.rate == 0.0f) {
            return false;
        }
        if (this.kind != 1 && this.kind != 0) {
            return false;
        }
        // A kind 1 offer needs the first substring in condition, and this match is case-sensitive
        // because the ignore-case flag is false.
        if (this.kind == 1 && !StringUtils.contains(this.condition, StringDecryptor.decode(""), false, 2, null)) {
            return false;
        }
        // A kind 1 offer passes this test directly because it was already checked above. A kind 0
        // offer gets past it only when condition contains the second substring.
        if (this.kind != 0 || StringUtils.contains(this.condition, StringDecryptor.decode(""), false, 2, null)) {
            if (this.schedule.length() == 0) {
                return false;
            }
            if (StringUtils.contains(this.schedule, StringDecryptor.decode(""), false, 2, null)) {
                // A new formatter is built on every call and uses the device's default locale.
                SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decode(""), Locale.getDefault());
                // a date that cannot be parsed counts as 0
                long min_date = 0;
                try {
                    // The start date text goes through substitutions before parsing, so the
                    // pattern is matched against the rewritten string.
                    String fd = StringUtils.replace(this.startDate, StringDecryptor.decode(""), StringDecryptor.decode(""), false, 4, null);
                    String td = StringUtils.replace(fd, StringDecryptor.decode(""), StringDecryptor.decode(""), false, 4, null);
                    String sd = StringUtils.replace(td, " ", " ", false, 4, null);
                    // With a ParsePosition, a failed parse returns null instead of throwing, and
                    // min_date then stays 0, so the lower bound puts no limit on now.
                    Date parse = dateFormat.parse(sd, new ParsePosition(0));
                    if (parse != null) {
                        min_date = parse.getTime();
                    }
                } catch (Exception e) {
                }
                // If the end date cannot be parsed, max_date stays 0, and since now is never below
                // 0 the window check then always fails.
                long max_date = 0;
                try {
                    String fd2 = StringUtils.replace(this.endDate, StringDecryptor.decode(""), StringDecryptor.decode(""), false, 4, null);
                    String td2 = StringUtils.replace(fd2, StringDecryptor.decode(""), StringDecryptor.decode(""), false, 4, null);
                    String sd2 = StringUtils.replace(td2, " ", " ", false, 4, null);
                    Date parse2 = dateFormat.parse(sd2, new ParsePosition(0));
                    if (parse2 != null) {
                        max_date = parse2.getTime();
                    }
                } catch (Exception e2) {
                }
                // The offer is valid only when min_date < now < max_date. With start 1000 and end
                // 5000: at now 1000 the check fails because 1001 > 1000, at now 1001 it passes,
                // and at now 5000 it fails because now >= max_date.
                long now = System.currentTimeMillis();
                if (!(min_date + 1 > now || now >= max_date)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public final float getBonus() {
        return this.bonus;
    }

    public final String getCondition() {
        return this.condition;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getSchedule() {
        return this.schedule;
    }

    public final int getLimit() {
        return this.limit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Offer)) {
            return false;
        }
        Offer offer = (Offer) obj;
        // areEqual boxes the floats, so the comparison follows Float.equals: NaN equals NaN, while
        // 0.0f and -0.0f differ. This agrees with the floatToIntBits values used in hashCode.
        if (!Intrinsics.areEqual((Object) this.rate, offer.rate)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.bonus, offer.bonus)) {
            return false;
        }
        if (this.priority != offer.priority) {
            return false;
        }
        if (this.limit != offer.limit) {
            return false;
        }
        if (!Intrinsics.areEqual(this.schedule, offer.schedule)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startDate, offer.startDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endDate, offer.endDate)) {
            return false;
        }
        if (this.kind != offer.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.condition, offer.condition)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, offer.label)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with a multiplier of 31, in the same order as equals, so offers
        // that compare equal always produce the same hash.
        return (((((((((((((((((Float.floatToIntBits(this.rate) * 31) + Float.floatToIntBits(this.bonus)) * 31) + this.priority) * 31) + this.limit) * 31) + this.schedule.hashCode()) * 31) + this.startDate.hashCode()) * 31) + this.endDate.hashCode()) * 31) + this.kind) * 31) + this.condition.hashCode()) * 31) + this.label.hashCode();
    }

    @Override
    public String toString() {
        // Builds the text from a decoded separator before each field value, in declaration order,
        // and closes it with ')'.
        return StringDecryptor.decode("") + this.rate + StringDecryptor.decode("") + this.bonus + StringDecryptor.decode("") + this.priority + StringDecryptor.decode("") + this.limit + StringDecryptor.decode("") + this.schedule + StringDecryptor.decode("") + this.startDate + StringDecryptor.decode("") + this.endDate + StringDecryptor.decode("") + this.kind + StringDecryptor.decode("") + this.condition + StringDecryptor.decode("") + this.label + ')';
    }
}
