/*
 * Carries three strings (fromSource, style, filterGroup) through a Parcel and uses them when a
 * list of picture paths comes back. dispatch hands the call straight to onResult. onResult takes
 * the first path and matches fromSource against the FeaturePage types. It then opens the path with
 * PlayerLauncher for CHANGE_HAIR, or with EditorLauncher for every other type. The parcel order
 * written by writeToParcel and read back by CREATOR must stay the same.
 */
package app.editor.parcel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.List;

import app.camera.core.feature.stat.page.FeaturePage;
import app.hairstyle.PlayerLauncher;
import app.editor.picture.feature.launcher.EditorLauncher;
import app.sizing.DetailRecord;
import app.gallery.picture.model.AdTheme;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EditResultOperation extends AdTheme implements Parcelable {

    /**
     * Reads the three strings in the order writeToParcel writes them. Only those three strings
     * come back from the parcel, so a rebuilt copy always has debug false and tag reset by the
     * constructor.
     */
    public static final Creator<EditResultOperation> CREATOR = new Creator<EditResultOperation>() {
        @Override
        public EditResultOperation[] newArray(int size) {
            return new EditResultOperation[size];
        }

        @Override
        public EditResultOperation createFromParcel(Parcel parcel) {
            return new EditResultOperation(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }
    };

    public final String fromSource;
    public final String style;
    public final String filterGroup;
    public final String tag;
    /**
     * Only switches the log line in onResult on or off. It is never parcelled.
     */
    public boolean debug;

    public EditResultOperation(String fromSource, String style, String filterGroup) {
        this.fromSource = fromSource;
        this.style = style;
        this.filterGroup = filterGroup;
        this.tag = "EditResultOperation";
    }

    /** As the picker's result handler: the picked picture opens in the editor for this source. */
    @Override
    public void dispatch(android.app.Activity activity, List<String> paths, int startIndex, boolean forceSingle) {
        onResult(activity, paths, startIndex, forceSingle);
    }

    /**
     * fromWhere is used only in the debug log line. Only the first path in result is used to
     * launch anything.
     */
    public void onResult(Context context, List<String> result, int fromWhere, boolean isAdfile) {
        if (debug) Log.d(tag, "onResult:filterGroup = " + filterGroup + " , toWhere = " + fromWhere);
        // getOrNull gives null for an empty list, so an empty result or a null first element
        // returns early without launching.
        String path = CollectionsKt.getOrNull(result, 0);
        if (path == null) return;

        DetailRecord data = new DetailRecord();
        data.fromSource = fromSource;
        data.style = style;

        // Map the source type to its sender, falling back to GROW_OLD.
        FeaturePage.Type sender;
        if (Intrinsics.areEqual(fromSource, FeaturePage.Type.GROW_OLD.getType())) {
            sender = FeaturePage.Type.GROW_OLD;
        } else if (Intrinsics.areEqual(fromSource, FeaturePage.Type.GROW_YOUNG.getType())) {
            sender = FeaturePage.Type.GROW_YOUNG;
        } else if (Intrinsics.areEqual(fromSource, FeaturePage.Type.CHANGE_HAIR.getType())) {
            sender = FeaturePage.Type.CHANGE_HAIR;
        } else if (Intrinsics.areEqual(fromSource, FeaturePage.Type.SINGLE_FACE_CHANGE.getType())) {
            sender = FeaturePage.Type.SINGLE_FACE_CHANGE;
        } else if (Intrinsics.areEqual(fromSource, FeaturePage.Type.MANY_FACE_CHANGE.getType())) {
            sender = FeaturePage.Type.MANY_FACE_CHANGE;
        } else {
            sender = FeaturePage.Type.GROW_OLD;
        }

        // CHANGE_HAIR is the only type routed to PlayerLauncher. The other four matched types,
        // plus the fallback, go to EditorLauncher with the chosen type.
        if (sender == FeaturePage.Type.CHANGE_HAIR) {
            PlayerLauncher.playImage(context, path, FeaturePage.Type.CHANGE_HAIR);
        } else {
            EditorLauncher.launch(context, path, sender);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in CREATOR.createFromParcel.
        out.writeString(fromSource);
        out.writeString(style);
        out.writeString(filterGroup);
    }
}
