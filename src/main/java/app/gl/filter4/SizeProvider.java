/*
 * Gives access to a renderer's ping-pong framebuffer pair.
 */
package app.gl.filter4;

public interface SizeProvider {
    PingPongFramebuffer getPingPong();
}
