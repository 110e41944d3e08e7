/*
 * A Parcelable value object describing one music/Lottie editing item, carried between components
 * and processes as a flat list of strings and ints. It is built from a TemplateUseRecord through
 * that record's AppContext, and can be turned back into an AppContext and a new TemplateUseRecord.
 * Each reset draws a fresh temporary id from a counter kept in multi-process preferences. That
 * temporary id also names the item's working directory under the app's external files directory.
 */
package app.lottie;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

import app.cache.record.db.template.entity.TemplateUseRecord;
import app.channel.AppInfo;
import app.display.hdr.device.module.editor.render.bean.AppContext;
import app.display.hdr.device.module.editor.render.bean.Layer;
import app.ipc.storage.MultiProcessPrefs;

/**
 * Only the fields in writeToParcel cross a parcel, so title, path and order arrive with
 * their defaults (null, null, 0).
 */
public class MusicRecord implements Parcelable {
    public String theme = "default";

    public String title;

    public String id;
    public String cover;

    public String path;

    public int order=0;

    public String artist;

    public int duration;

    public int size;

    public int channels;

    public String tempId;

    public String sourceUrl;

    public String extra;

    public String musicId = "default";

    public String filePath;

    public int width;

    public int height;

    public int version;

    public String lottiePath;

    public String replaceId;

    public String lottieDir;

    public String sourcePath;

    public String photoPath;

    public String musicPath;


    // 生成唯一id
    public final float nextCounter() {
        // The counter lives under key "id" in the "mu_al" preferences and starts at 100000 when
        // absent, so the first call returns 100000.0 and stores 100001.0.
        float counter = MultiProcessPrefs.getFloat(AppInfo.getContext(),"mu_al","id",100000);
        MultiProcessPrefs.putFloat(AppInfo.getContext(),"mu_al","id",counter + 1);
        return counter;
    }

    /**
     * 刷新编辑项的id
     */
    public void reset() {
        // Because the counter is a float, String.valueOf gives text like "100000.0", not "100000".
        tempId = String.valueOf(nextCounter());
    }


    /**
     * Parcel reads are positional, so this sequence must match writeToParcel field for field;
     * adding a field means adding it at the same spot in both.
     */
    public MusicRecord(Parcel in) {
        id = in.readString();
        cover = in.readString();
        artist = in.readString();
        duration = in.readInt();
        size = in.readInt();
        channels = in.readInt();
        tempId = in.readString();
        sourceUrl = in.readString();
        extra = in.readString();
        musicId = in.readString();
        // The "default" initialisers of theme and musicId are overwritten here by whatever was
        // written, including null.
        theme = in.readString();
        filePath = in.readString();
        width = in.readInt();
        height = in.readInt();
        version = in.readInt();
        lottiePath = in.readString();
        replaceId = in.readString();
        lottieDir = in.readString();
        sourcePath = in.readString();
        photoPath = in.readString();
        musicPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cover);
        dest.writeString(artist);
        dest.writeInt(duration);
        dest.writeInt(size);
        dest.writeInt(channels);
        dest.writeString(tempId);
        dest.writeString(sourceUrl);
        dest.writeString(extra);
        dest.writeString(musicId);
        dest.writeString(theme);
        dest.writeString(filePath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(version);
        dest.writeString(lottiePath);
        dest.writeString(replaceId);
        dest.writeString(lottieDir);
        dest.writeString(sourcePath);
        dest.writeString(photoPath);
        dest.writeString(musicPath);
    }

    public MusicRecord() {
    }

