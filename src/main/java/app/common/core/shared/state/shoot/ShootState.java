package app.common.core.shared.state.shoot;

/**
 * Where the camera screen is in taking a picture (0: idle, ready to shoot).
 */
public final class ShootState {

    public static int state = 0;

    private ShootState() {
    }

    public static void update(int newState) {
        state = newState;
    }
}
