/*
 * Shares a template to a WeChat mini program. shareMiniProgram reads a property set through
 * AssetHelper and uses parseMap to pick a random title for the given id. It then builds a
 * thumbnail with buildThumbnail and sends the request through the static api, which it creates on
 * first use if it is still null. setup registers a share rule with ShareConfigHolder, and that
 * rule's matches callback reaches shareMiniProgram through shareViaRule.
 */
package app.collage.core.module.share.cache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.core.main.DisplayUtils;
import app.ui.base.ContextHolder;
import ads.consent.bridge.EventReporterImpl;
import app.share.ShareConfigHolder;
import app.share.ShareRule;
import app.editor.parcel.Sticker;
import app.cache.broadcast.AssetHelper;

public class BaseAdapter {

    /**
     * Shared by all callers; it stays null until initApi runs, either when called directly or on
     * the first send.
     */
    public static IWXAPI api;

    // 初始化 api
    public static void initApi() {
        api = WXAPIFactory.createWXAPI(ContextHolder.getContext(), "YOUR_WECHAT_APP_ID", true); // 传入 appid
        api.registerApp("YOUR_WECHAT_APP_ID"); // 注册应用
    }

    public static boolean shareMiniProgram(String id, String filePath) {
        // Sharing is off unless this flag is exactly 1; any other value, including the default 0,
        // returns false before any parsing.
        if (AssetHelper.getInt("shareMiniProgram.prop","s_e", 0) !=1){
            return false;
        }
        // parseMap gives null for an empty or malformed string, and the next check treats that the
        // same as an unknown id.
        HashMap<String, JSONArray> map = parseMap(AssetHelper.getString("shareMiniProgram.prop", "s_j", ""));
        if (map != null && map.containsKey(id)) {
            JSONArray descArray = map.get(id);
            String desc = "";
            if (descArray != null && descArray.length() != 0) {
                // A random entry becomes the title; with three entries the index is 0, 1 or 2. A
                // missing or empty array leaves the title empty.
                desc = descArray.optString(new Random().nextInt(descArray.length()));
            }

            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "https://www.miniapp.example/"; // 低版本微信分享信息时打开的链接
            miniProgramObj.miniprogramType = 0; // 正式版:0，开发版:1，体验版:2
            miniProgramObj.userName = AssetHelper.getString("shareMiniProgram.prop", "s_m_o_i", "YOUR_MINI_PROGRAM_ID"); // 小程序的原始ID
            // A key built by appending the id can override the path; otherwise the id is passed as
            // the templateId query parameter.
            miniProgramObj.path =  AssetHelper.getString("shareMiniProgram.prop", "s_m_p" + id,
                    "/pages/index/index?source=app&templateId=" + id); // 小程序页面的路径
            miniProgramObj.withShareTicket = true;

            // 用 WXMiniProgramObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = desc;
            msg.description = "";
            // This is null when the file does not exist.
            msg.thumbData = buildThumbnail(filePath); // 缩略图

            // 构造一个 Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds labels the request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = 0;

            if (api == null){
                initApi();
            }
            // 向微信发送请求
            api.sendReq(req);
            // True only means the request was handed to the API; the result of sendReq is not
            // checked.
            return true;
        }
        return false;
    }

    /**
     * Builds the share configuration; any exception during building is caught, so the caller
     * carries on.
     */
    public static void setup(Context context) {
        try {
            ShareConfigHolder.Builder builder = ShareConfigHolder.getInstance(context);
            builder.setShareRule(new ShareRule() {
                @Override
                public boolean isAvailable(Activity activity) {
                    // Whether sharing is available depends on the storage permission request for
                    // the activity.
                    return new Sticker().requestStoragePermission(activity, "", true);
                }

                @Override
                public boolean matches(String id, String path) {
                    return shareViaRule(id, path);
                }
            });
            builder.setEventReporter(new EventReporterImpl());
            builder.build();
        } catch (Exception e) {
        }
    }

    /**
     * Decodes the image at about half the screen width and compresses it as JPEG until the integer
     * size check allows at most 128 KB; returns null when the file is absent.
     */
    public static byte[] buildThumbnail(String path) {
        File f = new File(path);
        if (f.exists()) {
            int SIZE = 128;
            BitmapFactory.Options factory = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so the sample size can be chosen without
            // allocating pixels.
            factory.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, factory);
            float factor = DisplayUtils.getScreenWidth(ContextHolder.getContext()) / 2.0F;
            // For example, a 1080-pixel screen gives 540, and a 4000-pixel-wide image gives
            // ceil(7.41) = 8, so it decodes at one eighth of its width.
            int scale = (int) Math.ceil(factory.outWidth / factor);
            // Falls back to 1 when the bounds pass reports no width, which makes the ratio zero or
            // negative.
            factory.inSampleSize = scale > 0 ? scale : 1;
            factory.inJustDecodeBounds = false;
            Bitmap tmp = BitmapFactory.decodeFile(path, factory);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            int quality = 90;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first attempt uses full quality; the lower quality setting applies only to
            // retries.
            tmp.compress(format, 100, baos);
            // 逐步降低质量，直到不超过 128KB
            while (baos.toByteArray().length / 1024 > SIZE) {
                // 重置baos即清空baos
                baos.reset();
                tmp.compress(format, quality, baos);
                // Each retry lowers quality by 10: 90, then 80, then 70, and so on.
                quality -= 10;
            }
            byte[] result = baos.toByteArray();
            try {
                baos.close();
                tmp.recycle();
            } catch (Exception e) {
            }
            return result;
        }
        return null;
    }

    /**
     * Called by the share rule's matches callback; it returns the same result as shareMiniProgram.
     */
    public static boolean shareViaRule(String id, String path) {
        boolean ret = shareMiniProgram(id, path);
        return ret;
    }

    /**
     * Expects a JSON array of objects, each with an id and a desc array. A later entry with the
     * same id replaces an earlier one, a missing id becomes the empty key, and a missing desc maps
     * to null.
     */
    public static HashMap<String, JSONArray> parseMap(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            JSONArray objects = new JSONArray(raw);
            HashMap<String, JSONArray> result = new HashMap<>();
            for (int i = 0; i < objects.length(); i++) {
                // getJSONObject throws on a non-object element, so one bad element makes the whole
                // result null.
                JSONObject object = objects.getJSONObject(i);
                String id = object.optString("id");
                JSONArray descs = object.optJSONArray("desc");
                result.put(id, descs);
            }
            return result;
        } catch (JSONException e) {
        }
        return null;
    }

}
