package app.collage.share.startup;

import app.share.core.ShareHandler;

/**
 * The storage settings handed to ShareManager's config: the SAF base uri and whether saving goes to
 * the SD card, read by ShareManager as the handler's path and enabled flag.
 */
public interface ImageLoader2 extends ShareHandler {
    void setBaseUri(String uri);

    boolean isSaveInSdCard();

    void setSaveInSdCard(boolean saveInSdCard);

    String getBaseUri();

    @Override
    default boolean isEnabled() {
        return isSaveInSdCard();
    }

    @Override
    default void setEnabled(boolean state) {
        setSaveInSdCard(state);
    }

    @Override
    default String getPath() {
        return getBaseUri();
    }

    @Override
    default void setPath(String path) {
        setBaseUri(path);
    }
}
