/*
 * Holds one complete set of image-edit settings: canvas size, source picture, mask type,
 * per-effect settings for cartoon, 2D LUT, 3D LUT, blur, adjustments, erase and blend, and an
 * output flag. The main constructor stores each argument as given. The bitmask constructor first
 * swaps chosen arguments for disabled defaults and then delegates to it. toDebugString reads every
 * component through the getters into a multi-line text block, and copy builds a second instance
 * that shares the same component objects. Fields are public, and every field except cartoon and
 * erase also has a setter.
 */
package app.image.crop;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.render.gl.BaseFragment;

/**
 * 编辑参数：尺寸、图片、遮罩类型以及各个滤镜（卡通、LUT、3D LUT、模糊、调整、擦除、混合）的设置。
 */
public class EditParams {
    /**
     * toDebugString reads only getX and getY from this holder, printed as the size pair.
     */
    public ActivityHolder size;

    public Erase erase;
    public Blend blend;
    public AppContext picture;
    public IllegalStateFailure maskType;
    public Cartoon cartoon;
    public Lut lut;
    public LutSetting lut3d;
    public BlurSettings blur;
    public ImageAdjustments adjust;
    /**
     * When the bitmask constructor is used with bit 1024 set, this becomes false whatever argument
     * was passed.
     */
    public boolean isOutput;

    public ActivityHolder getSize() {
        return size;
    }

    public void setSize(ActivityHolder p) {
        size = p;
    }

    public AppContext getPicture() {
        return picture;
    }

    public void setPicture(AppContext p) {
        picture = p;
    }

    public IllegalStateFailure getMaskType() {
        return maskType;
    }

    public void setMaskType(IllegalStateFailure maskType) {
        this.maskType = maskType;
    }

    public Cartoon getCartoon() {
        return cartoon;
    }

    public LutSetting getLut3d() {
        return lut3d;
    }

    public void setLut3d(LutSetting p) {
        lut3d = p;
    }

    public BlurSettings getBlur() {
        return blur;
    }

    public void setBlur(BlurSettings p) {
        blur = p;
    }

    public ImageAdjustments getAdjust() {
        return adjust;
    }

    public void setAdjust(ImageAdjustments p) {
        adjust = p;
    }

    public Erase getErase() {
        return erase;
    }

    public Blend getBlend() {
        return blend;
    }

    public void setBlend(Blend p) {
        blend = p;
    }

    public boolean isOutput() {
        return isOutput;
    }

    public void setOutput(boolean b) {
        isOutput = b;
    }

    public Lut getLut() {
        return lut;
    }

    public void setLut(Lut p) {
        lut = p;
    }

    /**
     * Stores the references without copying them. The NonNull annotations are not checked at run
     * time, and toDebugString dereferences every component, so a null passed here surfaces later
     * as a NullPointerException there.
     */
    public EditParams(
            @NonNull  ActivityHolder size,
            @NonNull  AppContext picture,
            @NonNull  IllegalStateFailure maskType,
            @NonNull  Cartoon cartoon,
            @NonNull  Lut lut,
            @NonNull  LutSetting lut3d,
            @NonNull  BlurSettings blur,
            @NonNull  ImageAdjustments adjust,
            @NonNull  Erase erase,
            @NonNull  Blend blend,
                      boolean isOutput
                     ) {
        this.size = size;
        this.picture = picture;
        this.maskType = maskType;
        this.cartoon = cartoon;
        this.lut = lut;
        this.lut3d = lut3d;
        this.blur = blur;
        this.adjust = adjust;
        this.erase = erase;
        this.blend = blend;
        this.isOutput = isOutput;
    }

    // Each set bit in defaults replaces the matching argument with its default: bits follow
    // parameter order, from size = 1 to isOutput = 1024; the components default to disabled.
    public EditParams(ActivityHolder size, AppContext picture, IllegalStateFailure maskType, Cartoon cartoon, Lut lut,
                      LutSetting lut3d, BlurSettings blur, ImageAdjustments adjust, Erase erase, Blend blend,
                      boolean isOutput, int defaults, DefaultConstructorMarker marker) {
        // Each ternary tests one bit, so, for example, defaults = 5 (1 | 4) yields a fresh
        // zero-size holder for size and IllegalStateFailure.None for maskType, while the other
        // nine arguments pass through unchanged. The erase default builds two separate
        // RangeSettings instances, so its two ranges are not the same object.
        this((defaults & 1) != 0 ? new ActivityHolder(0, 0, 3, null) : size,
                (defaults & 2) != 0 ? new AppContext(true, null, null, false, 14, null) : picture,
                (defaults & 4) != 0 ? IllegalStateFailure.None : maskType,
                (defaults & 8) != 0 ? new Cartoon(false, null) : cartoon,
                (defaults & 16) != 0 ? new Lut(false, null, new BaseFragment(), 0f) : lut,
                (defaults & 32) != 0 ? new LutSetting(false, null, 0f) : lut3d,
                (defaults & 64) != 0 ? new BlurSettings(false, null, 0f, 0f, null, 0, 0, 0f, 0f, false, 1023, null) : blur,
                (defaults & 128) != 0 ? new ImageAdjustments(null, null, null, null, null, null, null, null, 255, null) : adjust,
                (defaults & 256) != 0 ? new Erase(false, null, new RangeSettings(false, 0, 0, 0, 0, 0, 0, 127, null),
                        new RangeSettings(false, 0, 0, 0, 0, 0, 0, 127, null)) : erase,
                (defaults & 512) != 0 ? new Blend(false, null, 0f, 7, null) : blend,
                (defaults & 1024) == 0 && isOutput);
    }

