/*
 * Holds one row of template_use_record, the log of templates that were used, and converts between
 * that row and AppContext. A record built from an AppContext gets autoId 0 and the current time,
 * is stored through TemplateUseRecordDao.insert and comes back from queryRecent. toAppContext
 * turns a stored record back into an AppContext. The @Ignore fields live only in memory and are
 * empty again once a record is read back from the table.
 */
package app.cache.record.db.template.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Objects;

import app.camera.feature.module.element.LayerElement;
import app.display.hdr.device.StringDecryptor;
import app.display.hdr.device.module.editor.render.bean.AppContext;
import app.display.hdr.device.module.editor.render.bean.Layer;

@Entity(tableName = "template_use_record")
public final class TemplateUseRecord {

    //自增主键id
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "AUTO_ID")
    public final long autoId;

    /**
     * The grouping key of queryRecent and the value returned by getKey; deleteByTemplateId matches
     * on it exactly.
     */
    @ColumnInfo(name = "TEMPLATE_ID")
    public String templateId;

    @ColumnInfo(name = "TEMPLATE_NAME")
    public String templateName;

    /**
     * Kept as text but parsed with Integer.parseInt in toAppContext, so it must be null or a
     * decimal int such as "12".
     */
    @ColumnInfo(name = "CATEGORY_ID")
    public String categoryId;

    @ColumnInfo(name = "CATEGORY_NAME")
    public String categoryName;

    /**
     * deleteBySemicolonZipUrl removes every row whose value contains a ';'.
     */
    @ColumnInfo(name = "ZIP_URL")
    public String zipUrl;

    @ColumnInfo(name = "COVER_URL")
    public String coverUrl;

    @ColumnInfo(name = "FINISH_FILE_PATH")
    public String finishFilePath;

    /**
     * Copied to and from AppContext through setWidth and setHeight rather than its constructor.
     */
    @ColumnInfo(name = "TEMPLATE_WIDTH")
    public int width;
    @ColumnInfo(name = "TEMPLATE_HEIGHT")
    public int height;


    // 创建时间
    @ColumnInfo(name = "CREATE_TIME")
    public final long createTime;

    @ColumnInfo(name = "REMARK")
    public String remark;

    /** Kind (0 a blank template), background file, background element and the group selected. */
    @Ignore
    public int type;
    @Ignore
    public String backgroundPath;
    @Ignore
    public LayerElement element;
    @Ignore
    public String selectedId;

    /** The key of no template. */
    public static String emptyKey() {
        return "";
    }

    /**
     * Same value as getTemplateId, and null when no template id was set.
     */
    public String getKey() {
        return templateId;
    }

    /** The background picture, null when it can't be read. */
    public Bitmap getBackgroundBitmap() {
        // Decodes the file again on every call; the Bitmap is not cached on the record.
        return BitmapFactory.decodeFile(backgroundPath);
    }

    public TemplateUseRecord() {
        // autoId 0 lets the database assign the key on insert, and createTime is fixed to the
        // moment of construction, e.g. a record made now sorts first in queryRecent.
        this(0,null,null,null,null,null,null,null,0,0,System.currentTimeMillis(),null);
    }

    // 构造方法
    public TemplateUseRecord(long autoId, String templateId, String templateName, String categoryId, String categoryName, String zipUrl, String coverUrl, String finishFilePath, int width,int height,long createTime, String remark) {
        // autoId and createTime are final and have only getters, so a constructor is the only
        // place they are set.
        this.autoId = autoId;
        this.templateId = templateId;
        this.templateName = templateName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.zipUrl = zipUrl;
        this.coverUrl = coverUrl;
        this.finishFilePath = finishFilePath;
        this.width = width;
        this.height = height;
        this.createTime = createTime;
        this.remark = remark;
    }


    /**
     * Starts from the no-arg constructor, so autoId is 0, createTime is now, and finishFilePath
     * and remark stay null. The category id is turned into text with String.valueOf.
     */
    public TemplateUseRecord(AppContext editRendererBean) {
        this();
        setTemplateId(editRendererBean.getTemplateId());
        setTemplateName(editRendererBean.getTemplateName());
        setCategoryId(String.valueOf(editRendererBean.getCategoryId()));
        setCategoryName(editRendererBean.getCategoryName());
        setZipUrl(editRendererBean.getZipUrl());
        setCoverUrl(editRendererBean.getCoverUrl());
        setWidth(editRendererBean.getWidth());
        setHeight(editRendererBean.getHeight());
    }

    // 转换成AppContext
    public final AppContext toAppContext() {
        // Null text fields become "" and a null categoryId becomes 0; a categoryId of "12" gives
        // 12, while non-numeric text makes parseInt throw NumberFormatException. finishFilePath,
        // remark and createTime are not carried over.
        AppContext editRendererBean = new AppContext(
            this.templateId == null ? "" : this.templateId,
            this.categoryId == null ? 0 : Integer.parseInt(this.categoryId),
            this.categoryName == null ? "" : this.categoryName,
            0,
            "",
            this.templateName == null ? "" : this.templateName,
            "",
            this.zipUrl == null ? "" : this.zipUrl,
            this.coverUrl == null ? "" : this.coverUrl,
            true,
            "",
            Layer.LOCAL,
            0,
            0,
            null,
            null, 32768, null
        );
        // Width and height are set after construction, so the values stored on this record replace
        // those from the constructor.
        editRendererBean.setWidth(getWidth());
        editRendererBean.setHeight(getHeight());
        return editRendererBean;
    }

    public final long getAutoId() {
        return autoId;
    }

    public final String getTemplateId() {
        return templateId;
    }

    public final void setTemplateId(String str) {
        this.templateId = str;
    }

    public final String getTemplateName() {
        return templateName;
    }

    public final void setTemplateName(String str) {
        this.templateName = str;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final void setCategoryId(String str) {
        this.categoryId = str;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final void setCategoryName(String str) {
        this.categoryName = str;
    }

    public final String getZipUrl() {
        return zipUrl;
    }

    public final void setZipUrl(String str) {
        this.zipUrl = str;
    }

    public final String getCoverUrl() {
        return coverUrl;
    }

    public final void setCoverUrl(String str) {
        this.coverUrl = str;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    /**
     * No setter exists; the value comes from a constructor or from the stored row.
     */
    public final long getCreateTime() {
        return createTime;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String str) {
        this.remark = str;
    }

    /**
     * Not filled by the AppContext constructor; it stays null until setFinishFilePath is called.
     */
    public final String getFinishFilePath() {
        return this.finishFilePath;
    }

    public final void setFinishFilePath(String str) {
        this.finishFilePath = str;
    }

    @Override
    public String toString() {
        // Joins the twelve stored fields in declaration order and ends with ")"; the @Ignore
        // fields are left out.
        return StringDecryptor.decrypt("") + this.autoId + StringDecryptor.decrypt("") + this.templateId + StringDecryptor.decrypt("") + this.templateName + StringDecryptor.decrypt("") + this.categoryId + StringDecryptor.decrypt("") + this.categoryName + StringDecryptor.decrypt("") + this.zipUrl + StringDecryptor.decrypt("") + this.coverUrl + StringDecryptor.decrypt("") + this.finishFilePath + StringDecryptor.decrypt("") + this.width + StringDecryptor.decrypt("") + this.height + StringDecryptor.decrypt("") + this.createTime + StringDecryptor.decrypt("") + this.remark + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TemplateUseRecord)) {
            return false;
        }
        TemplateUseRecord other = (TemplateUseRecord) o;
        // Compares all twelve stored fields, autoId and createTime included, so two uses of the
        // same template made at different times are never equal. The @Ignore fields play no part.
        return autoId == other.autoId
                && Objects.equals(templateId, other.templateId)
                && Objects.equals(templateName, other.templateName)
                && Objects.equals(categoryId, other.categoryId)
                && Objects.equals(categoryName, other.categoryName)
                && Objects.equals(zipUrl, other.zipUrl)
                && Objects.equals(coverUrl, other.coverUrl)
                && Objects.equals(finishFilePath, other.finishFilePath)
                && width == other.width
                && height == other.height
                && createTime == other.createTime
                && Objects.equals(remark, other.remark);
    }

    @Override
    public int hashCode() {
        // Folds the same twelve fields as equals with a multiplier of 31, so records that are
        // equal always give the same hash.
        int result = Long.hashCode(autoId);
        result = 31 * result + Objects.hashCode(templateId);
        result = 31 * result + Objects.hashCode(templateName);
        result = 31 * result + Objects.hashCode(categoryId);
        result = 31 * result + Objects.hashCode(categoryName);
        result = 31 * result + Objects.hashCode(zipUrl);
        result = 31 * result + Objects.hashCode(coverUrl);
        result = 31 * result + Objects.hashCode(finishFilePath);
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + Long.hashCode(createTime);
        result = 31 * result + Objects.hashCode(remark);
        return result;
    }
}
