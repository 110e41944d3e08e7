package app.patch.bsdiff.buffer.shorts.visit;

import com.tencent.tinker.android.dx.instruction.InstructionPromoter;

/** First pass over the code: notes which instructions must take a wider form and where every address moves to. */
public final class MaskParams extends InstructionForwarder {
    public MaskParams() {
        super(new InstructionPromoter());
    }
}
