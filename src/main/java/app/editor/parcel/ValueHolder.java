/*
 * Keeps one integer in a static field that can be read and written directly or through a single
 * Companion instance whose methods forward to the static ones. setFlag takes a boolean and
 * discards it.
 */
package app.editor.parcel;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 以静态字段保存一个整数值，Companion 转发到对应的静态方法
 */
public final class ValueHolder {
    public static int value;
    public static final Companion Companion = new Companion(null);

    public static final void setValue(int i) {
        value = i;
    }

    public static final int getValue() {
        return value;
    }

    // 空实现
    public static final void setFlag(boolean flag) {}

    public static final class Companion {
        public Companion() {}

        public final void setValue(int i) {
            ValueHolder.setValue(i);
        }

        public final void setFlag(boolean flag) {
            ValueHolder.setFlag(flag);
        }

        public final int getValue() {
            return ValueHolder.getValue();
        }

        /**
         * The static Companion field calls this with null, and the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
