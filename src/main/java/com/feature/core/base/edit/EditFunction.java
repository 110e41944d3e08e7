package com.feature.core.base.edit;

/** An edit function a picked picture is opened in, by its name (e.g. "cutout"). */
public class EditFunction {
    public final String name;

    public EditFunction(String name) {
        this.name = name;
    }
}
