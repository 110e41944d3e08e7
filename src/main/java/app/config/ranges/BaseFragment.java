/*
 * Holds one record of an enabled flag, an integer level, a double score and a string attemptCount,
 * and converts it to and from a JSONObject using keys obtained from StringDecryptor.decrypt.
 * fromJson and toJson read and write the same four fields, so a record written by toJson can be
 * read back by fromJson when the decrypted keys match pairwise. clone gives a separate record
 * whose fields can be reassigned without touching the source.
 */
package app.config.ranges;

import androidx.annotation.NonNull;

import com.google.common.base.MoreObjects;

import org.json.JSONException;
import org.json.JSONObject;

import app.display.hdr.device.StringDecryptor;

public class BaseFragment implements Cloneable {
    
    public boolean enabled;
    
    @NonNull
    public Integer level;
    
    @NonNull
    public Double score;
    
    @NonNull
    public String attemptCount;
    
    public BaseFragment(boolean enabled, @NonNull Integer level, @NonNull Double score, @NonNull String attemptCount) {
        this.enabled = enabled;
        this.level = level;
        this.score = score;
        this.attemptCount = attemptCount;
    }
    
    @NonNull
    public static BaseFragment fromJson(@NonNull JSONObject json) throws JSONException {
        // Each typed getter throws JSONException when its key is missing or its value can't be
        // read as that type, so one bad field fails the whole record.
        boolean enabled = json.getBoolean(StringDecryptor.decrypt(""));
        int level = json.getInt(StringDecryptor.decrypt(""));
        double score = json.getDouble(StringDecryptor.decrypt(""));
        String attemptCount = json.getString(StringDecryptor.decrypt(""));
        return new BaseFragment(enabled, level, score, attemptCount);
    }
    
    @NonNull
    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(StringDecryptor.decrypt(""));
        helper.add(StringDecryptor.decrypt(""), this.enabled);
        helper.add(StringDecryptor.decrypt(""), this.level);
        helper.add(StringDecryptor.decrypt(""), this.score);
        helper.add(StringDecryptor.decrypt(""), this.attemptCount);
        return helper.toString();
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    @NonNull
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecryptor.decrypt(""), this.enabled);
        json.put(StringDecryptor.decrypt(""), this.level);
        json.put(StringDecryptor.decrypt(""), this.score);
        json.put(StringDecryptor.decrypt(""), this.attemptCount);
        return json;
    }
    
    @NonNull
    public Integer getLevel() {
        return level;
    }
    
    @Override
    public BaseFragment clone() {
        try {
            // super.clone already copies every field; the assignments below set the same
            // references again, and sharing them is enough because Integer, Double and String are
            // immutable.
            BaseFragment clone = (BaseFragment) super.clone();
            clone.level = this.level;
            clone.score = this.score;
            clone.attemptCount = this.attemptCount;
            clone.enabled = this.enabled;
            return clone;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, since the class implements Cloneable.
            throw new AssertionError();
        }
    }
}
