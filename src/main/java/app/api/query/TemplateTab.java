/*
 * Names the two template tabs; allValues builds a new array on each call.
 */
package app.api.query;

public enum TemplateTab {
   HOME_TEMPLATE,
   DISCOVER;

   public static final TemplateTab[] allValues() {
      return new TemplateTab[]{HOME_TEMPLATE, DISCOVER};
   }
}
