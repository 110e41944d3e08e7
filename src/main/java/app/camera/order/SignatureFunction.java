/*
 * Singleton one-argument function that rejects null and turns any value into a String by
 * delegating to VipApi.valueToString.
 */
package app.camera.order;

public final class SignatureFunction extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function1<Object, String> {
    public static final SignatureFunction INSTANCE = new SignatureFunction();

    public SignatureFunction() {
        super(1);
    }

    @Override
    public final String invoke(Object it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return VipApi.valueToString(VipApi.INSTANCE, it);
    }
}
