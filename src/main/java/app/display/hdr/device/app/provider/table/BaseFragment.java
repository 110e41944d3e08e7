package app.display.hdr.device.app.provider.table;

/**
 * Checked exception carrying a detail message.
 */
public class BaseFragment extends Exception {

	/**
	 * Constructs a new {@code Exception} that includes the current stack trace.
	 */
	public BaseFragment(final String detailMessage) {
		// The message is returned by getMessage().
		super(detailMessage);
	}

}
