/*
 * Saves a fetched cutout template as a local material record through the material repository,
 * using the application context. A null template is ignored.
 */
package app.cutout.core.feature.data.paging.tracking;

import app.category.data.MaterialRepository;
import app.category.data.SolidMaterial;
import app.channel.AppInfo;
import app.download2.sticker.resource.model.AppContext;

/** Keeps each fetched cutout template's local package, so the next preload finds it by id. */
public final class RecentTracker {
    public static final RecentTracker tracker = new RecentTracker();

    public void record(AppContext template) {
        if (template == null) {
            return;
        }
        SolidMaterial material = new SolidMaterial();
        material.resId = template.getId();
        material.setLocal(template.getLocalPath());
        material.name = template.getTitle();
        material.topicId = template.getTopicId();
        material.topicName = template.getTopicName();
        // Stamped with the current time at each call, so each record carries when it was made.
        material.time = System.currentTimeMillis();
        MaterialRepository.INSTANCE.insertSolidMaterial(AppInfo.getContext(), material);
    }
}
