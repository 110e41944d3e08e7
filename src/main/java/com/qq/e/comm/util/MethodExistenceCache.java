/*
 * Answers whether a class itself declares a method with a given name and parameter types,
 * remembering each answer in a static map keyed by class name, method name and parameter type
 * names. Only the first lookup per key uses reflection; later calls read the map. The two render
 * helpers check the runtime class of an object for a no-argument method.
 */
package com.qq.e.comm.util;

import java.util.HashMap;
import java.util.Map;

public class MethodExistenceCache {
  /**
   * Maps a signature key to whether the method exists; misses are stored as false, so they are not
   * looked up again.
   */
  public static final Map<String, Boolean> cache = new HashMap<>();

  public static boolean hasMethod(Class<?> ownerClass, String methodName, Class<?>... paramClasses) {

    String key = "";
    if (ownerClass != null) {
      // Key format is owner#method followed by _type for each parameter, e.g.
      // com.example.Foo#bar_int_java.lang.String for bar(int, String).
      StringBuilder builder = new StringBuilder();
      builder.append(ownerClass.getName());
      builder.append("#");
      builder.append(methodName);
      for (Class<?> param : paramClasses) {
        builder.append("_");
        builder.append(param.getName());
      }
      key = builder.toString();
    }

    Boolean value = cache.get(key);

    if (value == null) {
      try {
        // getDeclaredMethod finds only methods declared on this class, not inherited ones, so a
        // method defined only in a superclass is reported as absent.
        ownerClass.getDeclaredMethod(methodName, paramClasses);
        cache.put(key, true);
        return true;
      } catch (NoSuchMethodException e) {
        cache.put(key, false);
        return false;
      }
    }

    return Boolean.TRUE.equals(value);
  }

  public static boolean hasOnRenderFail(Object owner) {
    return owner != null && hasMethod(owner.getClass(), "onRenderFail");
  }

  public static boolean hasOnRenderSuccess(Object owner) {
    return owner != null && hasMethod(owner.getClass(), "onRenderSuccess");
  }

}
