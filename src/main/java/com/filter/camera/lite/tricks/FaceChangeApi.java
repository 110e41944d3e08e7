/*
 * Wraps the face-editing HTTP endpoints: each request method builds a URL from
 * AppConfig.getApiBase() plus a fixed path, may shrink the local photo first, and passes the URL,
 * upload path, a request-body object and an answer mapper to HttpRequestKt.uploadFile or postJson.
 * Photo preparation goes through compressImage or compressImageFile. These read the bounds first,
 * pick a power-of-two sample size with calcSampleSize2000 or calcSampleSize1024, apply EXIF
 * rotation through rotateBitmap, and write a JPEG beside the source under a name from
 * getCompressedPath. The parse methods turn a JSON answer into PagedResult items, and
 * getIdFromJson and parseChangeImages are also reachable through the static convert and
 * convertPaged helpers. The only state carried between calls is the compressed files left on disk,
 * which later calls reuse.
 */
package com.filter.camera.lite.tricks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.channel.AppInfo;

import app.display.hdr.device.hosts.AppConfig;
import app.camera.order.MediaFiles;
import app.net.http.ApiException;
import app.net.http.ProgressListener;
import app.net.http.PagedResult;
import app.net.http.HttpRequestKt;
import app.bitmap.util.BitmapUtils;

/**
 * 换脸功能接口类
 */
public final class FaceChangeApi {
    /**
     * Single shared instance with no mutable fields; mapper below is the same reference, not a
     * second object.
     */
    public static final FaceChangeApi INSTANCE = new FaceChangeApi();
    /** The instance the answer mappers parse with. */
    public static final FaceChangeApi mapper = INSTANCE;

    /** The id of the result in an answer. */
    public static String convert(FaceChangeApi api, Object json) {
        // Yields "" when json is not a JSONObject, and also when the "id" key is missing, since
        // optString defaults to "".
        return api.getIdFromJson(json);
    }

    /** The result images of an answer. */
    public static PagedResult<TricksBean> convertPaged(FaceChangeApi api, Object json) {
        return api.parseChangeImages(json);
    }

    /**
     * selectMode picks the 3D endpoint over magicface. autoGetNext decides whether the photo is
     * compressed and uploaded: when false the upload path is "", though the original path still
     * goes into ChecksumParams. The same flag is passed as uploadFile's last argument.
     */
    public final String changeFace(String path, ProgressListener progress, int type, boolean selectMode, boolean autoGetNext) throws ApiException {
        String cp = autoGetNext ? compressImage(path) : "";
        String url = AppConfig.getApiBase() + (selectMode ? "v2/camera/changeface/3D_magicface" : "v2/camera/changeface/magicface");
        return HttpRequestKt.uploadFile(url, cp, new ChecksumParams(type, autoGetNext, path), progress, StringFieldMapper2.INSTANCE, autoGetNext);
    }

    // id：1=魔法换脸 2=3D换脸 3=人像写真，其余按魔法换脸处理
public final String magicFace(String id, String path, ProgressListener progress, int type, boolean selectMode) throws ApiException {
    // A null id makes the String switch throw NullPointerException before any request is sent.
    String url;
    switch (id) {
        case "1":
            url = AppConfig.getApiBase() + "v2/camera/changeface/magicface";
            break;
        case "2":
            url = AppConfig.getApiBase() + "v2/camera/changeface/3D_magicface";
            break;
        case "3":
            url = AppConfig.getApiBase() + "v2/camera/changeface/portrait_magicface";
            break;
        default:
            url = AppConfig.getApiBase() + "v2/camera/changeface/magicface";
    }
    // selectMode here plays the role autoGetNext plays in changeFace: it gates compression, upload
    // and uploadFile's last argument alike.
    String cp = selectMode ? compressImage(path) : "";
        return HttpRequestKt.uploadFile(url, cp, new ChecksumParams(type, selectMode, path), progress, FaceCheckBuildersKt$7.INSTANCE, selectMode);
    }

    /**
     * Sends no file (empty path, null progress); everything travels in the FaceMergeRequestFiller
     * body to the v1 fusion endpoint. The v2 counterpart is fusionRequest.
     */
    public final PagedResult<FaceFusionBean> fusionFace(String id, String thirdAid, String thirdMid, String mid, JSONArray jsonFaces, int selectMode) throws ApiException {
        String url = AppConfig.getApiBase() + "v1/camera/changeface/fusion";
        return HttpRequestKt.uploadFile(url, "", new FaceMergeRequestFiller(selectMode, mid, thirdAid, thirdMid, id, jsonFaces), null, PlainRequestMapper.instance, false);
    }

