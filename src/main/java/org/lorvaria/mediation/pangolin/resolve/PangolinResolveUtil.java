/*
 * Turns ad objects from the openadsdk SDK into ReportRecord values by reading the SDK's internal
 * state through reflection. Each resolve method reads one declared field from the ad's runtime
 * class or one of its ancestors. It then finds a no-argument method on that field's value and
 * passes both to commonPrase, which invokes the method, expects a JSONObject and copies chosen
 * top-level and nested strings into a new record. The class keeps no mutable state, so its methods
 * can be called in any order, and each resolve method turns any exception into a null result.
 */
package org.lorvaria.mediation.pangolin.resolve;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.tracking.report.ReportRecord;

import app.display.hdr.device.StringDecryptor;

public class PangolinResolveUtil {

    public static final boolean DEBUG = false;
    public static final String TAG = StringDecryptor.decrypt("");

    /**
     * Invokes method on target with no arguments and casts the result to JSONObject, so a result
     * of another type throws ClassCastException. That exception, reflection failures and
     * JSONException all propagate to the caller. A null invocation result yields null. Otherwise a
     * new record is returned whose fields stay at their defaults unless the matching key exists
     * with a non-empty string, so an empty JSON object gives a record with nothing set.
     */
    public static ReportRecord commonPrase(Method method, Object target) throws IllegalAccessException, InvocationTargetException, JSONException {
        JSONObject jsonObject = (JSONObject) method.invoke(target);
        ReportRecord nativeAd = null;
        if (jsonObject != null) {
            nativeAd = new ReportRecord();
            // has() is checked first because getString throws JSONException for a missing key,
            // which would abort the whole parse. The isEmpty test keeps an empty string from being
            // stored in the field.
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                String title = jsonObject.getString(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(title)) {
                    nativeAd.title = title;
                }
            }
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                String subtitle = jsonObject.getString(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(subtitle)) {
                    nativeAd.subtitle = subtitle;
                }
            }

