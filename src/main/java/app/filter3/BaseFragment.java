/*
 * Draws a shader-backed filter layer over one shared single-cell grid mesh into a framebuffer. The
 * texture orientation is stored through an observable delegate, and each change clears the cached
 * orientation matrix; getMatrix rebuilds that matrix on next use. filter wraps the drawing steps
 * in a pass object and hands it to the canvas, which receives the live flag. Subclasses can
 * override resize to react to the canvas size.
 */
package app.filter3;

import app.filter.math.Direction;
import app.filter.math.Matrix2D;
import app.gl.filter4.Framebuffer;
import app.gl.filter4.GeometryRenderer;
import app.gl.filter4.GlBuffers;
import app.gl.filter4.GridMesh;
import app.gl.filter4.LayerSource;
import app.gl.filter4.ShaderTarget;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public class BaseFragment implements LayerSource, Layer {
    public static final KProperty<Object>[] properties;
    public static final Companion Companion;
    public static final GeometryRenderer defaultRenderer;
    public ShaderTarget shader;
    /**
     * Backs textureOrientation; on every set its afterChange nulls matrix, so the cache never
     * outlives the orientation it was built from.
     */
    public final ReadWriteProperty<Object, Direction> delegate;
    /**
     * Null until getMatrix first builds it, and null again after each orientation change.
     */
    public Matrix2D matrix;
    
    @Override
    public ShaderTarget getShader() {
        return this.shader;
    }
    
    public void setShader(ShaderTarget shader) {
        Intrinsics.checkParameterIsNotNull(shader, "<set-?>");
        this.shader = shader;
    }
    
    public final void setTextureOrientation(Direction textureOrientation) {
        Intrinsics.checkParameterIsNotNull(textureOrientation, "<set-?>");
        // properties[0] is the textureOrientation reference, and the delegate passes it on to
        // afterChange.
        this.delegate.setValue(this, properties[0], textureOrientation);
    }
    
    public final Direction getTextureOrientation() {
        return this.delegate.getValue(this, properties[0]);
    }
    
    // Built lazily; cleared whenever the texture orientation changes.
    public final Matrix2D getMatrix() {
        if (this.matrix == null) {
            // Built from the current orientation, so a rebuild after a change picks up the new
            // value.
            this.matrix = GlBuffers.INSTANCE.createOrientedTextureMatrix(this.getTextureOrientation(), false);
        }
        Matrix2D matrix2D = this.matrix;
        return matrix2D;
    }

    /**
     * Static so the delegate can reach the cache; passing null forces getMatrix to rebuild.
     */
    public static final void setMatrix(BaseFragment fragment, Matrix2D matrix) {
        fragment.matrix = matrix;
    }

    @Override
    public void filter(final int index, final Framebuffer canvas, final boolean live) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // Captures index and canvas so the drawing can be deferred; canvas.draw decides when
        // invoke runs.
        final class RenderPass extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                runDraw();
                return Unit.INSTANCE;
            }

            public final void runDraw() {
                // Texture index and position transform are set before resize and draw, so the
                // renderer draws with this layer's values.
                getShader().setTextureIndex(index);
                getShader().setPositionTransform(getMatrix());
                // Lets subclasses adapt to the target size; the base resize does nothing.
                resize(canvas.getWidth(), canvas.getHeight());
                BaseFragment.Companion.getDefaultRenderer().draw(getShader());
            }

            public RenderPass() {
                super(0);
            }
        }
        canvas.draw(live, new RenderPass());
    }
    
    public void resize(int width, int height) {
    }

    public static final GeometryRenderer getDefaultRenderer() {
        return defaultRenderer;
    }
    
    public BaseFragment(ShaderTarget shader, Direction textureOrientation) {
        super();
        Intrinsics.checkParameterIsNotNull(shader, "shader");
        Intrinsics.checkParameterIsNotNull(textureOrientation, "textureOrientation");
        // The delegate starts at UP and is created before any setter call, because
        // setTextureOrientation writes through it.
        Direction initialOrientation = Direction.UP;
        this.delegate = new GetTemplateListCoroutine(initialOrientation, initialOrientation, this);
        this.setShader(shader);
        // Fires afterChange even when the value stays UP, which clears a matrix that is already
        // null.
        this.setTextureOrientation(textureOrientation);
    }
    
    public BaseFragment(ShaderTarget shader, Direction textureOrientation, int mask, DefaultConstructorMarker marker) {
        // With mask bit 2 set, the given orientation is ignored and UP is used, so a null argument
        // with mask 2 yields UP.
        this(shader, (mask & 2) != 0 ? Direction.UP : textureOrientation);
    }
    
    public static final class Companion {
        public final GeometryRenderer getDefaultRenderer() {
            return BaseFragment.getDefaultRenderer();
        }
        
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    
    static {
        // One slot per delegated property; only textureOrientation is delegated.
        KProperty[] delegatedProperties = new KProperty[1];
        MutablePropertyReference1Impl textureOrientationReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "textureOrientation", "getTextureOrientation()Lapp/filter/math/Direction;");
        Reflection.mutableProperty1(textureOrientationReference);
        delegatedProperties[0] = textureOrientationReference;
        properties = delegatedProperties;
        Companion = new Companion(null);
        // A single renderer over a 1×1 grid mesh, shared by every instance through
        // getDefaultRenderer.
        defaultRenderer = new GeometryRenderer(new GridMesh(1, 1));
    }
}
