package app.common.base.module.net.template.api;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.common.base.module.response.TemplateResponse;
import app.display.hdr.device.config.AppConfig;
import app.net.http.ApiRequester;

/** The template server's group list. */
public final class TemplateApi {
    public static final String GROUP_LIST_PATH = "api/template/group/list";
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
}
