/*
 * Holds an enabled flag for its subclasses and reports the runtime class's simple name as the
 * input name, so each subclass gets its own name unless it overrides getInputName.
 */
package app.filter.blend.node;

import app.gl.effect.TwoInputFilter;

public class ToggleNode extends TwoInputFilter {

    public boolean enabled;
    public String nodeName;


    public ToggleNode() {
        super();
        String simpleName= getClass().getSimpleName();
        this.nodeName = simpleName;
    }

    @Override
    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String getInputName() {
        return this.nodeName;
    }
}
