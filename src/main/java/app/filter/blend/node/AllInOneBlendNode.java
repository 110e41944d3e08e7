/*
 * Selects and drives one shader program for a blend effect. setMode maps a BlendMode to a shader
 * name through shaderNameFor, looks that name up in the shader manager's program handles, and
 * records the program id and whether it can be drawn. initFlipLocations caches the location of the
 * uIntensity uniform, and setFlipUniforms uploads the current intensity to it, so the location
 * must be looked up before uniforms are set. reset puts the program back to the -2 marker and
 * marks the shader not ok.
 */
package app.filter.blend.node;

import android.util.Log;

import java.util.Map;

import app.render.gl.effect.StickerView;

public final class AllInOneBlendNode extends ToggleNode {

    /**
     * Holds the class's simple name, set once in the constructor and returned by getSimpleName.
     */
    public String className;
    /**
     * Returned by getInputName; the constructor sets it to NormalBlend and setMode does not change
     * it.
     */
    public String blendName;
    /**
     * Uploaded to uIntensity on each setFlipUniforms call; starts at 1.0, full strength.
     */
    public float intensity;
    /**
     * Uniform location for uIntensity, -1 until initFlipLocations looks it up.
     */
    public int shaderHandle;
    public int offsetX;
    public int offsetY;

    /**
     * Starts at full intensity with no uniform location; the program id is only chosen later, by
     * setMode or reset.
     */
    public AllInOneBlendNode() {
        super();
        String name= AllInOneBlendNode.class.getSimpleName();
        this.className = name;
        name= AllInOneBlendNode.class.getName();
        this.blendName = "NormalBlend";
        BlendMode mode = BlendMode.Normal;
        this.intensity = 1.0f;
        this.shaderHandle = -1;
    }

    /**
     * Looks up the compiled program for the mode's shader and marks the shader ok only when a
     * real program id was found.
     */
    public final void setMode(BlendMode mode) {
        String shaderName = shaderNameFor(mode);
        // The handle map is keyed by shader name, so the lookup only succeeds for a name that
        // shaderNameFor produced and that the manager holds a handle for.
        Map programIds= getShaderManager().getProgramHandles();
        Integer trnsfrm;
        Object pressure;
        trnsfrm= (Integer) programIds.get(shaderName);
        // -2 marks a blend shader that has no compiled program
        if (trnsfrm == null) {
            pressure= 0xfffffffe;
        } else {
            pressure= trnsfrm;
        }
        // For example, Multiply gives MultiplyBlend; if the map holds 7 for that name the program
        // id becomes 7 and the shader is ok, and if it holds nothing the id becomes -2.
        setProgramId(((Number)pressure).intValue());
        // A program id of zero or less, including the -2 marker, leaves the shader not ok, so it
        // is not drawn.
        setShaderOk(getProgramId() > 0);
        // In debug mode a warning line reports the mode, shader name, program id and whether the
        // shader is ok.
        if (this.isDebug()) {
            String suffix;
            String image;
            String label;
            if (getProgramId() > 0) {
                suffix = "ok";
            } else {
                suffix = "not ok";
            }
            StringBuilder blurInfo= new StringBuilder();
            blurInfo.append("rowan PUGLAllInOneBlendNode mode=");
            blurInfo.append(mode);
            blurInfo.append(", name=");
            blurInfo.append(shaderName);
            blurInfo.append(", shader=");
            blurInfo.append(getProgramId());
            blurInfo.append(", ");
            blurInfo.append(suffix);
            image= blurInfo.toString();
            label= "rowan";
            Log.w(label, image);
        }
    }

    /**
     * Maps each listed mode to its own name with Blend appended, as Overlay gives OverlayBlend.
     */
    public final String shaderNameFor(BlendMode mode) {
        String shaderNameFor;
        switch (mode) {
            case Color:
                shaderNameFor = "ColorBlend";
                break;
            case ColorBurn:
                shaderNameFor = "ColorBurnBlend";
                break;
            case ColorDodge:
                shaderNameFor = "ColorDodgeBlend";
                break;
            case Darken:
                shaderNameFor = "DarkenBlend";
                break;
            case DarkerColor:
                shaderNameFor = "DarkerColorBlend";
                break;
            case Difference:
                shaderNameFor = "DifferenceBlend";
                break;
            case Divide:
                shaderNameFor = "DivideBlend";
                break;
            case Exclusion:
                shaderNameFor = "ExclusionBlend";
                break;
            case HardLight:
                shaderNameFor = "HardLightBlend";
                break;
            case HardMix:
                shaderNameFor = "HardMixBlend";
                break;
            case Lighten:
                shaderNameFor = "LightenBlend";
                break;
            case LighterColor:
                shaderNameFor = "LighterColorBlend";
                break;
            case LinearBurn:
                shaderNameFor = "LinearBurnBlend";
                break;
            case LinearDodge:
                shaderNameFor = "LinearDodgeBlend";
                break;
            case LinearLight:
                shaderNameFor = "LinearLightBlend";
                break;
            case Luminosity:
                shaderNameFor = "LuminosityBlend";
                break;
            case Multiply:
                shaderNameFor = "MultiplyBlend";
                break;
            case Overlay:
                shaderNameFor = "OverlayBlend";
                break;
            case PinLight:
                shaderNameFor = "PinLightBlend";
                break;
            case Saturation:
                shaderNameFor = "SaturationBlend";
                break;
            case Screen:
                shaderNameFor = "ScreenBlend";
                break;
            case SoftLight:
                shaderNameFor = "SoftLightBlend";
                break;
            case Subtract:
                shaderNameFor = "SubtractBlend";
                break;
            case VividLight:
                shaderNameFor = "VividLightBlend";
                break;
            // Normal and any mode not listed above fall back to the NormalBlend shader.
            default:
                shaderNameFor = "NormalBlend";
        }
        return shaderNameFor;
    }

    @Override
    public String getInputName() {
        return this.blendName;
    }

    @Override
    public void initFlipLocations() {
        super.initFlipLocations();
        // Looked up after the inherited locations, so that setFlipUniforms has a valid handle to
        // write the intensity to.
        this.shaderHandle = uniformLocation("uIntensity");
    }

    /**
     * Returns the node to the same state setMode leaves when no program is found, so it is not
     * drawn until setMode runs again.
     */
    @Override
    public void reset() {
        setProgramId(0xfffffffe);
        setShaderOk(false);
    }


    public final void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public final void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Only stored here; the new value reaches the shader on the next setFlipUniforms call.
     */
    public final void set_intensity(float value) {
        this.intensity = value;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Sends the intensity as a single float to the location cached by initFlipLocations.
        StickerView.setU1f$default(this, this.shaderHandle, this.intensity, null, 4, null);
    }

    /**
     * This gives the same string as the inherited simple name, since the class is final.
     */
    @Override
    public String getSimpleName() {
        return this.className;
    }

}
