package app.material.tabs;

import app.gender.flow.AgeLabel;

/**
 * The tap panel's events under the names the trick preview page (FunPreviewFragment) handles
 * them: a chosen item or tab is a tapped template, the bottom tools row is the panel's save.
 */
public interface TapViewListener extends ItemEventListener {
    void onExchangeClicked();

    void onTapClicked(AgeLabel tap);

    void onSaveClicked();

    @Override
    default void onItemSelected(AgeLabel item) {
        onTapClicked(item);
    }

    @Override
    default void onTabSelected(AgeLabel tab) {
        onTapClicked(tab);
    }

    @Override
    default void onSave() {
        onSaveClicked();
    }

    @Override
    default void onExchangeGenderRequested() {
        onExchangeClicked();
    }

    @Override
    default void onBottomToolsRequested() {
        onSaveClicked();
    }
}
