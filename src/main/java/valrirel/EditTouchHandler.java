package valrirel;

/**
 * Touch handler slot the sticker canvas keeps next to its image sticker.
 */
public class EditTouchHandler {
}
