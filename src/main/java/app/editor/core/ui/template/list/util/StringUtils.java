/*
 * Reads, writes and restores saved editor projects kept as a folder holding a config.json.
 * loadProject reads the text, screens it with isUnsupportedVersion, parses the background into an
 * EditLayer and each foreground entry into a StickerItem, then hands the result to restoreAssets,
 * which refills bitmaps or resource keys that the JSON does not hold. createProjectData and
 * createProjectDataV6 go the other way: they copy the current state of a StickerEditView3 into the
 * given EditLayer, turn its layer list into StickerItems through toStickerItem, and serialise
 * everything into the json field of an IllegalStateFailure. unzip extracts a template archive into
 * a folder, and unzipAsync does this next to the archive and reports the folder on the UI thread.
 */
package app.editor.core.ui.template.list.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.bramerel.edit.free.CameraApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import valrirel.StickerEditView3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.category.data.MaterialRepository;
import app.category.data.SolidMaterial;
import app.ui.util.ToastUtils;
import app.editor.core.ui.display.device.sticker.StickerView;
import app.brush.StickerContainer;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.drawing.layers.MaskLayer;
import camera.focus.EdgeState;
import app.edit.layer.EditLayer;
import app.edit.layer.FilterItem;
import app.edit.layer.StickerItem;
import app.editor.core.ui.render.sticker.item.model.AppContext;
import app.editor.core.ui.render.sticker.item.model.DataBean;

