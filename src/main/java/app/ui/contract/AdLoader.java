package app.ui.contract;

/**
 * The error view that AdEventListener's hooks take; they call nothing on it.
 */
public class AdLoader {
}
