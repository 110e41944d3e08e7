/*
 * Builds and caches one shared list of filter entries for a picker, each an UnlockInfo holding a
 * numeric type, an icon, a localized label and flags. The first getItems call fills the static
 * list: an "origin" entry of type 1000 with enabled set to false, then sixteen entries made by
 * createItem in a fixed display order that differs from numeric order. Later calls return that
 * same list, so labels keep the language of the Context used on the first call. find looks up an
 * entry by type through getItems, so it also builds the cache if needed.
 */
package app.filter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.common.core.ui.res.StringRes;
import app.common.core.ui.res.DrawableRes;
import app.editor.adjust.UnlockInfo;

public class FilterCatalog {
    /**
     * Shared lazy cache; null means not built yet, and because it is public, other code can
     * replace or edit it and every later getItems and find call sees the change.
     */
    public static List<UnlockInfo> items = null;
    public static List<UnlockInfo> getItems(Context context) {
        // Built only once: the Context passed on later calls is ignored, and the same list
        // instance is returned each time.
        if(items==null) {
            items = new ArrayList<>();
            //origin
            UnlockInfo info = new UnlockInfo();
            // Type 1000 has no case in createItem, so it is built here by hand; it is the only
            // entry given enabled = false, and it stays at index 0.
            info.type = 1000;
            info.iconRes = DrawableRes.res_original_bg;
            info.label = context.getString(StringRes.origin);
            info.enabled = false;
            items.add(info);
            // The call order below sets the order of the list, not the type numbers: 1013 lands at
            // index 1 and 1017 at index 16. Every id passed here has a case in createItem, so none
            // of these adds a null.
            items.add(createItem(context,1013));
            items.add(createItem(context,1006));
            items.add(createItem(context,1010));
            items.add(createItem(context,1005));
            items.add(createItem(context,1012));
            items.add(createItem(context,1007));
            items.add(createItem(context,1016));
            items.add(createItem(context,1011));
            items.add(createItem(context,1002));
            items.add(createItem(context,1015));
            items.add(createItem(context,1014));
            items.add(createItem(context,1001));
            items.add(createItem(context,1003));
            items.add(createItem(context,1009));
            items.add(createItem(context,1008));
            items.add(createItem(context,1017));
        }
        return items;
    }

