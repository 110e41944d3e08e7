/*
 * Keeps one process-wide AccountPartApi in a shared atomic reference that can be set only once;
 * readers take it from the public field.
 */
package app.account.holder;

import androidx.annotation.AnyThread;

import java.util.concurrent.atomic.AtomicReference;

import org.n.account.parts.api.AccountPartApi;

import app.display.hdr.device.StringDecryptor;

public class AccountPartHolder {

    public static final AtomicReference<AccountPartApi> api = new AtomicReference<>();

    @AnyThread
    public static void setApi(AccountPartApi api) {
        // compareAndSet succeeds only while the slot is still null, so a second call, even with
        // the same instance, throws AssertionError instead of replacing the first.
        if (!AccountPartHolder.api.compareAndSet(null, api)) {
            throw new AssertionError(StringDecryptor.decrypt("KARQIU0VHVA2CA=="));
        }
    }
}
