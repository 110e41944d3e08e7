/*
 * Holds lock-screen settings read from two bundled JSON assets in three shared static holders: a
 * button entry with its content list, and a timing schedule. The static initializer builds default
 * holders and then loads both assets. loadFile reloads one asset when a path passes the check for
 * its name. loadConfig opens the asset through AssetHelper, turns it into text with readStream,
 * and passes the parsed JSON to parseButtonConfig or parsePeriodConfig, which overwrite holder
 * fields in place. Exceptions while loading are swallowed, so any values already written stay as
 * they were.
 */
package app.camera.broadcast.lockscreen.order;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.cache.broadcast.AssetHelper;

import com.bramerel.edit.free.CameraApp;

import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdContent {

    /**
     * Single shared instance, which the static initializer uses to run the first loads.
     */
    public static final AdContent INSTANCE = new AdContent();

    /**
     * Mask 15 sets all four default bits, so this holder starts enabled, with null icon, title and
     * deeplink, until the button asset is parsed.
     */
    public static final AppContext buttonConfig;
    /**
     * Mask 3 gives an enabled holder with null contents.
     */
    public static final BaseFragment contentConfig;
    /**
     * Mask 7 gives a disabled schedule with a delay of 10 and null periods, even though 0 is
     * passed as the delay.
     */
    public static final EventTracker periodConfig;

    static {
        LazyKt.lazy(AdContent$1.INSTANCE);
        buttonConfig = new AppContext(false, null, null, null, 15, null);
        contentConfig = new BaseFragment(false, null, 3, null);
        periodConfig = new EventTracker(false, 0, null, 7, null);
        new Handler(Looper.getMainLooper());
        // 加载配置文件
        INSTANCE.loadConfig(false);
        // These loads must run after the three holders are assigned, because the parse methods
        // write into them. The button asset fills buttonConfig and contentConfig, and the banner
        // asset fills periodConfig, so swapping the two calls changes no value.
        INSTANCE.loadConfig(true);
    }

    // 加载文件发现文件对应的路径就加载文件内容
    public final void loadFile(String filePath) {


        // The two checks are independent. A non-empty path passing the check for both names
        // reloads both assets, and an empty or null path reloads neither.
        if (!TextUtils.isEmpty(filePath) && uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe.ubb7ub9fubb8ubbeubbeubae_2.பகபோே(filePath, "lock_screen_button.json", false, 2, null)) {
            loadConfig(false);
        }

        if (!TextUtils.isEmpty(filePath) && uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe.ubb7ub9fubb8ubbeubbeubae_2.பகபோே(filePath, "lock_screen_banner.json", false, 2, null)) {
            loadConfig(true);
        }
    }

    /**
     * Reads two optional sections. Either one may be missing, and a missing section leaves its
     * holder unchanged. part_one fills buttonConfig and part_two fills contentConfig.
     */
    public final void parseButtonConfig(JSONObject jSONData) {
        int i;
        if (jSONData == null) {
            return;
        }

        JSONObject partOne = jSONData.optJSONObject("part_one");
        JSONObject partTwo = jSONData.optJSONObject("part_two");
        if (partOne != null) {
            boolean isEnable = true;
            // A missing enable key counts as 1. Only an explicit 0 disables the button, so a value
            // of 2 still enables it.
            if (partOne.optInt("enable", 1) == 0) {
                isEnable = false;
            }
            // optString returns an empty string for a missing key, so after a parse these fields
            // hold "" rather than null.
            String icon = partOne.optString("icon");
            String title = partOne.optString("title");
            String deepLink = partOne.optString("deeplink");
            // Titles are capped at five characters, so "Snapshot" is stored as "Snaps".
            if (title.length() > 5) {
                title = title.substring(0, 5);
            }
            buttonConfig.setEnable(isEnable);
            buttonConfig.setIcon(icon);
            buttonConfig.setTitle(title);
            buttonConfig.setDeeplink(deepLink);
        }
        if (partTwo != null){
            boolean enable = partTwo.optInt("enable", 1) == 0 ? false : true;
            JSONArray optJSONArray = partTwo.optJSONArray("content");
            // A new list is built on every parse and always stored, so a part_two without a
            // content array still replaces the old contents with an empty list.
            ArrayList<Layer> arrayList = new ArrayList<>();
            if (optJSONArray != null) {
                int length2 = optJSONArray.length();
                if (length2 > 0) {
                    int i2 = 0;
                    // i is the next index and the loop stops once it reaches the length. For a
                    // length of 3 it reads elements 0, 1 and 2.
                    while (true) {
                        i = i2 + 1;
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                        String icon = optJSONObject.optString("icon");
                        String deepLink = optJSONObject.optString("deeplink");
                        String title = optJSONObject.optString("title");
                        // The Layer constructor takes icon, title, deeplink, which is not the
                        // order the values are read in.
                        arrayList.add(new Layer(icon, title,deepLink));
                        if (i >= length2) {
                            break;
                        }
                        i2 = i;
                    }
                }
            }

            contentConfig.setEnable(enable);
            contentConfig.setContents(arrayList);
        }
    }

    /**
     * Fills periodConfig from the banner asset: a global enable flag and delay, plus one schedule
     * entry for each element of the period array.
     */
    public final void parsePeriodConfig(JSONObject jSONData) {
        if (jSONData == null) {
            return;
        }

        // Unlike the button flag, only exactly 1 enables the schedule. A missing key or any other
        // value leaves it disabled.
        boolean isEnable = jSONData.optInt("enable", 0) == 1;
        // The delay defaults to 10, the same as the EventTracker default.
        int optInt = jSONData.optInt("delay", 10);
        JSONArray optJSONArray = jSONData.optJSONArray("period");
        ArrayList<ImageLoader2> arrayList = new ArrayList<>();
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            if (length > 0) {
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                    int start = optJSONObject.optInt("start");
                    int end = optJSONObject.optInt("end");
                    // max_count defaults to 3, while start, end and interval default to 0.
                    int maxCount = optJSONObject.optInt("max_count", 3);
                    int interval = optJSONObject.optInt("interval");
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("ids");
                    ArrayList<Integer> arrayList2 = new ArrayList<>();
                    if (optJSONArray2 != null) {
                        int length2 = optJSONArray2.length();
                        if (length2 > 0) {
                            int i3 = 0;
                            while (true) {
                                int i4 = i3 + 1;
                                // Each ids element is an object carrying an id. A missing id
                                // becomes 0, so [{"id":5},{}] yields [5, 0].
                                arrayList2.add(Integer.valueOf(optJSONArray2.optJSONObject(i3).optInt("id", 0)));
                                if (i4 >= length2) {
                                    break;
                                }
                                i3 = i4;
                            }
                        }
                    }

                    arrayList.add(new ImageLoader2(start,end,maxCount,interval,arrayList2));
                    if (i2 >= length) {
                        break;
                    }
                    i = i2;
                }
            }

            // The holder is written only inside the period branch. A file without a period array
            // leaves enable, delay and periods as they were, even if it sets enable or delay.
            periodConfig.setEnable(isEnable);
            periodConfig.setDelay(optInt);
            periodConfig.setPeriods(arrayList);

        }
    }

    /**
     * Picks the asset by the flag: true reads the banner file into the schedule, false reads the
     * button file into the button holders.
     */
    public final void loadConfig(boolean isBanner) {
        String json;
        CameraApp.Companion.prepare();

        InputStream jSONData = null;
        try {
            try {
                if (isBanner) {
                    jSONData = AssetHelper.INSTANCE.open("lock_screen_banner.json");
                } else {
                    jSONData = AssetHelper.INSTANCE.open("lock_screen_button.json");
                }
                // A null stream or null text ends the load early. The finally block still runs, so
                // an opened stream is still closed.
                if (jSONData == null || (json = readStream(jSONData)) == null) {
                    return;
                }

                JSONObject jSONObject = new JSONObject(json);
                if (isBanner) {
                    parsePeriodConfig(jSONObject);
                } else {
                    parseButtonConfig(jSONObject);
                }
            } catch (Exception e) {
                // A missing or malformed config leaves the current values in place
            }
        } finally {
            // The stream is closed on every path: normal end, early return, or a swallowed
            // exception. A failure while closing is ignored.
            if (jSONData != null) {
                try {
                    jSONData.close();
                } catch (IOException unused) {
                }
            }
        }
    }

    /**
     * Joins lines without separators, so line breaks vanish. JSON treats them only as whitespace
     * between tokens. Bytes are decoded with the platform default charset. The caller owns the
     * stream and closes it, and the reader is not closed here.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * One entry of the part_two content list. Its title is final, while icon and deeplink can be
     * reassigned.
     */
    public static final class Layer {

        public String icon;
        public final String title;
        public String deeplink;

        public Layer(String icon, String title, String deeplink) {
            this.icon = icon;
            this.title = title;
            this.deeplink = deeplink;
        }

        // Each set bit of mask replaces the matching argument with its default
        public Layer(String icon, String title, String deeplink, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : icon, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : deeplink);
        }

        /**
         * Mask 7 sets all three bits, so every field is null.
         */
        public Layer() {
            this(null, null, null, 7, null);
        }

        @Override
        public String toString() {
            return "icon = " + this.icon + ", title = " + this.title + " , deeplink = " + this.deeplink;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Layer)) {
                return false;
            }
            Layer layer = (Layer) obj;
            // Fields are compared one by one with null-safe equality, so two Layers with all
            // fields null are equal.
            if (!Intrinsics.areEqual(this.icon, layer.icon)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, layer.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deeplink, layer.deeplink)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String str = this.icon;
            int i = 0;
            // The usual 31-multiplier fold, with a null field counting as 0. Three null fields
            // hash to 0.
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.title;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.deeplink;
            if (str3 != null) {
                i = str3.hashCode();
            }
            return hashCode2 + i;
        }
    }

    /**
     * Holds the part_two settings: an enable flag and the list of Layer entries.
     */
    public static final class BaseFragment {

        public boolean enable;
        public List<Layer> contents;

        public BaseFragment(boolean enable, List<Layer> contents) {
            this.enable = enable;
            this.contents = contents;
        }

        // Each set bit of mask replaces the matching argument with its default
        public BaseFragment(boolean enable, List<Layer> contents, int mask, DefaultConstructorMarker marker) {
            // Bit 1 defaults enable to true, not false.
            this((mask & 1) != 0 ? true : enable, (mask & 2) != 0 ? null : contents);
        }

        public BaseFragment() {
            // Mask 3 overrides both arguments, so this constructor yields an enabled holder with
            // null contents even though false is passed.
            this(false, null, 3, null);
        }

        @Override
        public String toString() {
            return "enable = " + this.enable + " -- contents = " + this.contents;
        }

        public final void setEnable(boolean enable) {
            this.enable = enable;
        }

        public final void setContents(List<Layer> contents) {
            this.contents = contents;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BaseFragment)) {
                return false;
            }
            BaseFragment baseFragment = (BaseFragment) obj;
            if (this.enable != baseFragment.enable) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contents, baseFragment.contents)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // enable counts as 1 or 0. The hash is that value times 31, plus the list hash, or
            // plus 0 when the list is null.
            boolean z = this.enable;
            int i = 0;

            if (z) {
                i = 1;
            }
            int i2 = i * 31;
            List<Layer> list = this.contents;
            return i2 + (list == null ? 0 : list.hashCode());

        }
    }

    /**
     * Holds the part_one button settings: enable flag, icon, title (at most five characters once
     * parsed) and deeplink.
     */
    public static final class AppContext {

        public boolean enable;
        public String icon;
        public String title;
        public String deeplink;

        public AppContext(boolean enable, String icon, String title, String deeplink) {
            this.enable = enable;
            this.icon = icon;
            this.title = title;
            this.deeplink = deeplink;
        }

        // Each set bit of mask replaces the matching argument with its default
        public AppContext(boolean enable, String icon, String title, String deeplink, int mask,
                DefaultConstructorMarker marker) {
            // Bit 1 defaults enable to true. Mask 15 is 1+2+4+8, so every argument takes its
            // default.
            this((mask & 1) != 0 ? true : enable, (mask & 2) != 0 ? null : icon, (mask & 4) != 0 ? null : title,
                    (mask & 8) != 0 ? null : deeplink);
        }

        public AppContext() {
            this(false, null, null, null, 15, null);
        }

        @Override
        public String toString() {
            return "enable = " + this.enable + " -- icon = " + this.icon + " -- title = " + this.title + " -- deeplink = " + this.deeplink;
        }

        public final void setIcon(String icon) {
            this.icon = icon;
        }

        public final void setEnable(boolean enable) {
            this.enable = enable;
        }

        public final void setDeeplink(String deeplink) {
            this.deeplink = deeplink;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AppContext)) {
                return false;
            }
            AppContext appContext = (AppContext) obj;
            if (this.enable != appContext.enable) {
                return false;
            }
            if (!Intrinsics.areEqual(this.icon, appContext.icon)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.title, appContext.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.deeplink, appContext.deeplink)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // With enable true and all three strings null, the steps give 31, then 961, then
            // 29791, and the result is 29791.
            boolean z = this.enable;
            int i = 0;
            if (z) {
                i = 1;
            }

            int i2 = i * 31;
            String str = this.icon;
            int i3 = 0;
            int hashCode = (i2 + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = this.title;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.deeplink;
            if (str3 != null) {
                i3 = str3.hashCode();
            }
            return hashCode2 + i3;
        }

    }

    /**
     * Holds the banner schedule: a global enable flag, a delay, and the list of period entries.
     */
    public static final class EventTracker {

        public boolean enable;
        public int delay;
        public List<ImageLoader2> periods;

        public EventTracker(boolean enable, int delay, List<ImageLoader2> periods) {
            this.enable = enable;
            this.delay = delay;
            this.periods = periods;
        }

        // Each set bit of mask replaces the matching argument with its default
        public EventTracker(boolean enable, int delay, List<ImageLoader2> periods, int mask,
                DefaultConstructorMarker marker) {
            // The defaults are false, 10 and null. The no-arg constructor passes mask 7, so its
            // delay is 10 even though 0 is passed.
            this((mask & 1) != 0 ? false : enable, (mask & 2) != 0 ? 10 : delay, (mask & 4) != 0 ? null : periods);
        }

        public EventTracker() {
            this(false, 0, null, 7, null);
        }

        @Override
        public String toString() {
            return "enable = " + this.enable + " --  delay = " + this.delay + " --  periods = " + this.periods;
        }

        public final void setPeriods(List<ImageLoader2> periods) {
            this.periods = periods;
        }

        public final void setEnable(boolean enable) {
            this.enable = enable;
        }

        public final void setDelay(int delay) {
            this.delay = delay;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof EventTracker)) {
                return false;
            }
            EventTracker eventTracker = (EventTracker) obj;
            if (this.enable != eventTracker.enable) {
                return false;
            }
            if (this.delay != eventTracker.delay) {
                return false;
            }
            if (!Intrinsics.areEqual(this.periods, eventTracker.periods)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            boolean z = this.enable;
            int i = 0;
            if (z) {
                i = 1;
            }

            int i2 = i * 31;
            int i3 = this.delay;
            // With enable true, delay 10 and null periods, the result is (31 + 10) * 31 + 0 =
            // 1271.
            int i4 = (i2 + i3) * 31;
            List<ImageLoader2> list = this.periods;
            return i4 + (list == null ? 0 : list.hashCode());
        }
    }

    /**
     * One schedule entry: start and end values, a maximum count, an interval, and a list of ids,
     * all taken directly from a period element.
     */
    public static final class ImageLoader2 {
        public int start;
        public int end;
        public int maxCount;
        public int intervalMinutes;
        public List<Integer> ids;

        public ImageLoader2(int start, int end, int maxCount, int intervalMinutes, List<Integer> ids) {
            this.start = start;
            this.end = end;
            this.maxCount = maxCount;
            this.intervalMinutes = intervalMinutes;
            this.ids = ids;
        }

        // Each set bit of mask replaces the matching argument with its default
        public ImageLoader2(int start, int end, int maxCount, int intervalMinutes, List<Integer> ids, int mask,
                DefaultConstructorMarker marker) {
            // The defaults are 0, 0, 3, 3 and null. parsePeriodConfig passes every value
            // explicitly, so a missing interval there becomes 0, not this default of 3.
            this((mask & 1) != 0 ? 0 : start, (mask & 2) == 0 ? end : 0, (mask & 4) != 0 ? 3 : maxCount,
                    (mask & 8) != 0 ? 3 : intervalMinutes, (mask & 0x10) != 0 ? null : ids);
        }

        public ImageLoader2() {
            // Mask 31 sets all five bits, so this gives start 0, end 0, maxCount 3,
            // intervalMinutes 3 and null ids.
            this(0, 0, 0, 0, null, 31, null);
        }

        @Override
        public String toString() {
            return "start = " + this.start + " , end = " + this.end + " , maxCount = " + this.maxCount + " , intervalMinutes = " + this.intervalMinutes + " , ids = " + this.ids;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ImageLoader2)) {
                return false;
            }
            ImageLoader2 imageLoader2 = (ImageLoader2) obj;
            if (this.start != imageLoader2.start) {
                return false;
            }
            if (this.end != imageLoader2.end) {
                return false;
            }
            if (this.maxCount != imageLoader2.maxCount) {
                return false;
            }
            if (this.intervalMinutes != imageLoader2.intervalMinutes) {
                return false;
            }
            // List equality compares the ids element by element and in order.
            if (!Intrinsics.areEqual(this.ids, imageLoader2.ids)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // For start 1, end 2, maxCount 3, intervalMinutes 4 and null ids, the fold gives 33,
            // 1026, 31810 and then 986110, which is returned because null ids add 0.
            int i = ((((((this.start * 31) + this.end) * 31) + this.maxCount) * 31) + this.intervalMinutes) * 31;
            List<Integer> list = this.ids;
            return i + (list == null ? 0 : list.hashCode());
        }
    }
}
