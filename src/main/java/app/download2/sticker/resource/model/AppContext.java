/*
 * Describes one downloadable resource item (its id, topic, title, URLs, size, price, lock state
 * and collect status) and exposes it through getters and setters. The JSON constructor reads a
 * server object, derives the price and size defaults, and hands them to the full sixteen-argument
 * constructor, which every other constructor also reaches. That constructor decides the unlocked
 * flag from the price. Equality and hashing go by id alone, so items with the same id collapse to
 * one in hash sets and maps.
 */
package app.download2.sticker.resource.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class AppContext
  implements Serializable
{
	public String localPath;
	  public String id;
	  public String author;
	  public String title;
	  public String  topicName;
	  public final String des;
	  public final String downloadUrl;
	  public final String thumbnailUrl;
	  /**
	   * A positive price makes the full constructor ask the lock store for the unlocked flag;
	   * changing it later through setPrice does not touch unlocked.
	   */
	  public int  price;
	  public int iconStatus;
	  /**
	   * Nullable: null when built through the placeholder constructors, and 0 from JSON when the
	   * collectStatus key is missing.
	   */
	  public Integer collectStatus;
	  public String originUrl;
	  /**
	   * From JSON, width and height fall back to 120 and 160 when missing or not positive.
	   */
	  public int width;
	  public int height;
	  /**
	   * Chosen once in the full constructor from the price; only setUnlocked changes it
	   * afterwards.
	   */
	  public boolean unlocked;
	  public String fileMd5;
	  public String strategy;
	  /**
	   * Stays 1 from the full constructor unless the JSON constructor overwrites it, where a
	   * missing key gives 0.
	   */
	  public int dimension;
	  public String recId;
	  public String filePath;
	  public final Layer layer;
	  /**
	   * Set only by the (id, selected) constructor.
	   */
	  public boolean selected;
	  public boolean animated;
	  // Set once the template downloader has fetched this resource.
	  public boolean downloaded;
	  public final int topicId;
	  public final int type;
	  /**
	   * 1 for the placeholder constructors; from JSON a missing templateType key gives 0.
	   */
	  public int templateType;
	  
	  // Bit 0x8000 of defaultsMask leaves collectStatus at its default (null).
	  public AppContext(String id, int topicId, String topicName, int type, String author, String title, String des, String downloadUrl, String thumbnailUrl, boolean animated, String filePath, Layer layer, int price, int templateType, String originUrl, Integer collectStatus, int defaultsMask, DefaultConstructorMarker marker)
	  {
	    // Only the 0x8000 bit of the mask is read, and the marker argument is ignored.
	    this(id, topicId, topicName, type, author, title, des, downloadUrl, thumbnailUrl, animated, filePath, layer, price, templateType, originUrl, (defaultsMask & 0x8000) != 0 ? null : collectStatus);
	  }
	  
	  public final void setSelectable(boolean selectable) {}
	  
	  public final boolean isSelected()
	  {
	    return selected;
	  }
	  
	  public final int getTopicId()
	  {
	    return topicId;
	  }
	  
	  public final int getType()
	  {
	    return type;
	  }
	  
	  public final String getFilePath()
	  {
	    return filePath;
	  }
	  
	  public final Layer getLayer()
	  {
	    return layer;
	  }
	  
	  public AppContext(String id, boolean selected)
	  {
	    // Builds a bare placeholder: empty strings, NORMAL layer, price 0 so the item counts as
	    // unlocked, templateType 1, and collectStatus null through the 32768 mask bit.
	    this(id, 0, "", 0, "", "", "", "", "", false, "", Layer.NORMAL, 0, 1, null, null, 32768, null);
	    // This check runs after delegation, but the full constructor has already checked id by
	    // then.
	    Intrinsics.checkNotNullParameter(id, "id");
	    this.selected = selected;
	  }
	  
	  public final boolean isDownloaded()
	  {
	    return downloaded;
	  }
	  
	  public final void setDownloaded(boolean downloaded)
	  {
	    this.downloaded = downloaded;
	  }
	  
	  public final boolean isAnimated()
	  {
	    return animated;
	  }
	  
	  public AppContext(String id, String filePath, Layer layer)
	  {
	    // Same placeholder as the (id, selected) one, but with the caller's file path and layer,
	    // and selected left false.
	    this(id, 0, "", 0, "", "", "", "", "", false, filePath, layer, 0, 1, null, null, 32768, null);
	    Intrinsics.checkNotNullParameter(id, "id");
	    Intrinsics.checkNotNullParameter(filePath, "filePath");
	    // The null check for layer reports the parameter as "type".
	    Intrinsics.checkNotNullParameter(layer, "type");
	  }
	  
	  public final String getOriginUrl()
	  {
	    return originUrl;
	  }
	  
	  public final String getId()
	  {
	    return id;
	  }
	  
	  public final void setFileMd5(String fileMd5)
	  {
	    this.fileMd5 = fileMd5;
	  }
	  
	  public final String getFileMd5()
	  {
	    return fileMd5;
	  }
	  
	  /** Without a collect status (null), as the material list parser makes them. */
	  public AppContext(String id, int topicId, String topicName, int type, String author, String title, String des, String downloadUrl, String thumbnailUrl, boolean animated, String filePath, Layer layer, int price, int templateType, String originUrl)
	  {
	    this(id, topicId, topicName, type, author, title, des, downloadUrl, thumbnailUrl, animated, filePath, layer, price, templateType, originUrl, null);
	  }

	  public AppContext(String id, int topicId, String topicName, int type, String author, String title, String des, String downloadUrl, String thumbnailUrl, boolean animated, String filePath, Layer layer, int price, int templateType, String originUrl, Integer collectStatus)
	  {
	    Intrinsics.checkNotNullParameter(id, "id");
	    Intrinsics.checkNotNullParameter(topicName, "topicName");
	    Intrinsics.checkNotNullParameter(author, "author");
	    Intrinsics.checkNotNullParameter(title, "title");
	    Intrinsics.checkNotNullParameter(des, "des");
	    Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
	    Intrinsics.checkNotNullParameter(thumbnailUrl, "thumbnailUrl");
	    Intrinsics.checkNotNullParameter(filePath, "filePath");
	    Intrinsics.checkNotNullParameter(layer, "stickerType");
	    AppConfig payType = AppConfig.NONE;
	    // templateType and collectStatus are overwritten from the parameters below, so only
	    // dimension keeps the value set here.
	    this.templateType = 1;
	    this.collectStatus = Integer.valueOf(0);
	    this.dimension = 1;
	    this.id = id;
	    this.topicId = topicId;
	    this.topicName = topicName;
	    this.type = type;
	    this.author = author;
	    this.title = title;
	    this.des = des;
	    this.downloadUrl = downloadUrl;
	    this.thumbnailUrl = thumbnailUrl;
	    this.animated = animated;
	    this.filePath = filePath;
	    this.layer = layer;
	    // May be null; the JSON constructor always passes a number here.
	    this.collectStatus = collectStatus;
	    this.price = price;
	    // Example: price 3 asks ResourceLocks whether this id is unlocked; price 0 or below marks
	    // the item unlocked outright with no lookup.
	    if (price > 0) {
	      unlocked = app.resource.lock.db.ResourceLocks.isUnlocked(id);
	    } else {
	      unlocked = true;
	    }
	    this.templateType = templateType;
	    this.originUrl = originUrl;
	  }
	  
	  public AppContext(JSONObject json, int topicId, String categoryName)
	  {
	    // Price example: isPayed 1 with price 0 becomes 1, so a paid item without a price still
	    // goes through the lock lookup; isPayed 0 with price 0 stays 0 and is unlocked. Missing
	    // numeric keys read as 0 and missing string keys as empty strings.
	    this(checkedOptString(json, "id"), topicId, categoryName, 0, "", checkedOptString(json, "name"), "", checkedOptString(json, "templateUrl"), checkedOptString(json, "staticUrl"), false, "", Layer.NORMAL,
	        json.optInt("isPayed") == 1 && json.optInt("price") <= 0 ? 1 : json.optInt("price"),
	        json.optInt("templateType"), json.optString("originUrl"), Integer.valueOf(json.optInt("collectStatus")));
	    dimension = json.optInt("dimension");
	    if (EventTracker.isDebug()) {
	      Log.i(EventTracker.getTag(), Intrinsics.stringPlus("", json));
	      Log.i(EventTracker.getTag(), Intrinsics.stringPlus("dimension=", Integer.valueOf(dimension)));
	    }
	    json.optString("fileSize");
	    width = json.optInt("width");
	    // Missing or non-positive sizes fall back to 120 wide by 160 high.
	    if (width <= 0) {
	      width = 120;
	    }
	    fileMd5 = json.optString("fileMd5");
	    height = json.optInt("height");
	    if (height <= 0) {
	      height = 160;
	    }
	    iconStatus = json.optInt("iconStatus");
	    AppConfig payType;
	    switch (json.optInt("isPayed") == 1 ? json.optInt("payType") : 0)
	    {
	    case 0: 
	    default: 
	      payType = AppConfig.NONE;
	      break;
	    case 1: 
	      payType = AppConfig.SUBSCRIBE;
	      break;
	    case 2: 
	      payType = AppConfig.SUBSCRIBE;
	      break;
	    case 3: 
	      payType = AppConfig.SHARE;
	      break;
	    case 4: 
	      payType = AppConfig.INTEREST_AD;
	      break;
	    }
	    // With a null fallback, strategy and recId stay null when their keys are absent, unlike
	    // the empty strings read above.
	    strategy = json.optString("strategy", null);
	    recId = json.optString("recId", null);
	  }
	  
	  // Reads a string field and checks that it is not null.
	  private static String checkedOptString(JSONObject json, String key)
	  {
	    // optString without a fallback gives an empty string for a missing key; the check message
	    // names the key, so a failure points at the field that caused it.
	    String value = json.optString(key);
	    Intrinsics.checkNotNullExpressionValue(value, "json.optString(\"" + key + "\")");
	    return value;
	  }
	  
	  public final void setLocalPath(String localPath)
	  {
	    this.localPath = localPath;
	  }
	  
	  public final String getLocalPath()
	  {
	    return localPath;
	  }
	  
	  public final Integer getCollectStatus()
	  {
	    return collectStatus;
	  }
	  
	  /**
	   * Only stores the value; unlocked keeps whatever the constructor chose, so call setUnlocked
	   * too if the lock state must follow.
	   */
	  public final void setPrice(int price)
	  {
	    this.price = price;
	  }
	  
	  public final String getAuthor()
	  {
	    return author;
	  }
	  
	  public final String getStrategy()
	  {
	    return strategy;
	  }
	  
	  public final int getIconStatus()
	  {
	    return iconStatus;
	  }
	  
	  public final String getDes()
	  {
	    return des;
	  }
	  
	  public final void setWidth(int width)
	  {
	    this.width = width;
	  }
	  
	  public final String getRecId()
	  {
	    return recId;
	  }
	  
	  public final void setCollectStatus(Integer collectStatus)
	  {
	    this.collectStatus = collectStatus;
	  }
	  
	  public final String getTopicName()
	  {
	    return topicName;
	  }
	  
	  public final int getHeight()
	  {
	    return height;
	  }
	  
	  public final void setUnlocked(boolean unlocked)
	  {
	    this.unlocked = unlocked;
	  }
	  
	  public final void setTitle(String title)
	  {
	    // A null title throws here instead of being stored; setId, setTopicName and setFilePath
	    // guard the same way.
	    Intrinsics.checkNotNullParameter(title, "<set-?>");
	    this.title = title;
	  }
	  
	  public final int getWidth()
	  {
	    return width;
	  }
	  
	  public final boolean isUnlocked()
	  {
	    return unlocked;
	  }
	  
	  /** The face resources' extras: the pay flag their JSON gives, an icon named by its resource number, and a
	   * preview taken from the downloaded picture when the item previews locally (off unless set). */
	  public boolean payed;
	  public String icon;
	  public boolean localPreview;
	  public String previewPath;

	  public final void setPayed(boolean payed)
	  {
	    this.payed = payed;
	  }

	  public final void setIcon(String icon)
	  {
	    this.icon = icon;
	  }

	  public final boolean isLocalPreview()
	  {
	    return localPreview;
	  }

	  public final void setPreviewPath(String previewPath)
	  {
	    this.previewPath = previewPath;
	  }

	  public final void setIconStatus(int iconStatus)
	  {
	    this.iconStatus = iconStatus;
	  }
	  
	  public final void setId(String id)
	  {
	    Intrinsics.checkNotNullParameter(id, "<set-?>");
	    this.id = id;
	  }
	  
	  public final String getDownloadUrl()
	  {
	    return downloadUrl;
	  }
	  
	  public final String getTitle()
	  {
	    return title;
	  }
	  
	  public final void setHeight(int height)
	  {
	    this.height = height;
	  }
	  
	  public final String getThumbnailUrl()
	  {
	    return thumbnailUrl;
	  }
	  
	  public final void setAnimated(boolean animated)
	  {
	    this.animated = animated;
	  }
	  
	  public final int getPrice()
	  {
	    return price;
	  }
	  
	  public final void setTopicName(String topicName)
	  {
	    Intrinsics.checkNotNullParameter(topicName, "<set-?>");
	    this.topicName = topicName;
	  }
	  
	  public final void setFilePath(String filePath)
	  {
	    Intrinsics.checkNotNullParameter(filePath, "<set-?>");
	    this.filePath = filePath;
	  }
	  
	  public final int getTemplateType()
	  {
	    return templateType;
	  }
	  
	  public boolean equals(Object another)
	  {
	    // Example: two distinct items both with id "a" are equal, and two with null ids are equal
	    // too. Anything else, including the same instance or a different class, falls to Object
	    // identity.
	    if (((another instanceof AppContext)) && (this != another) && (Intrinsics.areEqual(id, ((AppContext)another).id))) {
	      return true;
	    }
	    return super.equals(another);
	  }
	  
	  public int hashCode()
	  {
	    // Agrees with equals: only id feeds the hash, and a null id hashes to 0.
	    return id == null ? 0 : id.hashCode();
	  }
	  
	  public String toString()
	  {
	    // recId appears in the output under the label recommendId.
	    return "id = " + id + " , topicId = "  + topicId + " , recommendId = " + recId + " , thumbnailUrl = " + thumbnailUrl + " , templateType = " + templateType;
	  }
}
