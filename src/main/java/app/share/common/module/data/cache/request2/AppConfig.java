package app.share.common.module.data.cache.request2;

/**
 * Base of the request2 senders: one request built from a listener's fields. The id and type
 * go with every request the subclass sends.
 */
public abstract class AppConfig<Listener extends AppConfig.ConfigListener, Context extends AppConfig.AppContext> {

    public int id;
    public int type;

    public abstract void execute(Listener listener);

    public int getId() {
        return this.id;
    }

    public int getType() {
        return this.type;
    }

    /** The values one request is built from. */
    public interface ConfigListener {
    }

    /** What a request's answer fills in. */
    public interface AppContext {
    }
}
