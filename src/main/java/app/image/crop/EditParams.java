package app.image.crop;

import androidx.annotation.NonNull;

/**
 * 编辑参数：尺寸、图片、遮罩类型以及各个滤镜（卡通、LUT、3D LUT、模糊、调整、擦除、混合）的设置。
 */
public class EditParams {
    public ActivityHolder size;

    public Erase erase;
    public Blend blend;
    public AppContext picture;
    public IllegalStateFailure maskType;
    /**
     * Cartoon and erase have no setters; they change only through the public field or a new
     * instance.
     */
    public Cartoon cartoon;
    public Lut lut;
    public LutSetting lut3d;
    public BlurSettings blur;
    public ImageAdjustments adjust;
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

    /**
     * Reads every component and its nested objects without null checks. A null field, which the
     * setters and public fields allow, throws NullPointerException here instead of printing
     * "null".
     */
    public String toDebugString() {
        String str = "";
        str += "begin\n";
        str += "size=(" + getSize().getWidth() + "," + getSize().getHeight() + ")\n";
        // Bitmaps and rects are printed through their toString, so the output shows no pixel
        // contents.
        str += ",picture=[enable=" + getPicture().isEnable() + ",bitmap=" + getPicture().getBitmap() + ",rect=" + getPicture().getRect() + ",LRflip=" + getPicture().isLrFlip() + "]\n";
        str += ",cartoon=[enable=" + getCartoon().isEnable() + ",bitmap=" + getCartoon().getBitmap() + "]\n";
        str += ",maskType=(" + getMaskType() + ")\n";
        str += ",lut=[enable=" + getLut().isEnable() + ",bitmap=" + getLut().getBitmap() + ",intensity=" + getLut().getIntensity() + "]\n";
        // Only the cube data is guarded: when it is null the output shows "null" where the length
        // would be.
        str += ",lut3d=[enable=" + getLut3d().isEnable() + ",cube.size=" + ((getLut3d().getCubeData() == null) ? null : getLut3d().getCubeData().length) + ",intensity=" + getLut3d().getIntensity() + "]\n";
        str += ",blur=[enable=" + getBlur().isEnable() + ",blurType=" + getBlur().getBlurType() + ",blurSize=" + getBlur().getBlurSize() + ",blurDegree=" + getBlur().getBlurDegree() + ",shape=" + getBlur().getShape() + ",center=(" + getBlur().getCenterX() + "," + getBlur().getCenterY() + ")" + ",degree=" + getBlur().getDegree() + ",radius=" + getBlur().getRadius() + ",test=" + getBlur().getTest() + "]\n";
        str += ",adjust: brightness=[enable=" + getAdjust().getBrightness().isEnable() + ",value=" + getAdjust().getBrightness().getValue() + "]\n";
        str += ",          contrast=[enable=" + getAdjust().getContrast().isEnable() + ",value=" + getAdjust().getContrast().getValue() + "]\n";
        str += ",        saturation=[enable=" + getAdjust().getSaturation().isEnable() + ",value=" + getAdjust().getSaturation().getValue() + "]\n";
        str += ",       temperature=[enable=" + getAdjust().getTemperature().isEnable() + ",value0=" + getAdjust().getTemperature().getValue() + ",value1=" + getAdjust().getTemperature().getValue1() + "]\n";
        str += ",         sharpness=[enable=" + getAdjust().getSharpness().isEnable() + ",value=" + getAdjust().getSharpness().getValue() + "]\n";
        str += ",               hue=[enable=" + getAdjust().getHue().isEnable() + ",value=" + getAdjust().getHue().getValue() + "]\n";
        str += ",        highlights=[enable=" + getAdjust().getHighlights().isEnable() + ",value=" + getAdjust().getHighlights().getValue() + "]\n";
        str += ",           shadows=[enable=" + getAdjust().getShadows().isEnable() + ",value=" + getAdjust().getShadows().getValue() + "]\n";
        // Both touchRect and showRect are dereferenced, so erase needs non-null rects as well as
        // being non-null itself.
        str += ",erase=[enable=" + getErase().isEnable() + ",bitmap=" + getErase().getBitmap() + ",touchRect=" + getErase().getTouchRect().getLeft() + "," + getErase().getTouchRect().getTop() + "," + getErase().getTouchRect().getRight() + "," + getErase().getTouchRect().getBottom() + ",showRect=" + getErase().getShowRect().getLeft() + "," + getErase().getShowRect().getTop() + "," + getErase().getShowRect().getRight() + "," + getErase().getShowRect().getBottom() + "]\n";
        str += ",blend=[enable=" + getBlend().isEnable() + ",mode=" + getBlend().getMode() + ",intensity=" + getBlend().getIntensity() + "]\n";
        str += ",isOutput=(" + isOutput() + ")\n";

        str += "end\n";
        return str;
    }

    /**
     * Shallow copy: the new instance holds the same component objects, so changing a setting
     * inside blur, lut or any other component through either instance shows in both. Only
     * reassigning a field (setBlur, setLut and so on) on one instance, or changing isOutput, stays
     * separate.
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
