package app.ui.contract;

/** A page's saved click state, handed to the contract's refresh and reset calls. */
public class ClickThrottle {
}
