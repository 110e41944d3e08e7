package app.main.core.ui.material.sticker.data.context;

/**
 * What a cutout-edit pager page (app.main.core.ui.cutout.edit.pager.Sticker) is bound and attached with; its
 * callers use none of its members.
 */
public class AppContext {
}
