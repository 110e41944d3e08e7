/*
 * Declares album loading and a delete click carrying an integer state.
 */
package presenters;

public interface ErrorHandler {

    void loadAlbums();

    void onDeleteClick(int state);

}
