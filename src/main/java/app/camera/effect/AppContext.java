/*
 * Builds the fixed catalogue of camera effects shown to the user, pairing each localized title
 * with a drawable resource and the EffectFilter value that selects the effect. A single static
 * method resolves every title through the supplied Context, stores each entry at a fixed array
 * index, and wraps the array as a list. The method keeps no state between calls, so each call
 * allocates a fresh array and new EffectItem objects. The only requirement on callers is a
 * non-null Context whose resources contain the referenced strings.
 */
package app.camera.effect;

import android.content.Context;

import java.util.List;

import app.camera.DrawableIds;
import app.camera.StringIds;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no instance state and only exposes the static catalogue builder, so no object of this
 * class is needed to use it.
 */
public final class AppContext {

    /**
     * Titles are resolved against the given Context's resources, so they follow that Context's
     * locale and configuration at call time. A Context with a different locale produces different
     * titles but the same drawables, filters and order.
     */
    public static final List<EffectItem> getEffects(Context context) {
        // Fails at once on a null Context rather than later inside the first getString call,
        // naming the parameter in the error.
        Intrinsics.checkNotNullParameter(context, "context");
        // The array length must match the number of assignments below. Adding an effect without
        // enlarging it overflows the array at the new index, and enlarging it without filling the
        // slot leaves a null entry in the returned list.
        EffectItem[] effects = new EffectItem[18];

        // NORMAL sits at index 0, so it is the first entry in the returned list. Any caller that
        // treats the first entry as the no-effect choice relies on this position.
        String normalTitle = context.getString(StringIds.nc_camerax_effect_normal);
        // Guards the platform call's return value: if getString yielded null, this throws with the
        // quoted expression as its message instead of storing a null title in the item.
        Intrinsics.checkNotNullExpressionValue(normalTitle,
                "context.getString(R.string.nc_camerax_effect_normal)");
        // Each EffectItem takes the title, drawable id and filter in that order. The three must
        // describe the same effect, because nothing here cross-checks them.
        effects[0] = new EffectItem(normalTitle,
                DrawableIds.nc_camerax_effect_normal,
                EffectFilter.NORMAL);

        // Every following block repeats the same three steps: resolve the title, check it for
        // null, and store the item at the next index. Only the resource ids and the filter change,
        // and the index goes up by one each time.
        String in1977Title = context.getString(StringIds.nc_camerax_effect_in1977);
        Intrinsics.checkNotNullExpressionValue(in1977Title,
                "context.getString(R.string.nc_camerax_effect_in1977)");
        effects[1] = new EffectItem(in1977Title,
                DrawableIds.nc_camerax_effect_in1977,
                EffectFilter.I_1977);

        String amaroTitle = context.getString(StringIds.nc_camerax_effect_amaro);
        Intrinsics.checkNotNullExpressionValue(amaroTitle,
                "context.getString(R.string.nc_camerax_effect_amaro)");
        effects[2] = new EffectItem(amaroTitle,
                DrawableIds.nc_camerax_effect_amaro,
                EffectFilter.I_AMARO);

        String brannanTitle = context.getString(StringIds.nc_camerax_effect_brannan);
        Intrinsics.checkNotNullExpressionValue(brannanTitle,
                "context.getString(R.string.nc_camerax_effect_brannan)");
        effects[3] = new EffectItem(brannanTitle,
                DrawableIds.nc_camerax_effect_brannan,
                EffectFilter.I_BRANNAN);

        String earlyBirdTitle = context.getString(StringIds.nc_camerax_effect_early_bird);
        Intrinsics.checkNotNullExpressionValue(earlyBirdTitle,
                "context.getString(R.string.nc_camerax_effect_early_bird)");
        effects[4] = new EffectItem(earlyBirdTitle,
                DrawableIds.nc_camerax_effect_early_bird,
                EffectFilter.I_EARLYBIRD);

        String hefeTitle = context.getString(StringIds.nc_camerax_effect_hefe);
        Intrinsics.checkNotNullExpressionValue(hefeTitle,
                "context.getString(R.string.nc_camerax_effect_hefe)");
        effects[5] = new EffectItem(hefeTitle,
                DrawableIds.nc_camerax_effect_hefe,
                EffectFilter.I_HEFE);

        String hudsonTitle = context.getString(StringIds.nc_camerax_effect_hudson);
        Intrinsics.checkNotNullExpressionValue(hudsonTitle,
                "context.getString(R.string.nc_camerax_effect_hudson)");
        effects[6] = new EffectItem(hudsonTitle,
                DrawableIds.nc_camerax_effect_hudson,
                EffectFilter.I_HUDSON);

        String inkwellTitle = context.getString(StringIds.nc_camerax_effect_inkwell);
        Intrinsics.checkNotNullExpressionValue(inkwellTitle,
                "context.getString(R.string.nc_camerax_effect_inkwell)");
        effects[7] = new EffectItem(inkwellTitle,
                DrawableIds.nc_camerax_effect_inkwell,
                EffectFilter.I_INKWELL);

        String lomoTitle = context.getString(StringIds.nc_camerax_effect_lomo);
        Intrinsics.checkNotNullExpressionValue(lomoTitle,
                "context.getString(R.string.nc_camerax_effect_lomo)");
        effects[8] = new EffectItem(lomoTitle,
                DrawableIds.nc_camerax_effect_lomo,
                EffectFilter.I_LOMO);

        String lordKelvinTitle = context.getString(StringIds.nc_camerax_effect_lord_kelvin);
        Intrinsics.checkNotNullExpressionValue(lordKelvinTitle,
                "context.getString(R.string.nc_camerax_effect_lord_kelvin)");
        effects[9] = new EffectItem(lordKelvinTitle,
                DrawableIds.nc_camerax_effect_lord_kelvin,
                EffectFilter.I_LORDKELVIN);

        String nashvilleTitle = context.getString(StringIds.nc_camerax_effect_nashville);
        Intrinsics.checkNotNullExpressionValue(nashvilleTitle,
                "context.getString(R.string.nc_camerax_effect_nashville)");
        // List position follows the array index, not any sorting by title. For example, Nashville
        // at index 10 stays the eleventh entry whatever its localized name.
        effects[10] = new EffectItem(nashvilleTitle,
                DrawableIds.nc_camerax_effect_nashville,
                EffectFilter.I_NASHVILLE);

        String riseTitle = context.getString(StringIds.nc_camerax_effect_rise);
        Intrinsics.checkNotNullExpressionValue(riseTitle,
                "context.getString(R.string.nc_camerax_effect_rise)");
        effects[11] = new EffectItem(riseTitle,
                DrawableIds.nc_camerax_effect_rise,
                EffectFilter.I_RISE);

        String sierraTitle = context.getString(StringIds.nc_camerax_effect_sierra);
        Intrinsics.checkNotNullExpressionValue(sierraTitle,
                "context.getString(R.string.nc_camerax_effect_sierra)");
        effects[12] = new EffectItem(sierraTitle,
                DrawableIds.nc_camerax_effect_sierra,
                EffectFilter.I_SIERRA);

        String sutroTitle = context.getString(StringIds.nc_camerax_effect_sutro);
        Intrinsics.checkNotNullExpressionValue(sutroTitle,
                "context.getString(R.string.nc_camerax_effect_sutro)");
        effects[13] = new EffectItem(sutroTitle,
                DrawableIds.nc_camerax_effect_sutro,
                EffectFilter.I_SUTRO);

        String toasterTitle = context.getString(StringIds.nc_camerax_effect_toaster);
        Intrinsics.checkNotNullExpressionValue(toasterTitle,
                "context.getString(R.string.nc_camerax_effect_toaster)");
        effects[14] = new EffectItem(toasterTitle,
                DrawableIds.nc_camerax_effect_toaster,
                EffectFilter.I_TOASTER);

        String valenciaTitle = context.getString(StringIds.nc_camerax_effect_valencia);
        Intrinsics.checkNotNullExpressionValue(valenciaTitle,
                "context.getString(R.string.nc_camerax_effect_valencia)");
        effects[15] = new EffectItem(valenciaTitle,
                DrawableIds.nc_camerax_effect_valencia,
                EffectFilter.I_VALENCIA);

        String waldenTitle = context.getString(StringIds.nc_camerax_effect_walden);
        Intrinsics.checkNotNullExpressionValue(waldenTitle,
                "context.getString(R.string.nc_camerax_effect_walden)");
        effects[16] = new EffectItem(waldenTitle,
                DrawableIds.nc_camerax_effect_walden,
                EffectFilter.I_WALDEN);

        String xproiiTitle = context.getString(StringIds.nc_camerax_effect_xproii);
        Intrinsics.checkNotNullExpressionValue(xproiiTitle,
                "context.getString(R.string.nc_camerax_effect_xproii)");
        // Index 17 is the last valid slot for an array of length 18, so this is the final entry.
        // An effect appended after it needs both index 18 and a larger array.
        effects[17] = new EffectItem(xproiiTitle,
                DrawableIds.nc_camerax_effect_xproii,
                EffectFilter.I_XPROII);

        // Converts the filled array into a List whose element order matches the array indexes 0
        // through 17. Because the array is local to this call, no other caller sees or shares it.
        return CollectionsKt.listOf(effects);
    }
}
