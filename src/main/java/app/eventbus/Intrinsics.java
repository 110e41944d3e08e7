/*
 * Describes one subscriber method: the reflected Method, the event type it takes, its ThreadMode,
 * a priority and a sticky flag, all fixed at construction. Equality is by a lazily built text key,
 * and the hash comes from the Method. Two objects whose Methods differ but share declaring class,
 * method name and event type name are equal.
 */
package app.eventbus;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class Intrinsics {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;

    public Intrinsics(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof Intrinsics) {
            // Both keys are built before comparing, because methodString stays null until
            // ensureMethodString runs.
            ensureMethodString();
            Intrinsics otherIntrinsics = (Intrinsics) other;
            otherIntrinsics.ensureMethodString();
            return methodString.equals(otherIntrinsics.methodString);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }

    /**
     * Builds the "Class#method(EventType" key on first use.
     */
    public final synchronized void ensureMethodString() {
        if (methodString == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            // For onEvent in app.Foo taking String, the key is "app.Foo#onEvent(java.lang.String",
            // with no closing parenthesis.
            builder.append('(').append(eventType.getName());
            methodString = builder.toString();
        }
    }

    /**
     * Null until ensureMethodString is called.
     */
    public String methodString;
}