    /**
     * Appends one line per component between the begin and end markers. Each later line starts
     * with a comma. Bitmaps and rects are printed through their own string conversion.
     */
    public String toDebugString() {
        String str = "";
        str += "begin\n";
        str += "size=(" + getSize().getX() + "," + getSize().getY() + ")\n";
        str += ",picture=[enable=" + getPicture().isEnabled() + ",bitmap=" + getPicture().getBitmap() + ",rect=" + getPicture().getRect() + ",LRflip=" + getPicture().isFlag() + "]\n";
        str += ",cartoon=[enable=" + getCartoon().isEnabled() + ",bitmap=" + getCartoon().getBitmap() + "]\n";
        str += ",maskType=(" + getMaskType() + ")\n";
        str += ",lut=[enable=" + getLut().isEnabled() + ",bitmap=" + getLut().getBitmap() + ",intensity=" + getLut().getStrength() + "]\n";
        // The null check lets a 3D LUT with no cube data print null instead of throwing on
        // .length; otherwise the array length is shown as cube.size.
        str += ",lut3d=[enable=" + getLut3d().isEnabled() + ",cube.size=" + ((getLut3d().getLut() == null) ? null : getLut3d().getLut().length) + ",intensity=" + getLut3d().getIntensity() + "]\n";
        // The printed labels are fixed literals paired with getters in this order, so reordering
        // either side changes which value appears under which label.
        str += ",blur=[enable=" + getBlur().isEnabled() + ",blurType=" + getBlur().getBlurType() + ",blurSize=" + getBlur().getAmount() + ",blurDegree=" + getBlur().getSize() + ",shape=" + getBlur().getShapeType() + ",center=(" + getBlur().getRadius() + "," + getBlur().attemptCount() + ")" + ",degree=" + getBlur().getStrength() + ",radius=" + getBlur().faceFusionResultLive() + ",test=" + getBlur().isFlag() + "]\n";
        str += ",adjust: brightness=[enable=" + getAdjust().getBrightness().isEnabled() + ",value=" + getAdjust().getBrightness().getValue() + "]\n";
        str += ",          contrast=[enable=" + getAdjust().getContrast().isEnabled() + ",value=" + getAdjust().getContrast().getValue() + "]\n";
        str += ",        saturation=[enable=" + getAdjust().getSaturation().isEnabled() + ",value=" + getAdjust().getSaturation().getValue() + "]\n";
        // Temperature is the only adjustment with two values, printed from getMin and getMax as
        // value0 and value1.
        str += ",       temperature=[enable=" + getAdjust().getTemperature().isEnabled() + ",value0=" + getAdjust().getTemperature().getMin() + ",value1=" + getAdjust().getTemperature().getMax() + "]\n";
        str += ",         sharpness=[enable=" + getAdjust().getSharpness().isEnabled() + ",value=" + getAdjust().getSharpness().getValue() + "]\n";
        str += ",               hue=[enable=" + getAdjust().getHue().isEnabled() + ",value=" + getAdjust().getHue().getValue() + "]\n";
        str += ",        highlights=[enable=" + getAdjust().getHighlights().isEnabled() + ",value=" + getAdjust().getHighlights().getValue() + "]\n";
        str += ",           shadows=[enable=" + getAdjust().getShadows().isEnabled() + ",value=" + getAdjust().getShadows().getValue() + "]\n";
        // Both erase ranges print start, end, step and current, in that order, after their label.
        str += ",erase=[enable=" + getErase().isEnabled() + ",bitmap=" + getErase().getBitmap() + ",touchRect=" + getErase().getTouchRect().getStart() + "," + getErase().getTouchRect().getEnd() + "," + getErase().getTouchRect().getStep() + "," + getErase().getTouchRect().getCurrent() + ",showRect=" + getErase().getShowRect().getStart() + "," + getErase().getShowRect().getEnd() + "," + getErase().getShowRect().getStep() + "," + getErase().getShowRect().getCurrent() + "]\n";
        str += ",blend=[enable=" + getBlend().isEnabled() + ",mode=" + getBlend().getMode() + ",intensity=" + getBlend().getOpacity() + "]\n";
        str += ",isOutput=(" + isOutput() + ")\n";

        str += "end\n";
        return str;
    }

    /**
     * A shallow copy: the new instance points to the same component objects, so changing state
     * inside a component through one instance is visible from the other. Only reassigning a field,
     * for example with setBlur, affects just one instance.
     */
    public EditParams copy() {
        EditParams p = new EditParams(
                getSize(),
                getPicture(),
                getMaskType(),
                getCartoon(),
                getLut(),
                getLut3d(),
                getBlur(),
                getAdjust(),
                getErase(),
                getBlend(),
                isOutput()
                );

        return p;
    }
}
