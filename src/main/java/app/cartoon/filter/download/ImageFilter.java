/*
 * Wraps a Filter as a GPU render stage. The constructor starts a background read of the filter's
 * lookup-table file into filter.shaderBytes. Each onDrawPre checks for those bytes, uploads them
 * once into a 3D texture on unit 3 and sets loadFinished to 1, then re-sends the texture unit,
 * loadFinished and status uniforms. onDestroy frees the texture and re-arms the upload, so a later
 * draw rebuilds it from the bytes the Filter still holds.
 */
package app.cartoon.filter.download;

import android.content.Context;
import android.opengl.GLES30;
import android.util.Log;

import bolts.Task;

import java.io.File;

import app.cartoon.photo.editor.filter.download.gpu.ImageLoader2;
import app.cartoon.photo.editor.filter.texture.TextureHelper;

public class ImageFilter extends ImageLoader2 {
    /**
     * GLSL ES 3.00 pass-through: copies the vertex position and hands the texture coordinate's xy
     * to the fragment stage.
     */
    public static final String vertexShader() {
        return "#version 300 es\n" +
                "in vec4 position;\n" +
                "in vec4 inputTextureCoordinate;\n" +
                " \n" +
                "out vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}";
    }

    public Filter filter;
    public int inputTextureLocation;
    public int textureId = -1;
    public boolean needLoadBytes = true;
    public float percent = 0.7f;
    public int percentLocation;
    /**
     * 图片是否加载完毕
     */
    public int loadFinished = -1;
    public int loadFinishedLocation = -1;

    /**
     * 当前状态
     */
    public int status = 0;
    public int statusLocation = -1;

    public ImageFilter(Context context, Filter filter) {
        super(filter.name, vertexShader(),
                FragmentShaders.INSTANCE.imageFragment());
        this.filter = filter;
        // Bytes already on the Filter skip the read. A failure is only logged, so shaderBytes
        // stays null and drawing keeps waiting with loadFinished at -1.
        if (filter.shaderBytes == null) {
            Task.callInBackground(() -> {
                File shaderFile = new File(this.filter.onLineFilterPath);
                this.filter.shaderBytes = LutReader.read(shaderFile).bytes;
                return null;
            }).continueWith(task -> {
                if (task.isFaulted()) {
                    Log.e("ImageFilter", "Failed to read lookup table " + this.filter.onLineFilterPath, task.getError());
                }
                return null;
            });
        }
    }

    @Override
    public void setPercent(float percent) {
        // Clamps before storing and sending: 1.3 becomes 1.0 and -0.2 becomes 0.
        if (percent < 0f) {
            percent = 0f;
        } else if (percent > 1.0f) {
            percent = 1.0f;
        }
        this.percent = percent;
        setFloat(percentLocation, percent);
    }

    @Override
    public void onInit() {
        super.onInit();
        setPercent(percent);
        GLES30.glUniform1i(statusLocation, status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES30.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = -1;
        needLoadBytes = true;
    }

    @Override
    public void onDrawPre() {
        // The value is -1 after construction or onDestroy, so the first draw after either creates
        // a new texture.
        if (textureId <= 0) {
            textureId = TextureHelper.createTexture();
        }

        GLES30.glActiveTexture(GLES30.GL_TEXTURE3);
        // Retried every frame until the background read has stored bytes; after one upload it
        // stays false until onDestroy.
        if (needLoadBytes) {
            byte[] bytes = filter.shaderBytes;
            if (bytes != null) {
                TextureHelper.uploadTexture(textureId, bytes);
                needLoadBytes = false;
                loadFinished = 1;
            }
        }
        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D, textureId);
        GLES30.glUniform1i(inputTextureLocation, 3);


        GLES30.glUniform1i(loadFinishedLocation, loadFinished);
        GLES30.glUniform1i(statusLocation, status);
    }

    @Override
    public void onLocateUniforms() {
        super.onLocateUniforms();
        inputTextureLocation = GLES30.glGetUniformLocation(getProgram(), "inputImageTextureC");
        percentLocation = GLES30.glGetUniformLocation(getProgram(), "percent");
        loadFinishedLocation = GLES30.glGetUniformLocation(getProgram(), "uLoadFinished");
        // glGetUniformLocation gives -1 for a name the program doesn't use, and glUniform calls at
        // -1 are ignored.
        statusLocation = GLES30.glGetUniformLocation(getProgram(), "uStatus");
    }
}
