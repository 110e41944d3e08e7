package app.studio.main.module.cutout.model;

/** The model of the cutout edit page. */
public class CutoutEditModel {
}
