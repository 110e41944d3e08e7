package app.gallery.puzzle.ad;

/** An ad placed among the collage layouts: its place among the ads. */
public interface AdEventListener {
    int getAdIndex();
}
