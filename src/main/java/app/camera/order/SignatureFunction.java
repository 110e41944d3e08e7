package app.camera.order;

/**
 * Holds no state, so the shared INSTANCE can serve every caller.
 */
public final class SignatureFunction extends uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubb0ubcd.ubaeubb0ubcdubbeubbeubcdubb8ubc7_2<String> implements uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb8ubb7uba9ubaauba9ubcdubbe_2<Object, String> {
    public static final SignatureFunction INSTANCE = new SignatureFunction();

    public SignatureFunction() {
        super(1);
    }

    @Override
    public final String invoke(Object it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // The string form comes entirely from VipApi.valueToString.
        return VipApi.valueToString(VipApi.INSTANCE, it);
    }
}
