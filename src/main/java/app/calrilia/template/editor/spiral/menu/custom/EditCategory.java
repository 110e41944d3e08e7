/*
 * Declares ten edit action kinds; reordering these constants changes their ordinal values.
 */
package app.calrilia.template.editor.spiral.menu.custom;

/**
 * Categories of edit actions.
 */
public enum EditCategory {
    SPIRAL,
    EFFECTS,
    MASK,
    MATERIAL,
    MUTIL_MATERIAL,
    FUSION_YOUNGER,
    FUSION_OLD,
    AGE_SET,
    MATERIAL_MAGIC,
    MUSIC_PICTURE
}
