/*
 * Remaps colors through a curve stored as a second texture: each input channel value picks a
 * column along row 0 of toneCurveTexture, and red, green and blue read their own channel of that
 * texel. A caller hands over the curve as a Bitmap with setBitmap, which builds the Texture at
 * once; loadTexture, returned by getTexture, builds it lazily if only the bitmap is present.
 * getSecondaryTextureLocation reports the shader location of toneCurveTexture, found once in the
 * constructor, for TextureFilter to use.
 */
package app.filter3;

import android.graphics.Bitmap;

import java.util.HashMap;

import app.gl.filter4.TextureFilter;
import app.gl.filter4.Texture;
import kotlin.jvm.internal.Intrinsics;

public final class ToneCurveFilter extends TextureFilter {
    /**
     * The curve texture built from bitmap; null until setBitmap or loadTexture creates it.
     */
    public Texture texture;
    /**
     * Source image of the curve, read along its first row; kept so loadTexture can rebuild the
     * texture.
     */
    public Bitmap bitmap;
    /**
     * Sentinel -1 means the program has no toneCurveTexture uniform.
     */
    public int toneCurveLocation = -1;

    public ToneCurveFilter() {
        // The uniform map is empty because the curve arrives as a sampler, not as float uniforms.
        super(
                "\n" +
                        "                attribute vec4 a_Position;\n" +
                        "                attribute mediump vec2 a_TexCoord;\n" +
                        "\n" +
                        "                varying mediump vec2 textureCoordinate;\n" +
                        "\n" +
                        "                uniform mediump mat3 u_PositionAffineTransform;\n" +
                        "                uniform mediump mat3 u_TextureAffineTransform;\n" +
                        "\n" +
                        "                void main()\n" +
                        "                {\n" +
                        "                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n" +
                        "                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n" +
                        "                }\n" +
                        "                ",

                "\n" +
                        "         varying highp vec2 textureCoordinate;\n" +
                        "         uniform sampler2D inputImageTexture;\n" +
                        "         uniform sampler2D toneCurveTexture;\n" +
                        "\n" +
                        "         void main()\n" +
                        "         {\n" +
                        "             lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "             lowp float redCurveValue = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n" +
                        "             lowp float greenCurveValue = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n" +
                        "             lowp float blueCurveValue = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n" +
                        "\n" +
                        "             gl_FragColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, textureColor.a);\n" +
                        "         }\n" +
                        "         ",
                new HashMap<String, Object>());

        // Stays -1 when the uniform is not found, and getSecondaryTextureLocation then reports null.
        this.toneCurveLocation = getProgram().getUniformLocation("toneCurveTexture");
    }

    /**
     * A null bitmap is ignored and keeps the previous curve. A new bitmap releases the old texture
     * before replacing it, so the next draw samples the new curve.
     */
    public final void setBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmap = bitmap;
            Texture texture = this.texture;
            if (texture != null) {
                texture.release();
            }
            // The field was just assigned a non-null value, so the null check here always passes.
            Bitmap bitmap2 = this.bitmap;
            Intrinsics.checkNotNull(bitmap2);
            this.texture = new Texture(bitmap2);
        }
    }

    @Override
    public Texture getTexture() {
        // Returns the curve texture, not the input image, and is null while no bitmap has been
        // given.
        return loadTexture();
    }

    @Override
    public Integer getSecondaryTextureLocation() {
        int i = this.toneCurveLocation;
        if (i != -1) {
            return Integer.valueOf(i);
        }
        return null;
    }

    /**
     * Reuses a cached texture, builds one from bitmap when only the bitmap is set (as when the
     * public field is assigned directly), and returns null when neither exists.
     */
    public final Texture loadTexture() {
        if (this.texture == null) {
            Bitmap bitmap = this.bitmap;
            if (bitmap == null) {
                return null;
            }
            Intrinsics.checkNotNull(bitmap);
            this.texture = new Texture(bitmap);
        }
        Texture texture = this.texture;
        Intrinsics.checkNotNull(texture);
        return texture;
    }
}
