package app.filter.gl.effect;

import app.gl.effect.OneInputFilter;

/**
 * The last pass of a filter group: draws its one input into the group's output target with no
 * uniforms of its own.
 */
public final class ConstructorMarker extends OneInputFilter {
}
