/*
 * Maps a preset group number to a freshly built list of Layer objects, each built from its own
 * position index within the group. The single static method keeps no state, so calls need no set
 * order and may repeat.
 */
package app.ui.grid.presets;

import AppHolder.app.DeepLinkRouter.device.puzzle.presets.AppContext;
import AppHolder.core.collage.app.layout.presets.AppConfig;
import app.gallery.puzzle.layout.grid.presets.AdConfig2;
import app.ui.grid.layout.Layer;

import java.util.ArrayList;
import java.util.List;

public class Sticker {



    // Creates every layout of the given preset group; unknown groups give an empty list.
    public static List<Layer> getLayouts(int elements) {
        // Every case builds a new ArrayList, so callers get their own list. Group sizes differ:
        // groups 1 to 3 give 6 layouts, 4 gives 8, 5 gives 17, 6 gives 13, 7 gives 9, 8 gives 11
        // and 9 gives 8.
        switch (elements) {
            case 1:
                List<Layer> list = new ArrayList<>();
                // Indices run from 0 to one below the group size, so group 1 passes 0 through 5 to
                // the constructor as its only argument.
                for (int i = 0; i < 6; i++) {
                    list.add(new LayerPreset(i));
                }
                return list;
            case 2:
                List<Layer> list2 = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    list2.add(new AdConfig2(i));
                }
                return list2;
            case 3:
                List<Layer> list3 = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    list3.add(new StringDecoder(i));
                }
                return list3;
            case 4:
                List<Layer> list4 = new ArrayList<>();
                for (int i = 0; i < 8; i++) {
                    list4.add(new EventTracker(i));
                }
                return list4;
            case 5:
                List<Layer> list5 = new ArrayList<>();
                // Group 5 is the largest, giving 17 layouts for indices 0 through 16.
                for (int i = 0; i < 17; i++) {
                    list5.add(new AppContext(i));
                }
                return list5;
            case 6:
                List<Layer> list6 = new ArrayList<>();
                for (int i = 0; i < 13; i++) {
                    list6.add(new LayoutPreset2(i));
                }
                return list6;
            case 7:
                List<Layer> list7 = new ArrayList<>();
                for (int i = 0; i < 9; i++) {
                    list7.add(new ConstructorMarker(i));
                }
                return list7;
            case 8:
                List<Layer> list8 = new ArrayList<>();
                for (int i = 0; i < 11; i++) {
                    list8.add(new AppConfig(i));
                }
                return list8;
            case 9:
                List<Layer> list9 = new ArrayList<>();
                for (int i = 0; i < 8; i++) {
                    list9.add(new GridPatternLayout(i));
                }
                return list9;
            default:
                // Any value outside 1 to 9, including 0 and negatives, lands here and gets a new,
                // empty, mutable list rather than null.
                return new ArrayList();
        }
    }

}
