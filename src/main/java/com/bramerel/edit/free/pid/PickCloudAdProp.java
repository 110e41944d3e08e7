/*
 * Holds named String constants for the rest of the app to read, grouped by a number inside each
 * name, with a few unnumbered ones mixed in. Every field is public static final. The first two are
 * null, and each of the rest takes its value from a StringDecoder.decode call when the class is
 * initialized. The class declares no methods, so its only behavior is that initialization: the
 * first read of any field runs every decode call in declaration order, and later reads return the
 * stored results.
 */
package com.bramerel.edit.free.pid;

import androidx.annotation.Keep;

import app.display.hdr.device.StringDecoder;

/**
 * The AndroidX Keep annotation tells the code shrinker to keep this class rather than strip or
 * rename it, so it survives even if the shrinker cannot see every reference to it.
 */
@Keep
public final class PickCloudAdProp {
    /**
     * A literal null is not a constant expression, so this field and the next one are not inlined
     * into callers either, and reading them still triggers class initialization. Callers get null,
     * so they must guard against it: String.equals(null) returns false, but calling a method on
     * the field itself throws NullPointerException.
     */
    public static final String PICK_U_NAD_108_ENABLE = null;
    public static final String PICK_U_NAD_109_ENABLE = null;

    /**
     * Because the initializer is a method call, none of these fields is a compile-time constant.
     * The compiler cannot inline them into other classes, and they cannot be used as case labels
     * in a switch. If decode throws during initialization, the first access fails with
     * ExceptionInInitializerError and every later access fails with NoClassDefFoundError.
     */
    public static final String PICK_U_NAD_31_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_31_NATIVE_PLACE_HOLDER_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_31_NATIVE_BANNER_REFRESH_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_31_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_31_NATIVE_START_PARAM = StringDecoder.decode("");
    /**
     * Group 32 repeats the five-member shape of group 31: ENABLE, NATIVE_PLACE_HOLDER_ENABLE,
     * NATIVE_BANNER_REFRESH_INTERVAL, NATIVE_BANNER_CLICK_TYPE and NATIVE_START_PARAM. Groups 34,
     * 36, 39, 41 and 43 below follow the same pattern.
     */
    public static final String PICK_U_NAD_32_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_32_NATIVE_PLACE_HOLDER_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_32_NATIVE_BANNER_REFRESH_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_32_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_32_NATIVE_START_PARAM = StringDecoder.decode("");
    /**
     * Group 33 uses the second recurring shape, ENABLE, NATIVE_BANNER_CLICK_TYPE and
     * NATIVE_INTERVAL_PARAM, here extended by BATCH_REQUEST_SIZE. Groups 37 and 40 have the same
     * four members.
     */
    public static final String PICK_U_NAD_33_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_33_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_33_NATIVE_INTERVAL_PARAM = StringDecoder.decode("");
    public static final String PICK_U_NAD_33_BATCH_REQUEST_SIZE = StringDecoder.decode("");
    public static final String PICK_U_NAD_34_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_34_NATIVE_PLACE_HOLDER_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_34_NATIVE_BANNER_REFRESH_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_34_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_34_NATIVE_START_PARAM = StringDecoder.decode("");
    public static final String PICK_U_NAD_35_ENABLE = StringDecoder.decode("");
    /**
     * Group 35 has the three-member interval shape without a batch size, like groups 42 and 44
     * further down.
     */
    public static final String PICK_U_NAD_35_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_35_NATIVE_INTERVAL_PARAM = StringDecoder.decode("");

    public static final String PICK_U_NAD_36_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_36_NATIVE_PLACE_HOLDER_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_36_NATIVE_BANNER_REFRESH_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_36_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_36_NATIVE_START_PARAM = StringDecoder.decode("");

    public static final String PICK_U_NAD_37_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_37_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_37_NATIVE_INTERVAL_PARAM = StringDecoder.decode("");
    public static final String PICK_U_NAD_37_BATCH_REQUEST_SIZE = StringDecoder.decode("");