public class StringUtils {
    /**
     * Returns null only when the config parses but fails the mode and version checks below. An
     * unreadable or unsupported config returns a result with unsupported set and nothing else
     * parsed. Example: mode 1 with version 5 is fully parsed, version 7 stops at the unsupported
     * check, and version 2 shows the toast and returns null. If a JSONException is thrown after
     * the checks, it is printed and the partly filled result still goes through restoreAssets.
     */
    public static IllegalStateFailure loadProject(String projectPath) {
        String configPath = projectPath + "/config.json";
        IllegalStateFailure project = new IllegalStateFailure();
        project.json = readText(new File(configPath));
        // isUnsupportedVersion parses the same text, so once this passes the JSON is known to
        // parse and its mode is 1.
        project.unsupported = isUnsupportedVersion(project.json);
        if (project.unsupported) {
            return project;
        }
        try {
            JSONObject config = new JSONObject(project.json);
            int version = config.optInt("version");
            // Together with the check above, only configs with mode 1 and a version from 3 to 6
            // get past here.
            if (config.optInt("mode") != 1 || version < 3) {
                ToastUtils.show(CameraApp.getGlobalContext(), "Config Err！" );
                return null;
            }
            JSONObject data = config.optJSONObject("data");
            if (data != null) {
                JSONObject bgObjs = data.optJSONObject("background");
                project.flag = data.optInt("flag", 0);
                EditLayer layer = EditLayer.parse(bgObjs, projectPath);
                project.layer = layer;
                // A stored flag of 4 is kept as it is. Any other flag is replaced by the parsed
                // layer's layerType, and it stays the stored value (default 0) only when no layer
                // could be parsed.
                if (project.flag != 4) {
                    project.flag = layer == null ? project.flag : layer.layerType;
                }
                JSONArray items = data.optJSONArray("foreground");
                // Without a foreground array, items stays null, which restoreAssets treats as no
                // stickers. Entries that StickerItem.parse returns as null are dropped, so
                // positions in items can differ from those in the JSON.
                if (items != null) {
                    project.items = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject object = items.optJSONObject(i);
                        StickerItem item = StickerItem.parse(object, projectPath);
                        if (item != null) {
                            project.items.add(item);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        restoreAssets(project);
        return project;
    }
    /**
     * Callback for unzipAsync. The path is the extraction folder, or null when the folder could
     * not be worked out from the archive path; a failure during extraction itself still reports
     * the folder.
     */
    public interface  EventTracker{

        void onUnzipped(String path);
    }
    /**
     * Extraction runs on a Bolts background thread and the result is passed on through
     * Task.UI_THREAD_EXECUTOR, so the tracker is called on the UI thread. Exceptions are swallowed
     * inside call, so the tracker is reached after a failure as well.
     */
    public static void unzipAsync(final TemplateItem item, final EventTracker tracker){
        Task.callInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String folder = null;
                try {
                    File zip = new File(item.getPath());
                    folder = zip.getParentFile().getPath();
                    unzip(zip, folder);
                }catch (Exception ignored){}
                return folder;
            }
        }).continueWith(new Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                if(tracker != null){
                    tracker.onUnzipped(task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
    /**
     * Fills runtime data that config.json does not store. A background layer of type "1" gets its
     * bitmap reloaded by resource id. Stickers whose style maps to 0 or 2 get bitmaps from
     * MaterialRepository, and style 6 gets its resource id rebuilt from the renderer type through
     * StickerView.keyFor. A material that is missing or has no bitmap leaves the old value in
     * place, and other types are left untouched.
     */
    public static void restoreAssets(IllegalStateFailure project){
        if(project == null){
            return;
        }
        EditLayer layer = project.layer;
        if(layer != null){
            switch(layer.type){
                case "3":
                    // none
                    break;
                case "1":
                    SolidMaterial solidMaterial = MaterialRepository.repository.load(CameraApp.getGlobalContext(), layer.background.getResId());
                    if(solidMaterial != null && solidMaterial.getBitmap() != null){
                        layer.background.setBitmap(solidMaterial.getBitmap());
                    }
                    break;
                case "0":
                    break;
                default:
                    break;
            }
        }
        // The early return on null items comes after the background has already been restored.
        List<StickerItem> items = project.items;
        if(items == null){
            return;
        }
        for(StickerItem item: items){
            AppContext renderer = item.renderer;
            if(renderer != null){
                int itemType = StickerItem.typeOf(renderer.getStyle());
                switch (itemType) {
                    case 0:
                    case 2:
                        SolidMaterial solidMaterial = MaterialRepository.repository.load(CameraApp.getGlobalContext(), item.renderer.getResId());
                        if(solidMaterial != null && solidMaterial.getBitmap() != null){
                            item.renderer.setBitmap(solidMaterial.getBitmap());
                        }
                        break;
                    case 6:
                        String resId = StickerView.keyFor(item.renderer.getType());
                        item.renderer.setResId(resId);
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     * Each line is prefixed with the platform line separator, so the result starts with a
     * separator and has none at the end; for example, lines a and b give separator, a, separator,
     * b. On a read error the stack trace is printed and the text read so far is returned, which is
     * empty if opening fails.
     */
    public static String readText(File file){
        StringBuilder contentBuilder = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));

            String sCurrentLine;
            while ((sCurrentLine = br.readLine()) != null) {
                contentBuilder.append(System.lineSeparator() + sCurrentLine);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentBuilder.toString();
    }
    /**
     * Returns true for unparsable text, for a mode other than 1, and for a version above 6. A
     * missing version reads as 0 and counts as supported here, which leaves the lower bound to
     * loadProject.
     */
    public static boolean isUnsupportedVersion(String config){
        try {
            JSONObject jsonObject = new JSONObject(config);
            if (jsonObject.optInt("mode") != 1) {
                return true;
            }
            int version = jsonObject.optInt("version");
            return  version > 6;
        }catch (JSONException ignored){
            ignored.printStackTrace();
        }
        return true;
    }
    /**
     * The destination is created first so that its canonical path can serve as the base for the
     * containment check on every entry.
     */
    public static void unzip(File zipFileName, String desDir) throws IOException {
        File f = new File(desDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        String basePath = f.getCanonicalPath();
        ZipFile zf = new ZipFile(zipFileName);
        try {
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements();) {
            ZipEntry entry = ((ZipEntry)entries.nextElement());
            String zipEntryName = entry.getName();

            // File collapses the double slash, and replaceAll turns each literal asterisk in the
            // entry name into a slash.
            String outPath = (desDir+"//" +zipEntryName).replaceAll("\\*", "/");;
            // Entries whose resolved path does not lie under the destination are skipped rather
            // than written. Example: with base /a/t, the entry ../x resolves to /a/x, which lacks
            // the /a/t/ prefix. Appending the separator also keeps a sibling such as /a/tx from
            // matching.
            if (!new File(outPath).getCanonicalPath().startsWith(basePath + File.separator)) {
                continue;
            }

            //判断路径是否存在,不存在则创建文件路径
            File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
            if (!file.exists()) {
                file.mkdirs();
            }
            //判断文件全路径是否为文件夹,如果是上面已经上传,不需要解压
            if (new File(outPath).isDirectory()) {
                continue;
            }
            //保存文件路径
            try (InputStream in = zf.getInputStream(entry);
                 OutputStream out = new FileOutputStream(outPath)) {
                // Copies in 1024-byte chunks until read returns -1. The try-with-resources closes
                // both streams for each entry even on error, and the finally below closes the
                // archive.
                byte[] buf1 = new byte[1024];
                int len;
                while ((len = in.read(buf1)) > 0) {
                    out.write(buf1, 0, len);
                }
            }
        }
        } finally {
            zf.close();
        }

    }
    /**
     * Works like createProjectData, except that it always writes version 6 and flag 4 and leaves
     * layer.type and layer.layerType as the caller set them. It changes the passed layer: a copy
     * of the image matrix, the background bitmap and its size, the renderer bean, the style and,
     * when present, the background mask. The view must have a background bitmap, since its width
     * is read directly.
     */
    public static  IllegalStateFailure createProjectDataV6(StickerEditView3 editView, Map<String, AppContext> renderers,
                                                           EditLayer layer, Bitmap cover){
        layer.matrix = new Matrix(editView.getImageMatrix());
        layer.backgroundBitmap = editView.getBackgroundBitmap();
        layer.width = layer.backgroundBitmap.getWidth();
        layer.height = layer.backgroundBitmap.getHeight();
        layer.rendererBean = editView.getStickerView().getBackgroundEditRendererBean();
        layer.style = editView.getStickerView().getBackgroundLayerElement().style;

        /**
         * background mask
         */
        app.brush.StickerView gsv = editView.getStickerLayout().getStickerView();
        // The background mask goes through toStickerItem like any other layer, so it takes part in
        // the same renderer map lookup.
        if(gsv != null && gsv.getBackgroundLayerMask() != null){
            layer.masks = new ArrayList<>();
            StickerItem bgMask = toStickerItem(gsv.getBackgroundLayerMask(), renderers);
            layer.masks.add(bgMask);
        }

        /**
         * layers
         */
        List<Layer> layers = editView.getLayersList();

        IllegalStateFailure failure = new  IllegalStateFailure();
        failure.flag = 4;
        failure.cover = cover;
        failure.layer = layer;

        List<StickerItem> items = null;
        // Layers are added from last to first, so the first item comes from the end of
        // getLayersList, and that reversed position is the index toJson receives.
        if(layers != null && layers.size() > 0){
            items = new ArrayList<>();
            for(int i = layers.size() - 1; i >= 0; i--){
                // reverse
                items.add(toStickerItem(layers.get(i), renderers));
            }
        }
        JSONObject jsonObject  = new JSONObject();
        try {

            jsonObject.put("version", 6);
            jsonObject.put("mode", 1);
            JSONArray ids = new JSONArray();
            // ids lists the background id only for layer types "1" and "2". It then lists each
            // sticker with a non-empty renderer resource id, all tagged with type "1".
            if("1".equals(layer.type)||"2".equals(layer.type)){
                JSONObject bgObj = new JSONObject();
                bgObj.put("id", layer.getId());
                bgObj.put("type", layer.type);
                ids.put(bgObj);
            }
            if(items != null){
                for(StickerItem item: items){
                    String resid = item.renderer.getResId();
                    if(TextUtils.isEmpty(resid)){
                        continue;
                    }
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("id", resid);
                    itemObj.put("type", "1");
                    ids.put(itemObj);
                }
            }
            jsonObject.put("ids", ids);
            JSONObject data = new JSONObject();
            data.put("background", layer.getBackgroundJson());
            JSONArray foregrounds = new JSONArray();
            // Foreground matrices are written relative to the inverse of the background image
            // matrix. If that matrix cannot be inverted, invert returns false and editMatrix stays
            // the identity.
            Matrix editMatrix = new Matrix();
            layer.matrix.invert(editMatrix);
            // With no layers, no foreground key is written, and loadProject reads that back as
            // null items.
            if(items != null){
                for(int i = 0; i < items.size(); i++){
                    foregrounds.put(items.get(i).toJson(i, editMatrix));
                }
                data.put("foreground", foregrounds);
            }
            data.put("flag", failure.flag);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        failure.json = jsonObject.toString();
        failure.items = items;
        return failure;
    }
    /**
     * The caller's flag sets both the stored flag and the version. A background element of type 1
     * forces layer.type to "3", which keeps the background out of ids and makes restoreAssets skip
     * it. layerType is always overwritten from the view.
     */
    public static  IllegalStateFailure createProjectData(int flag, StickerEditView3 editView, Map<String, AppContext> renderers, EditLayer layer, Bitmap cover){
        if((layer.layerType = editView.getBackgroundLayerElement().type) == 1){
            layer.type = "3";
        }
        layer.matrix = new Matrix(editView.getImageMatrix());
        layer.backgroundBitmap = editView.getBackgroundBitmap();
        layer.width = layer.backgroundBitmap.getWidth();
        layer.height = layer.backgroundBitmap.getHeight();
        layer.rendererBean = editView.getStickerView().getBackgroundEditRendererBean();
        layer.style = editView.getStickerView().getBackgroundLayerElement().style;

        /**
         * background mask
         */
        app.brush.StickerView gsv = editView.getStickerLayout().getStickerView();
        if(gsv != null && gsv.getBackgroundLayerMask() != null){
            layer.masks = new ArrayList<>();
            StickerItem bgMask = toStickerItem(gsv.getBackgroundLayerMask(), renderers);
            layer.masks.add(bgMask);
        }

        /**
         * layers
         */
        List<Layer> layers = editView.getLayersList();

        IllegalStateFailure failure = new  IllegalStateFailure();
        failure.flag = flag;
        failure.cover = cover;
        failure.layer = layer;

        List<StickerItem> items = null;
        if(layers != null && layers.size() > 0){
            items = new ArrayList<>();
            for(int i = layers.size() - 1; i >= 0; i--){
                // reverse
                items.add(toStickerItem(layers.get(i), renderers));
            }
        }
        JSONObject jsonObject  = new JSONObject();
        try {

            // Example: flag 1 gives version 4, and flag 0 or 2 gives version 3. Both fall inside
            // the 3 to 6 range that loadProject accepts.
            jsonObject.put("version", flag == 1 ? 4 : 3);
            jsonObject.put("mode", 1);
            JSONArray ids = new JSONArray();
            if("1".equals(layer.type)||"2".equals(layer.type)){
                JSONObject bgObj = new JSONObject();
                bgObj.put("id", layer.getId());
                bgObj.put("type", layer.type);
                ids.put(bgObj);
            }

            if(items != null){
                for(StickerItem item: items){
                    String resid = item.renderer.getResId();
                    if(TextUtils.isEmpty(resid)){
                        continue;
                    }
                    JSONObject itemObj = new JSONObject();
                    itemObj.put("id", resid);
                    itemObj.put("type", "1");
                    ids.put(itemObj);
                }
            }
            jsonObject.put("ids", ids);
            JSONObject data = new JSONObject();
            data.put("background", layer.getBackgroundJson());
            JSONArray foregrounds = new JSONArray();
            Matrix editMatrix = new Matrix();
            layer.matrix.invert(editMatrix);
            if(items != null){
                for(int i = 0; i < items.size(); i++){
                    foregrounds.put(items.get(i).toJson(i, editMatrix));
                }
                data.put("foreground", foregrounds);
            }

            data.put("flag", flag);
            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        failure.json = jsonObject.toString();
        failure.items = items;
        return failure;
    }
    /**
     * A layer whose edge key has a renderer in the map reuses that renderer. Any other layer gets
     * a new AppContext built from empty and zero arguments around the DataBean from
     * StickerItem.layerOf with the edge order. That item carries the layer's bitmap, or for a
     * MaskLayer its mask bitmap and mask edge. Both branches copy the matrix, wrap the edge filter
     * in a one-element list, and recurse into the mask layer of a LayerGroup. The layer must have
     * a non-null edge state.
     */
    public static StickerItem toStickerItem(Layer layer, Map<String, AppContext> renderers){
        EdgeState edgeState = layer.getEdgeState();
        AppContext renderer = renderers.get(edgeState.key);
        if(renderer != null){
            StickerItem item = new StickerItem();
            item.type = edgeState.getType();
            item.renderer = renderer;
            Matrix parentMatrix = layer.getMatrix();
            item.matrix = new Matrix(parentMatrix);
            if (edgeState.filter != null) {
                // The double-brace form builds an anonymous ArrayList subclass holding just the
                // one filter.
                item.filters = new ArrayList<FilterItem>() {{
                    add(edgeState.filter);
                }};
            }
            item.layerId=layer.getLayerId();
            item.bounds=layer.getBounds();
            if (layer instanceof LayerGroup) {
                MaskLayer maskLayer = ((LayerGroup) layer).getMaskLayer();
                if (maskLayer != null) {
                    item.maskItems = new ArrayList<>();
                    // The mask layer is converted by the same method, so it can reuse a mapped
                    // renderer or get a generated one.
                    item.maskItems.add(toStickerItem(maskLayer, renderers));
                }
            }

            return item;
        }

        int progress = edgeState.order;
        StickerItem stickerItem = new StickerItem();
        stickerItem.type = edgeState.getType();

        if (layer instanceof MaskLayer) {
            MaskLayer maskLayer = (MaskLayer) layer;
            stickerItem.bitmap = maskLayer.getMaskBitmap();
            stickerItem.edgeState = maskLayer.getMaskEdge();
        } else {
            stickerItem.bitmap = layer.getBitmap();
        }
        DataBean dataBean = StickerItem.layerOf(progress);
        AppContext renderer1 = new AppContext("", 0, "", 0, "", "", "", "", "", false, "", dataBean, 0, 0, null, 0);
        stickerItem.renderer = renderer1;

        stickerItem.layerId=layer.getLayerId();
        stickerItem.bounds=layer.getBounds();

        Matrix parentMatrix = layer.getMatrix();
        stickerItem.matrix = new Matrix(parentMatrix);
        if (edgeState.filter != null) {
            stickerItem.filters = new ArrayList<FilterItem>() {{
                add(edgeState.filter);
            }};
        }

        if (layer instanceof LayerGroup) {
            MaskLayer maskLayer = ((LayerGroup) layer).getMaskLayer();
            if (maskLayer != null) {
                stickerItem.maskItems = new ArrayList<>();
                stickerItem.maskItems.add(toStickerItem(maskLayer, renderers));
            }
        }

        return stickerItem;
    }

}
