package app.camera.effect;

/**
 * One entry of the effect catalogue: its title, its sample picture and the effect it applies.
 */
public final class EffectItem {
    private final String name;
    private final int iconRes;
    private final EffectFilter type;

    public EffectItem(String name, int iconRes, EffectFilter type) {
        this.name = name;
        this.iconRes = iconRes;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public EffectFilter getType() {
        return type;
    }
}
