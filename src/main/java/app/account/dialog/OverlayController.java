package app.account.dialog;

/** Overlay handed to the picker opened from the home and guide screens. */
public class OverlayController {
}
