/*
 * Chains visitors: each visit method passes its arguments unchanged to the delegate fixed at
 * construction, and does nothing when that delegate is null. Because the field is final, a chain
 * cannot be relinked after it is built. A subclass can override a visit method to act on the call
 * and then call the super method to keep the chain going.
 */
package app.buffer.shorts;

/**
 * Visitor that forwards every call to another visitor, if there is one.
 */
public class DelegatingVisitor {
    /** Delegate. */
    public final DelegatingVisitor delegate;

    /**
     * New instance.
     *
     * @param visitor Delegate, may be null.
     */
    public DelegatingVisitor(DelegatingVisitor visitor) {
        // A null visitor is allowed and ends the chain, so every visit call on this instance then
        // returns without doing anything.
        delegate = visitor;
    }

    /**
     * Arguments go through in the same order with no checks or changes, so what each value means
     * is settled only by the callers and the final receiver.
     */
    public void visitFrame(int type, int localCount, int local, int localValues, int stackCount, long stack,
            int stackValues, int finalizeName) {
        // This null check lets the last visitor in a chain be built with no delegate.
        if (delegate != null) {
            delegate.visitFrame(type, localCount, local, localValues, stackCount, stack, stackValues, finalizeName);
        }
    }

    public void visitSwitch(int opcode, int start, int[] keys, int[] labels) {
        if (delegate != null) {
            // The keys and labels arrays are handed over as the same references, so a delegate
            // that writes to them changes the caller's arrays too.
            delegate.visitSwitch(opcode, start, keys, labels);
        }
    }

    public void visitWide(int opcode, int type, int name, int first, int end, long start) {
        if (delegate != null) {
            delegate.visitWide(opcode, type, name, first, end, start);
        }
    }

    public void visitLookup(int def, int offsetPair, int type, int[] indices) {

        if (delegate != null) {
            delegate.visitLookup(def, offsetPair, type, indices);
        }
    }

    public void visitTryCatch(int target, int start, int count, int type, int end, long handle, int to, int value) {
        if (delegate != null) {
            delegate.visitTryCatch(target, start, count, type, end, handle, to, value);
        }
    }

    public void visitLocalEntry(int index, int access, int name, int param, int frame, long annot, int argidx, int len,
            int offset, int length) {
        if (delegate != null) {
            delegate.visitLocalEntry(index, access, name, param, frame, annot, argidx, len, offset, length);
        }
    }

    public void visitBlockEntry(int id, int prev, int alloc, int count, int length, long start, int end, int in, int to,
            int param, int token) {
        if (delegate != null) {
            delegate.visitBlockEntry(id, prev, alloc, count, length, start, end, in, to, param, token);
        }
    }

    public void visitConstant(int type, int descriptorA, Object descriptorB, int indexA, int indexB) {
        // The Object argument is forwarded as given, null included, with no check here.
        if (delegate != null) {
            delegate.visitConstant(type, descriptorA, descriptorB, indexA, indexB);
        }
    }

    public void visitTrace(int type, int name, int descriptor, int tid, int line, long body, int next) {
        if (delegate != null) {
            delegate.visitTrace(type, name, descriptor, tid, line, body, next);
        }
    }

    public void visitRange(int type, int offset, int target, int continueValue, int registerA, long registerB, int registerC, int registerD, int buffer) {
        if (delegate != null) {
            delegate.visitRange(type, offset, target, continueValue, registerA, registerB, registerC, registerD, buffer);
        }
    }
}