    /**
     * Group 38 has the first four members of the five-member shape but no NATIVE_START_PARAM
     * field, so code expecting a start value for this number has nothing here to read.
     */
    public static final String PICK_U_NAD_38_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_38_NATIVE_PLACE_HOLDER_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_38_NATIVE_BANNER_REFRESH_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_38_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");

    public static final String PICK_U_NAD_39_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_39_NATIVE_PLACE_HOLDER_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_39_NATIVE_BANNER_REFRESH_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_39_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_39_NATIVE_START_PARAM = StringDecoder.decode("");

    public static final String PICK_U_NAD_40_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_40_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_40_NATIVE_INTERVAL_PARAM = StringDecoder.decode("");
    public static final String PICK_U_NAD_40_BATCH_REQUEST_SIZE = StringDecoder.decode("");

    public static final String PICK_U_NAD_41_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_41_NATIVE_PLACE_HOLDER_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_41_NATIVE_BANNER_REFRESH_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_41_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_41_NATIVE_START_PARAM = StringDecoder.decode("");

    public static final String PICK_U_NAD_42_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_42_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_42_NATIVE_INTERVAL_PARAM = StringDecoder.decode("");

    public static final String PICK_U_NAD_43_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_43_NATIVE_PLACE_HOLDER_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_43_NATIVE_BANNER_REFRESH_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_43_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_43_NATIVE_START_PARAM = StringDecoder.decode("");

    public static final String PICK_U_NAD_44_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_44_NATIVE_BANNER_CLICK_TYPE = StringDecoder.decode("");
    public static final String PICK_U_NAD_44_NATIVE_INTERVAL_PARAM = StringDecoder.decode("");

    /**
     * Groups 48, 52 and 54 share a third shape: ENABLE, LOADING_WAITING_TIME and REQUEST_INTERVAL.
     */
    public static final String PICK_U_NAD_48_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_48_LOADING_WAITING_TIME = StringDecoder.decode("");
    public static final String PICK_U_NAD_48_REQUEST_INTERVAL = StringDecoder.decode("");

    public static final String PICK_U_NAD_52_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_52_LOADING_WAITING_TIME = StringDecoder.decode("");
    public static final String PICK_U_NAD_52_REQUEST_INTERVAL = StringDecoder.decode("");

    public static final String PICK_U_NAD_54_ENABLE = StringDecoder.decode("");
    public static final String PICK_U_NAD_54_LOADING_WAITING_TIME = StringDecoder.decode("");
    public static final String PICK_U_NAD_54_REQUEST_INTERVAL = StringDecoder.decode("");

    /**
     * These four PRELOAD names carry no group number after NAD. Each one ends in its own
     * VC-numbered suffix, so none of them belongs to the numbered groups around it.
     */
    public static final String PICK_U_NAD_PRELOAD_PICKU2_CUTPAYTEMPLATE_REWARD_VC46 = StringDecoder.decode("");
    public static final String PICK_U_NAD_PRELOAD_PICKU2_AICUT_REWARD_VC46  = StringDecoder.decode("");
    public static final String PICK_U_NAD_PRELOAD_PICKU2_1DAYPREMIUM_REWARD_VC68  = StringDecoder.decode("");
    public static final String PICK_U_NAD_PRELOAD_PICKU2_STORYPAYTEMPLATE_REWARD_VC40  = StringDecoder.decode("");
    /**
     * Like the PRELOAD fields, these two have no NAD part or group number, even though they are
     * declared between groups 54 and 60.
     */
    public static final String PICK_U_CUT_EDIT_LOCK_PLAN  = StringDecoder.decode("");
    public static final String PICK_U_CUT_EDIT_UNLOCK_TYPE  = StringDecoder.decode("");
    /**
     * Group 60 returns to the five-member shape. Members of a group are linked only by their
     * names; the class offers no lookup by group number, so callers must refer to each field
     * directly.
     */
    public static final String PICK_U_NAD_60_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_60_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_60_NATIVE_BANNER_REFRESH_INTERVAL  = StringDecoder.decode("");
    public static final String PICK_U_NAD_60_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_60_NATIVE_START_PARAM  = StringDecoder.decode("");

