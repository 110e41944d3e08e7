/*
 * Mutable bit set held in a long: add ORs a flag in and returns the same object for chaining, and
 * has is true only when every bit of the given mask is set, so has(0) is always true.
 */
package app.network;

public class FlagSet {
    public long flags;

    public FlagSet(long initialFlags) {
        this.flags = initialFlags;
    }

    // 添加标志
    public FlagSet add(int flag) {
        flags |= flag;
        return this;
    }

    // 检查是否包含某个标志
    public boolean has(int flag) {
        return (flags & flag) == flag;
    }

    // 创建一个空的 FlagSet（初始值为0）
    public static FlagSet create() {
        return new FlagSet(0);
    }

    // 返回一个预定义的空 FlagSet
    public static final FlagSet EMPTY = FlagSet.empty();

    // 创建一个空的 FlagSet
    public static FlagSet empty() {
        return FlagSet.create();
    }
}
