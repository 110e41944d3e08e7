/*
 * Reads a status-prefixed list of key/value entries, looks for the "auth_flag" entry and records
 * it as 1 or 0 in both authFlag and AuthFlagStore. After recording it, the parser sets a device
 * flag only when the app config is ON and AppChannel is enabled, then stops AppInfo. parse returns
 * 0 for a zero status and -1 otherwise.
 */
package app.store;

import android.content.Context;

import java.nio.ByteBuffer;

import app2.channel.app.AppChannel;
import app2.channel.app.device.DeviceFlags;
import app2.config.app.AppConfig;
import app.channel.AppInfo;
import app.records.fbs.RecordEntry;
import ads.AdEventRecord;
import app.network.parser.BaseParser;

public final class AuthFlagHandler extends BaseParser<Integer> {
	/**
	 * Holds -1 until parse meets an "auth_flag" entry, then 1 when its value is exactly "1", else
	 * 0.
	 */
	public int authFlag;

	@Override
	public final void skip(AdEventRecord dst) {
		try {
			if (dst == null) {
				throw new NullPointerException();
			}

			// Exactly one short is read from dst; checked exceptions escape unchecked through
			// sneakyThrow.
			dst.readShort();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions from readShort without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@Override
	public final Object parse(ByteBuffer buffer) {
		Reader reader = Reader.wrap(buffer);
		reader.init();
		short status = reader.getStatus();
		reader.skip();
		int count = reader.getCount();
		Object result;
		// A nonzero status yields -1 and leaves authFlag and the store untouched; with no matching
		// entry the result is still 0.
		if (status == 0) {
			for (int i = 0; i < count; i++) {
				RecordEntry item = reader.getItem(i);
				// Only the first matching entry counts, since break ends the loop; any value but
				// "1", null included, means disabled.
				if ("auth_flag".equals(item.getKey())) {
					if ("1".equals(item.getValue())) {
						this.authFlag = 1;
						app2.channel.app.notice.AuthFlagStore.setEnabled(true);
					} else {
						this.authFlag = 0;
						app2.channel.app.notice.AuthFlagStore.setEnabled(false);
					}

					AppConfig config = AppInfo.getConfig();
					boolean switchedOn;
					// A null config counts as off.
					if (config != null) {
						if (config.getState() == AppConfig.State.ON) {
							switchedOn = true;
						} else {
							switchedOn = false;
						}
					} else {
						switchedOn = false;
					}

					if (switchedOn && AppChannel.isEnabled()) {
						DeviceFlags.setFlag(AppChannel.getContext());
					}

					AppInfo.stop();
					break;
				}
			}

			result = 0;
		} else {
			result = -1;
		}

		return result;
	}

	public AuthFlagHandler(Context context) {
		super(context);
		this.authFlag = -1;
	}
}
