/*
 * Defines a share view contract on top of Attachment, with static helpers that fill in default
 * arguments and then call the instance methods. Callers pass a bitmask of omitted arguments, and
 * any non-null trailing object throws UnsupportedOperationException.
 */
package app.puzzle.rating.feature.common.share;

import app.ui.loading.Attachment;

/**
 * Extended Attachment view with extra share actions
 *
 * @property getImagePath Returns the image path
 */
public interface ShareImageView extends Attachment {
    
    final class DefaultImpls {
        public static void sendLogClick(ShareImageView shareImageView, String key, String value, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendLogClick");
            }
            // Bit 2 means value was omitted, so it defaults to null before delegating.
            if ((mask & 2) != 0) {
                value = null;
            }
            shareImageView.sendLogClick(key, value);
        }
        
        public static String getImagePath(ShareImageView shareImageView, boolean useCache, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getImagePath");
            }
            // Bit 1 means useCache was omitted; for example, mask 1 with useCache true still calls
            // getImagePath(false).
            if ((mask & 1) != 0) {
                useCache = false;
            }
            return shareImageView.getImagePath(useCache);
        }
    }
    
    void sendLogClick(String key, String value);
    String getImagePath(boolean useCache);
}
