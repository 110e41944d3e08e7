package app.cutout.core.feature.filter.effect;

/** An effect item of the cutout page's filters. */
public class EffectItem {
}
