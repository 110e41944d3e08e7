package app.editor.core.ui.render.sticker.item.model;

import android.graphics.Bitmap;

/** The renderer of one sticker layer: its resource, style and bitmap. */
public class AppContext {
    public String resId;
    public int type;
    public String name;
    public int price;
    public String previewUrl;
    public String url;
    public String path;
    public String md5;
    public String classifyName;
    public boolean vip;
    public String extra;
    public DataBean data;
    public int style;
    public int order;
    public Bitmap bitmap;
    public int flag;

    public AppContext(String resId, int type, String name, int price, String previewUrl, String url, String path,
                      String md5, String classifyName, boolean vip, String extra, DataBean data, int style, int order,
                      Bitmap bitmap, int flag) {
        this.resId = resId;
        this.type = type;
        this.name = name;
        this.price = price;
        this.previewUrl = previewUrl;
        this.url = url;
        this.path = path;
        this.md5 = md5;
        this.classifyName = classifyName;
        this.vip = vip;
        this.extra = extra;
        this.data = data;
        this.style = style;
        this.order = order;
        this.bitmap = bitmap;
        this.flag = flag;
    }

    public int getStyle() {
        return style;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
