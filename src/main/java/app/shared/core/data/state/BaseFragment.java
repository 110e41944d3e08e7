package app.shared.core.data.state;

/**
 * How far the user has got through the cutout guide (1 first step, 2 opened from the guide).
 */
public final class BaseFragment {
    public static final BaseFragment INSTANCE = new BaseFragment();

    private int count = 1;

    private BaseFragment() {
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized void setCount(int count) {
        this.count = count;
    }
}