    public static final String PICK_U_NAD_61_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_61_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_61_NATIVE_INTERVAL_PARAM  = StringDecoder.decode("");

    /**
     * Groups 62, 63 and 64 share a three-member shape, ENABLE, NATIVE_PLACE_HOLDER_ENABLE and
     * NATIVE_BANNER_CLICK_TYPE, which reappears for groups 94 to 97 and 99.
     */
    public static final String PICK_U_NAD_62_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_62_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_62_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");

    public static final String PICK_U_NAD_63_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_63_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_63_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");

    public static final String PICK_U_NAD_64_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_64_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_64_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");

    public static final String PICK_U_NAD_65_ENABLE  = StringDecoder.decode("");
    /**
     * Group 65 pairs NATIVE_START_PARAM with NATIVE_INTERVAL_PARAM and has no click-type field, a
     * mix found in no other group here.
     */
    public static final String PICK_U_NAD_65_NATIVE_START_PARAM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_65_NATIVE_INTERVAL_PARAM  = StringDecoder.decode("");

    public static final String PICK_U_NAD_66_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_66_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");

    /**
     * Group 67 is only an ENABLE field, as are groups 71, 72, 100, 101 and 107.
     */
    public static final String PICK_U_NAD_67_ENABLE  = StringDecoder.decode("");

    public static final String PICK_U_NAD_68_ENABLE  = StringDecoder.decode("");
    /**
     * Group 68 declares its interval field before its click-type field. Declaration order only
     * sets the order of the decode calls, and no field reads another, so reordering does not
     * change any value.
     */
    public static final String PICK_U_NAD_68_NATIVE_INTERVAL_PARAM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_68_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");

    public static final String PICK_U_NAD_69_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_69_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_69_NATIVE_BANNER_REFRESH_INTERVAL  = StringDecoder.decode("");
    public static final String PICK_U_NAD_69_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_69_NATIVE_START_PARAM  = StringDecoder.decode("");

    public static final String PICK_U_NAD_70_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_70_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_70_NATIVE_INTERVAL_PARAM  = StringDecoder.decode("");

    public static final String PICK_U_NAD_71_ENABLE  = StringDecoder.decode("");

    public static final String PICK_U_NAD_72_ENABLE  = StringDecoder.decode("");

    /**
     * Group 74 has no plain _74_ENABLE field; its switch is the separately named NEW_ENABLE below,
     * next to NEW_MIN_DISPLAY_INTERVAL, which no other group uses.
     */
    public static final String PICK_U_NAD_74_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_74_NEW_MIN_DISPLAY_INTERVAL  = StringDecoder.decode("");

    public static final String PICK_U_NAD_74_NEW_ENABLE  = StringDecoder.decode("");

    /**
     * Group 75 introduces the strategy shape: ENABLE, STRATEGY, SHOW_MAX_NUM and REQUEST_INTERVAL.
     * Groups 89, 3, 4 and 102 to 106 repeat it.
     */
    public static final String PICK_U_NAD_75_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_75_STRATEGY  = StringDecoder.decode("");
    public static final String PICK_U_NAD_75_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_75_REQUEST_INTERVAL  = StringDecoder.decode("");
    /**
     * This unnumbered REWARD field comes right after group 75 but is not part of it, despite its
     * position.
     */
    public static final String PICK_U_NAD_FACE_FUSION_REWARD_ENABLE  = StringDecoder.decode("");


    /**
     * Groups 79 to 84 alternate between the five-member shape (79, 81, 83) and the three-member
     * interval shape (80, 82, 84).
     */
    public static final String PICK_U_NAD_79_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_79_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_79_NATIVE_BANNER_REFRESH_INTERVAL  = StringDecoder.decode("");
    public static final String PICK_U_NAD_79_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_79_NATIVE_START_PARAM  = StringDecoder.decode("");

