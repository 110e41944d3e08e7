/*
 * Process-wide lookup tables that link an item's name, alias and package name. put fills all three
 * maps for one entry, and the getters read them back. A later put with the same name or alias
 * overwrites the earlier mapping. Concurrent maps allow lookups and puts from any thread.
 */
package app.ads.tracking;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NameCache {
  public static final Map<String, String> nameByAlias = new ConcurrentHashMap<>();
  public static final Map<String, String> packageByName = new ConcurrentHashMap<>();
  public static final Map<String, String> aliasByName = new ConcurrentHashMap<>();

  public static String getNameByAlias(String alias) {
    return nameByAlias.get(alias);
  }

  public static String getPackageByName(String name) {
    return packageByName.get(name);
  }

  public static String getAliasByName(String name) {
    return aliasByName.get(name);
  }

  public static void put(Context context, String packageName, String name, String alias) {
    aliasByName.put(name, alias);
    packageByName.put(name, packageName);
    nameByAlias.put(alias, name);
  }
}
