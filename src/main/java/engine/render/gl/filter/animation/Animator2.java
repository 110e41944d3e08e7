package engine.render.gl.filter.animation;

/** The two-input screen stage; inputs are given with setInput. */
public class Animator2 extends engine.gl.core.filter.animation.Animator2 {
}
