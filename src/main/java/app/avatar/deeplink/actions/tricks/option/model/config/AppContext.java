/*
 * Pairs a config id with its list of SelectOption entries, as built by AppConfig.parse; the
 * constructor throws on a null id or list, and the list reference is stored as given.
 */
package app.avatar.deeplink.actions.tricks.option.model.config;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.avatar.deeplink.actions.tricks.option.model.SelectOption;

public final class AppContext {

    public final String id;

    public final List<SelectOption> data;

    public AppContext(String str, List<SelectOption> list) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(list, "data");
        this.id = str;
        this.data = list;
    }

    public String getId() {
        return id;
    }

    public List<SelectOption> getData() {
        return data;
    }

}
