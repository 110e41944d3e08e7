/*
 * Shows local gallery content in a cutout view: albums, the newest pictures or a sticker album,
 * chosen by the mode set on the fragment. setMode maps the mode to a page kind in
 * faceFusionResultLive, and onReload uses that kind to pick loadPictures or loadStickers. Each
 * loader queries the media store on a background task, then binds results or a no-data status on
 * the UI thread. The inner AppConfig callback is handed to the view with each binding and reacts
 * to selection, page loads and clicks. The pictures field carries query results from those
 * background tasks to later binding, so setMode should run before the first reload.
 */
package app.pager.core.feature.edit.local.cutout.local;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import bolts.Task;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.album.image.MediaStoreHelper;
import app.gallery.picture.model.Picture;
import app.pager.core.feature.base.listener.EditCallback;
import app.pager.core.feature.base.pager.BaseFragment;
import app.pager.core.feature.base.store.media.model.AppContext;
import app.pager.core.feature.base.store.media.model.ItemState;
import app.pager.core.feature.base.store.media.model.Layer;
import app.gallery.picture.model.AlbumItem;
import app.pager.core.feature.data.model.AppHolder;
import app.pager.core.feature.stats.EventTracker;

import valrirel.CutoutView;

public class StringDecoder extends BaseFragment implements AdEventObserver {
	public CutoutView cutoutView;
	/**
	 * Page kind read by onReload, onClick and onItemSelected: 1 or 3 reload pictures, 10 reloads
	 * stickers. Its start value of 1 lets an unset mode still load pictures.
	 */
	public int faceFusionResultLive = 1;
	public Sticker sticker;
	public int mode;
	public View rootView;
	/**
	 * Written inside background tasks and read afterwards on the UI thread; each continuation runs
	 * only after its task finishes, so those reads see the written list.
	 */
	public ArrayList<Picture> pictures;
	public String pageName;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "cutout_edit_page";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused; on a later call it is first removed from its old
		// parent, because a view that still has a parent cannot be attached to the new container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.a19, container, false);
			cutoutView = rootView.findViewById(R.id.nx);
			cutoutView.setReloadOnclickListener(v -> onReload());
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * With filter, pictures are grouped by mime type into one layer per type; without it they form
	 * one unnamed layer with id 0. Example: types jpeg, png, jpeg give layer 0 "image/jpeg" with
	 * two items and layer 1 "image/png" with one, because the LinkedHashMap keeps first-seen order
	 * and groupId follows it.
	 */
	public final void bindPictures(List<Picture> pictures, int lastId, boolean filter) {
		List<Layer> layers = new ArrayList<>();
		if (filter) {
			Map<String, List<Picture>> groupList = Collections.synchronizedMap(new LinkedHashMap<String, List<Picture>>());
			List<Picture> pictureList = null;
			for (int i = 0; i < pictures.size(); i++) {
				Picture image = pictures.get(i);
				if (groupList.containsKey(image.getMimeType())) {
					groupList.get(image.getMimeType()).add(image);
				} else {
					pictureList = new ArrayList<>();
					pictureList.add(image);
					groupList.put(image.getMimeType(), pictureList);
				}
			}
			int groupId = 0;
			for (Map.Entry<String, List<Picture>> entry : groupList.entrySet()) {
				String group = entry.getKey();
				List<Picture> entryImages = entry.getValue();
				List<AppContext> appContexts = new ArrayList<>();
				for (Picture image : entryImages) {
					// Each item takes the date taken as its id string plus the picture's path and
					// title; every other field is empty, zero or null.
					appContexts.add(new AppContext(String.valueOf(image.getDateTaken()), 0, "", 0, "", "", "", image.getPath(), image.title, true, image.title, ItemState.NORMAL, 0, 0, null, 0));
				}
				Layer layer = new Layer(groupId, group, "", "", "", appContexts);
				layers.add(layer);
				groupId++;
			}
			cutoutView.setItems(lastId, layers, false);
		} else {
			List<AppContext> appContexts = new ArrayList<>();
			for (Picture image : pictures) {
				appContexts.add(new AppContext(String.valueOf(image.getDateTaken()), 0, "", 0, "", "", "", image.getPath(), image.title, true, image.title, ItemState.NORMAL, 0, 0, null, 0));
			}
			Layer layer = new Layer(0, "", "", "", "", appContexts);
			layers.add(layer);
			cutoutView.setItems(lastId, layers, false);
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
		// Item type to local page kind: 1 and 3 list albums, 10 lists the newest pictures
		switch (mode) {
			case 14:
				faceFusionResultLive = 1;
				break;
			case 15:
				faceFusionResultLive = 3;
				break;
			case 16:
				faceFusionResultLive = 10;
				break;
			default:
				break;
		}
	}

	public class AppConfig implements EditCallback {

		@Override
		public void onItemSelected(int postPos, String layerName, AppContext app) {
			if (sticker != null) {
				sticker.onSelect(app, mode);
			}
			if (1 == faceFusionResultLive) {
				cutoutView.setSelectedItem(postPos, app.getTitle());
			}
		}

		@Override
		public void onError(int code, String message, AppContext app) {
		}

		@Override
		public void onPageLoaded(int id, int postPos) {
			// A page whose id equals the first cached picture's id (cut to int) is bound grouped
			// from the cache; any other page queries pictures added since that id and binds them
			// ungrouped. A failed query leaves the view unchanged.
			if (pictures != null && pictures.size() > 0 && (int) pictures.get(0).getId() == id) {
				StringDecoder.this.bindPictures(pictures, id, true);
			} else {
				Task.callInBackground(() -> {
					return MediaStoreHelper.getImagesAddedSince(CameraApp.getGlobalContext(), id);
				}).continueWith(task -> {
					if (task.isFaulted()) {
						return null;
					}
					List<Picture> pictures = task.getResult();
					bindPictures(pictures, id, false);
					return null;
				}, Task.UI_THREAD_EXECUTOR);
			}
		}

		@Override
		public void onClick(String layerName, String item) {
			// Only kinds 2, 0 and 10 log a click, labelled foreground, background and sticker;
			// kinds 1 and 3 log nothing.
			if (2 == faceFusionResultLive) {
				EventTracker.logEvent("store_asset_click", pageName, "foreground", "", "local_gallery", "local");
			} else if (faceFusionResultLive == 0) {
				EventTracker.logEvent("store_asset_click", pageName, "background", "", "local_gallery", "local");
			} else if (10 == faceFusionResultLive) {
				EventTracker.logEvent("store_asset_click", pageName, "sticker", "", "local_gallery", "local");
			}
		}
	}

	public final void loadPictures() {
		// The album list is built off the UI thread; the continuation runs on the UI thread so
		// view calls happen there, and a failure passes null, which shows the no-data status.
		Task.callInBackground(() -> {
			pictures = MediaStoreHelper.getAllImages(CameraApp.getGlobalContext());
			List<AlbumItem> albumList = AppHolder.getInstance().getAlbums();
			List<AlbumItem> albums = new ArrayList<>();
			// With no albums from AppHolder the result stays empty, which applyAlbums also turns
			// into the no-data status.
			if (albumList.size() > 0) {
				AlbumItem top = null;
				Picture latest = null;
				if (pictures != null && pictures.size() > 0) {
					latest = pictures.get(0);
				}
				// Skip cache folders; the album holding the newest picture goes first
				for (AlbumItem album : albumList) {
					String name = album.getName();
					if (name != null && !name.contains("img_cache") && !name.contains("picku_")) {
						// An album counts as the newest picture's album when its id equals that
						// picture's id.
						if (latest != null && album.getId() == latest.getId()) {
							top = album;
						} else {
							albums.add(album);
						}
					}
				}
				if (top != null) {
					// Inserted only after the loop, so the order is the matching album first, then
					// the rest in source order.
					albums.add(0, top);
				}
			}
			return albums;
		}).continueWith(task -> {
			if (task.isFaulted()) {
				applyAlbums(null);
				return null;
			}
			List<AlbumItem> albums = task.getResult();
			applyAlbums(albums);
			return null;
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Keeps the first album for each id and rebuilds it with an empty picture list; ids 5, 7, 5
	 * give albums 5 and 7. Each binding gets a fresh AppConfig callback.
	 */
	public final void applyAlbums(List<AlbumItem> albums) {
		if (albums != null && !albums.isEmpty()) {
			ArrayList<AlbumItem> albumItems = new ArrayList<>();
			Set<Long> ids = new HashSet<>();
			for (AlbumItem album : albums) {
				if (ids.contains(album.getId())) {
					continue;
				}
				AlbumItem item = new AlbumItem((int) album.getId(), album.getName(), new ArrayList<>());
				albumItems.add(item);
				ids.add(album.getId());
			}
			if (albumItems.isEmpty()) {
				cutoutView.setStatus(app.cache.AppConfig.AppConfig.CODE_DATA_NULL);
			} else {
				cutoutView.bindCategories(albumItems, false, new AppConfig(), null, pageName, faceFusionResultLive, getChildFragmentManager());
			}
		} else {
			cutoutView.setStatus(app.cache.AppConfig.AppConfig.CODE_DATA_NULL);
		}
	}

	public void setSticker(Sticker sticker) {
		this.sticker = sticker;
	}

	public final void loadStickers() {
		Task.callInBackground(() -> {
			pictures = MediaStoreHelper.getStickerAlbums(CameraApp.getGlobalContext());
			return null;
		}).continueWith(task -> {
			if (task.isFaulted()) {
				cutoutView.setStatus(app.cache.AppConfig.AppConfig.CODE_DATA_NULL);
				return null;
			}
			showStickerAlbums();
			return null;
		}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * A single album is formed from the first picture's id and bucket name only.
	 */
	public final void showStickerAlbums() {
		if (pictures != null && !pictures.isEmpty()) {
			ArrayList<AlbumItem> albums = new ArrayList<>();
			Picture picture = pictures.get(0);
			AlbumItem albumItem = new AlbumItem((int) picture.getId(), picture.bucketName, new ArrayList<>());
			albums.add(albumItem);
			if (albums.isEmpty()) {
				cutoutView.setStatus(app.cache.AppConfig.AppConfig.CODE_DATA_NULL);
			} else {
				cutoutView.bindCategories(albums, false, new AppConfig(), null, pageName, faceFusionResultLive, getChildFragmentManager());
			}
		} else {
			cutoutView.setStatus(app.cache.AppConfig.AppConfig.CODE_DATA_NULL);
		}
	}

	public final void onReload() {
		// Kinds other than 1, 3 and 10 load nothing.
		if (faceFusionResultLive == 1 || faceFusionResultLive == 3) {
			loadPictures();
		} else if (faceFusionResultLive == 10) {
			loadStickers();
		}
	}

	@Override
	public void onReset() {
		// onReset can arrive before onCreateView has created the view.
		if (cutoutView == null) return;
		cutoutView.clear();
	}

	@Override
	public void onVisible() {
		// Setting the loading flag right after starting a reload stops later onVisible calls from
		// reloading while isLoading still reports it.
		if (!isLoading()) {
			onReload();
			setLoading(true);
		}
	}

	@Override
	public void onEnter() {
		// Entry handling is delegated to StickerHelper with this fragment.
		StickerHelper.onEnter(this);
	}

	@Override
	public void onSelectionChanged(int position, String item) {
		// The view is null until onCreateView has run, so selection changes before then are
		// dropped.
		if (cutoutView != null) {
			cutoutView.setSelectedItem(position, item);
		}
	}

	@Override
	public void onHidden() {
	}
}
