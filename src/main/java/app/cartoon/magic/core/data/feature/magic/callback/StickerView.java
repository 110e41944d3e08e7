/*
 * Sticker variant of AdConfig2 that shares a sticker result and builds magic-face requests.
 * showSticker fills a DetailRecord from the observer's path and name, then hands the first two
 * list entries to the FaceManager's handler. buildRequest sends the observer's name, the face
 * checksum and the mode. getMode and getStyle both choose their result by matching the observer's
 * path against the same two fixed keys.
 */
package app.cartoon.magic.core.data.feature.magic.callback;

import android.content.Context;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import app.sizing.DetailRecord;
import app.display.hdr.device.StringDecryptor;
import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.FaceEffectManager;
import com.filter.camera.lite.tricks.FaceActionHandler;
import com.filter.camera.lite.tricks.FaceManager;
import com.filter.camera.lite.tricks.Face;
import com.filter.camera.lite.tricks.FaceChangeApi;
import app.net.http.ApiException;

public final class StickerView extends AdConfig2 {

    @Override
    public void showSticker(List<String> list) {
        Context context = getContext();
        // Without a context nothing is shared and the method returns silently.
        if (context == null) return;
        DetailRecord detailRecord = new DetailRecord();
        AdEventObserver observer = getObserver();
        // When the observer is null, getRewardKey receives a null path.
        detailRecord.fromSource = FaceEffectManager.INSTANCE.getRewardKey(observer == null ? null : observer.getPath());
        detailRecord.title = StringDecryptor.decrypt("");
        AdEventObserver nameObserver;
        // The caption is looked up in the map by the observer's name; the key is null when no
        // observer is set.
        detailRecord.caption = getMap().get((nameObserver = getObserver()) == null ? null : nameObserver.getName());
        detailRecord.enabled = false;
        detailRecord.tag = StringDecryptor.decrypt("");
        detailRecord.position = 1;
        FaceActionHandler handler = FaceManager.INSTANCE.getHandler();
        // The entry at index 1 goes as the first argument and the entry at index 0 as the second.
        // getOrNull yields null for missing entries, so a one-element list passes null, then that
        // element.
        if (handler != null)
            handler.share(context, list == null ? null : CollectionsKt.getOrNull(list, 1), list == null ? null : CollectionsKt.getOrNull(list, 0), detailRecord, StringDecryptor.decrypt(""));
    }

    @Override
    public String buildRequest(Face face) throws ApiException {
        AdEventObserver observer = getObserver();
        String name = observer == null ? null : observer.getName();
        // A missing observer or name falls back to a fixed decrypted name, so the request always
        // carries a non-null name.
        if (name == null) {
            name = StringDecryptor.decrypt("");
        }
        return FaceChangeApi.INSTANCE.magicFace(name, face.getChecksum(), null, getMode(), false);
    }

    @Override
    public int getMode() {
        AdEventObserver observer = getObserver();
        String path = observer == null ? null : observer.getPath();
        // The path is checked against the first key, then the second. A match on the first or
        // second key picks that key's own effect id; any other path, including null, gets a third
        // key's id.
        return !Objects.equals(path, StringDecryptor.decrypt("")) ? (!Objects.equals(path, StringDecryptor.decrypt("")) ? FaceEffectManager.INSTANCE.getEffectId(StringDecryptor.decrypt("")) : FaceEffectManager.INSTANCE.getEffectId(StringDecryptor.decrypt(""))) : FaceEffectManager.INSTANCE.getEffectId(StringDecryptor.decrypt(""));
    }

    @Override
    public int getStyle() {
        AdEventObserver observer = getObserver();
        String path = observer == null ? null : observer.getPath();
        // Uses the same checks as getMode: a match on the first key gives the end step, a match on
        // the second gives the middle step, and anything else gives the start step.
        return !Objects.equals(path, StringDecryptor.decrypt("")) ? (!Objects.equals(path, StringDecryptor.decrypt("")) ? StepDefaults.getStart() : StepDefaults.getMiddle()) : StepDefaults.getEnd();
    }
}
