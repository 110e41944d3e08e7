/*
 * Holds a mutable width, height, ratio and integer mode behind plain getters and setters. No
 * setter checks or converts its argument, and because the fields are public, callers can also
 * assign them directly.
 */
package app.main.core.camera.focus;

public class AppConfig {

    public float width;
    public float height;
    public float ratio;
    public int mode;


    public void setRatio(float rotationF) {
        this.ratio = rotationF;
    }

    public void setMode(int checkType) {
        this.mode = checkType;
    }

    public void setWidth(float lightX) {
        this.width = lightX ;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return this.width;
    }

    public int getMode() {
        return this.mode;
    }

    public float getRatio() {
        return ratio;
    }

    public void setHeight(float weight) {
        this.height = weight ;
    }

    public void attemptCount(float newY) {
    }
}
