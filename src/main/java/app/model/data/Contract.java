package app.model.data;

/** What the cutout background page is bound to. */
public interface Contract {
}
