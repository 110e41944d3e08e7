package app.patch.bsdiff.buffer.shorts.visit;

import com.tencent.tinker.android.dx.instruction.ShortArrayCodeInput;

/** The instructions of a method as 16-bit code units, read from the start. */
public final class DimenUtils {
    public final ShortArrayCodeInput input;

    public DimenUtils(short[] code) {
        input = new ShortArrayCodeInput(code);
    }
}
