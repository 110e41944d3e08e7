/*
 * Immutable record of one refund outcome: the order id, whether the refund succeeded, a timestamp
 * and a signature. The constructor rejects null strings, so equals, hashCode and toString can use
 * every field without null checks. Two instances are equal only when all four fields match.
 */
package app.camera.order;

import kotlin.jvm.internal.Intrinsics;

/**
 * 退款相关信息
 *
 * @param orderId     订单id
 * @param refundResult 是否退款成功
 * @param timestamp   时间戳
 * @param signature   签名信息
 */
public final class Refund {
    public Refund(String orderId,
                  boolean refundResult,
                  long timestamp,
                  String signature) {
        super();
        // Both strings must be non-null, because hashCode calls hashCode on them directly.
        Intrinsics.checkNotNull(orderId, "orderId");
        Intrinsics.checkNotNull(signature, "signature");

        this.orderId = orderId;
        this.refundResult = refundResult;
        this.timestamp = timestamp;
        this.signature = signature;
    }

    public final boolean isRefundResult()  {
        return refundResult;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Refund)) return false;

        Refund other2 = (Refund)other;
        if (!Intrinsics.areEqual(this.orderId, other2.orderId)) return false;
        if (this.refundResult != other2.refundResult) return false;
        if (this.timestamp != other2.timestamp) return false;
        if (!Intrinsics.areEqual(this.signature, other2.signature)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int hash = orderId.hashCode();
        // Fields are folded in with the usual 31 multiplier in declaration order, so reordering
        // these lines changes every hash. The boolean counts as 1 for true and 0 for false.
        hash = 31 * hash + (refundResult ? 1 : 0);
        hash = 31 * hash + Long.hashCode(timestamp);
        hash = 31 * hash + signature.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Refund(" +
                "orderId=" + orderId +
                ", refundResult=" + refundResult +
                ", timestamp=" + timestamp +
                ", signature=" + signature +
                ')';
    }

    public final String orderId;
    public final boolean refundResult;
    public final long timestamp;
    public final String signature;
}
