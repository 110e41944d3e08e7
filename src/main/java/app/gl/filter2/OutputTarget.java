/*
 * A TextureFilter whose only change is drawing with ShaderSources.outputShader().
 */
package app.gl.filter2;

import app.gl.shader.source.ShaderSources;

public class OutputTarget extends TextureFilter {

    @Override
    public String getShader(){
        return ShaderSources.outputShader();
    }
}
