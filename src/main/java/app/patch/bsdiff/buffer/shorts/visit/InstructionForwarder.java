package app.patch.bsdiff.buffer.shorts.visit;

import com.tencent.tinker.android.dx.instruction.InstructionVisitor;

import app.buffer.shorts.DelegatingVisitor;

/** Hands each instruction the reader visits (as ImageLoader2 names them) on to one of Tinker's instruction visitors. */
public class InstructionForwarder extends DelegatingVisitor {
    public final InstructionVisitor target;

    public InstructionForwarder(InstructionVisitor target) {
        super(null);
        this.target = target;
    }

    // After each instruction has reached the target.
    public void afterVisit() {
    }

    @Override
    public void visitWide(int address, int opcode, int index, int indexType, int target, long literal) {
        this.target.visitZeroRegisterInsn(address, opcode, index, indexType, target, literal);
        afterVisit();
    }

    @Override
    public void visitTrace(int address, int opcode, int index, int indexType, int target, long literal, int a) {
        this.target.visitOneRegisterInsn(address, opcode, index, indexType, target, literal, a);
        afterVisit();
    }

    @Override
    public void visitFrame(int address, int opcode, int index, int indexType, int target, long literal, int a, int b) {
        this.target.visitTwoRegisterInsn(address, opcode, index, indexType, target, literal, a, b);
        afterVisit();
    }

    @Override
    public void visitRange(int address, int opcode, int index, int indexType, int target, long literal, int a, int b, int c) {
        this.target.visitThreeRegisterInsn(address, opcode, index, indexType, target, literal, a, b, c);
        afterVisit();
    }

    @Override
    public void visitLocalEntry(int address, int opcode, int index, int indexType, int target, long literal, int a, int b, int c, int d) {
        this.target.visitFourRegisterInsn(address, opcode, index, indexType, target, literal, a, b, c, d);
        afterVisit();
    }

    @Override
    public void visitBlockEntry(int address, int opcode, int index, int indexType, int target, long literal, int a, int b, int c, int d, int e) {
        this.target.visitFiveRegisterInsn(address, opcode, index, indexType, target, literal, a, b, c, d, e);
        afterVisit();
    }

    @Override
    public void visitTryCatch(int address, int opcode, int index, int indexType, int target, long literal, int a, int count) {
        this.target.visitRegisterRangeInsn(address, opcode, index, indexType, target, literal, a, count);
        afterVisit();
    }

    @Override
    public void visitSwitch(int address, int opcode, int[] keys, int[] targets) {
        this.target.visitSparseSwitchPayloadInsn(address, opcode, keys, targets);
        afterVisit();
    }

    @Override
    public void visitLookup(int address, int opcode, int firstKey, int[] targets) {
        this.target.visitPackedSwitchPayloadInsn(address, opcode, firstKey, targets);
        afterVisit();
    }

    @Override
    public void visitConstant(int address, int opcode, Object data, int size, int elementWidth) {
        this.target.visitFillArrayDataPayloadInsn(address, opcode, data, size, elementWidth);
        afterVisit();
    }
}
