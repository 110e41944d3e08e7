package gfx.gl.image.filter.multi;

/** The two-input screen stage; inputs are given with setInput. */
public class Animator2 extends engine.gl.core.filter.animation.Animator2 {
}
