/*
 * Keeps the template usage log in the template_use_record table: insert adds a row per use,
 * queryRecent reads back recent templates, and the delete queries clear rows by template id, by a
 * semicolon in ZIP_URL, or all at once.
 */
package app.cache.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.cache.record.db.template.entity.TemplateUseRecord;

@Dao
public interface TemplateUseRecordDao {

    /**
     * One row per TEMPLATE_ID, with groups ordered by CREATE_TIME newest first and capped at max
     * rows, so a template used several times takes a single slot.
     */
    @Query("SELECT * FROM template_use_record GROUP BY TEMPLATE_ID ORDER BY CREATE_TIME DESC LIMIT :max ")
    List<TemplateUseRecord> queryRecent(int max);

    @Query("DELETE FROM template_use_record")
    void deleteAll();

    /**
     * A record whose autoId is 0 gets a generated AUTO_ID, so every use adds a new row and REPLACE
     * only applies when an existing AUTO_ID is given.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TemplateUseRecord record);

    // 删除指定模板id的使用记录
    @Query("DELETE  FROM template_use_record where TEMPLATE_ID=:templateId")
    void deleteByTemplateId(String templateId);

    // 删除ZIP_URL包含;的使用记录
    @Query("DELETE  FROM template_use_record where ZIP_URL LIKE '%;%'")
    void deleteBySemicolonZipUrl();

}
