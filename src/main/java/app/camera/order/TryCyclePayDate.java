/*
 * Immutable value holder for a deduction record: three deduction times, a sign status, a timestamp
 * and a signature string. Equality, hash code and string form all cover every one of the six
 * fields, so instances with identical values behave as equal keys in maps and sets.
 */
package app.camera.order;

import kotlin.jvm.internal.Intrinsics;

public final class TryCyclePayDate {

    public final long deductTime;
    public final long startDeductTime;
    public final long endDeductTime;
    public final int signStatus;
    public final long timestamp;
    public final String signature;

    public TryCyclePayDate(long deductTime, long startDeductTime, long endDeductTime, int signStatus, long timestamp, String signature) {
        this.deductTime = deductTime;
        this.startDeductTime = startDeductTime;
        this.endDeductTime = endDeductTime;
        this.signStatus = signStatus;
        this.timestamp = timestamp;
        this.signature = signature;
    }

    /**
     * Only deductTime has a getter; the other fields are read directly as public finals.
     */
    public final long getDeductTime() {
        return deductTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The instanceof test also rejects null, returning false.
        if (!(other instanceof TryCyclePayDate)) return false;

        TryCyclePayDate that = (TryCyclePayDate) other;
        if (this.deductTime != that.deductTime) return false;
        if (this.startDeductTime != that.startDeductTime) return false;
        if (this.endDeductTime != that.endDeductTime) return false;
        if (this.signStatus != that.signStatus) return false;
        if (this.timestamp != that.timestamp) return false;
        // Null-safe comparison: two null signatures are equal, while null against non-null is not.
        if (!Intrinsics.areEqual(this.signature, that.signature)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are combined with the usual multiply-by-31 scheme; Long.hashCode XORs the upper
        // and lower 32 bits, so 1L hashes to 1.
        int result = Long.hashCode(deductTime);
        result = result * 31 + Long.hashCode(startDeductTime);
        result = result * 31 + Long.hashCode(endDeductTime);
        result = result * 31 + signStatus;
        result = result * 31 + Long.hashCode(timestamp);
        // A null signature contributes 0, matching the null-safe comparison in equals.
        result = result * 31 + (signature == null ? 0 : signature.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // With a null signature, the output ends in "signature=null)".
        return "TryCyclePayDate(" +
                "deductTime=" + deductTime + ", " +
                "startDeductTime=" + startDeductTime + ", " +
                "endDeductTime=" + endDeductTime + ", " +
                "signStatus=" + signStatus + ", " +
                "timestamp=" + timestamp + ", " +
                "signature=" + signature + ")";
    }
}
