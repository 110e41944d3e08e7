package app.ui.contract;

/** A page's size settings, handed to the contract's measure call. */
public class DimenUtils {
}
