package app.gl.filter2;

import android.opengl.GLES20;

import app.gl.shader.source.ShaderSources;
import engine.gpu.image.stage.FilterStage;

public class ScaledSigmaFilter extends TextureFilter{

    public int sigmaLocation;
    public float sigma;

    /**
     * Stored value is uploaded as u_Sigma on every setUniforms call. FilterGroup passes its p
     * here.
     */
    public ScaledSigmaFilter(float sigma){
        this.sigma = sigma;
    }

    @Override
    public void onInit(){
        super.onInit();
        // Must follow super.onInit so programHandle refers to the linked program.
        sigmaLocation = GLES20.glGetUniformLocation(programHandle, "u_Sigma");
    }

    @Override
    public void setUniforms(){
        super.setUniforms();
        GLES20.glUniform1f(sigmaLocation, sigma);
    }

    @Override
    public String getShader(){
        return ShaderSources.scaledSigmaShader();
    }

    @Override
    public void setup(int index, FilterStage stage, boolean refreshed) {
        // On refresh, earlier resources are released before resizing to the stage's dimensions.
        if(refreshed)
            release();
        this.index = index;
        setWidth(stage.getWidth());
        setHeight(stage.getHeight());
        configure();
    }

}
