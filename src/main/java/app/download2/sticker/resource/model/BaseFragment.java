/*
 * Groups resource items under one classify entry: its id, name, author, icon and banner, plus the
 * AppContext items in it. Every field is final and set once in the constructor, which rejects null
 * strings; the getters only return the stored values.
 */
package app.download2.sticker.resource.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BaseFragment
{
  public final String banner;
  public final String author;
  public final String classifyName;
  public final int classifyId;
  public final String icon;
  public final List<AppContext> pages;
  
  public BaseFragment(int classifyId, String classifyName, String author, String icon, String banner, List<? extends AppContext> pages)
  {
    Intrinsics.checkNotNullParameter(classifyName, "classifyName");
    Intrinsics.checkNotNullParameter(author, "author");
    Intrinsics.checkNotNullParameter(icon, "icon");
    Intrinsics.checkNotNullParameter(banner, "banner");
    this.classifyId = classifyId;
    this.classifyName = classifyName;
    this.author = author;
    this.icon = icon;
    this.banner = banner;
    // The cast keeps the caller's list object, so later changes to that list show through
    // getPages.
    this.pages  = (List<AppContext>) pages;
  }
  
  public final String getIcon()
  {
    return icon;
  }
  
  public final List<AppContext> getPages()
  {
    return pages;
  }
  
  public final String getBanner()
  {
    return banner;
  }
  
  public final String getAuthor()
  {
    return author;
  }
  
  public final String getClassifyName()
  {
    return classifyName;
  }
  
  public final int getClassifyId()
  {
    return classifyId;
  }
}
