package app.album.image;

/**
 * The stage of the new user's guide whose showing GuideManager reports: first, second or third
 * launch.
 */
public enum BaseFragment {
    FIREST_LEAVER,
    SECOND_LEAVER,
    THIRED_LEAVER
}
