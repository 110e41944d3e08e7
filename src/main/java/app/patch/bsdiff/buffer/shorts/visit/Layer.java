package app.patch.bsdiff.buffer.shorts.visit;

import com.tencent.tinker.android.dx.instruction.InstructionPromoter;
import com.tencent.tinker.android.dx.instruction.InstructionWriter;
import com.tencent.tinker.android.dx.instruction.ShortArrayCodeOutput;

import app.buffer.shorts.ShortArrayBuilder;

/** Second pass: encodes each instruction again, at the addresses the first pass worked out, into the builder. */
public final class Layer extends InstructionForwarder {
    public final ShortArrayCodeOutput output;
    public final ShortArrayBuilder builder;
    public int copied;

    public Layer(ShortArrayBuilder builder, MaskParams params) {
        this(builder, new ShortArrayCodeOutput(16), params);
    }

    private Layer(ShortArrayBuilder builder, ShortArrayCodeOutput output, MaskParams params) {
        super(new InstructionWriter(output, (InstructionPromoter) params.target));
        this.output = output;
        this.builder = builder;
    }

    @Override
    public void afterVisit() {
        short[] written = output.getArray();
        for (int i = copied; i < written.length; i++) {
            builder.add(written[i]);
        }
        copied = written.length;
    }
}
