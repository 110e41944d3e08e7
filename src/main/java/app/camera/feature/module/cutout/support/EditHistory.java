package app.camera.feature.module.cutout.support;

import java.util.ArrayList;
import java.util.List;

import app.camera.feature.module.cutout.record.AddLayerRecord;

/** The edit page's history of added layers, newest last. */
public class EditHistory {
    public final List<AddLayerRecord> records = new ArrayList<>();

    public void push(AddLayerRecord record) {
        records.add(record);
    }
}
