package app.api.material.center.data.source.sticker.model;

/**
 * A sticker topic of the material center's answer: the category type and name, the topic's name, author and banner.
 */
public class TopicBean {
    public int type;
    public String classifyName;
    public String topicName;
    public String topicAuthor;
    public String banner;

    public int getType() {
        return type;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicAuthor() {
        return topicAuthor;
    }

    public String getBanner() {
        return banner;
    }
}