    /**
     * Returns a new UnlockInfo on each call, and each call reads its label from the given Context.
     * Unmatched ids, such as 1000 or 1004, return null.
     */
    public static UnlockInfo createItem(Context context,int id) {
        // Each case sets type equal to the id it matched, so find can later match on type. Only
        // eight ids set vipEnabled: 1003, 1005, 1006, 1007, 1012, 1015, 1016 and 1017; the others
        // keep the value UnlockInfo starts with.
        switch (id) {
            case 1001: {
                //canvas
                UnlockInfo info = new UnlockInfo();
                info.type = 1001;
                info.iconRes = DrawableRes.icon_canvas;
                info.label = context.getString(StringRes.filter_label_canvas);
                return info;
            }
            case 1002: {
                //coal
                UnlockInfo info = new UnlockInfo();
                info.type = 1002;
                info.iconRes = DrawableRes.icon_coal;
                info.label = context.getString(StringRes.filter_label_coal);
                return info;
            }
            case 1003: {
                //color pencil
                UnlockInfo info = new UnlockInfo();
                info.type = 1003;
                info.iconRes = DrawableRes.icon_colorpencil;
                info.label = context.getString(StringRes.filter_label_color_pencil);
                info.vipEnabled = true;
                return info;
            }
            case 1005: {
                //flow
                UnlockInfo info = new UnlockInfo();
                info.type = 1005;
                info.iconRes = DrawableRes.icon_flow;
                info.label = context.getString(StringRes.filter_label_flow);
                info.vipEnabled = true;
                return info;
            }
            case 1006: {
                //frappa
                UnlockInfo info = new UnlockInfo();
                info.type = 1006;
                info.iconRes = DrawableRes.icon_frappa;
                info.label = context.getString(StringRes.filter_label_frappa);
                info.vipEnabled = true;
                return info;
            }
            case 1007: {
                //gradient
                UnlockInfo info = new UnlockInfo();
                info.type = 1007;
                info.iconRes = DrawableRes.icon_gradient;
                info.label = context.getString(StringRes.filter_label_gradient);
                info.vipEnabled = true;
                return info;
            }
            case 1008: {
                //group
                UnlockInfo info = new UnlockInfo();
                info.type = 1008;
                info.iconRes = DrawableRes.icon_group;
                info.label = context.getString(StringRes.filter_label_group);
                return info;
            }
            case 1009: {
                //hatch
                UnlockInfo info = new UnlockInfo();
                info.type = 1009;
                info.iconRes = DrawableRes.icon_hatch;
                info.label = context.getString(StringRes.filter_label_hatch);
                return info;
            }
            case 1010: {
                //oil
                UnlockInfo info = new UnlockInfo();
                info.type = 1010;
                info.iconRes = DrawableRes.icon_oil;
                info.label = context.getString(StringRes.filter_label_oil);
                return info;
            }
            case 1011: {
                //pencil
                UnlockInfo info = new UnlockInfo();
                info.type = 1011;
                info.iconRes = DrawableRes.icon_pencil;
                info.label = context.getString(StringRes.filter_label_pencil);
                return info;
            }
            case 1012: {
                //pixy
                UnlockInfo info = new UnlockInfo();
                info.type = 1012;
                info.iconRes = DrawableRes.icon_pixy;
                info.label = context.getString(StringRes.filter_label_pixy);
                info.vipEnabled = true;
                return info;
            }
            case 1013: {
                //rich
                UnlockInfo info = new UnlockInfo();
                info.type = 1013;
                info.iconRes = DrawableRes.icon_rich;
                info.label = context.getString(StringRes.filter_label_rich);
                return info;
            }
            case 1014: {
                //ringo
                UnlockInfo info = new UnlockInfo();
                info.type = 1014;
                info.iconRes = DrawableRes.icon_ringo;
                info.label = context.getString(StringRes.filter_label_ringo);
                return info;
            }
            case 1015: {
                //sketch
                UnlockInfo info = new UnlockInfo();
                info.type = 1015;
                info.iconRes = DrawableRes.icon_sketch;
                info.label = context.getString(StringRes.filter_label_sketch);
                info.vipEnabled = true;
                return info;
            }
            case 1016: {
                //stamp
                UnlockInfo info = new UnlockInfo();
                info.type = 1016;
                info.iconRes = DrawableRes.icon_stamp;
                info.label = context.getString(StringRes.filter_label_stamp);
                info.vipEnabled = true;
                return info;
            }
            case 1017: {
                //watercolor
                UnlockInfo info = new UnlockInfo();
                info.type = 1017;
                info.iconRes = DrawableRes.icon_watercolor;
                info.label = context.getString(StringRes.filter_label_watercolor);
                info.vipEnabled = true;
                return info;
            }
            // The caller gets null here, so any code that adds the result to a list must allow
            // null entries.
            default:
                return null;
        }
    }

    /** The entry of the type, or null when the catalog has none. */
    public static UnlockInfo find(Context context, int type) {
        // This is a linear scan in list order that stops at the first match. For example,
        // find(context, 1015) checks the origin entry and then ten more entries, and matches at
        // index 10. It returns the cached instance, not a copy, so changes made to it show in the
        // shared list.
        for (UnlockInfo info : getItems(context)) {
            // Skips null entries. createItem returns null for unmatched ids, and because the list
            // is public, other code could add such nulls to it.
            if (info != null && info.type == type) {
                return info;
            }
        }
        // Reached for any type not in the list, including 1004.
        return null;
    }
}
