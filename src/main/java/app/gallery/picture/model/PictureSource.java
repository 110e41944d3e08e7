package app.gallery.picture.model;

/** Which media list a load or a page view is about. */
public enum PictureSource {
    ALL,
    PHOTO,
    VIDEO,
    ALBUMSET,
    ALBUMITEM,
    ALBUMEPICTURE,
    ALLPHOTOS,
    RECENTPHOTOS
}
