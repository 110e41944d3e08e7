package app.ad.mediation.config;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * One ad layer of a request: its id (the unit id asked for), name and, for a linked layer, the
 * id of the layer it is linked to.
 */
public class Layer {
    public enum Mode {
        NORMAL, LINKED
    }

    public final String id;
    public String linkedId;

    public Layer(String id) {
        this.id = id;
    }

    public Optional<String> getId() {
        return Optional.fromNullable(Strings.emptyToNull(id));
    }

    public String getName() {
        return id;
    }

    public Mode getMode() {
        return linkedId == null ? Mode.NORMAL : Mode.LINKED;
    }

    public Optional<String> getLinkedId() {
        return Optional.fromNullable(linkedId);
    }
}
