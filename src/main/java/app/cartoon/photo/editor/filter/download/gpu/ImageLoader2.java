package app.cartoon.photo.editor.filter.download.gpu;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import app.gl.filter4.Framebuffer;

/**
 * Base of the photo filters that carry a strength (percent, 0-1): one shader program drawn over a
 * full-screen quad. Uniform values set from any thread are queued and sent on the GL thread at the
 * next draw; the program is built on the first draw.
 */
public class ImageLoader2 {

    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] TEXTURE = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    public final String name;
    public final String vertexShader;
    public final String fragmentShader;
    public final LinkedList<Runnable> pending = new LinkedList<>();
    public int program;
    public int positionLocation;
    public int texCoordLocation;
    public int inputTextureLocation;
    public int outputWidth;
    public int outputHeight;
    public float percent = 1f;
    public boolean initialized;

    public ImageLoader2(String name, String vertexShader, String fragmentShader) {
        this.name = name;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public String getName() {
        return name;
    }

    public int getProgram() {
        return program;
    }

    public float getPercent() {
        return percent;
    }

    /** The filter's strength, 0-1. */
    public void setPercent(float percent) {
        this.percent = percent;
    }

    /** Queues a float uniform for the next draw. */
    public void setFloat(final int location, final float value) {
        runOnDraw(() -> GLES20.glUniform1f(location, value));
    }

    public void runOnDraw(Runnable task) {
        synchronized (pending) {
            pending.add(task);
        }
    }

    /** Builds the program on the GL thread, finds the uniforms, then lets the filter set up. */
    public final void ifNeedInit() {
        if (initialized) {
            return;
        }
        program = loadProgram(vertexShader, fragmentShader);
        onLocateUniforms();
        initialized = true;
        onInit();
    }

    public void onLocateUniforms() {
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        inputTextureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
    }

    public void onInit() {
    }

    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Sends this filter's own uniforms and textures before the quad is drawn. */
    public void onDrawPre() {
    }

    /** Draws the input texture through this filter into the bound target. */
    public void draw(int textureId) {
        ifNeedInit();
        GLES20.glUseProgram(program);
        synchronized (pending) {
            while (!pending.isEmpty()) {
                pending.removeFirst().run();
            }
        }
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, buffer(CUBE));
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, buffer(TEXTURE));
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(inputTextureLocation, 0);
        onDrawPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    /** The filter's own target once createFramebuffer ran; process draws into it. */
    public Framebuffer framebuffer;

    /** Gives the filter a target of this size (the camera preview's passes). Runs on the GL thread. */
    public void createFramebuffer(int width, int height) {
        if (framebuffer != null) {
            framebuffer.release();
        }
        framebuffer = new Framebuffer(width, height);
    }

    /**
     * Draws the input through this filter into its own target and gives that target's texture;
     * without a target it draws into the bound one and gives the input back.
     */
    public int process(int textureId) {
        if (framebuffer == null) {
            draw(textureId);
            return textureId;
        }
        framebuffer.draw(true, () -> {
            draw(textureId);
            return kotlin.Unit.INSTANCE;
        });
        return framebuffer.getTextureId();
    }

    /** Hook for filters that show a download's progress or state. */
    public void onProgressUpdate(int progress, int status) {
    }

    public void onDestroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        initialized = false;
    }

    /** Frees the filter; it is built again if it is drawn later. */
    public void onRelease() {
        onDestroy();
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertex, vertexSource);
        GLES20.glCompileShader(vertex);
        int fragment = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fragment, fragmentSource);
        GLES20.glCompileShader(fragment);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    public static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
