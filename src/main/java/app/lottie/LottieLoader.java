/*
 * Prepares a picked media file and a template for a finish screen, and records that the template
 * was used. load builds a fresh MusicRecord from an optional source bean and runs prepareFiles on
 * a background thread. Then, on the UI thread, it either opens MusicPhotoFinishActivity with the
 * record or shows a toast, and runs the callback in both cases. prepareFiles copies files into the
 * record's output directory and fills in its paths, so the UI side reads the record only after the
 * background step ends. applyConfig separately fills a bean from a config.json next to the bean's
 * path, reading it through readStream.
 */
package app.lottie;

import android.app.Activity;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.lanlevel.cameraaccts.R;
import com.music.MusicPhotoFinishActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import app.cache.record.db.template.entity.TemplateUseRecord;
import app.core.base.data.remote.event.tracker.EventTracker;
import app.ui.util.ToastUtils;

import app.config3.FileUtils;

public final class LottieLoader {

    /**
     * The single shared instance; the class keeps no state of its own, so every call goes through
     * this object.
     */
    public static final LottieLoader INSTANCE;

    static {
        INSTANCE = new LottieLoader();
    }

    // Copies the picked files into outDir and records the template use; runs off the UI thread.
    public static final Boolean prepareFiles(String outDir, String musicPath, MusicRecord record, String lottieDir,
            MusicRecord original) {
        try {
            Intrinsics.checkNotNullParameter(record, "$bean");
            // This fixed 1.5 second pause comes before any file work; load's continuation waits
            // for it, so the finish screen or toast appears no sooner than that.
            Thread.sleep(1500L);
            if (TextUtils.isEmpty(outDir)) {
                return Boolean.FALSE;
            }
            File dir = new File(outDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            boolean copied;
            if (musicPath == null) {
                copied = false;
            } else {
                // The copy keeps the source's file name, e.g. /a/song.mp3 becomes outDir/song.mp3,
                // and any other file of that name is deleted first.
                File target = new File(outDir + File.separator + new File(musicPath).getName());
                // When the source already sits at the target path, nothing is deleted or copied
                // and the step counts as done; deleting first in that case would remove the source
                // itself.
                boolean same = target.getAbsoluteFile().equals(new File(musicPath).getAbsoluteFile());
                if (!same && target.exists()) {
                    target.delete();
                }
                copied = same || FileUtils.copy(new File(musicPath), target);
                if (copied) {
                    record.setSourcePath(musicPath);
                    record.setPhotoPath(target.getAbsolutePath());
                }
            }
            if (!copied) {
                return Boolean.FALSE;
            }
            // This checks the lottie directory that load set on the record, not the lottieDir
            // argument.
            if (TextUtils.isEmpty(record.getLottieDir())) {
                return Boolean.FALSE;
            }
            // Records without a numeric id get the template file copied the same way, and the copy
            // becomes the music path; a null lottieDir skips the copy and leaves copied true from
            // the music step, so tracking still happens. Records with a numeric id use their
            // fallback path instead.
            if (!record.hasNumericId()) {
                if (lottieDir != null) {
                    File target = new File(outDir + File.separator + new File(lottieDir).getName());
                    if (target.exists()) {
                        target.delete();
                    }
                    copied = FileUtils.copy(new File(lottieDir), target);
                    if (copied) {
                        record.setLottieDir(lottieDir);
                        record.setMusicPath(target.getAbsolutePath());
                    }
                }
            } else {
                record.setMusicPath(record.getFallbackPath());
                copied = true;
            }
            if (copied) {
                // The use record takes the source bean's tag, or null when load had no bean.
                TemplateUseRecord useRecord = record.toUseRecord(original == null ? null : original.getTag());
                EventTracker tracker = EventTracker.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(useRecord, "info");
                tracker.track(useRecord);
            }
            return copied;
        } catch (Throwable thrown) {
            // Any exception, checked or not, leaves unwrapped, so the background task fails and
            // load's continuation sees no TRUE result.
            throw rethrow(thrown);
        }
    }

    // Kotlin default-argument bridge: bit 4 of the mask leaves out the music path.
    public static MusicRecord applyConfig$default(LottieLoader loader, MusicRecord bean, String id, String fallback,
            int mask, Object marker) {
        // With flag 4 set, the caller's fallback is dropped, so applyConfig takes the music path
        // from config.json; the same bean is returned, already changed in place.
        loader.applyConfig(bean, id, (mask & 4) != 0 ? null : fallback);
        return bean;
    }

    public final MusicRecord applyConfig(MusicRecord bean, String id, String fallback) {
        try {
            Intrinsics.checkNotNullParameter(bean, "bean");
            Intrinsics.checkNotNullParameter(id, "id");
            // Example: a bean path of /t/a/pack.zip with id 12 gives the folder /t/a/12, so the
            // file read is /t/a/12/config.json.
            String parent = new File(bean.getPath()).getParent();
            String path = Intrinsics.stringPlus(parent == null ? null
                    : Intrinsics.stringPlus(parent, File.separator), id);
            File config = new File(path, "config.json");
            // Without a config file, the bean comes back unchanged.
            if (!config.exists()) {
                return bean;
            }
            String content;
            try (FileInputStream in = new FileInputStream(config)) {
                content = this.readStream(in);
            }
            // Keys missing from the JSON read as 0 or an empty string rather than failing.
            JSONObject obj = new JSONObject(content);
            bean.version = obj.optInt("version");
            String lottie = obj.optString("lottie");
            bean.lottiePath = new File(path, lottie == null ? "" : lottie).getPath();
            bean.replaceId = obj.optString("replace_id");
            bean.width = obj.optInt("width");
            bean.height = obj.optInt("height");
            String music;
            // A non-null fallback wins over the config's "music" entry; otherwise that entry is
            // resolved inside the config folder.
            bean.setMusicPath(((fallback != null) ? fallback
                    : new File(path, (music = obj.optString("music")) != null ? music : "").getPath()));
            return bean;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Lines are appended without their line breaks, which suits a JSON file; the loop stops as
     * soon as the reader reports no ready input. Closing is left to the caller, as applyConfig
     * does with its try block.
     */
    public final String readStream(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(stream));
        while (r.ready()) {
            sb.append(r.readLine());
        }
        String str = sb.toString();
        Intrinsics.checkNotNullExpressionValue(str, "sb.toString()");
        return str;
    }

    public final void load(android.app.Activity ctx, MusicRecord bean, final String lottieDir, final String musicPath, final Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // A new record is filled instead of reusing the bean, so the background copy can change
        // its paths without touching the caller's bean.
        final MusicRecord record = new MusicRecord();
        record.reset();
        record.musicId = (bean == null) ? null : bean.musicId;
        record.lottiePath = (bean == null) ? null : bean.lottiePath;
        // A non-empty lottieDir argument overrides the bean's own directory; otherwise the bean's
        // value or an empty string is used, and an empty one later makes prepareFiles return
        // FALSE.
        if (TextUtils.isEmpty(lottieDir)) {
            String str;
            if (bean == null) {
                str = null;
            } else {
                str = bean.getLottieDir();
            }
            record.setLottieDir((str == null) ? "" : str);
        } else {
            record.setLottieDir(lottieDir);
        }
        String str2;
        if (bean == null) {
            str2 = null;
        } else {
            str2 = bean.getName();
        }
        record.setSourcePath((str2 == null) ? "" : str2);
        // With no bean, the size defaults to 720 by 960.
        record.width = (bean == null) ? 720 : bean.width;
        record.height = (bean == null) ? 960 : bean.height;
        record.replaceId = (bean == null) ? null : bean.replaceId;
        record.setPath((bean == null) ? null : bean.getPath());
        record.replaceId = (bean == null) ? null : bean.replaceId;
        String str3;
        if (bean == null) {
            str3 = null;
        } else {
            str3 = bean.getName();
        }
        record.setPhotoPath((str3 == null) ? "" : str3);
        record.version = (bean == null) ? 0 : bean.version;
        // The music path starts as the fallback path; prepareFiles replaces it when it copies a
        // template file.
        record.setMusicPath(record.getFallbackPath());
        // The output directory is read here on the calling thread and handed to the background
        // step.
        final String outDir = record.getOutputDir();
        Task.callInBackground(() -> prepareFiles(outDir, musicPath, record, lottieDir, bean)).continueWith(new Continuation<Boolean, Void>() {

            @Override
            public Void then(Task<Boolean> task) {
                // A faulted task or a FALSE result takes the toast branch.
                if (Intrinsics.areEqual(task.getResult(), Boolean.TRUE)) {
                    MusicPhotoFinishActivity.Companion.start(ctx, 2, record);
                } else {
                    ToastUtils.showToast(ctx, ctx.getString(R.string.a5o));
                }
                // The callback runs on the UI thread after either outcome and may be null.
                Function0<Unit> callback2 = callback;
                if (callback2 != null) {
                    callback2.invoke();
                }
                return null;
            }

        }, Task.UI_THREAD_EXECUTOR);
    }

    // Rethrows checked exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
