/*
 * Sets up an age-progression image step named "grow_old" that sends a chosen age to a remote
 * face-change call. createPickerState fills the shared getAdEvents() label list from
 * DrmSession.getGrowOldList() and puts a "now" label with value 0 in front. getObserver then
 * preselects index 1 from that list, so it depends on createPickerState having filled it first.
 * process parses the chosen label number and passes it, the first face's checksum and the grow_old
 * effect id to FaceChangeApi.ageChangeList, returning that call's string.
 */
package app.gender.flow;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.channel.AppInfo;
import com.filter.camera.lite.tricks.ClearCacheDialog;
import com.filter.camera.lite.tricks.DrmSession;
import com.filter.camera.lite.tricks.Face;
import com.filter.camera.lite.tricks.FaceChangeApi;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.LayerData;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GrowOldStep extends AbsGeneralImageProcess {
    public GrowOldStep() {
        super("grow_old");
    }

    @Override
    public int getSortOrder() {
        // The sort order tracks the current selection index, so it reads 1 once getObserver has
        // run.
        return getSelectedIndex();
    }

    @Override
    public int getMaxCount() {
        return DrmSession.getFusionAgeOldUnlockCount();
    }

    @Override
    public int getWeight() {
        return DrmSession.getDelayGrowOld();
    }

    /**
     * Sets the tap index to 1, then reads the label at getSelectedIndex(). get throws
     * IndexOutOfBoundsException if the label list is shorter than that index.
     */
    @Override
    public AgeLabel getObserver(List<Face> list) {
        // createPickerState puts the "now" label at position 0, so index 1 is the first value from
        // getGrowOldList, the one captioned twenty years later.
        setSelectedIndex(1);
        Object obj = getAdEvents().get(getSelectedIndex());
        Intrinsics.checkNotNullExpressionValue(obj, "tapPosition[firstTapIndex]");
        AgeLabel tapLevel = (AgeLabel) obj;
        addItem(tapLevel, isVipEnabled());
        return tapLevel;
    }

    @Override
    public GenderPickerState createPickerState() {
        int i;
        String str;
        // Labels are built only while the shared list is empty. Later calls wrap the existing
        // list, so entries are not added twice.
        if (!getAdEvents().isEmpty()) {
            GenderPickerState genderPickerState = new GenderPickerState();
            genderPickerState.setLabels(getAdEvents());
            return genderPickerState;
        } else {
            Iterable<Integer> old = DrmSession.getGrowOldList();
            Intrinsics.checkNotNullExpressionValue(old, "old");
            int i2 = 0;
            // Labels keep the order of DrmSession.getGrowOldList(). Only positions 0, 1 and 2 get an icon
            // and caption; later entries carry only the value.
            for (Integer num : old) {
                i = i2 + 1;
                // The counter goes negative only if the int overflows, which would mean more than
                // Integer.MAX_VALUE entries.
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                } else {
                    ArrayList<AgeLabel> labels = getAdEvents();
                    AgeLabel ageLabel = new AgeLabel();
                    StringBuilder sb = new StringBuilder();
                    // str is empty here, so the number text is just the integer's decimal form;
                    // for example, a value of 30 becomes "30".
                    str = "";
                    sb.append(num);
                    sb.append(str);
                    ageLabel.setNumber(sb.toString());
                    // Positions past 2 fall through both branches and keep no icon or caption.
                    if (i2 != 0) {
                        int i3 = 2;
                        if (i2 == 1) {
                            ageLabel.setIcon(LayerData.icon_grow_old_2);
                            Context context = AppInfo.getContext();
                            str = context.getString(ClearCacheDialog.thirty_years_later);
                            Intrinsics.checkNotNullExpressionValue(str, "getContext().getString(R.string.thirty_years_later)");
                            ageLabel.setCaption(str);
                        } else if (i2 == i3) {
                            ageLabel.setIcon(LayerData.icon_grow_old_3);
                            Context context2 = AppInfo.getContext();
                            str = context2.getString(ClearCacheDialog.forty_years_later);
                            Intrinsics.checkNotNullExpressionValue(str, "getContext().getString(R.string.forty_years_later)");
                            ageLabel.setCaption(str);
                        }
                    } else {
                        ageLabel.setIcon(LayerData.icon_grow_old_1);
                        Context context3 = AppInfo.getContext();
                        str = context3.getString(ClearCacheDialog.twenty_years_later);
                        Intrinsics.checkNotNullExpressionValue(str, "getContext().getString(R.string.twenty_years_later)");
                        ageLabel.setCaption(str);
                    }
                    // Unit.INSTANCE is assigned and never used, so this line has no effect.
                    Unit unit = Unit.INSTANCE;
                    labels.add(ageLabel);
                    i2 = i;
                }
            }
            ArrayList<AgeLabel> labels2 = getAdEvents();
            AgeLabel ageLabel2 = new AgeLabel();
            String str2 = "0";
            ageLabel2.setNumber(str2);
            ageLabel2.setIcon(LayerData.icon_grow_old_now);
            Context context4 = AppInfo.getContext();
            str = context4.getString(ClearCacheDialog.now);
            Intrinsics.checkNotNullExpressionValue(str, "getContext().getString(R.string.now)");
            ageLabel2.setCaption(str);
            Unit unit2 = Unit.INSTANCE;
            // Inserting at index 0 shifts every label up by one. For example, three values give
            // [now "0", first, second, third].
            labels2.add(0, ageLabel2);
            GenderPickerState genderPickerState2 = new GenderPickerState();
            genderPickerState2.setLabels(getAdEvents());
            return genderPickerState2;
        }
    }

    @Override
    public String process(Request2 request2) {
        try {
            Intrinsics.checkNotNullParameter(request2, "param");
            // parseInt throws NumberFormatException for a name that is not an integer, and the
            // catch rethrows it unchanged. Writing the value back normalizes the name, so "+07"
            // becomes "7".
            int chosen = Integer.parseInt(request2.getName());
            request2.setName(String.valueOf(chosen));
            List<Integer> ageToLabel = Collections.singletonList(chosen);
            // Only the first face is used, and get(0) throws if the face list is empty.
            String id = request2.getFaces().get(0).getChecksum();
            FaceEffectManager faceEffectManager = FaceEffectManager.INSTANCE;
            int effectId = faceEffectManager.getEffectId("grow_old");
            return FaceChangeApi.INSTANCE.ageChangeList(ageToLabel, id, null, effectId, false);
        } catch (Throwable th) {
            // Any Throwable, checked or not, leaves the method as is without being wrapped. The
            // throw keyword lets the method compile with no return on this path.
            throw sneakyThrow(th);
        }
    }

    @Override
    public String getKey() {
        // This key is "old", while the super constructor and the effect-id lookup use "grow_old".
        return "old";
    }

    @Override
    public boolean getRemote() {
        return true;
    }

    @Override
    public boolean needsCache() {
        return false;
    }

    @Override
    public boolean getActive() {
        return true;
    }

    @Override
    public boolean getNeedFace() {
        return true;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the caller
        // receives the original exception object.
        throw (T) th;
    }
}
