package app.data.model.local.entity;

/**
 * The record a face result is shown and shared with: its title and subtitle, the id of the saved
 * result, whether it was cached, its extra (the effect's function type) and its kind.
 */
public class AdRecordDao {
    public String title;
    public String subtitle;
    public String id;
    public boolean cached;
    public String extra;
    public int type;
}
