/*
 * Wraps a Renderer whose shader starts as a TextureFilter, and forwards filter index changes to
 * that renderer.
 */
package app.gl.filter4;

public final class FilterPipeline {

  public Renderer renderer;

  public FilterPipeline() {
    renderer = new Renderer();
    renderer.setShader(new TextureFilter());
  }

  public final void setFilterIndex(int index) {
    renderer.setShaderIndex(index);
  }
}
