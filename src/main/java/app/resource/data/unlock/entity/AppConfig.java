package app.resource.data.unlock.entity;

import androidx.room.Entity;

import java.io.Serializable;

/**
 * 资源解锁实体
 *
 */
@Entity(tableName = "tb_res_unlock")
public final class AppConfig implements Serializable {}
