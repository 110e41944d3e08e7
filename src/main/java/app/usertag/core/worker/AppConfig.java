/*
 * Exposes one NibbleCodec-decoded string constant and decodes again during class initialization.
 */
package app.usertag.core.worker;

import app.config3.NibbleCodec;

public final class AppConfig {

    public static final String VALUE = NibbleCodec.decode(new byte[]{

    });

    static {
        NibbleCodec.decode(new byte[]{
        });
    }

}
