/*
 * A one-input filter that sets no uniforms of its own. It adds only an enable flag and reports its
 * class's simple name as both its simple name and its tag.
 */
package app.gl.effect;

public final class ToggleFilter extends OneInputFilter {

   public String simpleName = ToggleFilter.class.getSimpleName();
   public boolean enabled;

   @Override
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public String getSimpleName() {
      return this.simpleName;
   }

   @Override
   public String getTag() {
      return this.simpleName;
   }
}
