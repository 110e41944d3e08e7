/*
 * Draws one layer over a picture. The constructor compiles a BlendFilter for the chosen mode once
 * and wraps it in a RenderPass over a 1×1 grid. Each draw hands the target framebuffer a callback
 * that loads the layer texture and alpha into that filter, then calls setShaderIndex with the
 * picture's texture. All draws through this object share the filter's state, so each call
 * overwrites the previous layer and alpha.
 */
package app.gl.filter4;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Combines a layer's texture into the picture by the blend mode, at the layer's alpha, drawing
 * into the target framebuffer.
 */
public final class BlendRenderer {

    public final BlendMode mode;
    public final BlendFilter filter;
    public final RenderPass pass;

    public BlendRenderer(BlendMode mode) {
        this.mode = mode;
        this.filter = new BlendFilter(mode);
        this.pass = new RenderPass("Blend", filter, new GridMesh(1, 1));
    }

    /**
     * The clearFirst flag goes to target.draw unchanged. The int texture names are wrapped in a
     * new Texture on each call.
     */
    public final void draw(final int sourceTexture, final int layerTexture, final float alpha, Framebuffer target, boolean clearFirst) {
        target.draw(clearFirst, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                filter.layerTexture = new Texture(layerTexture, null);
                filter.setIntensity(alpha);
                // Comes last so the filter already holds this call's layer texture and alpha.
                pass.setShaderIndex(sourceTexture);
                return Unit.INSTANCE;
            }
        });
    }

    /** The picture as input, the layer as second texture (unit 3), mixed in by u_alpha. */
    public static final class BlendFilter extends TextureFilter {
        /** TextureFilter's own vertex shader: position and texture transforms. */
        public static final String VERTEX_SHADER = "attribute vec4 a_Position;\n"
                + "attribute mediump vec2 a_TexCoord;\n"
                + "varying mediump vec2 textureCoordinate;\n"
                + "uniform mediump mat3 u_PositionAffineTransform;\n"
                + "uniform mediump mat3 u_TextureAffineTransform;\n"
                + "void main()\n"
                + "{\n"
                + "    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n"
                + "    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n"
                + "}\n";

        public Texture layerTexture;
        public Integer layerLocation;

        public BlendFilter(BlendMode mode) {
            super(VERTEX_SHADER, fragmentShader(mode),
                    Collections.<String, Object>emptyMap());
            int location = getProgram().getUniformLocation("u_LayerTexture");
            // A negative location is kept as null, which getSecondaryTextureLocation then returns.
            layerLocation = location >= 0 ? location : null;
        }

        public static String fragmentShader(BlendMode mode) {
            // Any mode other than MULTIPLY uses the layer colour itself. Example: with base 0.8,
            // layer 0.5, layer alpha 1 and u_alpha 0.5, MULTIPLY blends toward 0.4 and gives 0.6,
            // while ALPHA blends toward 0.5 and gives 0.65. The base alpha is always kept.
            String blended = mode == BlendMode.MULTIPLY ? "base.rgb * layer.rgb" : "layer.rgb";
            return "uniform sampler2D inputImageTexture;\n"
                    + "uniform sampler2D u_LayerTexture;\n"
                    + "uniform lowp float u_alpha;\n"
                    + "varying mediump vec2 textureCoordinate;\n"
                    + "void main()\n"
                    + "{\n"
                    + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
                    + "    lowp vec4 layer = texture2D(u_LayerTexture, textureCoordinate);\n"
                    + "    gl_FragColor = vec4(mix(base.rgb, " + blended + ", layer.a * u_alpha), base.a);\n"
                    + "}\n";
        }

        @Override
        public Texture getTexture() {
            // Null until the first draw sets it.
            return layerTexture;
        }

        @Override
        public Integer getSecondaryTextureLocation() {
            return layerLocation;
        }
    }
}
