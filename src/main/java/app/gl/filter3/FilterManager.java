/*
 * Builds one instance of every supported shader program, loads each one, and records the GL
 * program handle of each valid one under its getName() so callers can look programs up through
 * getProgramHandles(). init() and destroy() form a cycle guarded by needToInit. init() does its
 * work only while the flag is set and then clears it. destroy() releases the programs, empties
 * both collections and sets the flag again, so the next init() rebuilds everything. Debug logging
 * goes through logTag and tag when debug is true.
 */
package app.gl.filter3;

import android.util.Log;

import app.gl.filter.filter.blend.ColorBlend;
import app.gpu.blend.ColorBurnBlend;
import app.gpu.blend.ColorDodgeBlendEffect;
import app.gpu.blend.DarkenBlend;
import app.gpu.blend.DarkerColorBlendEffect;
import app.gpu.blend.DifferenceBlendEffect;
import app.gpu.blend.DivideBlendShader;
import app.gpu.blend.ExclusionBlend;
import app.gpu.blend.HardLightBlendShader;
import app.gpu.blend.HardMixBlendShader;
import app.gpu.blend.LightenBlendEffect;
import app.gpu.blend.LighterColorBlend;
import app.gpu.blend.LinearBurnBlendEffect;
import app.gpu.blend.LinearDodgeBlendShader;
import app.gpu.blend.LinearLightBlend;
import app.gpu.blend.MultiplyBlend;
import app.gpu.blend.NormalBlendShader;
import app.gpu.blend.OverlayBlendEffect;
import app.gpu.blend.PinLightBlend;
import app.gpu.blend.ScreenBlendEffect;
import app.gpu.blend.SoftLightBlendShader;
import app.gl.filter.filter.blend.SubtractBlend;
import app.gpu.blend.VividLightBlendShader;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 着色器程序管理类
 */
public final class FilterManager {
    public String tag = FilterManager.class.getSimpleName();
    public String logTag = "jdoe";
    public boolean debug;

    /**
     * Stays true until init() has run, and becomes true again after destroy(). While it is false,
     * init() does nothing, so a second init() call cannot load duplicate programs.
     */
    public boolean needToInit = true;

    /**
     * 着色器程序句柄
     */
    public final Hashtable<String,Integer> programHandles = new Hashtable<String,Integer>();

    /**
     * 着色器程序
     */
    public final ArrayList<ShaderProgram> shaderPrograms = new ArrayList<ShaderProgram>();

    /**
     * 构造方法
     */
    public FilterManager(){
        super();
    }

