/*
 * A lazily created singleton that reports whether a content item has a matching registered ad
 * object. Both maps are keyed by content name. isRegistered first requires a supported network and
 * then picks a check by style. faceFusionResultLive items are matched in mediationViews by network
 * and placement, and layer items in layerListeners by ad type and placement. Any other style
 * yields false.
 */
package app.ads.tracking;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.entry.ContentItem;
import app.ads.sdk.config.LayerOperationListener;
import ads.config.MediationAdView;
import app.ads.core.style.AdStyle;
import app.display.hdr.device.StringDecryptor;

public class AdRegistry {
  public Map<String, List<MediationAdView>> mediationViews = new HashMap<>();
  public Map<String, List<LayerOperationListener>> layerListeners = new HashMap<>();

  static {
    StringDecryptor.decrypt("");
  }

  public static AdRegistry instance;

  /**
   * Builds the instance on the first call under the class lock, and checks again inside the lock
   * so that two racing threads do not both construct it.
   */
  public static AdRegistry getInstance() {
    if (instance == null) {
      synchronized (AdRegistry.class) {
        if (instance == null) {
          instance = new AdRegistry();
        }
      }
    }
    return instance;
  }

  /**
   * Returns true only when name equals one of the two StringDecryptor.decrypt results. name must
   * be non-null because equals is called on it.
   */
  public final boolean isNetworkSupported(@NonNull String name) {
    return name.equals(StringDecryptor.decrypt(""))
            || name.equals(StringDecryptor.decrypt(""));
  }

  public final boolean hasLayerListener(ContentItem content) {
    // An empty map, or a missing or empty list for this content's name, returns false without
    // scanning.
    if (layerListeners.isEmpty()) {
      return false;
    }
    List<LayerOperationListener> listeners = layerListeners.get(content.getName());
    if (listeners == null || listeners.isEmpty()) {
      return false;
    }

    for (LayerOperationListener listener : listeners) {
      if (listener.getAdType().equals(StringDecryptor.decrypt("")) && listener.getPlacement().equals(content.getPlacementId())) {
        return true;
      }
    }
    return false;
  }

  public final boolean hasMediationView(ContentItem content) {
    if (mediationViews.isEmpty()) {
      return false;
    }
    List<MediationAdView> views = mediationViews.get(content.getName());
    if (views == null || views.isEmpty()) {
      return false;
    }

    for (MediationAdView view : views) {
      if (view.getNetwork().equals(StringDecryptor.decrypt("")) && view.getPlacement().equals(content.getPlacementId())) {
        return true;
      }
    }
    return false;
  }

  // Only supported networks are looked up; the style decides which registry is checked.
  public boolean isRegistered(ContentItem content) {
    if (!isNetworkSupported(content.getNetwork())) {
      return false;
    }

    if (content.getStyle() == AdStyle.faceFusionResultLive) {
      return hasMediationView(content);
    } else if (content.getStyle() == AdStyle.layer) {
      return hasLayerListener(content);
    }
    return false;
  }
}