            // Several values come from one nested object rather than the top level. getJSONObject
            // throws if this key holds something other than an object, and that exception escapes
            // commonPrase, so the caller loses every field, including those already copied.
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                JSONObject components = jsonObject.getJSONObject(StringDecryptor.decrypt(""));
                if (components.has(StringDecryptor.decrypt(""))) {
                    String price = components.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(price)) {
                        nativeAd.priceText = price;
                    }
                }
                if (components.has(StringDecryptor.decrypt(""))) {
                    String currency = components.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(currency)) {
                        nativeAd.currency = currency;
                    }
                }
                if (components.has(StringDecryptor.decrypt(""))) {
                    String count = components.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(count)) {
                        nativeAd.count = count;
                    }
                }
                if (components.has(StringDecryptor.decrypt(""))) {
                    String rate = components.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(rate)) {
                        nativeAd.rating = rate;
                    }
                }
                if (components.has(StringDecryptor.decrypt(""))) {
                    String category = components.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(category)) {
                        nativeAd.category = category;
                    }
                }
                // detail02 is written only when both keys are present and both values are
                // non-empty; one missing key leaves it unset. The two values are joined around a
                // decrypted separator, so brand "X" and version "2" give "X", then the separator,
                // then "2".
                if (components.has(StringDecryptor.decrypt(""))) {
                    if (components.has(StringDecryptor.decrypt(""))) {
                        String brand = components.getString(StringDecryptor.decrypt(""));
                        String version = components.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(version)) {
                            nativeAd.detail02 = brand + StringDecryptor.decrypt("") + version;
                        }
                    }
                }
            }
            // description is read from the top level again, so its position after the nested block
            // does not affect it; only an exception thrown earlier could stop it being set.
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                String description = jsonObject.getString(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(description)) {
                    nativeAd.description = description;
                }
            }
            // Only element 0 of the array is read and any later elements are ignored. An empty
            // array leaves both imageUrl and videoUrl unset, and a non-object first element makes
            // getJSONObject throw.
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                JSONArray imageArray = jsonObject.getJSONArray(StringDecryptor.decrypt(""));
                if (imageArray != null && imageArray.length() > 0) {
                    JSONObject imageObject = imageArray.getJSONObject(0);
                    if (imageObject != null && imageObject.has(StringDecryptor.decrypt(""))) {
                        String title = imageObject.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(title)) {
                            nativeAd.imageUrl = title;
                        }
                    }
                    // videoUrl gets the width and height strings joined by a decrypted separator,
                    // so "640" and "360" become "640", the separator, then "360". It is set only
                    // when both keys exist and both values are non-empty, independent of whether
                    // imageUrl was set above.
                    if (imageObject != null && imageObject.has(StringDecryptor.decrypt("")) && imageObject.has(StringDecryptor.decrypt(""))) {
                        String width = imageObject.getString(StringDecryptor.decrypt(""));
                        String height = imageObject.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
                            nativeAd.videoUrl = width + StringDecryptor.decrypt("") + height;
                        }
                    }
                }

            }
            // This nested object fills two fields: iconUrl from a single key, and detail04 from
            // two keys joined by a separator in the same way as detail02. Each of these two fields
            // is checked independently, so either can be set without the other.
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                JSONObject samilIconObject = jsonObject.getJSONObject(StringDecryptor.decrypt(""));
                if (samilIconObject != null && samilIconObject.has(StringDecryptor.decrypt(""))) {
                    String icon = samilIconObject.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(icon)) {
                        nativeAd.iconUrl = icon;
                    }
                }

                if (samilIconObject != null && samilIconObject.has(StringDecryptor.decrypt(""))) {
                    if (samilIconObject.has(StringDecryptor.decrypt(""))) {
                        String url = samilIconObject.getString(StringDecryptor.decrypt(""));
                        String value = samilIconObject.getString(StringDecryptor.decrypt(""));
                        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(value)) {
                            nativeAd.detail04 = url + StringDecryptor.decrypt("") + value;
                        }
                    }
                }

            }
            // logo comes from a separate nested object. A key with no string value inside it
            // leaves logo at its default rather than failing.
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                JSONObject samilIconObject = jsonObject.getJSONObject(StringDecryptor.decrypt(""));
                if (samilIconObject != null && samilIconObject.has(StringDecryptor.decrypt(""))) {
                    String image = samilIconObject.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(image)) {
                        nativeAd.logo = image;
                    }
                }

            }
            // One nested object supplies six text fields: head, body, footer, actionText, detail03
            // and badge. Each is copied by its own has/isEmpty check, so a missing or empty key
            // leaves only that one field unset.
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                JSONObject samilIconObject = jsonObject.getJSONObject(StringDecryptor.decrypt(""));

                if (samilIconObject != null && samilIconObject.has(StringDecryptor.decrypt(""))) {
                    String header = samilIconObject.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(header)) {
                        nativeAd.head = header;
                    }
                }
                if (samilIconObject != null && samilIconObject.has(StringDecryptor.decrypt(""))) {
                    String body = samilIconObject.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(body)) {
                        nativeAd.body = body;
                    }
                }
                if (samilIconObject != null && samilIconObject.has(StringDecryptor.decrypt(""))) {
                    String footer = samilIconObject.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(footer)) {
                        nativeAd.footer = footer;
                    }
                }
                if (samilIconObject != null && samilIconObject.has(StringDecryptor.decrypt(""))) {
                    String action = samilIconObject.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(action)) {
                        nativeAd.actionText = action;
                    }
                }

                if (samilIconObject != null && samilIconObject.has(StringDecryptor.decrypt(""))) {
                    String details03 = samilIconObject.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(details03)) {
                        nativeAd.detail03 = details03;
                    }
                }
                if (samilIconObject != null && samilIconObject.has(StringDecryptor.decrypt(""))) {
                    String badge = samilIconObject.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(badge)) {
                        nativeAd.badge = badge;
                    }
                }

            }

            // Landing URL and deep link are plain top-level strings, copied under the same
            // present-and-non-empty rule.
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                String link = jsonObject.getString(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(link)) {
                    nativeAd.landingUrl = link;
                }
            }
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                String deppLink = jsonObject.getString(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(deppLink)) {
                    nativeAd.deepLink = deppLink;
                }
            }
            // appName is taken from one key of another nested object. It is the last field filled
            // before the record is returned.
            if (jsonObject.has(StringDecryptor.decrypt(""))) {
                JSONObject samilIconObject = jsonObject.getJSONObject(StringDecryptor.decrypt(""));
                if (samilIconObject != null && samilIconObject.has(StringDecryptor.decrypt(""))) {
                    String nickName = samilIconObject.getString(StringDecryptor.decrypt(""));
                    if (!TextUtils.isEmpty(nickName)) {
                        nativeAd.appName = nickName;
                    }
                }

            }

        }
        return nativeAd;
    }

    /**
     * getDeclaredField only sees fields declared by the exact runtime class, not inherited ones,
     * so this works only if the concrete ad class itself declares the field. A null input returns
     * null at once. Inside the try, a missing field, a null field value (which throws at getClass)
     * or any failure in commonPrase also ends in null.
     */
    public static ReportRecord resolveFullVideoAdInfo(TTFullScreenVideoAd fullRewardVideoAd) {
        if (fullRewardVideoAd == null) {
            return null;
        }
        try {
            Class clazz = fullRewardVideoAd.getClass();
            Field field = clazz.getDeclaredField(StringDecryptor.decrypt(""));
            // Without setAccessible, get() on a private field throws IllegalAccessException, which
            // the catch would turn into a null result.
            field.setAccessible(true);
            Object icon = field.get(fullRewardVideoAd);
            Class fieldClazz = icon.getClass();
            // Called with no parameter types, getDeclaredMethod finds only a no-argument method
            // declared directly on the value's runtime class. A method that is only inherited
            // throws NoSuchMethodException and leads to null.
            Method getimage = fieldClazz.getDeclaredMethod(StringDecryptor.decrypt(""));
            if (!getimage.isAccessible()) {
                getimage.setAccessible(true);
            }
            return commonPrase(getimage, icon);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Follows the same steps as the full-screen video case: the field must be declared on the ad's
     * own runtime class.
     */
    public static ReportRecord resolveInterstitialExpressAdInfo(TTNativeExpressAd interstitialExpressAd) {
        if (interstitialExpressAd == null) {
            return null;
        }
        try {
            Class clazz = interstitialExpressAd.getClass();
            Field field = clazz.getDeclaredField(StringDecryptor.decrypt(""));
            field.setAccessible(true);
            Object icon = field.get(interstitialExpressAd);
            Class iconClazz = icon.getClass();
            Method iconMethod = iconClazz.getDeclaredMethod(StringDecryptor.decrypt(""));
            if (!iconMethod.isAccessible()) {
                iconMethod.setAccessible(true);
            }
            return commonPrase(iconMethod, icon);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The field is looked up one class above the runtime class. field.get still receives the ad
     * object itself, which works because it is an instance of that superclass. The field is made
     * accessible only when it is not already accessible.
     */
    public static ReportRecord resolveNativeBannerAdInfo(TTNativeAd nativeBannerAd) {
        if (nativeBannerAd == null) {
            return null;
        }
        try {
            Class clazz = nativeBannerAd.getClass();
            Class superClass = clazz.getSuperclass();
            Field field = superClass.getDeclaredField(StringDecryptor.decrypt(""));
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object icon = field.get(nativeBannerAd);
            Class iconClazz = icon.getClass();
            Method getimage = iconClazz.getDeclaredMethod(StringDecryptor.decrypt(""));
            if (!getimage.isAccessible()) {
                getimage.setAccessible(true);
            }
            return commonPrase(getimage, icon);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The field is looked up two levels above the runtime class. If the hierarchy is shallower,
     * getSuperclass returns null partway, the resulting NullPointerException is caught, and the
     * method returns null.
     */
    public static ReportRecord resolveNativeDrawAdInfo(TTDrawFeedAd drawFeedAd) {
        if (drawFeedAd == null) {
            return null;
        }
        try {
            Class clazz = drawFeedAd.getClass();
            Class superClazz = clazz.getSuperclass();
            Class superClass = superClazz.getSuperclass();
            Field field = superClass.getDeclaredField(StringDecryptor.decrypt(""));
            field.setAccessible(true);
            Object icon = field.get(drawFeedAd);
            Class iconClazz = icon.getClass();
            Method getimage = iconClazz.getDeclaredMethod(StringDecryptor.decrypt(""));
            if (!getimage.isAccessible()) {
                getimage.setAccessible(true);
            }
            return commonPrase(getimage, icon);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tries the runtime class, then its superclass, then the grandparent, in that order, and stops
     * at the first class that declares the field. Each miss prints a stack trace before falling
     * back. A miss at the grandparent throws to the outer catch, giving null.
     */
    public static ReportRecord resolveNativeExpressAdInfo(TTNativeExpressAd nativeExpressAd) {
        if (nativeExpressAd == null) {
            return null;
        }
        try {
            Class clazz = nativeExpressAd.getClass();
            Field field;
            try {
                field = clazz.getDeclaredField(StringDecryptor.decrypt(""));
            } catch (NoSuchFieldException ne1) {
                ne1.printStackTrace();
                try {
                    field = clazz.getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
                } catch (NoSuchFieldException ne2) {
                    ne2.printStackTrace();
                    field = clazz.getSuperclass().getSuperclass().getDeclaredField(StringDecryptor.decrypt(""));
                }

            }
            // By this point field came from whichever class matched first, and the ad object is an
            // instance of every class in that chain, so get() reads the ad's own value.
            field.setAccessible(true);
            Object icon = field.get(nativeExpressAd);
            Class iconClazz = icon.getClass();
            Method getimage = iconClazz.getDeclaredMethod(StringDecryptor.decrypt(""));
            if (!getimage.isAccessible()) {
                getimage.setAccessible(true);
            }
            return commonPrase(getimage, icon);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same one-level-up lookup as the native banner case. The ad's runtime class must
     * directly extend the class that declares the field.
     */
    public static ReportRecord resolveNativeFeedAdInfo(TTFeedAd nativeFeedAd) {
        if (nativeFeedAd == null) {
            return null;
        }
        try {
            Class clazz = nativeFeedAd.getClass();
            Class superClass = clazz.getSuperclass();
            Field field = superClass.getDeclaredField(StringDecryptor.decrypt(""));
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            Object icon = field.get(nativeFeedAd);
            Class iconClazz = icon.getClass();
            Method getimage = iconClazz.getDeclaredMethod(StringDecryptor.decrypt(""));
            if (!getimage.isAccessible()) {
                getimage.setAccessible(true);
            }
            return commonPrase(getimage, icon);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The field is read from the banner's own runtime class, then the method on its value is
     * invoked through commonPrase.
     */
    public static ReportRecord resolvePangolinBannerAdInfo(TTBannerAd bannerAd) {
        if (bannerAd == null) {
            return null;
        }
        try {
            Class clazz = bannerAd.getClass();
            Field field = clazz.getDeclaredField(StringDecryptor.decrypt(""));
            field.setAccessible(true);
            Object icon = field.get(bannerAd);
            Class iconClazz = icon.getClass();
            Method image = iconClazz.getDeclaredMethod(StringDecryptor.decrypt(""));
            if (!image.isAccessible()) {
                image.setAccessible(true);
            }
            return commonPrase(image, icon);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Follows the same steps as the full-screen video case, with the field on the reward ad's own
     * runtime class.
     */
    public static ReportRecord resolveRewardAdInfo(TTRewardVideoAd rewardVideoAd) {
        if (rewardVideoAd == null) {
            return null;
        }
        try {
            Class clazz = rewardVideoAd.getClass();
            Field field = clazz.getDeclaredField(StringDecryptor.decrypt(""));
            field.setAccessible(true);
            Object icon = field.get(rewardVideoAd);
            Class iconClazz = icon.getClass();
            Method getimage = iconClazz.getDeclaredMethod(StringDecryptor.decrypt(""));
            if (!getimage.isAccessible()) {
                getimage.setAccessible(true);
            }
            return commonPrase(getimage, icon);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * There is no early null check here, but a null splashAd throws NullPointerException at
     * getClass inside the try. The catch then returns null, so callers see the same result as in
     * the other methods.
     */
    public static ReportRecord resolveSplashAdInfo(TTSplashAd splashAd) {
        try {
            Class clazz = splashAd.getClass();
            Field field = clazz.getDeclaredField(StringDecryptor.decrypt(""));
            field.setAccessible(true);
            Object icon = field.get(splashAd);
            Class iconClazz = icon.getClass();
            Method getimage = iconClazz.getDeclaredMethod(StringDecryptor.decrypt(""));
            if (!getimage.isAccessible()) {
                getimage.setAccessible(true);
            }
            return commonPrase(getimage, icon);
        } catch (Exception e) {
            return null;
        }
    }

}
