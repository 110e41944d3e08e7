package app.patch.bsdiff.buffer.shorts.visit;

import com.tencent.tinker.android.dx.instruction.InstructionReader;
import com.tencent.tinker.android.dx.instruction.InstructionVisitor;

import java.io.EOFException;

import app.buffer.shorts.DelegatingVisitor;

/**
 * Decodes each instruction of the code (Tinker's dex instruction reader) and hands it to a visitor:
 * zero..five registers as visitWide, visitTrace, visitFrame, visitRange, visitLocalEntry,
 * visitBlockEntry; a register range as visitTryCatch; the switch and array payloads as visitSwitch,
 * visitLookup and visitConstant.
 */
public final class ImageLoader2 {
    public final DimenUtils code;

    public ImageLoader2(DimenUtils code) {
        this.code = code;
    }

    public void process(final DelegatingVisitor v) throws EOFException {
        new InstructionReader(code.input).accept(new InstructionVisitor(null) {
            @Override
            public void visitZeroRegisterInsn(int address, int opcode, int index, int indexType, int target, long literal) {
                v.visitWide(address, opcode, index, indexType, target, literal);
            }

            @Override
            public void visitOneRegisterInsn(int address, int opcode, int index, int indexType, int target, long literal, int a) {
                v.visitTrace(address, opcode, index, indexType, target, literal, a);
            }

            @Override
            public void visitTwoRegisterInsn(int address, int opcode, int index, int indexType, int target, long literal, int a, int b) {
                v.visitFrame(address, opcode, index, indexType, target, literal, a, b);
            }

            @Override
            public void visitThreeRegisterInsn(int address, int opcode, int index, int indexType, int target, long literal, int a, int b, int c) {
                v.visitRange(address, opcode, index, indexType, target, literal, a, b, c);
            }

            @Override
            public void visitFourRegisterInsn(int address, int opcode, int index, int indexType, int target, long literal, int a, int b, int c, int d) {
                v.visitLocalEntry(address, opcode, index, indexType, target, literal, a, b, c, d);
            }

            @Override
            public void visitFiveRegisterInsn(int address, int opcode, int index, int indexType, int target, long literal, int a, int b, int c, int d, int e) {
                v.visitBlockEntry(address, opcode, index, indexType, target, literal, a, b, c, d, e);
            }

            @Override
            public void visitRegisterRangeInsn(int address, int opcode, int index, int indexType, int target, long literal, int a, int count) {
                v.visitTryCatch(address, opcode, index, indexType, target, literal, a, count);
            }

            @Override
            public void visitSparseSwitchPayloadInsn(int address, int opcode, int[] keys, int[] targets) {
                v.visitSwitch(address, opcode, keys, targets);
            }

            @Override
            public void visitPackedSwitchPayloadInsn(int address, int opcode, int firstKey, int[] targets) {
                v.visitLookup(address, opcode, firstKey, targets);
            }

            @Override
            public void visitFillArrayDataPayloadInsn(int address, int opcode, Object data, int size, int elementWidth) {
                v.visitConstant(address, opcode, data, size, elementWidth);
            }
        });
    }
}
