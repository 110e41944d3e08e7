/*
 * Collects options for a preview screen through chained setters, then builds a FunPreviewFragment
 * whose argument bundle carries them under fixed string keys. Most setters store a field on this
 * builder and return it for chaining. The bitmap loader, face processor and result listener
 * setters instead pass their value straight to the shared FaceEffectManager singleton, so they
 * take effect at call time and outlive the builder. createFragment reads every field and rewrites
 * functionType, so it belongs at the end of the chain.
 */
package com.filter.camera.lite.tricks;

import androidx.core.os.BundleKt;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import app.payment.config.RemoteConfig;

public final class FragmentArgsBuilder {
    public int faceCount = 1;
    public String age = "";
    public String topicName = "";
    /**
     * Unlike the other strings, functionType and fromSource start as null and stay null unless
     * their setters run; createFragment treats a null functionType as not younger.
     */
    public String functionType;
    public String fromSource;
    public String extraIncrease = "0";
    public String imagePath = "";
    public boolean exchangeGender;
    public boolean isFromCamera;
    public boolean hasCate;
    public boolean extraArg1;
    public boolean extraArg2;
    public String key = "";

    public final FragmentArgsBuilder setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        return this;
    }

    public final FragmentArgsBuilder setFunctionType(String functionType) {
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.functionType = functionType;
        return this;
    }

    public final FragmentArgsBuilder setFaceCount(int count) {
        faceCount = count;
        return this;
    }

    public final FragmentArgsBuilder setAge(String age1) {
        Intrinsics.checkNotNullParameter(age1, "age");
        age = age1;
        return this;
    }

    public final FragmentArgsBuilder setExchangeGender(boolean exchangeGender1) {
        exchangeGender = exchangeGender1;
        return this;
    }

    public final FragmentArgsBuilder setTopicName(String mTopicName) {
        Intrinsics.checkNotNullParameter(mTopicName, "mTopicName");
        topicName = mTopicName;
        return this;
    }

    /**
     * Global side effect: the loader is set on FaceEffectManager.INSTANCE, so every later fragment
     * sees it until it is replaced.
     */
    public final FragmentArgsBuilder setEffectScope(BitmapLoader effectScope) {
        FaceEffectManager.INSTANCE.setBitmapLoader(effectScope);
        return this;
    }

    public final FragmentArgsBuilder setFromSource(String mFromSource) {
        Intrinsics.checkNotNullParameter(mFromSource, "mFromSource");
        fromSource = mFromSource;
        return this;
    }

    public final FragmentArgsBuilder setFaceProcessor(FaceProcessor faceProcessor) {
        FaceEffectManager.INSTANCE.setFaceProcessor(faceProcessor);
        return this;
    }

    public final FragmentArgsBuilder setResultListener(ResultListener resultListener) {
        FaceEffectManager.INSTANCE.setResultListener(resultListener);
        return this;
    }

    /**
     * Path and camera flag are set together; the flag later travels under the key extra_arg3.
     */
    public final FragmentArgsBuilder setImage(boolean isFromCamera1, String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        imagePath = path;
        isFromCamera = isFromCamera1;
        return this;
    }

    public final FragmentArgsBuilder setExtraArg1(boolean extraArg11) {
        extraArg1 = extraArg11;
        return this;
    }

    public final FragmentArgsBuilder setExtraArg2(boolean isDay) {
        extraArg2 = isDay;
        return this;
    }

    public final FragmentArgsBuilder setHasCate(boolean hsCate) {
        hasCate = hsCate;
        return this;
    }

    /**
     * Stored as a string, defaulting to "0", and passed into the bundle unparsed.
     */
    public final FragmentArgsBuilder setExtraIncrease(String i) {
        Intrinsics.checkNotNullParameter(i, "i");
        extraIncrease = i;
        return this;
    }

    public final CartoonFragment createFragment() {
        // The config flag only applies to the "younger" function types
        boolean isYounger = RemoteConfig.isNewUserFlowEnabled();
        if (functionType != null) {
            switch (functionType) {
                case "younger":
                case "younger_fusion":
                case "younger_fusion_v3":
                    break;
                default:
                    isYounger = false;
                    break;
            }
        } else {
            isYounger = false;
        }
        // Resolution happens after the younger check, so the check sees the raw type while the
        // bundle gets the resolved one; the field is overwritten, so a second createFragment call
        // checks the resolved value.
        functionType = AgeStyleUtil.resolveStyle(functionType);
        CartoonFragment cartoonFragment = new FunPreviewFragment();
        // Keys are fixed strings that differ from field names: topicName goes under extra_id and
        // isFromCamera under extra_arg3, so renaming a field leaves its key unchanged.
        cartoonFragment.setArguments(BundleKt.bundleOf(
                TuplesKt.to("key_str", key),
                TuplesKt.to("form_source", fromSource),
                TuplesKt.to("extra_type", functionType),
                TuplesKt.to("extra_arg1", extraArg1),
                TuplesKt.to("extra_arg2", extraArg2),
                TuplesKt.to("extra_arg3", isFromCamera),
                TuplesKt.to("image_path", imagePath),
                TuplesKt.to("hasCate", hasCate),
                TuplesKt.to("exchange_gender", exchangeGender),
                TuplesKt.to("face_count", faceCount),
                TuplesKt.to("extra_id", topicName),
                TuplesKt.to("is_younger", isYounger),
                TuplesKt.to("extra_age", age),
                TuplesKt.to("extra_increase", extraIncrease)));
        return cartoonFragment;
    }
}
