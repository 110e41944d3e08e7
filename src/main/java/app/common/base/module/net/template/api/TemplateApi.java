package app.common.base.module.net.template.api;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.download2.sticker.resource.model.AppContext;
import app.net.http.ApiException;

import app.common.base.module.response.TemplateResponse;
import app.display.hdr.device.config.AppConfig;
import app.net.http.ApiRequester;

/** The template server's group list. */
public final class TemplateApi {
    public static final String GROUP_LIST_PATH = "api/template/group/list";
    public static final String RESOURCE_LIST_PATH = "api/template/resource/list";
    public static final String FAVOURITE_PATH = "api/template/favourite";
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Asks the server for the template groups, with the id of the template in use, and waits
         * for the answer: call it off the main thread. A failed request throws.
         */
        public TemplateResponse fetchTemplates(String currentTemplateId) throws Exception {
            CountDownLatch done = new CountDownLatch(1);
            TemplateResponse[] result = new TemplateResponse[1];
            String[] error = new String[1];
            ApiRequester.query(AppConfig.getTemplateHost() + GROUP_LIST_PATH,
                    json -> json.put("templateId", currentTemplateId),
                    data -> TemplateResponse.fromJson((JSONObject) data),
                    new ApiRequester.Callback2<TemplateResponse>() {
                        @Override
                        public void onFail(int code, String errMessage) {
                            error[0] = code + " " + errMessage;
                            done.countDown();
                        }

                        @Override
                        public void onSuccess(TemplateResponse response) {
                            result[0] = response;
                            done.countDown();
                        }
                    });
            if (!done.await(30, TimeUnit.SECONDS)) {
                throw new Exception("template list timed out");
            }
            if (result[0] == null) {
                throw new Exception("template list failed: " + error[0]);
            }
            return result[0];
        }
    }

    /** A category's template resources; a server refusal is an unsuccessful result with no data. */
    public static final class ListResult {
        public final boolean success;
        public final List<AppContext> data;

        public ListResult(boolean success, List<AppContext> data) {
            this.success = success;
            this.data = data;
        }

        public boolean isSuccess() {
            return success;
        }

        public List<AppContext> getData() {
            return data;
        }
    }

    /**
     * The template resources of a category, waiting for the answer: call it off the main thread. A request that
     * does not reach the server (no network, bad answer) throws.
     */
    public static ListResult loadTemplateList(long categoryId) throws ApiException {
        Object[] answer = request(RESOURCE_LIST_PATH, json -> json.put("categoryId", categoryId), data -> {
            List<AppContext> list = new ArrayList<>();
            JSONArray array = ((JSONObject) data).optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new AppContext(array.optJSONObject(i), (int) categoryId, ((JSONObject) data).optString("name")));
            }
            return list;
        });
        if (answer[0] == null) {
            return new ListResult(false, new ArrayList<>());
        }
        return new ListResult(true, (List<AppContext>) answer[0]);
    }

    /** Adds the resource to the user's favourites or removes it; any failure throws. */
    public static void updateFavourite(String resourceId, boolean isAdd) throws ApiException {
        Object[] answer = request(FAVOURITE_PATH, json -> {
            json.put("resourceId", resourceId);
            json.put("action", isAdd ? 1 : 0);
        }, data -> data);
        if (answer[0] == null) {
            throw new ApiException((Integer) answer[1], String.valueOf(answer[2]));
        }
    }

    /**
     * Sends one request and waits: {parsed answer, code, message}. The answer is null when the server refused
     * (its own code); a failure before the server answered (negative code) throws.
     */
    private static <T> Object[] request(String path, ApiRequester.JsonFiller filler, ApiRequester.ResponseParser<T> parser)
            throws ApiException {
        CountDownLatch done = new CountDownLatch(1);
        Object[] answer = new Object[3];
        ApiRequester.query(AppConfig.getTemplateHost() + path, filler, parser, new ApiRequester.Callback2<T>() {
            @Override
            public void onFail(int code, String errMessage) {
                answer[1] = code;
                answer[2] = errMessage;
                done.countDown();
            }

            @Override
            public void onSuccess(T t) {
                answer[0] = t;
                done.countDown();
            }
        });
        try {
            if (!done.await(30, TimeUnit.SECONDS)) {
                throw new ApiException("request timed out: " + path);
            }
        } catch (InterruptedException e) {
            throw new ApiException("request interrupted: " + path);
        }
        if (answer[0] == null && (Integer) answer[1] < 0) {
            throw new ApiException((Integer) answer[1], String.valueOf(answer[2]));
        }
        return answer;
    }
}