    /**
     * Same file-less pattern as fusionFace, posting to the baby endpoint and mapping the answer to
     * TricksBean items through WrappedValueMapper.
     */
    public final PagedResult<TricksBean> renraTro(String coeff, String age, String checksum, JSONArray jsonFaces, int type) throws ApiException {
        String url = AppConfig.getApiBase() + "v1/camera/changeface/baby";
        return HttpRequestKt.uploadFile(url, "", new FaceSignedBody(type, checksum, jsonFaces, coeff, age), null, WrappedValueMapper.INSTANCE, false);
    }

    /**
     * A non-object answer or a missing "changeImages" array gives a fresh PagedResult whose items
     * are never set. Otherwise the top-level "id" is copied into every item and null array entries
     * are skipped, so {"id":"7","changeImages":[{"mid":"a","url":"u"},null]} yields one
     * FaceFusionBean("a","u","7"); missing keys become "".
     */
    public final PagedResult<FaceFusionBean> parseFusionImages(Object json) {
        PagedResult<FaceFusionBean> result = new PagedResult<>();
        if (!(json instanceof JSONObject)) return result;
        JSONObject root = (JSONObject) json;
        JSONArray changeImages = root.optJSONArray("changeImages");
        if (changeImages == null) return result;
        String id = root.optString("id");
        List<FaceFusionBean> items = new ArrayList<>();
        for (int i = 0, n = changeImages.length(); i < n; i++) {
            JSONObject item = changeImages.optJSONObject(i);
            if (item == null) continue;
            String mid = item.optString("mid");
            String url = item.optString("url");
            items.add(new FaceFusionBean(mid, url, id));
        }
        result.setItems(items);
        return result;
    }

    /**
     * Shares its endpoint with getRecordResult; the two differ only in request body and answer
     * mapper.
     */
    public final PagedResult<TricksBean> getChangeRecord(String id) throws ApiException {
        String url = AppConfig.getApiBase() + "v2/camera/changeface/record/result";
        return HttpRequestKt.postJson(url, new IdBody(id), ResultMapper.INSTANCE);
    }

    /**
     * Like getChangeRecord, but the body also carries selectMode and the answer goes through
     * DefaultRequestMapper.
     */
    public final PagedResult<TricksBean> getRecordResult(String id, int selectMode) throws ApiException {
        String url = AppConfig.getApiBase() + "v2/camera/changeface/record/result";
        return HttpRequestKt.postJson(url, new SelectModeIdBody(selectMode, id), DefaultRequestMapper.instance);
    }

    /**
     * Always compresses the photo, whatever selectMode is; selectMode only goes into the body and
     * uploadFile's last argument.
     */
    public final String ageChange(int type, String file, ProgressListener progress, boolean selectMode) throws ApiException {
        String url = AppConfig.getApiBase() + "v2/camera/changeface/age";
        String cp = compressImage(file);
        return HttpRequestKt.uploadFile(url, cp, new NonceTimestampBody(selectMode, file, type), progress, StringMapper.instance, selectMode);
    }

    /**
     * Same age endpoint as ageChange, but the body carries a list of coefficients instead of a
     * single call.
     */
    public final String ageChangeList(List<Integer> coeffs, String path, ProgressListener progress, int type, boolean selectMode) throws ApiException {
        String url = AppConfig.getApiBase() + "v2/camera/changeface/age";
        String cp = compressImage(path);
        return HttpRequestKt.uploadFile(url, cp, new CoeffsParamsCopy(type, coeffs, selectMode, path), progress, ActivityStringExtractor.INSTANCE, selectMode);
    }

    /**
     * Unlike the age calls, the photo is compressed and uploaded only when selectMode is true;
     * otherwise the upload path is "".
     */
    public final String genderChange(List<Integer> coeffs, String path, ProgressListener progress, int type, boolean selectMode) throws ApiException {
        String url = AppConfig.getApiBase() + "v2/camera/changeface/gender";
        String cp = selectMode ? compressImage(path) : "";
        return HttpRequestKt.uploadFile(url, cp, new CoeffsParams(type, coeffs, selectMode, path), progress, FaceCheckBuildersKt$9.INSTANCE, selectMode);
    }

