/*
 * Draws one quad that samples two textures in a single shader pass and blends the result over the
 * current target. onInit fills the second texture-coordinate buffer, initPositionLocation and
 * initFlipLocations look up the shader handles, and onPrepare makes sure a fallback second texture
 * exists. render binds the two inputs to texture units 0 and 1 before drawing. onDestroy frees the
 * fallback texture and resets its id so a later onPrepare creates a fresh one.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import android.opengl.GLES31;
import android.util.Log;

import app.render.gl.ConstructorMarker;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TwoInputFilter extends OneInputFilter {

    public String tag = getClass().getSimpleName();

    public String filterName = "TwoInput";

    public int texCoord1Handle = -1;

    /**
     * Four (u,v) pairs, one per quad corner, covering the whole texture from 0 to 1 in both
     * directions, 8 floats in all.
     */
    public float[] texCoords = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    /**
     * 32 bytes holds exactly the 8 floats of texCoords at 4 bytes each; native byte order matches
     * how GL reads direct client buffers.
     */
    public FloatBuffer texCoord1Buffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();

    /**
     * -1 means no fallback texture has been made yet; onPrepare tests for any negative value.
     */
    public int texture2Id = -1;

    @Override
    public String getInputName() {
        return filterName;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setFlipUniforms() {
    }

    @Override
    public void initFlipLocations() {
        setTextureLocation(uniformLocation("uTexture0"));
        setTexture1Location(uniformLocation("uTexture1"));
    }

    public void setTexture1Location(int handle) {
    }

    @Override
    public void onInit() {
        super.onInit();
        // put leaves the position at 8, the end of the buffer, so it is rewound to 0 and attribute
        // reads start at the first coordinate.
        getTexCoord1Buffer().put(getTexCoords());
        ((Buffer) getTexCoord1Buffer()).position(0);
    }

    @Override
    public void initPositionLocation() {
        super.initPositionLocation();
        // Stored as texCoord1Handle, which render feeds from texCoord1Buffer as a third vertex
        // attribute.
        setTextureCoordHandle(attribLocation("aTextureCoord1"));
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // Allocates only while the id is negative, so repeated onPrepare calls reuse the same
        // texture.
        if (getTexture2Id() < 0) {
            setTexture2Id(ConstructorMarker.INSTANCE.create2DTexture());
            if (isDebug()) {
                Log.d(getSimpleName(), getSimpleName() + " " + getTag() + "  + " + getFilterName() + " onPrepare mTexID1: " + getTexture2Id());
            }
        }
    }

    @Override
    public void render(int[] textureId, int frameBufferId, int frameBufferTextureId) {
        // A framebuffer id of 0 or less leaves the caller's current binding in place and draws
        // there.
        if (frameBufferId > 0) {
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, frameBufferId);
        }
        if (!isShaderOk()) {
            // The early return still unbinds, so a bad shader does not leave this filter's
            // framebuffer bound.
            if (frameBufferId > 0) {
                GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
            }
            return;
        }
        GLES31.glUseProgram(getProgramId());
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "16", false, 2, null);
        GLES31.glEnable(GLES31.GL_BLEND);
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "28", false, 2, null);
        // The source colour is added unscaled while the destination is scaled by one minus the
        // source alpha.
        GLES31.glBlendFunc(GLES31.GL_ONE, GLES31.GL_ONE_MINUS_SRC_ALPHA);
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "30", false, 2, null);
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0);
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "200", false, 2, null);
        // textureId needs at least one element; a first id of 0 or less falls back to the filter's
        // own input texture.
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textureId[0] > 0 ? textureId[0] : getInputTextureId());
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "201", false, 2, null);
        // The sampler gets unit number 0 to match GL_TEXTURE0 made active above; uTexture1 below
        // gets 1 the same way.
        setU1i(uniformLocation("uTexture0"), 0, 202);
        GLES31.glActiveTexture(GLES31.GL_TEXTURE1);
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "200", false, 2, null);
        // Falls back to this filter's own second texture when only one input is given
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textureId.length >= 2 ? textureId[1] : getTexture2Id());
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "201", false, 2, null);
        setU1i(uniformLocation("uTexture1"), 1, 202);
        setFlipUniforms();
        setVA2fP(true, getPositionLocation(), getVertexBuffer(), "36");
        setVA2fP(true, getTextureCoordLocation(), getTexCoordBuffer(), "380");
        setVA2fP(true, getTexCoord1Handle(), getTexCoord1Buffer(), "381");
        // Six unsigned-short indices form two triangles that together cover the four-vertex quad.
        GLES31.glDrawElements(GLES31.GL_TRIANGLES, 6, GLES31.GL_UNSIGNED_SHORT, getIndexBuffer());
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "39", false, 2, null);
        GLES31.glDisableVertexAttribArray(getPositionLocation());
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "50", false, 2, null);
        GLES31.glDisableVertexAttribArray(getTextureCoordLocation());
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "51", false, 2, null);
        GLES31.glDisableVertexAttribArray(getTexCoord1Handle());
        check(getSimpleName() + getTag() + getFilterName() + "52", true);
        GLES31.glDisable(GLES31.GL_BLEND);
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "55", false, 2, null);
        // Only unit 1 is active here, so only its binding is cleared; unit 0 keeps its texture.
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, 0);
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "60", false, 2, null);
        GLES31.glUseProgram(0);
        StickerView.check$default(this, getSimpleName() + getTag() + getFilterName() + "65", false, 2, null);
        // Restores the default framebuffer, pairing with the bind at the start of render.
        if (frameBufferId > 0) {
            GLES31.glBindFramebuffer(GLES31.GL_FRAMEBUFFER, 0);
        }
    }

    public FloatBuffer getTexCoord1Buffer() {
        return this.texCoord1Buffer;
    }

    public float[] getTexCoords() {
        return this.texCoords;
    }

    public void setTextureCoordHandle(int handle) {
        this.texCoord1Handle = handle;
    }

    public int getTexCoord1Handle() {
        return this.texCoord1Handle;
    }

    public int getTexture2Id() {
        return this.texture2Id;
    }

    public void setTexture2Id(int mTexID1) {
        this.texture2Id = mTexID1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The id is reset to -1 after deletion so onPrepare will allocate a new texture.
        ConstructorMarker.INSTANCE.deleteTexture(getTexture2Id());
        setTexture2Id(-1);
    }
}
