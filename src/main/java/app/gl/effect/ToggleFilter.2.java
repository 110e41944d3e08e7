package app.gl.effect;

public class ToggleFilter extends OneInputFilter {
   public boolean enabled;
   /**
    * Hides the parent's field. getSimpleName is overridden to return this one.
    */
   public String simpleName;

   @Override
   public void setEnabled(boolean b) {
      this.enabled = b;
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public String getSimpleName() {
      return this.simpleName;
   }

   public ToggleFilter() {
      String name = this.getClass().getSimpleName();
      this.simpleName = name;
   }
}
