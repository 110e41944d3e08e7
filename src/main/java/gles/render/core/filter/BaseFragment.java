package gles.render.core.filter;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import app.gl.filter.SizeAwareFilter;

/**
 * A stage with several inputs: each input stage is given its slot with addFilter, and the stage
 * draws once a texture has come from every slot. Slot 0 is the stage's inputImageTexture; slot n
 * is bound to texture unit n as inputImageTexture(n+1).
 */
public class BaseFragment extends SizeAwareFilter {

    public final int inputCount;
    /** The input stages by slot. */
    public final List<SizeAwareFilter> stages = new ArrayList<>();
    public final List<SizeAwareFilter> received = new ArrayList<>();
    public final int[] textures;
    public final int[] textureLocations;

    public BaseFragment(int inputCount) {
        this.inputCount = inputCount;
        this.textures = new int[inputCount];
        this.textureLocations = new int[inputCount];
    }

    /** The fragment shader of a two-input stage: a and b are the two inputs, color the result. */
    public static String blendShader(String color) {
        return "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform sampler2D inputImageTexture2;\n"
                + "void main() {\n"
                + "    vec4 a = texture2D(inputImageTexture, textureCoordinate);\n"
                + "    vec4 b = texture2D(inputImageTexture2, textureCoordinate);\n"
                + "    gl_FragColor = " + color + ";\n"
                + "}\n";
    }

    /** Sets the stage whose texture goes to the given slot. */
    public void addFilter(SizeAwareFilter stage, int slot) {
        while (stages.size() <= slot) {
            stages.add(null);
        }
        stages.set(slot, stage);
    }

    /** The same as addFilter, under the name the effect groups use. */
    public void setInput(SizeAwareFilter stage, int slot) {
        addFilter(stage, slot);
    }

    /** The same as addFilter, under the name the meter groups use. */
    public void addLayer(SizeAwareFilter stage, int slot) {
        addFilter(stage, slot);
    }

    public void clearStages() {
        stages.clear();
        received.clear();
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int slot = 1; slot < inputCount; slot++) {
            textureLocations[slot] = GLES20.glGetUniformLocation(programId, "inputImageTexture" + (slot + 1));
        }
    }

    @Override
    public void onDraw() {
        super.onDraw();
        for (int slot = 1; slot < inputCount; slot++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + slot);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[slot]);
            GLES20.glUniform1i(textureLocations[slot], slot);
        }
    }

    /** Keeps the texture of the slot that source holds; draws when every slot has sent one. */
    @Override
    public void draw(int texture, SizeAwareFilter source, boolean newData) {
        int slot = stages.lastIndexOf(source);
        if (slot < 0) {
            return;
        }
        textures[slot] = texture;
        if (!received.contains(source)) {
            received.add(source);
        }
        if (received.size() == inputCount) {
            received.clear();
            process(textures[0], source.getWidth(), source.getHeight());
        }
    }
}
