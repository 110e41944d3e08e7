/*
 * Callback that receives the position and Grade of an item the user chose.
 */
package app.mitetix;

public interface OnItemChosenListener {

    void onItemChosen(int position, Grade item);
}
