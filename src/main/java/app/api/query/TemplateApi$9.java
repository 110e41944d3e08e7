/*
 * Fills a JSON request-parameter object with this template id and two fixed counts, acting as a
 * one-argument function that returns Unit.
 */
package app.api.query;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TemplateApi$9 extends Lambda implements Function1 {
   public final String $templateId;

   public TemplateApi$9(String templateId) {
      super(1);
      this.$templateId = templateId;
   }

   @Override
   public Object invoke(Object it) {
      // A non-JSONObject argument fails this cast before any key is written.
      this.addParams((JSONObject)it);
      return Unit.INSTANCE;
   }

   public final void addParams(JSONObject it) {
      try {
         Intrinsics.checkNotNullParameter(it, "it");
         it.put("templateId", this.$templateId);
         // The values 20 and 200 are the same on every call, whatever the template id.
         it.put("c_num", 20);
         it.put("t_num", 200);
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   // Rethrows a checked exception (such as JSONException) without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
