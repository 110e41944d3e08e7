package ripple.animation;

/**
 * The states a ripple passes through: it enters, stays active, fades out (or is hard-stopped) and
 * ends inactive.
 */
public final class BackgroundViewHolder {
  public static final int STATE_INACTIVE = 0;
  public static final int STATE_ENTER = 1;
  public static final int STATE_ACTIVE = 2;
  public static final int STATE_FADE_OUT = 3;
  public static final int STATE_HARD_STOP = 4;

  private BackgroundViewHolder() {
  }
}
