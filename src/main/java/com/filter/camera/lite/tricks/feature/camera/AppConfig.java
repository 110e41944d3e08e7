package com.filter.camera.lite.tricks.feature.camera;

import java.util.List;

/**
 * One face trick offered in the tricks list (as the server's list gives it): its type, id, extra
 * id, gender and the tricks it groups.
 */
public final class AppConfig {
    public String type;
    public String id;
    public String extId;
    public String gender;
    public List<AppConfig> dataList;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getExtId() {
        return extId;
    }

    public String getGender() {
        return gender;
    }

    public List<AppConfig> getDataList() {
        return dataList;
    }
}
