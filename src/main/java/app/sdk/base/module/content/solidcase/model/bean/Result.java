package app.sdk.base.module.content.solidcase.model.bean;

/** A page of content as the content server answers it, with the parser's items in data. */
public class Result {
    public int code;
    public int pageSize;
    public int totalCount;
    public String classifyName;
    public String banner;
    public String author;
    public String parentName;
    public Object data;
    public boolean fromCache;

    public void setCode(int code) {
        this.code = code;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }
}
