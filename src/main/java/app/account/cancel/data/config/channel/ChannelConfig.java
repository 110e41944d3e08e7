package app.account.cancel.data.config.channel;

import java.util.HashSet;
import java.util.Set;

/** The install channels for which the remote cancel switch turns the feature off. */
public final class ChannelConfig {
    public static final ChannelConfig INSTANCE = new ChannelConfig();

    public final Set<String> excludedChannels = new HashSet<>();

    private ChannelConfig() {
    }

    public boolean isChannelExcluded(String channelId) {
        return channelId != null && excludedChannels.contains(channelId);
    }
}
