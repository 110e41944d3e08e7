package app.widget.value.dial;

/**
 * A dial that is turned to a value; its listener hears the value as it changes.
 */
public class ValueDial {

    public interface ValueListener {
        void onValueChanged(float value);

        void onValueStarted(float value);

        void onValueStopped();
    }
}