    /**
     *
     * 初始化支持的着色器实例
     */
    public final synchronized void init(){
        if(debug) {
            Log.w(logTag, logTag + " " + tag + " init needToInit = " + needToInit);
        }
        if(!needToInit){
            return;
        }
        // The flag is cleared before any program is created, so later init() calls return at once
        // until destroy() sets it back. Because the method is synchronized, a concurrent init()
        // waits here instead of walking the list a second time.
        needToInit = false;

        // The destroy loop releases programs in this same list order. Adding a filter to this list
        // is all it takes for it to be loaded and, if valid, exposed by name.
        shaderPrograms.add(new BokenBlurFilter());
        shaderPrograms.add(new BrightnessFilter());
        shaderPrograms.add(new ColorBorderShader());
        shaderPrograms.add(new ColorFilter2());
        shaderPrograms.add(new ColorDriftFilter());
        shaderPrograms.add(new ContrastShader());
        shaderPrograms.add(new EraseFilter());
        shaderPrograms.add(new GaussianBlurFilter());
        shaderPrograms.add(new GlitchFilter());
        shaderPrograms.add(new GlitchBFilter());
        shaderPrograms.add(new GroundTileFilter());
        shaderPrograms.add(new HighlightsFilter());
        shaderPrograms.add(new AdEventObserver());
        shaderPrograms.add(new StringUtils());
        shaderPrograms.add(new LutFilter());
        shaderPrograms.add(new MaskFilter());
        shaderPrograms.add(new MotionBlurFilter());
        shaderPrograms.add(new SolidColorShader());
        shaderPrograms.add(new OneInputFilter());
        shaderPrograms.add(new PixelationFilter());
        shaderPrograms.add(new PointSpriteShader());
        shaderPrograms.add(new PointFilter());
        shaderPrograms.add(new RadialSpinBlurFilter());
        shaderPrograms.add(new RadialZoomBlurFilter());
        shaderPrograms.add(new SaturationFilter());
        shaderPrograms.add(new ShadowsFilter());
        shaderPrograms.add(new ShapeShader());
        shaderPrograms.add(new SharpnessFilter());
        shaderPrograms.add(new DrmSession());
        shaderPrograms.add(new ColorBlend());
        shaderPrograms.add(new ColorBurnBlend());
        shaderPrograms.add(new ColorDodgeBlendEffect());
        shaderPrograms.add(new DarkenBlend());
        shaderPrograms.add(new DarkerColorBlendEffect());
        shaderPrograms.add(new DifferenceBlendEffect());
        shaderPrograms.add(new DivideBlendShader());
        shaderPrograms.add(new ExclusionBlend());
        shaderPrograms.add(new HardLightBlendShader());
        shaderPrograms.add(new HardMixBlendShader());
        shaderPrograms.add(new LightenBlendEffect());
        shaderPrograms.add(new LighterColorBlend());
        shaderPrograms.add(new LinearBurnBlendEffect());
        shaderPrograms.add(new LinearDodgeBlendShader());
        shaderPrograms.add(new LinearLightBlend());
        shaderPrograms.add(new MultiplyBlend());
        shaderPrograms.add(new NormalBlendShader());
        shaderPrograms.add(new OverlayBlendEffect());
        shaderPrograms.add(new PinLightBlend());
        shaderPrograms.add(new SubtractBlend());
        shaderPrograms.add(new ScreenBlendEffect());
        shaderPrograms.add(new SoftLightBlendShader());
        shaderPrograms.add(new VividLightBlendShader());

        // Only programs whose isValid() is true get a handle entry. A repeated name overwrites the
        // earlier handle, and a null name or handle makes the Hashtable throw
        // NullPointerException.
        for (ShaderProgram shaderProgram : shaderPrograms){
            // A program that is still invalid after load() stays in shaderPrograms, so destroy()
            // still calls release() on it.
            shaderProgram.load();
            if(shaderProgram.isValid()){
                getProgramHandles().put(shaderProgram.getName(), shaderProgram.getProgramHandle());
            }
            if(isDebug()){
                Log.d(getLogTag(), getLogTag()+" "+getTag()+" "+shaderProgram.getName()+" can use = "+shaderProgram.isValid());
            }
        }
    }

    /**
     * 销毁
     */
    public final void destroy(){
        if(debug) {
            Log.w(logTag, logTag + " " + tag + " destroy needToInit = " + needToInit);
        }

        // Releases, in list order, every program that init() created, valid or not, before both
        // collections are emptied.
        for (ShaderProgram shaderProgram : shaderPrograms){
            shaderProgram.release();
        }

        shaderPrograms.clear();
        // The handle table is cleared too, so until init() runs again, get() on a name from an
        // earlier cycle returns null.
        programHandles.clear();

        needToInit = true;
    }

    /**
     * 获取着色器程序句柄
     * @return 着色器程序句柄
     */
    public final Hashtable<String, Integer> getProgramHandles() {
        // Returns the live table, so holders see entries as init() adds them and destroy() removes
        // them.
        return programHandles;
    }

    public final String getLogTag() {
        return logTag;
    }
    public final String getTag() {
        return tag;
    }

    public final boolean isDebug() {
        return debug;
    }

}
