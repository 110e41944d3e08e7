/*
 * Keeps two HashMaps keyed by int id: one of PageListener pages and one of AdjustCallback tool
 * callbacks. getItem and putItem route the OptionsMenu item hooks to the callback map. fillItems
 * builds the strip from fixed AppConfig pages, each carrying a PageState id. createPage then turns
 * a PageState into an AdjustPanel, and getItem finds that tool's callback by the same id. A
 * callback must be registered under the matching id first, or getItem yields null.
 */
package app.editor.render.item;

import com.lanlevel.cameraaccts.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.calrilia.template.editor.StripPanel;
import app.filter.preview.OptionsMenu;
import app.ui.page.PageListener;
import app.ui.page.model.PageState;
import app.cutout.menu.NavigationHistory;
import app.photo.edit.ui.editor.core.AdjustCallback;
import app.photo.edit.ui.editor.edit.AdjustPanel;
import app.editor.photo.edit.render.adjust.AppConfig;

/**
 * Page factory backed by an id-to-listener map and one navigation history; the menu of the camera
 * editor's tool strip.
 */
public class EditorRegistry extends OptionsMenu {
	/**
	 * A second addPage with the same id replaces the first, and getPage yields null for an id
	 * never added.
	 */
	public Map<Integer, PageListener> pages = new HashMap<Integer, PageListener>();
	/**
	 * Created once per registry and returned by getHistory, so all callers share this one history.
	 */
	public NavigationHistory history = new NavigationHistory();
	/** The callback of each adjustment tool, keyed by the tool's id. */
	public Map<Integer, AdjustCallback> listeners = new HashMap<Integer, AdjustCallback>();

	public EditorRegistry() {
		super(false, false);
	}

	/**
	 * Replaces any callback already stored under id.
	 */
	public void addListener(int id, AdjustCallback listener) {
		listeners.put(id, listener);
	}

	/**
	 * Returns null when no callback was registered under id.
	 */
	public AdjustCallback getListener(int id) {
		return listeners.get(id);
	}
	
	public void addPage(int id, PageListener page) {
		pages.put(id, page);
	}
	
	/**
	 * Empties only pages; callbacks in listeners stay until clearItems.
	 */
	public void clearPages() {
		pages.clear();
	}
	
	/**
	 * Looks up by state.id only, so two PageState objects with equal ids give the same page; a
	 * null state throws NullPointerException.
	 */
	public PageListener getPage(PageState state) {
		return pages.get(state.id);
	}

	@Override
	public NavigationHistory getHistory() {
		return history;
	}
	
	// Registers the adjustment tool pages, in display order, on the given panel.
	public void populate(StripPanel panel) {
		// Ids run 41001 to 41008, but 41005 is added last, so strip order differs from id order;
		// each id also keys createPage and getItem.
		PageState state1 = new PageState(41001);
		state1.titleRes = R.string.d6;
		state1.iconRes = R.drawable.arq;
		state1.selectedIconRes = R.drawable.arr;
		AppConfig page1 = new AppConfig();
		page1.setState(state1);
		panel.add(page1);
		
		PageState state2 = new PageState(41002);
		state2.titleRes = R.string.ou;
		state2.iconRes = R.drawable.ars;
		state2.selectedIconRes = R.drawable.art;
		AppConfig page2 = new AppConfig();
		page2.setState(state2);
		panel.add(page2);
		
		PageState state2b = new PageState(41003);
		state2b.titleRes = R.string.aid;
		state2b.iconRes = R.drawable.arz;
		state2b.selectedIconRes = R.drawable.as0;
		AppConfig page2b = new AppConfig();
		page2b.setState(state2b);
		panel.add(page2b);
		
		PageState state24 = new PageState(41004);
		state24.titleRes = R.string.akq;
		state24.iconRes = R.drawable.as1;
		state24.selectedIconRes = R.drawable.as2;
		AppConfig page24 = new AppConfig();
		page24.setState(state24);
		panel.add(page24);
		
		PageState state2d = new PageState(41006);
		state2d.titleRes = R.string.zt;
		state2d.iconRes = R.drawable.arw;
		state2d.selectedIconRes = R.drawable.arx;
		AppConfig page2d = new AppConfig();
		page2d.setState(state2d);
		panel.add(page2d);
		
		PageState state2Curve = new PageState(41007);
		state2Curve.titleRes = R.string.zb;
		state2Curve.iconRes = R.drawable.aru;
		state2Curve.selectedIconRes = R.drawable.arv;
		AppConfig page2Curve = new AppConfig();
		page2Curve.setState(state2Curve);
		panel.add(page2Curve);
		
		PageState state2HSL = new PageState(41008);
		state2HSL.titleRes = R.string.akh;
		state2HSL.iconRes = R.drawable.a_r;
		state2HSL.selectedIconRes = R.drawable.a_s;
		AppConfig page2HSL = new AppConfig();
		page2HSL.setState(state2HSL);
		panel.add(page2HSL);
		
		PageState state23 = new PageState(41005);
		state23.titleRes = R.string.aoa;
		state23.iconRes = R.drawable.as3;
		state23.selectedIconRes = R.drawable.as4;
		AppConfig page23 = new AppConfig();
		page23.setState(state23);
		panel.add(page23);
	}

	@Override
	public void fillItems(StripPanel panel) {
		populate(panel);
	}

	/** The slider page of an adjustment tool; the strip hands it the tool's callback. */
	@Override
	public AdjustPanel createPage(PageState pageState) {
		// A new panel is built on every call; nothing is cached, so repeated calls for one state
		// give distinct panels.
		AdjustPanel page = new AdjustPanel(pageState.id);
		page.setState(pageState);
		return page;
	}

	@Override
	public app.core.base.AppConfig getItem(PageState state) {
		// The stored AdjustCallback is returned as app.core.base.AppConfig, which compiles only
		// because AdjustCallback is assignable to that type; null when no callback has this id.
		return getListener(state.id);
	}

	@Override
	public void putItem(int id, app.core.base.AppConfig item) {
		// Each item must be an AdjustCallback; any other type throws ClassCastException here,
		// before the map changes.
		addListener(id, (AdjustCallback) item);
	}

	@Override
	public void clearItems() {
		// Leaves pages and history untouched.
		listeners.clear();
	}

	@Override
	public void setSelectedId(int selectedId) {
	}

	@Override
	public boolean isMultiSelect() {
		// multiSelect comes from OptionsMenu; this class never writes it.
		return multiSelect;
	}

	@Override
	public void setPath(String path) {
	}

	@Override
	public List<PageState> getStates(int toolId) {
		return null;
	}
}
