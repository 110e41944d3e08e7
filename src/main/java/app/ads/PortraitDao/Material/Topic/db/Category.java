package app.ads.PortraitDao.Material.Topic.db;

/**
 * A cached material category: its type and name, and the topic it belongs to (name, author, banner). Rows are
 * kept by MaterialRepository.
 */
public class Category {
    public long id;
    public int type;
    public String classifyName;
    public String topicName;
    public String banner;
    public String topicAuthor;
    public int topicId;
    public long updateTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTopicAuthor() {
        return topicAuthor;
    }

    public void setTopicAuthor(String topicAuthor) {
        this.topicAuthor = topicAuthor;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