    /**
     * Follows ageChange's shape exactly, with the same body type, but posts to img_repair and maps
     * the answer with StringExtractor.
     */
    public final String imgRepair(int type, String path, ProgressListener progress, boolean selectMode) throws ApiException {
        String url = AppConfig.getApiBase() + "v2/camera/changeface/img_repair";
        String cp = compressImage(path);
        return HttpRequestKt.uploadFile(url, cp, new NonceTimestampBody(selectMode, path, type), progress, StringExtractor.INSTANCE, selectMode);
    }

    /**
     * Swaps the text after the last dot for "_c.jpg", so "/x/photo.png" becomes "/x/photo_c.jpg"
     * and "/x/photo" becomes "/x/photo_c.jpg". The dot search covers the whole path, so
     * "/x.y/photo" becomes "/x_c.jpg". Null or blank input returns "".
     */
    public final String getCompressedPath(String path) {
        if (path == null || kotlin.text.StringsKt.isBlank(path)) {
            return "";
        }
        int index = kotlin.text.StringsKt.lastIndexOf(path, ".", kotlin.text.StringsKt.getLastIndex(path), false);
        String newPath = index < 0 ? path : path.substring(0, index);
        return newPath + "_c.jpg";
    }

    // 长边超过 2000 时等比缩放，并另存一份 JPEG
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        FileOutputStream fs = null;
        ByteArrayOutputStream baos = null;
        Bitmap scaled;
        try {
            if (bitmap.getWidth() <= 2000 && bitmap.getHeight() <= 2000) {
                return bitmap;
            }
            // The long side is pinned to 2000 and the other side scales by the aspect ratio:
            // 3000x1500 gives ratio 2.0 and 2000x1000, while 1500x3000 gives ratio 0.5 and
            // 1000x2000.
            float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            if (ratio == 1.0f) {
                scaled = Bitmap.createScaledBitmap(bitmap, 2000, 2000, true);
            } else if (ratio > 1.0f) {
                scaled = Bitmap.createScaledBitmap(bitmap, 2000, (int) (2000.0f / ratio), true);
            } else {
                scaled = Bitmap.createScaledBitmap(bitmap, (int) (2000 * ratio), 2000, true);
            }
            String filePath = MediaFiles.createCacheImagePath(AppInfo.getContext(), ".jpg");
            baos = new ByteArrayOutputStream();
            // The scaled copy is written at JPEG quality 75 to a fresh cache path from MediaFiles.
            scaled.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            fs = new FileOutputStream(new File(filePath));
            fs.write(baos.toByteArray());
            fs.flush();
            fs.close();
            baos.close();
            // Runs only after the write succeeds; if anything earlier throws, the input bitmap is
            // left unrecycled.
            bitmap.recycle();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (Exception e) {}  // 捕获异常，关闭IO不做处理
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {}  // 捕获异常，关闭IO不做处理
        }
        return scaled;
    }

    /**
     * The 1024-pixel, 1 MB variant of compressImage, writing "<name>_c1024.jpg" and lowering
     * quality until the output fits about 1 MiB. It returns oldPath when the file is missing, too
     * small to need work, or on any failure.
     */
    @VisibleForTesting
    public final String compressImageFile(String oldPath) {
        // 压缩文件
        File file = new File(oldPath);
        if (!file.exists()) {
            return oldPath;
        }

        // Derived from the "_c.jpg" name so the two compressors keep separate caches: "/x/p.png"
        // becomes "/x/p_c.jpg", then "/x/p_c1024.jpg".
        String newPath = getCompressedPath(oldPath).replaceFirst("_c\\.jpg$", "_c1024.jpg");
        File newFile = new File(newPath);
        // An existing "_c1024.jpg" file is reused as is, with no check that it matches the current
        // source file.
        if (newFile.exists()) {
            return newPath;
        }

        Bitmap bitmap = null;
        FileOutputStream fs = null;
        ByteArrayOutputStream baos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode fills outWidth, outHeight and outMimeType without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(oldPath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // File size in megabytes; 1.5 MB on disk gives 1.5.
            float size = file.length() / 1024f / 1024f;
            // When no limit is exceeded, inJustDecodeBounds stays true, so the next decode returns
            // null and the method hands back oldPath. Small images are therefore used as they are
            // rather than re-encoded.
            if (width > 1024 || height > 1024 || size > 1.0f) {
                options.inJustDecodeBounds = false;
                // Example: 3000x2000 gives a sample size of 4, so the decode yields about 750x500.
                options.inSampleSize = calcSampleSize1024(width, height); // 计算inSampleSize值
            }
            bitmap = BitmapFactory.decodeFile(oldPath, options);
            if (bitmap == null) {
                return oldPath;
            }

            // Only JPEG sources have their EXIF orientation applied; other formats keep the
            // decoded orientation.
            if ("image/jpg".equals(options.outMimeType) || "image/jpeg".equals(options.outMimeType)) {
                int rotation = BitmapUtils.readExifRotation(oldPath);
                bitmap = rotateBitmap(bitmap, rotation * 1.0f);
            }

            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

            // First retry quality. Each pass re-encodes and then drops by 10, so the trials run
            // 90, 80, 70 and so on down to 20. The loop stops when the counter reaches 10, and the
            // written file can still exceed 1048576 bytes.
            int options2 = 80;
            while (baos.toByteArray().length > 1048576) {
                if (options2 == 10) {
                    break;
                }
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options2, baos);
                options2 -= 10;
            }
            fs = new FileOutputStream(newFile);
            fs.write(baos.toByteArray());
            fs.flush();

            baos.close();
            // Recycles the possibly rotated bitmap; the one before rotation was already recycled
            // inside rotateBitmap when a new bitmap was made.
            bitmap.recycle();
        } catch (Exception e) {
            // 压缩失败
            return oldPath;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (Exception e) {}  // 捕获异常，关闭IO不做处理
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {}  // 捕获异常，关闭IO不做处理
        }
        return newPath;
    }

    /**
     * Same flow as compressImageFile with looser limits: the work happens only when a side exceeds
     * 2000 or the file exceeds 5 MB, and a single pass at quality 75 writes "<name>_c.jpg". A file
     * already at that name is returned without re-encoding.
     */
    public final String compressImage(String path) {
        // 压缩文件
        File file = new File(path);
        if (!file.exists()) {
            return path;
        }

        String newPath = getCompressedPath(path);
        File newFile = new File(newPath);
        if (newFile.exists()) {
            return newPath;
        }

        Bitmap bitmap = null;
        FileOutputStream fs = null;
        ByteArrayOutputStream baos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            float size = file.length() / 1024f / 1024f;
            // As in compressImageFile, an image within all three limits keeps inJustDecodeBounds
            // true, so the next decode returns null and the original path is returned.
            if (width > 2000 || height > 2000 || size > 5.0f) {
                options.inJustDecodeBounds = false;
                options.inSampleSize = calcSampleSize2000(width, height);
            }
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }

            if ("image/jpg".equals(options.outMimeType) || "image/jpeg".equals(options.outMimeType)) {
                int rotation = BitmapUtils.readExifRotation(path);
                bitmap = rotateBitmap(bitmap, rotation * 1.0f);
            }

            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);

            fs = new FileOutputStream(newFile);
            fs.write(baos.toByteArray());
            fs.flush();

            baos.close();
            bitmap.recycle();
        } catch (Exception e) {
            return path;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
            } catch (Exception e) {}
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception e) {}
        }
        return newPath;
    }

    /**
     * Odd sides are first rounded up to even, then the larger side is placed in doubling bands of
     * 2000. For example, 3999 becomes 4000 and gives 2, while 4001x3000 becomes 4002 and gives 4.
     * Anything up to 2000 gives 1.
     */
    public final int calcSampleSize2000(int width, int height) {
        int ws;
        int hs = width % 2;
        boolean odd = hs == 1;
        ws = odd ? width + 1 : width;
        hs = height % 2;
        odd = hs == 1;
        hs = odd ? height + 1 : height;
        int size = Math.max(ws, hs);
        if (size > 2000) {
            if (size <= 4000) {
                return 2;
            } else if (size <= 8000) {
                return 4;
            } else if (size <= 16000) {
                return 8;
            } else if (size <= 32000) {
                return 16;
            } else if (size <= 64000) {
                return 32;
            } else if (size <= 128000) {
                return 64;
            } else {
                // Above 128000, the ratio to 2000 is rounded up and the smallest power of two from
                // 64 upward that covers it is returned: 130000 gives r=65, so 128.
                double r = Math.ceil(size * 1.0 / 2000);
                int i = 6;
                double pow = Math.pow(2.0, i);

                while (r > pow) {
                    i++;
                    pow = Math.pow(2.0, i);
                }
                return (int) pow;
            }
        }
        return 1;
    }

    /**
     * Same scheme as calcSampleSize2000 with bands at 1024 times powers of two, so 2048 gives 2
     * and 2049 gives 4. Above 65536, the ratio to 1024 is rounded up to the next power of two from
     * 64.
     */
    public final int calcSampleSize1024(int ow, int oh) {
        int ws = ow % 2;
        boolean oddW = ws == 1;
        ws = oddW ? ow + 1 : ow;
        int hs = oh % 2;
        boolean oddH = hs == 1;
        hs = oddH ? oh + 1 : oh;
        int size = Math.max(ws, hs);
        if (size > 1024) {
            if (size <= 2048) {
                return 2;
            } else if (size <= 4096) {
                return 4;
            } else if (size <= 8192) {
                return 8;
            } else if (size <= 16384) {
                return 16;
            } else if (size <= 32768) {
                return 32;
            } else if (size <= 65536) {
                return 64;
            } else {
                double r = Math.ceil(size * 1.0 / 1024);
                int i = 6;
                double pow = Math.pow(2.0, i);
                while (r > pow) {
                    i++;
                    pow = Math.pow(2.0, i);
                }
                return (int) pow;
            }
        }
        return 1;
    }

    /**
     * On any exception, or a null result, the input comes back untouched.
     */
    public final Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated == null) {
                return bitmap;
            }
            // For a zero angle createBitmap may return the very same object, so recycling is
            // skipped then, to avoid destroying the bitmap being returned.
            if (!rotated.equals(bitmap)) {
                bitmap.recycle();
            }
            return rotated;
        } catch (Exception e) {
            return bitmap;
        }
    }

    public final String getIdFromJson(Object json) {
        if (!(json instanceof JSONObject)) return "";
        return ((JSONObject) json).optString("id");
    }

    /**
     * File-less v2 counterpart of fusionFace; the answer is reduced to a String by
     * StringFieldMapper.
     */
    public final String fusionRequest(String id, String thirdAid, String thirdMid, int selectMode) throws ApiException {
        String url = AppConfig.getApiBase() + "v2/camera/changeface/fusion";
        return HttpRequestKt.uploadFile(url, "", new SignedRequestFiller(id, thirdAid, thirdMid, selectMode), null, StringFieldMapper.INSTANCE, false);
    }



    public final PagedResult<EditResult> appearanceScore(String path, ProgressListener progress, boolean selectMode, int type) throws ApiException {
        String url = AppConfig.getApiBase() + "v1/camera/changeface/appearance/score";
        // selectMode picks the 1024-pixel, 1 MB compressor, otherwise the 2000-pixel, 5 MB one;
        // either may return the original path.
        String cp = selectMode ? compressImageFile(path) : compressImage(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads the bounds of whatever file is actually uploaded, compressed or original, and
        // hands them to SizeRequestMapper.
        BitmapFactory.decodeFile(cp, options);
        return HttpRequestKt.uploadFile(url, cp, new SelectModeParams(type, selectMode), progress, new SizeRequestMapper(options), true);
    }

    /**
     * w and h are fallbacks, used unless "originSize" has both width and height positive. With
     * {"width":0,"height":900}, both fall back, not just the width. A non-object answer or missing
     * "scores" gives a PagedResult with no items set.
     */
    public final PagedResult<EditResult> parseFaceScores(Object json, int w, int h) {
        PagedResult<EditResult> result = new PagedResult<>();
        if (!(json instanceof JSONObject)) return result;

        JSONObject root = (JSONObject) json;
        JSONArray scores = root.optJSONArray("scores");
        if (scores == null) return result;

        JSONObject originSize = root.optJSONObject("originSize");
        String checksum = root.optString("checksum");
        JSONObject fortuneObj = root.optJSONObject("fortune");
        String id = root.optString("id");

        int width = w;
        int height = h;
        if (originSize != null) {
            int ow = originSize.optInt("width");
            int oh = originSize.optInt("height");
            width = ow > 0 && oh > 0 ? ow : w;
            height = ow > 0 && oh > 0 ? oh : h;
        }
        // When "fortune" is absent every field is null, not "". A single FaceFortune is shared by
        // all returned items.
        String compositeIndex = fortuneObj != null ? fortuneObj.optString("compositeIndex") : null;
        String loveIndex = fortuneObj != null ? fortuneObj.optString("loveIndex") : null;
        String workIndex = fortuneObj != null ? fortuneObj.optString("workIndex") : null;
        String financialIndex = fortuneObj != null ? fortuneObj.optString("financialIndex") : null;
        String healthIndex = fortuneObj != null ? fortuneObj.optString("healthIndex") : null;
        String luckyColor = fortuneObj != null ? fortuneObj.optString("luckyColor") : null;
        String luckyNumber = fortuneObj != null ? fortuneObj.optString("luckyNumber") : null;
        String todayOverview = fortuneObj != null ? fortuneObj.optString("todayOverview") : null;
        FaceFortune fortune = new FaceFortune(compositeIndex, loveIndex, workIndex, financialIndex, healthIndex, luckyColor, luckyNumber, todayOverview);

        List<EditResult> list = new ArrayList<>();
        for (int i = 0, n = scores.length(); i < n; i++) {
            JSONObject item = scores.optJSONObject(i);
            if (item == null) continue;
            JSONObject location = item.optJSONObject("location");
            FaceRect rect;
            // A face without "location" gets an all-zero rectangle rather than being dropped;
            // missing coordinates inside it read as 0.
            if (location != null) {
                int x1 = location.optInt("x1");
                int y1 = location.optInt("y1");
                int x2 = location.optInt("x2");
                int y2 = location.optInt("y2");
                rect = new FaceRect(x1, y1, x2, y2);
            } else {
                rect = new FaceRect(0, 0, 0, 0);
            }
            int idv = item.optInt("id");
            String gender = item.optString("gender");
            int age = item.optInt("age");
            int realAge = item.optInt("real_age");
            int score = item.optInt("score");
            String desc = item.optString("desc");
            String rate = item.optString("rate");
            // checksum and the top-level id are the same for every face; per-face numbers default
            // to 0 and strings to "".
            list.add(new EditResult(idv, gender, age, realAge, score, desc, rect, width, height, checksum, rate, fortune, id));
        }
        result.setItems(list);
        return result;
    }

    /**
     * Posts the chosen face rectangle, coefficient and gender to the v1 age_fusion endpoint with
     * no upload, mapping through SecondaryResultMapper.
     */
    public final PagedResult<TricksBean> miteTix(String id, String gender, String coeff, FaceRect faceLocation, int type, String title, String imageUrl) throws ApiException {
        String url = AppConfig.getApiBase() + "v1/camera/changeface/age_fusion";
        return HttpRequestKt.uploadFile(url, "", new FaceLocationRequestFiller(type, coeff, gender, id, title, imageUrl, faceLocation), null, SecondaryResultMapper.INSTANCE, false);
    }



    /**
     * The v2 age_fusion call sends path only inside MaterialActivityBody; the upload path is "",
     * so no file is uploaded.
     */
    public final String miteTixRequest(String name, String title, String imageUrl, int type, String path, String firstExtra, String secondExtra, String thirdExtra) throws ApiException {
        String url = AppConfig.getApiBase() + "v2/camera/changeface/age_fusion";
        return HttpRequestKt.uploadFile(url, "", new MaterialActivityBody(name, title, imageUrl, type, path, firstExtra, secondExtra, thirdExtra), null, MaterialStringExtractor.INSTANCE, false);
    }

    /**
     * Mirrors parseFusionImages but reads "url" and "coeff" per entry; a missing coeff becomes 0,
     * and the top-level "id" is copied into every TricksBean.
     */
    public final PagedResult<TricksBean> parseChangeImages(Object json) {
        PagedResult<TricksBean> result = new PagedResult<>();
        if (!(json instanceof JSONObject)) return result;
        JSONObject root = (JSONObject) json;
        JSONArray changeImages = root.optJSONArray("changeImages");
        if (changeImages == null) return result;
        String id = root.optString("id");
        List<TricksBean> items = new ArrayList<>();
        for (int i = 0, n = changeImages.length(); i < n; i++) {
            JSONObject item = changeImages.optJSONObject(i);
            if (item == null) continue;
            String url = item.optString("url");
            int coeff = item.optInt("coeff");
            items.add(new TricksBean(url, coeff, id));
        }
        result.setItems(items);
        return result;
    }

}
