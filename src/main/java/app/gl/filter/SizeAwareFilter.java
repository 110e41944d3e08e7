package app.gl.filter;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Base stage of the GL filter graph: one shader program drawn over a full-screen quad into a
 * texture of the current size, whose result is handed on to the targets added with addTarget.
 * Subclasses give their fragment shader through getKey (or getFragmentShader) and send their
 * uniforms in onPreDraw / onDraw.
 */
public class SizeAwareFilter {

    public static final String VERTEX_SHADER =
            "attribute vec4 position;\n"
            + "attribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate;\n"
            + "}\n";

    public static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] QUAD_UV = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public final List<SizeAwareFilter> targets = new ArrayList<>();
    public int programId;
    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;
    public int inputTexture;
    public int outputTexture;
    public int frameBuffer;
    public int width;
    public int height;
    public boolean initialized;

    /** Adds a stage that receives this stage's output; a stage is added only once. */
    public void addTarget(SizeAwareFilter target) {
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    /** The same as addTarget, under the name the effect groups use. */
    public void add(SizeAwareFilter target) {
        addTarget(target);
    }

    /** The same as addTarget, under the name the meter groups use. */
    public void connect(SizeAwareFilter target) {
        addTarget(target);
    }

    public void removeTarget(SizeAwareFilter target) {
        targets.remove(target);
    }

    public List<SizeAwareFilter> getTargets() {
        return targets;
    }

    /** The slot receives this stage's output from the next run on. */
    public void setSlot(SizeAwareFilter slot) {
        addTarget(slot);
    }

    /** The slot's output has been taken: it receives no more of this stage's output. */
    public void setOutput(SizeAwareFilter slot) {
        removeTarget(slot);
    }

    /** The fragment shader of this stage; getKey returns it unless a subclass picks another. */
    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
                + "}\n";
    }

    public String getVertexShader() {
        return VERTEX_SHADER;
    }

    /** The fragment shader of the stages that name it getShader; getFragmentShader unless overridden. */
    public String getShader() {
        return getFragmentShader();
    }

    /** The shader source that identifies this stage's program. */
    public String getKey() {
        return getShader();
    }

    public String label() {
        return getClass().getSimpleName();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A new size drops the render target; it is made again on the next draw. */
    public void setSize(int width, int height) {
        if (this.width == width && this.height == height) {
            return;
        }
        this.width = width;
        this.height = height;
        releaseFrameBuffer();
    }

    /** Compiles and links the program and looks up the attributes every stage shares. */
    public void onInit() {
        programId = loadProgram(getVertexShader(), getKey());
        positionLocation = GLES20.glGetAttribLocation(programId, "position");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "inputTextureCoordinate");
        textureLocation = GLES20.glGetUniformLocation(programId, "inputImageTexture");
        initialized = true;
    }

    /** Allocates the storage of the bound output texture at the current size. */
    public void createTexture() {
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, getWidth(), getHeight(), 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    }

    /** Binds the quad's vertices and texture coordinates. */
    public void onPreDraw() {
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, floatBuffer(QUAD));
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, floatBuffer(QUAD_UV));
    }

    /** Binds the input texture to unit 0. */
    public void onDraw() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture);
        GLES20.glUniform1i(textureLocation, 0);
    }

    /** Draws the input texture through this stage and hands the result to every target. */
    public void process(int texture, int width, int height) {
        if (!initialized) {
            onInit();
        }
        setSize(width, height);
        inputTexture = texture;
        if (frameBuffer == 0) {
            createFrameBuffer();
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glUseProgram(programId);
        onPreDraw();
        onDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        for (SizeAwareFilter target : targets) {
            target.draw(outputTexture, this, true);
        }
    }

    /**
     * A texture arrives from the stage source (the group or stage before this one); a one-input
     * stage draws it at the source's size. Stages with more inputs wait for all of them.
     */
    public void draw(int texture, SizeAwareFilter source, boolean newData) {
        process(texture, source.getWidth(), source.getHeight());
    }

    public void createFrameBuffer() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        outputTexture = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        createTexture();
        GLES20.glGenFramebuffers(1, ids, 0);
        frameBuffer = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, outputTexture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void releaseFrameBuffer() {
        if (frameBuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
            GLES20.glDeleteTextures(1, new int[]{outputTexture}, 0);
            frameBuffer = 0;
            outputTexture = 0;
        }
    }

    /** Frees the program and render target; the stage compiles again on its next draw. */
    public void release() {
        releaseFrameBuffer();
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
        }
        initialized = false;
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
