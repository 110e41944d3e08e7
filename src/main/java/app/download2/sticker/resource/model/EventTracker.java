/*
 * Holds a fixed debug switch and log tag; with DEBUG false the tag is empty and AppContext skips
 * its logging.
 */
package app.download2.sticker.resource.model;

public final class EventTracker
{
  public static final String TAG ;
  public static final boolean DEBUG = false;
  
  static 
  {
    TAG = DEBUG ? "ResourceInfo_" : "";
  }
  
  public static final String getTag()
  {
    return TAG;
  }
  
  public static final boolean isDebug()
  {
    return DEBUG;
  }
}
