package app.accounts.core.ui.picker;

/** A template the home list offers. */
public class AdTemplate {
}
