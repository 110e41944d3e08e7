/*
 * Draws ShaderSources.sigmaShader() and feeds it the sigma field as the u_Sigma uniform.
 * FilterGroup gives it two inputs, in slots 0 and 1. onInit must run before drawing so that
 * sigmaLocation is found in the linked program. After that, each onDraw sends whatever sigma holds
 * at that moment.
 */
package app.gl.filter2;

import android.opengl.GLES20;

import app.gl.shader.source.ShaderSources;
import gles.render.core.filter.BaseFragment;

public class SigmaFilter extends BaseFragment {

    public float sigma;
    public int sigmaLocation;

    public SigmaFilter(){
        super(2);
    }

    public void setSigma(float sigma){
        // Applied at the next onDraw, so it can change between frames.
        this.sigma = sigma;
    }

    @Override
    public void onInit(){
        super.onInit();
        // This is looked up after super.onInit so that programId names the linked program.
        sigmaLocation = GLES20.glGetUniformLocation(programId, "u_Sigma");
    }

    @Override
    public void onDraw(){
        super.onDraw();
        GLES20.glUniform1f(sigmaLocation, sigma);
    }

    @Override
    public void process(int texture, int width, int height) {
        System.currentTimeMillis();
        super.process(texture, width, height);
        System.currentTimeMillis();
    }

    @Override
    public String getShader(){
        return ShaderSources.sigmaShader();
    }
}
