package app.template.list;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.common.base.module.material.model.template.entity.Template;
import app.download.base.core.impl.manager.TemplateDownloads;

/**
 * Reads a picked template of the category list: process hands over the text of the template's
 * downloaded config, parse turns it into the page's dialog model. The config's keys ("title",
 * "description", "needsDownload") are written for this page (no file names them).
 */
public final class TemplateParser {
    public interface ContentCallback {
        void onContent(String contentText);
    }

    private TemplateParser() {
    }

    /** Nothing is handed over for a template whose package is not downloaded or has no readable config. */
    public static void process(Object data, ContentCallback callback) {
        if (!(data instanceof Template)) {
            return;
        }
        File config = new File(TemplateDownloads.Companion.getTemplateDir(((Template) data).getId()), com.beldarex.app.feature.project.template.config.TemplateParser.CONFIG_NAME);
        try {
            callback.onContent(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
        }
    }

    /** Text that is not a JSON object gives an empty model. */
    public static IllegalStateFailure parse(String contentText) {
        IllegalStateFailure model = new IllegalStateFailure();
        try {
            JSONObject json = new JSONObject(contentText);
            model.title = json.optString("title", null);
            model.description = json.optString("description", null);
            model.needsDownload = json.optBoolean("needsDownload");
        } catch (JSONException e) {
        }
        return model;
    }
}
