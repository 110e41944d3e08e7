package app.bootstrap.preload.stage;

import java.util.List;

/**
 * What the stats reporter asks of the app: its channel, the hosts and the URLs the events are put to. The app
 * hands its subclass to NetworkReporter.init.
 */
public abstract class BaseAppInfo {

    public abstract String getChannel();

    public abstract List<String> getBackupHosts();

    public abstract String getHost();

    public abstract String getServerUrl();

    public abstract String getFallbackUrl();

    public abstract String getStarkUrl();

    public abstract String getSimpleUrl();
}
