/*
 * Turns the asynchronous template request into a blocking call and parses its JSON into pages.
 * fetchResult posts the cursor, parses the answer's list with parsePages, and waits on a latch
 * that either callback releases. The callbacks write into one-slot holders, and the waiting thread
 * reads those only after the latch opens. The other template loader also uses parsePages for its
 * list answers.
 */
package app.cutout.core.feature.api.model.paging;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.display.hdr.device.config.AppConfig;
import app.download2.sticker.resource.model.AppContext;
import app.net.http.ApiRequester;
import app.net.http.PagedResult;
import app.page.model.PageNode;

/** The cutout template pages of the template server: each page a named group of templates. */
public final class PageFetcher {
    public static final String PAGE_LIST_PATH = "api/cutout/template/pages";
    public static final PageFetcher instance = new PageFetcher();

    /**
     * Asks for the pages from the cursor {@code from} and waits for the answer: call it off the main thread.
     * A failed request throws.
     */
    public PagedResult<PageNode> fetchResult(String from) throws Exception {
        // The list and array are holders the callbacks can write to from inside the lambdas. The
        // latch's countDown makes their writes visible once await returns.
        CountDownLatch done = new CountDownLatch(1);
        List<PagedResult<PageNode>> result = new ArrayList<>();
        String[] error = new String[1];
        ApiRequester.query(AppConfig.getTemplateHost() + PAGE_LIST_PATH,
                json -> json.put("from", from),
                data -> {
                    PagedResult<PageNode> paged = new PagedResult<>();
                    paged.fill(parsePages(((JSONObject) data).optJSONArray("list")), (JSONObject) data);
                    return paged;
                },
                new ApiRequester.Callback2<PagedResult<PageNode>>() {
                    @Override
                    public void onFail(int code, String errMessage) {
                        error[0] = code + " " + errMessage;
                        done.countDown();
                    }

                    @Override
                    public void onSuccess(PagedResult<PageNode> paged) {
                        result.add(paged);
                        done.countDown();
                    }
                });
        // No answer within 30 seconds throws, even if a callback arrives later.
        if (!done.await(30, TimeUnit.SECONDS)) {
            throw new Exception("cutout template pages timed out");
        }
        // An empty result means onFail ran, so the exception carries its code and message joined
        // by a space.
        if (result.isEmpty()) {
            throw new Exception("cutout template pages failed: " + error[0]);
        }
        return result.get(0);
    }

    /** Pages as the server lists them: {"id", "name", "width", "height" (its cover), "items": [template]}. */
    public static List<PageNode> parsePages(JSONArray array) {
        List<PageNode> pages = new ArrayList<>();
        if (array == null) {
            return pages;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject page = array.optJSONObject(i);
            if (page == null) {
                continue;
            }
            List<AppContext> items = new ArrayList<>();
            JSONArray list = page.optJSONArray("items");
            // A page without an items array keeps an empty template list. Each template is tagged
            // with its page's id, narrowed to int, and its page's name.
            for (int j = 0; list != null && j < list.length(); j++) {
                items.add(new AppContext(list.optJSONObject(j), (int) page.optLong("id"), page.optString("name")));
            }
            pages.add(new PageNode(page.optLong("id"), page.optString("name"), items, page.optInt("width"), page.optInt("height")));
        }
        return pages;
    }
}
