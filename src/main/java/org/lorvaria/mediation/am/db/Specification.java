package org.lorvaria.mediation.am.db;

import android.content.ContentValues;

import ad.mediation.cache.EventData;

public interface Specification {
    /**
     * 把 {@link EventData} 最终要填充到 {@link android.content.ContentValues} 的那些字段按 {@link android.content.ContentValues} 规则包装后返回
     */
    ContentValues getContentValues();

    /**
     * 相关 {@link EventData} 要存取到的 {@link android.database.sqlite.SQLiteDatabase} 的 table name
     */
    String getTableName();

    /**
     * "select ... from table_name where <where clause> group by ... order by ..."
     * 里 <where clause> 即依据数据库中的哪些列作为选择依据
     */
    String whereClause();

    /**
     * "select ... from table_name where <where args> group by ... order by ..."
     * 与 whereClause 相比，whereArgs 是具体的查询列值，多种的就展开放入数组
     */
    String[] whereArgs();

    /**
     * @return 返回广告策略实体相关的事件
     */
    EventData getAdStrategyEvent();
}
