/*
 * Applies a color lookup table held in a 3D texture to an input image, drawing an indexed quad
 * with blending into an optional framebuffer. setLutData turns raw RGB bytes into a direct buffer,
 * derives the cube edge and marks an upload as pending. onPrepare creates the 3D texture once.
 * render binds the image to unit 0 and the table to unit 1, and the pending bytes are uploaded
 * into the bound 3D texture during that render. Intensity reaches the shader through
 * setFlipUniforms.
 */
package app.gl.effect;

import app.render.gl.effect.StickerView;
import android.opengl.GLES31;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.render.gl.ConstructorMarker;

public class LUT3DFilter extends OneInputFilter {
    /**
     * Blend strength sent to uIntensity on each render, through setFlipUniforms.
     */
    public float intensity = 1.0f;
    public int intensityLocation = -1;
    /**
     * Edge length of the LUT cube, replaced by setLutData and used for all three dimensions of the
     * upload.
     */
    public int lutSize = 8;
    /**
     * -1 means no texture yet; onPrepare creates one only while this stays negative.
     */
    public int lutTexId = -1;
    /**
     * Starts true so the first render uploads lutBuffer; cleared after an upload and set again by
     * setLutData.
     */
    public boolean uploadPending = true;
    public byte[] lutData;
    public String simpleClassName = LUT3DFilter.class.getSimpleName();
    public String displayName = "LUT3D";
    public ByteBuffer lutBuffer;
    public void setLutTexId(int id) {
        lutTexId = id;
    }

    /**
     * Draws into destFb when it is positive, otherwise into whatever framebuffer is bound, and
     * rebinds framebuffer 0 afterward in that case. inputTexId needs at least one element: slot 0
     * is the image, falling back to getInputTextureId when not positive, and a positive slot 1
     * overrides the own LUT texture.
     */
    @Override
    public void render(int[] inputTexId, int destFb,int frameBufferIndex)  {
        int fbo = destFb;
        int frameBufferIndex1 = 0;

        if (fbo > 0) {
            GLES31.glBindFramebuffer(36160, fbo);
        }

        // The early return also drops the destFb binding, leaving framebuffer 0 bound as the
        // normal path does.
        if (!isShaderOk()) {
            if (fbo > 0) {
                GLES31.glBindFramebuffer(36160, 0);
            }
            return;
        }

        GLES31.glUseProgram(getProgramId());
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "16", false, 2, null);

