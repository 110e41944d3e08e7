package app.gl.filter4;

public final class TransformKt {

  /**
   * Each accessor reads provider.getPingPong() on every call and caches nothing. getTarget swaps
   * the ping-pong pair, so the buffer drawn into becomes the next getSource.
   */
  public static final Framebuffer getSource(SizeProvider provider) {
    return provider.getPingPong().getCurrent();
  }

  public static final Framebuffer getTarget(SizeProvider provider) {
    return provider.getPingPong().swap();
  }

  public static final Framebuffer getLayerBuffer(SizeProvider provider) {
    return provider.getPingPong().getTempBuffer();
  }
}