    public static final String PICK_U_NAD_80_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_80_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_80_NATIVE_INTERVAL_PARAM  = StringDecoder.decode("");

    public static final String PICK_U_NAD_81_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_81_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_81_NATIVE_BANNER_REFRESH_INTERVAL  = StringDecoder.decode("");
    public static final String PICK_U_NAD_81_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_81_NATIVE_START_PARAM  = StringDecoder.decode("");


    public static final String PICK_U_NAD_82_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_82_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_82_NATIVE_INTERVAL_PARAM  = StringDecoder.decode("");

    public static final String PICK_U_NAD_83_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_83_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_83_NATIVE_BANNER_REFRESH_INTERVAL  = StringDecoder.decode("");
    public static final String PICK_U_NAD_83_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_83_NATIVE_START_PARAM  = StringDecoder.decode("");

    public static final String PICK_U_NAD_84_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_84_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_84_NATIVE_INTERVAL_PARAM  = StringDecoder.decode("");

    /**
     * Group 89 has exactly the same four members as group 75.
     */
    public static final String PICK_U_NAD_89_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_89_STRATEGY  = StringDecoder.decode("");
    public static final String PICK_U_NAD_89_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_89_REQUEST_INTERVAL  = StringDecoder.decode("");

    /**
     * Groups 94, 95, 96, 97 and 99 each declare the three-member placeholder and click-type shape
     * first seen at group 62.
     */
    public static final String PICK_U_NAD_94_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_94_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_94_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");

    public static final String PICK_U_NAD_95_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_95_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_95_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");

    public static final String PICK_U_NAD_96_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_96_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_96_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");

    public static final String PICK_U_NAD_97_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_97_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_97_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");

    public static final String PICK_U_NAD_99_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_99_NATIVE_PLACE_HOLDER_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_99_NATIVE_BANNER_CLICK_TYPE  = StringDecoder.decode("");

    /**
     * Group 100 is a single ENABLE field.
     */
    public static final String PICK_U_NAD_100_ENABLE  = StringDecoder.decode("");



    /**
     * The numbering starts over at 3 here, so declaration position says nothing about a group's
     * number. To find a group, search by name rather than assuming the fields are sorted.
     */
    public static final String PICK_U_NAD_3_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_3_STRATEGY  = StringDecoder.decode("");
    public static final String PICK_U_NAD_3_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_3_REQUEST_INTERVAL  = StringDecoder.decode("");

    public static final String PICK_U_NAD_4_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_4_STRATEGY  = StringDecoder.decode("");
    public static final String PICK_U_NAD_4_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_4_REQUEST_INTERVAL  = StringDecoder.decode("");

    public static final String PICK_U_NAD_5_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_5_STRATEGY  = StringDecoder.decode("");
    public static final String PICK_U_NAD_5_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_5_REQUEST_INTERVAL  = StringDecoder.decode("");
    /**
     * Groups 5 and 7 extend the strategy shape with GALLERY_START_LINE, GALLERY_INTERVAL_LINE and
     * BATCH_REQUEST_SIZE, giving seven fields each instead of four.
     */
    public static final String PICK_U_NAD_5_GALLERY_START_LINE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_5_GALLERY_INTERVAL_LINE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_5_BATCH_REQUEST_SIZE  = StringDecoder.decode("");

    public static final String PICK_U_NAD_7_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_7_STRATEGY  = StringDecoder.decode("");
    public static final String PICK_U_NAD_7_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_7_REQUEST_INTERVAL  = StringDecoder.decode("");
    public static final String PICK_U_NAD_7_GALLERY_START_LINE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_7_GALLERY_INTERVAL_LINE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_7_BATCH_REQUEST_SIZE  = StringDecoder.decode("");

