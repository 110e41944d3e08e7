package app.ads.mediation.splash.ui.activity;

/**
 * The kinds of full-screen mediation ad screen AdActivityProvider picks an activity for; value is
 * the kind's name as the screen-open event records it.
 */
public enum EditRendererBean {
    NATIVE("native"),
    INTERSTITIAL("inter"),
    SPLASH("splash");

    public final String value;

    EditRendererBean(String value) {
        this.value = value;
    }
}
