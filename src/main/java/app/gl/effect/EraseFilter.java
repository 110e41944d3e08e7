/*
 * Configures a two-input erase shader pass on top of TwoInputFilter and passes a single integer
 * mode to the uType uniform. initFlipLocations resolves the location after the parent's locations,
 * and setFlipUniforms uploads the mode after the parent's uniforms on each call.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import kotlin.jvm.internal.Intrinsics;

public final class EraseFilter extends TwoInputFilter {
    public String tag;
    public String name;
    public int type;
    public int typeLocation;

    @Override
    public String getInputName() {
        return this.name;
    }

    @Override
    public void initFlipLocations() {
        super.initFlipLocations();
        this.typeLocation = this.uniformLocation("uType");
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();
        // Sent as an integer uniform, unlike the float intensities of the other filters. The type
        // is 1 from the constructor unless it is assigned through the public field.
        StickerView.setU1i$default(this, this.typeLocation, this.type, null, 4, null);
    }

    public EraseFilter() {
        String simpleName = EraseFilter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        this.tag = simpleName;
        String className = EraseFilter.class.getName();
        Intrinsics.checkNotNullExpressionValue(className, "javaClass.name");
        this.name = "Erase";
        this.type = 1;
        this.typeLocation = -1;
    }

    @Override
    public String getTag() {
        return this.tag;
    }
}
