package app.editor.base.module.store.ui.tab;

public final class MaskParamsFactory {

    private MaskParamsFactory() {
    }

    public static MaskParams create(int categoryId, String key, int editBusinessType) {
        return new MaskParams(categoryId, key, editBusinessType);
    }
}
