package app.gl.filter2;

import android.opengl.GLES20;

import app.gl.shader.source.ShaderSources;
import app.gl.filter.SizeAwareFilter;

public class ScaledSigmaFilter extends TextureFilter{

    public int sigmaLocation;
    public float sigma;

    /**
     * Stored value is uploaded as u_Sigma on every onDraw call. FilterGroup passes its p
     * here.
     */
    public ScaledSigmaFilter(float sigma){
        this.sigma = sigma;
    }

    @Override
    public void onInit(){
        super.onInit();
        // Must follow super.onInit so programId refers to the linked program.
        sigmaLocation = GLES20.glGetUniformLocation(programId, "u_Sigma");
    }

    @Override
    public void onDraw(){
        super.onDraw();
        GLES20.glUniform1f(sigmaLocation, sigma);
    }

    @Override
    public String getShader(){
        return ShaderSources.scaledSigmaShader();
    }

    @Override
    public void draw(int index, SizeAwareFilter stage, boolean refreshed) {
        // On refresh, earlier resources are released before resizing to the stage's dimensions.
        if(refreshed)
            release();
        process(index, stage.getWidth(), stage.getHeight());
    }

}
