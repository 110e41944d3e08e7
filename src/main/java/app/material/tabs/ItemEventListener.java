package app.material.tabs;

import app.gender.flow.AgeLabel;

/**
 * What a tap panel tells its screen: an item or tab was chosen, save was pressed, or the panel
 * asks for the gender switch or the bottom tools.
 */
public interface ItemEventListener {
    void onItemSelected(AgeLabel item);

    void onTabSelected(AgeLabel tab);

    void onSave();

    void onExchangeGenderRequested();

    void onBottomToolsRequested();
}
