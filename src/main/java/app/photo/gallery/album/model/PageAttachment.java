package app.photo.gallery.album.model;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Rows the picker's caller attaches to the album grid (handed in with the picker's settings); the
 * page name says which page the grid belongs to.
 */
public interface PageAttachment {
    void attach(RecyclerView recyclerView, String pageName, PageItemListener listener);
}
