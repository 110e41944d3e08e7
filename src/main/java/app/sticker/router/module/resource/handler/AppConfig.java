package app.sticker.router.module.resource.handler;

import app.download2.sticker.resource.model.AppContext;

/**
 * What a resource page's list hands its owner: a tapped resource, a download started, a resource
 * to apply and the next page to fetch.
 */
public interface AppConfig {
    void onItemSelected(String resourceId, String classifyName);

    void onItemAdded(int classifyId, String classifyName, AppContext item);

    void onItemApplied(Integer classifyId, String classifyName, AppContext item);

    void onPageRequest(int classifyId, int page);
}