    /**
     * These BREAK_SPLASH_ENABLE fields belong by name to groups 3, 4, 5 and 7 but are declared
     * apart from them. A change to one of those groups may also need this block.
     */
    public static final String PICK_U_NAD_3_BREAK_SPLASH_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_4_BREAK_SPLASH_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_5_BREAK_SPLASH_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_7_BREAK_SPLASH_ENABLE  = StringDecoder.decode("");

    /**
     * Group 24 has SHOW_MAX_NUM and REQUEST_INTERVAL but no STRATEGY field, so it is a reduced
     * form of the strategy shape.
     */
    public static final String PICK_U_NAD_24_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_24_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_24_REQUEST_INTERVAL  = StringDecoder.decode("");

    /**
     * Groups 73, 77, 78 and 85 hold only ENABLE and REQUEST_INTERVAL.
     */
    public static final String PICK_U_NAD_73_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_73_REQUEST_INTERVAL  = StringDecoder.decode("");

    /**
     * Group 76 adds SHOW_MAX_NUM to the request-interval pair and lists it after the interval.
     * Groups 86, 88 and 93 use the same order.
     */
    public static final String PICK_U_NAD_76_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_76_REQUEST_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_76_SHOW_MAX_NUM = StringDecoder.decode("");

    public static final String PICK_U_NAD_77_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_77_REQUEST_INTERVAL = StringDecoder.decode("");

    public static final String PICK_U_NAD_78_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_78_REQUEST_INTERVAL = StringDecoder.decode("");

    public static final String PICK_U_NAD_85_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_85_REQUEST_INTERVAL = StringDecoder.decode("");

    public static final String PICK_U_NAD_86_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_86_REQUEST_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_86_SHOW_MAX_NUM = StringDecoder.decode("");

    public static final String PICK_U_NAD_88_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_88_REQUEST_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_88_SHOW_MAX_NUM = StringDecoder.decode("");

    public static final String PICK_U_NAD_93_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_93_REQUEST_INTERVAL = StringDecoder.decode("");
    public static final String PICK_U_NAD_93_SHOW_MAX_NUM = StringDecoder.decode("");

    /**
     * Group 101 is a single ENABLE field between the request-interval groups and the strategy
     * groups.
     */
    public static final String PICK_U_NAD_101_ENABLE  = StringDecoder.decode("");

    /**
     * Groups 102 to 106 each declare the full four-member strategy shape.
     */
    public static final String PICK_U_NAD_102_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_102_STRATEGY  = StringDecoder.decode("");
    public static final String PICK_U_NAD_102_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_102_REQUEST_INTERVAL  = StringDecoder.decode("");

    public static final String PICK_U_NAD_103_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_103_STRATEGY  = StringDecoder.decode("");
    public static final String PICK_U_NAD_103_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_103_REQUEST_INTERVAL  = StringDecoder.decode("");

    public static final String PICK_U_NAD_104_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_104_STRATEGY  = StringDecoder.decode("");
    public static final String PICK_U_NAD_104_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_104_REQUEST_INTERVAL  = StringDecoder.decode("");

    public static final String PICK_U_NAD_105_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_105_STRATEGY  = StringDecoder.decode("");
    public static final String PICK_U_NAD_105_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_105_REQUEST_INTERVAL  = StringDecoder.decode("");

    public static final String PICK_U_NAD_106_ENABLE  = StringDecoder.decode("");
    public static final String PICK_U_NAD_106_STRATEGY  = StringDecoder.decode("");
    public static final String PICK_U_NAD_106_SHOW_MAX_NUM  = StringDecoder.decode("");
    public static final String PICK_U_NAD_106_REQUEST_INTERVAL  = StringDecoder.decode("");

    /**
     * Group 107 is the last field. Any field added after it becomes one more decode call at class
     * initialization, and Java requires its name to differ from every other field in this class.
     */
    public static final String PICK_U_NAD_107_ENABLE  = StringDecoder.decode("");
}
