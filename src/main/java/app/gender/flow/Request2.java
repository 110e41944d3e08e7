package app.gender.flow;

import java.util.Collections;
import java.util.List;

import com.filter.camera.lite.tricks.Face;

/**
 * Mutable state for one processing call. String and list fields start empty, so getters return
 * non-null values until a setter stores null.
 */
public final class Request2 {
    public AgeLabel observer;
    public boolean isExecute;
    public boolean isExecuting;
    public boolean isSuccess;

    public  String outImg="";
    /**
     * The shared empty list is immutable, so replace it through setFaces rather than adding to it.
     * AgeFunction.process reads element 0, so it needs a non-empty list.
     */
    public List<Face> faces = Collections.emptyList();
    public String name="";

    public void setObserver(AgeLabel adEventObserver) {
        observer = adEventObserver;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public boolean isExecute() {
        return isExecute;
    }

    public void setOutImg(String outImg) {
        this.outImg = outImg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isExecuting() {
        return isExecuting;
    }

    public String getName() {
        return name;
    }

    public void setExecute(boolean execute) {
        isExecute = execute;
    }



    public void setExecuting(boolean executing) {
        isExecuting = executing;
    }

    public String getOutImg() {
        return outImg;
    }

    public List<Face> getFaces() {
        return faces;
    }

    public AgeLabel getObserver() {
        return observer;
    }

    public void setFaces(List<Face> faces) {
        this.faces = faces;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Whether the request is a cartoon template's. */
    public boolean cartoon;
    /** The template the request is for; it keys the request. */
    public String templateId = "";
    /** The resource id a finished result of this template was stored under. */
    public String resId = "";

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setCartoon(boolean cartoon) {
        this.cartoon = cartoon;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getKey() {
        return templateId;
    }

    /** Whether the function checks the request's version first; set when the page submits its keys. */
    public boolean versionCheck;

    public void checkVersion(boolean check) {
        this.versionCheck = check;
    }

    public boolean isEnabled() {
        return versionCheck;
    }

    /** A result of this template is already stored under resId. */
    public boolean fromCache() {
        return !resId.isEmpty();
    }
}
