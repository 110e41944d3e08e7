/*
 * Page contract adding show and dismiss, plus integer state and mode setters.
 */
package app.photo.editor.feature.cutout.contract;

import app.ui.page.api.Page;

public interface Intrinsics extends Page {

    void dismiss();

    void setState(int arg);

    void show();

    void setMode(int arg);

}
