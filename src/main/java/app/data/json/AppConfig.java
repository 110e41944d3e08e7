/*
 * Turns a JSON string into a MediaMetadata, reading every field under a key supplied by
 * StringDecryptor. Width, type, level and the enabled flag are read first. The type then decides
 * which other fields are copied: type 3 takes its own small set and returns early, while every
 * other type shares a common block, with types 1 and 2 adding further fields.
 */
package app.data.json;

import android.text.TextUtils;

import org.json.JSONObject;

import app.cache.entry2.MediaMetadata;
import app.display.hdr.device.StringDecryptor;

public class AppConfig {

    /**
     * Returns null when the text is not valid JSON or any step throws; a missing numeric key
     * becomes 0 through optInt, and a missing string key becomes the optString default.
     */
    public static MediaMetadata parse(String jString) {
        MediaMetadata EditRendererBean = new MediaMetadata();
        try {
            JSONObject object = new JSONObject(jString);
            EditRendererBean.setWidth(object.optInt(StringDecryptor.decrypt("")));
            int type = object.optInt(StringDecryptor.decrypt(""));
            EditRendererBean.setType(type);
            EditRendererBean.setLevel(object.optInt(StringDecryptor.decrypt("")));
            // The enabled flag defaults to true, so an object lacking that key counts as enabled.
            EditRendererBean.setEnabled(object.optBoolean(StringDecryptor.decrypt(""), true));

            // Type 3 records carry no author, description, subtitle or status; they return here
            // with only width, type, level, enabled, count, artist, album and source set.
            if (type == 3) {
                EditRendererBean.setCount(object.optInt(StringDecryptor.decrypt("")));
                EditRendererBean.setArtist(object.optString(StringDecryptor.decrypt("")));
                EditRendererBean.setAlbum(object.optString(StringDecryptor.decrypt("")));
                EditRendererBean.setSource(object.optString(StringDecryptor.decrypt("")));
                return EditRendererBean;
            }

            EditRendererBean.setAuthor(object.optString(StringDecryptor.decrypt("")));
            EditRendererBean.setDescription(object.optString(StringDecryptor.decrypt("")));
            String label = object.optString(StringDecryptor.decrypt(""));
            // The subtitle URL is read only together with a non-empty subtitle, so a record
            // without a subtitle leaves both unset.
            if (!TextUtils.isEmpty(label)) {
                EditRendererBean.setSubtitle(label);
                EditRendererBean.setSubtitleUrl(object.optString(StringDecryptor.decrypt("")));
            }
            EditRendererBean.setUpdated(object.optString(StringDecryptor.decrypt("")));
            EditRendererBean.setSource(object.optString(StringDecryptor.decrypt("")));
            EditRendererBean.setStatus(object.optInt(StringDecryptor.decrypt("")));
            if (type == 1) {
                EditRendererBean.setCover(object.optString(StringDecryptor.decrypt("")));

                EditRendererBean.setLink(object.optString(StringDecryptor.decrypt("")));
                // For type 1, preview stands in for a subtitle: it is read only when the label was
                // empty.
                if (TextUtils.isEmpty(label)) {
                    EditRendererBean.setPreview(object.optString(StringDecryptor.decrypt("")));
                }
                EditRendererBean.setExtra(object.optString(StringDecryptor.decrypt("")));
            } else if (type == 2) {
                EditRendererBean.setExtra(object.optString(StringDecryptor.decrypt("")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return EditRendererBean;
    }
}
