/*
 * Generic tree node holding an int type, a payload of type TContent and child nodes whose payload
 * types may differ.
 */
package app.ui.base.widget.internal.adapter.model;

import java.util.List;

public class AppConfig<TContent> {

    public int type;
    public List<AppConfig<?>> resources;
    public TContent content;

    public List<AppConfig<?>> getResources() {
        return resources;
    }

    public int getType() {
        return type;
    }

    public TContent getContent() {
        return content;
    }
}
