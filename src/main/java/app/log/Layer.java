package app.log;

import java.util.Locale;

/** The SDK log's rules: which levels pass, which messages are masked, where the file goes. */
public final class Layer {
    private static final String[] SENSITIVE = {"access_token", "openid", "password"};

    private Layer() {
    }

    /** A message naming a credential is written masked to the app's own logger. */
    public static boolean isSensitive(String msg) {
        String lower = msg.toLowerCase(Locale.US);
        for (String word : SENSITIVE) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    public static final class Levels {
        private Levels() {
        }

        /** True when the level's bit is in the mask. */
        public static boolean isLoggable(int mask, int level) {
            return (mask & level) == level;
        }
    }

    /** The SDK's parameters as the log file path reads them. */
    public interface BatchCallback {
        int getAttemptCount();
    }

    /** Holds the SDK's parameters once the SDK set them; null before. */
    public static final class AccountViewHolder {
        public static volatile BatchCallback params;

        private AccountViewHolder() {
        }

        public static BatchCallback getParams() {
            return params;
        }
    }
}