        GLES31.glEnable(3042);

        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "28", false, 2, null);
        GLES31.glBlendFunc(1, 771);
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "30", false, 2, null);

        //Выбор активного0 текстурного блока.
        GLES31.glActiveTexture(33984 + 0);
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "200", false, 2, null);

        GLES31.glBindTexture(3553, (inputTexId[frameBufferIndex1]>0)?inputTexId[frameBufferIndex1]:getInputTextureId());
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "201", false, 2, null);
        setU1i(uniformLocation("uTexture0"),0, 202);

        GLES31.glActiveTexture(33984 + 1);
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "200", false, 2, null);

        // 3D-текстура LUT: второй вход или собственная
        int mlut = (inputTexId.length >= 2 && inputTexId[1] > 0)?inputTexId[1]:getLutTexId();
        // The LUT is bound on unit 1 as a 3D texture, matching the sampler index 1 given to
        // uTexture1.
        GLES31.glBindTexture(32879, mlut);
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "201", false, 2, null);
        setU1i(uniformLocation("uTexture1"),1, 202);
        // Must follow the 3D bind: pending table bytes are uploaded into whichever 3D texture is
        // bound now, so with a second input the table goes into that texture rather than the own
        // one.
        bindInputTexture(mlut);

        StickerView.setU1i$default(this, uniformLocation("uLoadFinished"), 1, null, 4, null);
        StickerView.setU1i$default(this, uniformLocation("uStatus"), 0, null, 4, null);

        // Sends the base uniforms plus the intensity.
        setFlipUniforms();

        setVA2fP(true, getPositionLocation(), getVertexBuffer(), "36");
        setVA2fP(true, getTextureCoordLocation(), getTexCoordBuffer(), "380");

        // Six unsigned-short indices from the index buffer, two triangles for the quad.
        GLES31.glDrawElements(4, 6, 5123, getIndexBuffer());
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "39", false, 2, null);

        GLES31.glDisableVertexAttribArray(getPositionLocation());
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "50", false, 2, null);

        GLES31.glDisableVertexAttribArray(getTextureCoordLocation());
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "51", false, 2, null);

        GLES31.glDisable(3042);
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "55", false, 2, null);

        // frameBufferIndex1 is still 0, so this unbinds the 2D texture on the active unit, which
        // is unit 1 at this point.
        GLES31.glBindTexture(3553, frameBufferIndex1);
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "60", false, 2, null);

        GLES31.glUseProgram(0);
        StickerView.check$default(this, getTag() + getSimpleName() + getFilterName() + "65", false, 2, null);
        if (fbo > 0) {
            GLES31.glBindFramebuffer(36160, 0);
        }
    }

    public int getLutTexId() {
        return lutTexId;
    }

    /**
     * A null array clears lutData but leaves the size, the buffer and the pending flag as they
     * were.
     */
    public void setLutData(byte[] bArr) {
        lutData = bArr;
        if (bArr != null) {
            int length = bArr.length;
            // Three bytes per texel, so the edge is the cube root of the texel count: 1536 bytes
            // give 512 texels and an edge of 8. The cast truncates, so a length that is not three
            // times a cube gives a smaller edge.
            setLutSize((int) Math.cbrt((double) (length / 3)));
            setLutBuffer(ByteBuffer.allocateDirect(length * 4).order(ByteOrder.nativeOrder()));
            ByteBuffer lutBuffer = getLutBuffer();
            if (lutBuffer != null) {
                lutBuffer.put(lutData);
            }
            ByteBuffer lutBuffer2 = getLutBuffer();
            if (lutBuffer2 != null) {
                // Rewinds after put so the upload reads from the first byte.
                lutBuffer2.position(0);
            }
            setUploadPending(true);
        }
    }

    public final void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    @Override
    public String getInputName() {
        return displayName;
    }

    /**
     * This does not call super, so only these three locations are looked up here.
     */
    @Override
    public void initFlipLocations() {
        setTextureLocation(uniformLocation("uTexture0"));
        setTexture1Location(uniformLocation("uTexture1"));
        intensityLocation = uniformLocation("uIntensity");
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The guard keeps a repeated prepare from creating a second texture.
        if (getLutTexId() < 0) {
            setLutTexId(ConstructorMarker.INSTANCE.create3DTexture());
            if (isDebug()) {
                Log.d(getTag(), getTag() + " " + getSimpleName() + "  + " + getFilterName() + " onPrepare mTexID1: " + getLutTexId());
            }
        }
    }

    public void setLutBuffer(ByteBuffer byteBuffer) {
        lutBuffer = byteBuffer;
    }

    public void setLutSize(int i) {
        lutSize = i;
    }

    public int getLutSize() {
        return lutSize;
    }

    public ByteBuffer getLutBuffer() {
        return lutBuffer;
    }

    @Override
    public void bindInputTexture(int index) {
        if (isUploadPending()) {
            // Sends the whole cube as RGB unsigned bytes at level 0, read from lutBuffer's current
            // position.
            GLES31.glTexImage3D(32879, 0, 6407, getLutSize(), getLutSize(), getLutSize(), 0, 6407, 5121, getLutBuffer());
            setUploadPending(false);
        }
    }

    public void setTexture1Location(int location) {

    }

    public void setTexCoordLocation(int location) {

    }

    public boolean isUploadPending() {
        return uploadPending;
    }

    @Override
    public void release() {
        super.release();
    }

    public void setUploadPending(boolean z) {
        uploadPending = z;
    }

    @Override
    public void setFlipUniforms() {
        super.setFlipUniforms();

        StickerView.setU1f$default(this, intensityLocation, intensity, null, 4, null);
    }

    @Override
    public String getSimpleName() {
        return simpleClassName;
    }

    @Override
    public void initPositionLocation() {
        super.initPositionLocation();
        setTexCoordLocation(attribLocation("aTextureCoord1"));}
}
