/*
 * Records one telemetry event. Construction captures the wall-clock start, a monotonic start and
 * the network type. Setters fill in the name, session, level, code and error. `report` packs these
 * into a `StatsRecord` `FlatBuffer` and inserts it into the `ProbeManager` store.
 */
package app.telemetry.event;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.StatsRecord;
import app.core.model.BuilderUtil;
import app.core.model.ProbeManager;
import app.core.model.StatsReporter;
import app.channel.DeviceInfo;

public class ReportEvent {
    public String eventName;
    public long sessionId;
    /**
     * `elapsedRealtime` is monotonic, so the duration stays correct even if the wall clock changes
     * between construction and `report`.
     */
    public final long startElapsed = SystemClock.elapsedRealtime();
    public int level;
    public int code;
    public Throwable error;
    public final byte networkType;
    public long startTime = System.currentTimeMillis();

    public ReportEvent(Context ctx) {
        this.networkType = DeviceInfo.NetworkUtils.getNetworkType(ctx);
    }

    public void setError(Throwable error) { this.error = error; }

    public void setLevel(int level) { this.level = level; }

    public void setSessionId(long sessionId) { this.sessionId = sessionId; }

    public void setCode(int code) { this.code = code; }

    // Сериализует событие в запись FlatBuffers и передаёт её в хранилище
    public void report() {
        // When reporting is off, nothing is built or stored.
        if (!StatsReporter.isEnabled()) return;

        // Duration runs from construction, not from `startTime`: constructed at elapsed 5000 and
        // reported at 7500 gives 2500.
        long elapsed = SystemClock.elapsedRealtime() - this.startElapsed;

        FlatBufferBuilder builder = new FlatBufferBuilder();

        JSONObject extra = new JSONObject();
        // Code 3 with error message "timeout" yields {"c":3,"e":"timeout"}; a null or empty
        // message leaves only "c".
        try { extra.put("c", this.code); } catch (JSONException ignored) {}

        if (this.error != null) {
            String msg = this.error.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                try { extra.put("e", msg); } catch (JSONException ignored) {}
            }
        }

        String data = extra.toString();
        // Both strings are written before the record because `FlatBuffers` requires referenced
        // objects to exist before the table that points to them.
        int eventNameOffset   = BuilderUtil.createString(builder, this.eventName);
        int dataOffset        = BuilderUtil.createString(builder, data);

        int record = StatsRecord.createStatsRecord(
                builder,
                eventNameOffset,
                this.startTime,
                elapsed,
                this.sessionId,
                this.level,
                this.networkType,
                dataOffset);
        // `finish` marks the record as the buffer's root, which is needed before the bytes are
        // handed to the store.
        builder.finish(record);

        ProbeManager.getInstance()
                .getStore()
                .insert(builder, 20);
    }

    public void setEventName(String eventName) { this.eventName = eventName; }
}
