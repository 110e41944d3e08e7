package valrirel;

/** A text action (wordics) chosen in the store. */
public class EditorAction {
}
