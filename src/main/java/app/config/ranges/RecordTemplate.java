/*
 * An immutable triple of integers that can print itself and stamp out BaseFragment records.
 */
package app.config.ranges;

import androidx.annotation.NonNull;

import com.google.common.base.MoreObjects;

import app.display.hdr.device.StringDecryptor;

public class RecordTemplate {
    
    
    @NonNull
    public final Integer first;
    
    @NonNull
    public final Integer second;
    
    @NonNull
    public final Integer third;
    
    public RecordTemplate(@NonNull Integer first, @NonNull Integer second, @NonNull Integer third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    
    @NonNull
    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(StringDecryptor.decrypt(""));
        helper.add(StringDecryptor.decrypt(""), this.first);
        helper.add(StringDecryptor.decrypt(""), this.second);
        helper.add(StringDecryptor.decrypt(""), this.third);
        return helper.toString();
    }
    
    /**
     * Only third is used, as the level; first and second appear only in toString. For a template
     * (1, 2, 5), build(true, 0.5, "3") gives a fragment with level 5, score 0.5 and attemptCount
     * "3". The Boolean and Double arguments are unboxed, so null throws.
     */
    @NonNull
    public BaseFragment build(@NonNull Boolean enabled, @NonNull Double score,
                              @NonNull String attemptCount) {
        return new BaseFragment(enabled, this.third, score, attemptCount);
    }
}
