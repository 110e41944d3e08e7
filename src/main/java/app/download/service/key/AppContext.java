/*
 * Builds an int key by formatting a page and directory into one string, passing it through
 * StringCodec.encode and taking the hashCode of the result.
 */
package app.download.service.key;

import app.download.service.format.hash.KeyHasher;

public class AppContext implements KeyHasher {

	@Override
	public int hash(int HP_DIRECTORY_SALT, String HP_DIRECTORY, String OP_DIRECTORY, boolean type) {
		// The salt is dropped, so every salt gives the same key for the same strings.
		return hash(HP_DIRECTORY, OP_DIRECTORY, type);
	}

	@Override
	public int hash(String HP_PAGE, String HP_DIRECTORY, boolean type) {
		// Directory entries get a distinct key suffix
		if (type) {
			// For example, page "a" and directory "b" format to "apb@dir" here, and to "apb"
			// below.
			return (app.config3.StringCodec.encode(String.format("%sp%s@dir", HP_PAGE, HP_DIRECTORY))).hashCode();
		} else {
			return (app.config3.StringCodec.encode(String.format("%sp%s", HP_PAGE, HP_DIRECTORY))).hashCode();
		}
	}
}