    /**
     * Integer.parseInt throws for null, "", "default", decimals such as "12.5" and values outside
     * int range, so all of these give false; "123" gives true.
     */
    public boolean hasNumericId() {
        try {
            Integer.parseInt(musicId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTempId() {
        return tempId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getTheme() {
        return theme;
    }

    /**
     * Lets Android rebuild instances through the Parcel constructor above.
     */
    public static final Creator<MusicRecord> CREATOR = new Creator<MusicRecord>() {
        @Override
        public MusicRecord createFromParcel(Parcel in) {
            return new MusicRecord(in);
        }

        @Override
        public MusicRecord[] newArray(int size) {
            return new MusicRecord[size];
        }
    };



    /**
     * Returns null when external storage is unavailable or its path is empty.
     */
    public String getOutputDir() {
        File file = AppInfo.getContext().getExternalFilesDir(null);
        if (file == null) {
            return null;
        }
        String depositPath = file.getAbsolutePath();
        if (TextUtils.isEmpty(depositPath)) {
            return null;
        }
        // No separator comes between tempId and the suffix, so tempId "100000.0" yields "<external
        // dir>/100000.0temp_mu_pa"; a null tempId yields "nulltemp_mu_pa".
        return depositPath + File.separator + tempId + "temp_mu_pa";
    }


    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    /**
     * Returns filePath, which fromSource fills from the AppContext zip URL, not the path field.
     */
    public String getPath() {
        return filePath;
    }


    /**
     * Any exception, whether from toAppContext, a getter or applyConfig, is swallowed and reported
     * as null, just like a null source.
     */
    public static MusicRecord fromSource(TemplateUseRecord source) {
        if (source == null){
            return null;
        }
        try {
            AppContext fillStateSpan = source.toAppContext();
            MusicRecord fillStateSpan1 = new MusicRecord();
            fillStateSpan1.setMusicId(fillStateSpan.getTemplateName());
            fillStateSpan1.setTheme(fillStateSpan.description);
            fillStateSpan1.setSourceUrl(fillStateSpan.getCategoryName());
            fillStateSpan1.setExtra(fillStateSpan.tag);
            fillStateSpan1.setTempId(fillStateSpan.getTemplateId());
            fillStateSpan1.setFilePath(fillStateSpan.getZipUrl());
            String name = source.getTemplateName();
            // A null template name becomes "" so applyConfig always receives a non-null name.
            if (name == null) {
                name = "";
            }
          // Runs only after all fields are copied, passing the filled record together with both
          // the source's and the AppContext's template names.
          LottieLoader.INSTANCE.applyConfig(fillStateSpan1, name,fillStateSpan.getTemplateName());
            return fillStateSpan1;
        } catch (Exception e) {
            return null;
        }
    }

    public AppContext toRenderBean() {
        // Only tempId, sourceUrl, extra, musicId, theme, filePath and artist come from this
        // record; every other constructor argument is fixed.
        AppContext append = new AppContext(tempId, 1, sourceUrl, 1,extra, musicId, theme, filePath, artist, true, "", Layer.LOCAL, 0, 0, "", null, 0, null);
        // The size is always 1080 by 1080 regardless of the width and height fields.
        append.setWidth(1080);
        append.setHeight(1080);
        return append;
    }

    public TemplateUseRecord toUseRecord(String type) {
        // The record's template id is then set to sourceUrl, which fromSource fills from the
        // category name, and the caller's type string is kept as the remark.
        TemplateUseRecord templateUseRecord = new TemplateUseRecord(toRenderBean());
        templateUseRecord.setTemplateId(sourceUrl);
        templateUseRecord.setRemark(type);
        return templateUseRecord;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns title, which no method in this class assigns.
     */
    public String getName() {
        return title;
    }

    /**
     * Returns extra, which fromSource fills from the AppContext tag.
     */
    public String getTag() {
        return extra;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLottieDir() {
        return lottieDir;
    }

    public void setLottieDir(String lottieDir) {
        this.lottieDir = lottieDir;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    /**
     * A numeric musicId names one of the app's own raw music resources; it stands in for a copied
     * music file.
     */
    public String getFallbackPath() {
        return musicId;
    }

    /** The user's photo, which the edit page sets as the source path. */
    public String getImagePath() {
        return sourcePath;
    }
}
