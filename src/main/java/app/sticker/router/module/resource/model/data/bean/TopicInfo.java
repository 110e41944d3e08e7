package app.sticker.router.module.resource.model.data.bean;

import java.util.ArrayList;
import java.util.List;

import app.download2.sticker.resource.model.AppContext;

/**
 * One topic of a resource page: its id and the resources it holds, listed in order.
 */
public class TopicInfo {
    public int topicId;
    public final List<AppContext> items = new ArrayList<>();

    public int getTopicId() {
        return topicId;
    }

    public List<AppContext> getItems() {
        return items;
    }
}
