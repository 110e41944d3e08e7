/*
 * Manages native-ad slots inside a list of Picture items. The items map ties a list index to the
 * ad data shown there. onAttachedToRecyclerView builds the RecyclerAdManager, and its callbacks
 * fill that map and hand type-1 Picture placeholders to the ItemCallback. refreshAds inserts one
 * placeholder at the manager's count, prepareItems re-inserts placeholders where they are missing,
 * and removeItem shifts the mapped indexes after a removal. Until the manager exists, every method
 * that uses it does nothing about ads.
 */
package app.widget.core.recycler.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import app.widget.core.list.model.AppContext;
import app.widget.core.list.model.ItemCallback;
import app.gallery.picture.model.Picture;
import app.display.hdr.device.StringDecryptor;
import app.ad.flow.nativead.RecyclerAdManager;
import app.ad.flow.nativead.CacheManager;
import app.common.core.lib.ads.model.AdEventObserver;
import ads.interstitial.AdPlacementRules;
import app.ui.base.BaseAdapter;
import ads.config.NativeAdWrapper;
import app.channel.AppInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class EventTracker implements AppContext, BaseFragment {
  /**
   * Gates all logging here; AppConfig.isDebug reads it through debugEnabled.
   */
  public static boolean isDebug;

  public static final String TAG = StringDecryptor.decrypt("");

  public static final AppConfig Companion = new AppConfig(null);

  /**
   * Stays null until onAttachedToRecyclerView, and each use checks for null.
   */
  public RecyclerAdManager adManager;

  /**
   * With its default of 0, the size check in refreshAds passes for any non-empty list.
   */
  public int threshold;

  /**
   * Maps a list index to its ad data. removeItem swaps in a new map after clearing this one, so a
   * map obtained earlier from getItems ends up empty.
   */
  public HashMap<Integer, AdEventObserver> items = new HashMap<>();

  /**
   * Records each index passed to removeItem; cleared when attaching.
   */
  public final ArrayList<Integer> positions = new ArrayList<>();

  /**
   * Static accessor that the anonymous manager callbacks use to reach the map.
   */
  public static final HashMap itemsOf(EventTracker tracker) {
    return tracker.items;
  }

  public static final boolean debugEnabled() {
    return isDebug;
  }

  @Override
  public void loadAd() {
    // Order matters: reset first, then apply the threshold, then start loading.
    RecyclerAdManager it = this.adManager;
    if (it != null) {
      it.reset();
      it.setThreshold(this.threshold);
      it.startLoad(1);
    } 
  }

  @Override
  public void onPause() {
    RecyclerAdManager it = this.adManager;
    if (it != null)
      it.pause(); 
  }

  @Override
  public void onResume() {
    RecyclerAdManager it = this.adManager;
    if (it != null)
      it.resume(); 
  }

  /**
   * The result is a new type-1 placeholder, not the item itself. A non-Picture item gives null,
   * which makes refreshAds return early.
   */
  public final Object createPicture(Object item, Context context) {
    Picture picture;
    if (item instanceof Picture) {
      picture = new Picture(context);
      picture.setType(1);
    } else {
      picture = null;
    } 
    return picture;
  }

  // Puts a type-1 picture back at every ad position whose item is not one.
  @Override
  public void prepareItems(List<Object> items, Context context) {
    if (isDebug)
      Log.e(TAG, StringDecryptor.decrypt("")
              + threshold + StringDecryptor.decrypt("") +
              getItems().keySet()); 
    Set<Integer> keys = getItems().keySet();
    // Keys are visited in HashMap order, so an insert for one key shifts the list indexes that
    // later keys refer to.
    Iterator iterator = CollectionsKt.toList(keys).iterator();
    while (iterator.hasNext()) {
      int index = ((Number)iterator.next()).intValue();
      // Skips index 0 and any index at or past the end; with 5 items, key 5 is skipped and key 4
      // is checked.
      if (!(items.size() > index) || !(index > 0))
        continue; 
      Object element = CollectionsKt.elementAt(items, index);
      Picture picture;
      if (element instanceof Picture) {
        picture = (Picture)element;
      } else {
        picture = null;
      } 
      Integer type = (picture == null) ? null : picture.getType();
      if (type == null || type.intValue() != 1) {
        if (isDebug) {
          Object current = items.get(index);
          Picture currentPicture;
          if (current instanceof Picture) {
            currentPicture = (Picture)current;
          } else {
            currentPicture = null;
          } 
          Integer currentType = null;
          if (currentPicture != null)
            currentType = currentPicture.getType(); 
          Log.e(TAG, StringDecryptor.decrypt("") + index
              + StringDecryptor.decrypt("") + currentType);
        } 
        Picture placeholder = new Picture(context);
        placeholder.setType(1);
        // This inserts rather than replaces: with [A,B,C] and key 1 holding B, the list becomes
        // [A,P,B,C].
        items.add(index, placeholder);
      } 
    } 
    if (isDebug)
      Log.e(TAG, StringDecryptor.decrypt("") + getItems().keySet()); 
  }

  @Override
  public void removeItem(int pos) {
    positions.add(Integer.valueOf(pos));
    AdEventObserver adInfo = getItems().get(Integer.valueOf(pos));
    // Passes the observer's position to removeAds, or 0 when no ad is mapped at pos.
    int adCount = (adInfo == null) ? 0 : adInfo.getPosition();
    RecyclerAdManager recyclerAdManager = adManager;
    if (recyclerAdManager != null) {
      recyclerAdManager.removeAds(adCount);
    }
    if (isDebug)
      Log.e(TAG, StringDecryptor.decrypt("") + pos
          + StringDecryptor.decrypt("") + getItems().keySet()); 
    // Reindexing happens only when the removed index held an ad.
    if (getItems().containsKey(Integer.valueOf(pos))) {
      Set<Integer> keys = getItems().keySet();
      List keyList = CollectionsKt.toList(keys);
      // containsKey succeeded, so the key list is non-empty and firstOrNull is not null here;
      // minVal is only logged.
      int minVal = ((Number)CollectionsKt.firstOrNull(keyList)).intValue();
      // Ad positions after the removed one move down by one; the removed one is dropped.
      HashMap<Integer, AdEventObserver> list = new HashMap<>();
      Iterator iterator = keyList.iterator();
      // Example: keys {2,5,9} with pos 5 give {2,8}, and keys of -1 or less are dropped.
      while (iterator.hasNext()) {
        int key = ((Number)iterator.next()).intValue();
        if (isDebug)
          Log.e(TAG, StringDecryptor.decrypt("") + key); 
        if (key <= -1)
          continue; 
        if (key > pos) {
          list.put(Integer.valueOf(key - 1), this.items.get(Integer.valueOf(key)));
          continue;
        } 
        if (key < pos)
          list.put(Integer.valueOf(key), this.items.get(Integer.valueOf(key))); 
      } 
      this.items.clear();
      this.items = list;
      if (isDebug)
        Log.e(TAG, StringDecryptor.decrypt("") + minVal); 
      // The manager refreshes after the map has been reindexed.
      RecyclerAdManager it = this.adManager;
      if (it != null)
        it.refresh(); 
      if (isDebug)
        Log.e(TAG, StringDecryptor.decrypt("") + pos
            + StringDecryptor.decrypt("") + getItems().keySet()); 
    } 
  }

  @Override
  public BaseAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, Function1<? super Integer, Unit> callback) {
    View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.a76, parent, false);
    // The holder receives the click callback and this tracker.
    return new ImageLoader2(convertView, callback, this);
  }

  @Override
  public void refreshAds(List<Object> items, Context context) {
    // Returns without change when ads are disabled, the list is empty or shorter than threshold,
    // no manager exists, or the last item is not a Picture.
    if (CacheManager.getInstanceSync().isAdsDisabled())
      return; 
    if (items.isEmpty())
      return; 
    if (items.size() < this.threshold)
      return; 
    RecyclerAdManager adManager = this.adManager;
    if (adManager == null)
      return; 
    Object pic = createPicture(CollectionsKt.last(items), context);
    if (pic == null)
      return; 
    adManager.reset();
    adManager.setThreshold(this.threshold);
    // The manager's count, read after reset, is the insert index.
    int position = adManager.getCount();
    // The index must fall inside the list: with size 10 and count 3, ad data is keyed at 3 and the
    // placeholder pushes the old item 3 to index 4. A count equal to the size is rejected.
    if (adManager.isReady() && 
      !items.isEmpty() && position >= 0 && items.size() > position) {
      RecyclerAdManager currentManager = this.adManager;
      NativeAdWrapper wrapper;
      if (currentManager == null) {
        wrapper = null;
      } else {
        wrapper = currentManager.getNativeAd();
      } 
      // When the manager has no native ad, a wrapper built from AppInfo with a null second
      // argument is used instead.
      NativeAdWrapper adWrapper = (wrapper == null)
          ? new NativeAdWrapper(AppInfo.getInstance(), null) : wrapper;
      AdEventObserver pictureAd = new AdEventObserver(41, adWrapper);
      if (isDebug)
        Log.e(TAG, StringDecryptor.decrypt("") + position
            + StringDecryptor.decrypt("") + pictureAd); 
      getItems().put(Integer.valueOf(position), pictureAd);
      items.add(position, pic);
    } 
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView, String entryParam, ItemCallback config) {
    if (isDebug)
      Log.e(TAG, StringDecryptor.decrypt("")); 
    // Clears the removal record before replacing any previous manager. The new manager gets two
    // slot ids, each paired with its ad unit id, plus entryParam and the callbacks below.
    this.positions.clear();
    this.adManager = new RecyclerAdManager(recyclerView.getContext(),
        39, AdPlacementRules.getAdUnitId(39),
        40, AdPlacementRules.getAdUnitId(40),
        entryParam, new RecyclerAdManager.AdCacheItem() {
          @Override
          public void onAdReady(int position, AdEventObserver data) {
            // Null data is ignored; data for a position already mapped replaces the old entry.
            if (data == null)
              return; 
            EventTracker tracker = EventTracker.this;
            EventTracker.itemsOf(tracker).put(Integer.valueOf(position), data);
            if (EventTracker.Companion.isDebug())
              Log.e(StringDecryptor.decrypt(""), 
                  StringDecryptor.decrypt("") + position
                      + StringDecryptor.decrypt("") + EventTracker.itemsOf(tracker).keySet()); 
            Picture item = new Picture(recyclerView.getContext());
            item.setType(1);
            // A ready ad is reported through onItemLoaded with a fresh type-1 placeholder.
            config.onItemLoaded(position, item);
          }
          
          @Override
          public void onAdRefreshed(int position, AdEventObserver data, boolean isAdExisted) {
            if (data == null)
              return; 
            EventTracker tracker = EventTracker.this;
            EventTracker.itemsOf(tracker).put(Integer.valueOf(position), data);
            if (EventTracker.Companion.isDebug())
              Log.e(StringDecryptor.decrypt(""), 
                  StringDecryptor.decrypt("") + position
                      + StringDecryptor.decrypt("") + EventTracker.itemsOf(tracker).keySet()); 
            Picture item = new Picture(recyclerView.getContext());
            item.setType(1);
            // Recorded the same way as a ready ad, but reported through onItemFailed together with
            // isAdExisted.
            config.onItemFailed(position, item, isAdExisted);
          }
        }, recyclerView);
  }

  @Override
  public Map<Integer, AdEventObserver> getItems() {
    return this.items;
  }

  /**
   * Companion holder; its isDebug delegates to debugEnabled.
   */
  public static final class AppConfig {
    public AppConfig() {}
    
    public final boolean isDebug() {
      return EventTracker.debugEnabled();
    }

    /**
     * Delegates to the no-argument constructor; the marker is not used.
     */
    public AppConfig(DefaultConstructorMarker marker) {
      this();
    }
  }
}
