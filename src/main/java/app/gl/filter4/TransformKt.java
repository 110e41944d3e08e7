package app.gl.filter4;

public final class TransformKt {

  /**
   * Each accessor reads provider.getSize() on every call and caches nothing.
   */
  public static final Framebuffer getFramebuffer(SizeProvider provider) {
    return provider.getSize().getFramebuffer();
  }

  public static final Framebuffer getDrawFramebuffer(SizeProvider provider) {
    return provider.getSize().getDrawable();
  }

  public static final Framebuffer getSizeFramebuffer(SizeProvider provider) {
    return provider.getSize().getSizeFramebufferOps();
  }
}
