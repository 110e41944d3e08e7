/*
 * A one-argument function object that writes the two integers it was built with into a JSONObject
 * under the keys bizType and bizId, changing the object in place, and returns Unit.
 */
package app.api.core.module.data.repo.query;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BizInfoSetter extends Lambda implements Function1 {
    public final int bizId;
    public final int bizType;

    /**
     * The arguments come in type-then-id order, the reverse of the field declarations.
     */
    public BizInfoSetter(int bizType, int bizId) {
        super(1);
        this.bizType = bizType;
        this.bizId = bizId;
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a JSONObject fails here with ClassCastException, before the try
        // block.
        putBizInfo((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void putBizInfo(JSONObject json) {
        try {
            Intrinsics.checkNotNullParameter(json, "it");
            // Any values already stored under these keys are replaced.
            json.put("bizType", this.bizType);
            json.put("bizId", this.bizId);
        } catch (Throwable e) {
            // sneakyThrow always throws, so this throw only lets the compiler see that the block
            // ends.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
