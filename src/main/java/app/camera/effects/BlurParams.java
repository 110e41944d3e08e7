/*
 * Holds the settings for one blur effect, read from and written to JSON under the same keys
 * ("type", "size", "blur_angle", "c_x", "c_y", "radius", "angle"). The type field decides which
 * other fields matter: equals and hashCode look at blurAngle only for type 2, at centre, radius
 * and angle only for types 101 and 102, and at size and type alone otherwise. copy and copyFrom
 * transfer every field except defaultSize.
 */
package app.camera.effects;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BlurParams {
    public float angle;
    /**
     * Instance field that size starts from; fromJson and copyFrom fall back to it.
     */
    public int defaultSize = 10;
    public int radius;
    public int type = 0;
    public int blurAngle;
    public int centerX;
    public int centerY;
    public int size = defaultSize;

    /**
     * Returns null for null input. Missing integer keys give 0, a missing "size" gives
     * defaultSize, and a missing "angle" gives NaN from optDouble, cast to float.
     */
    public static BlurParams fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        BlurParams blurParams = new BlurParams();
        blurParams.type = json.optInt("type", 0);
        blurParams.size = json.optInt("size", blurParams.defaultSize);
        blurParams.blurAngle = json.optInt("blur_angle");
        blurParams.centerX = json.optInt("c_x");
        blurParams.centerY = json.optInt("c_y");
        blurParams.radius = json.optInt("radius");
        blurParams.angle = (float) json.optDouble("angle");
        return blurParams;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (this.type == 0 && obj == null) {
            return true;
        }
        if (obj == null || BlurParams.class != obj.getClass()) {
            return false;
        }
        BlurParams blurParams = (BlurParams) obj;
        int blurType = this.type;
        // Each blur type compares only the fields it makes use of.
        if (blurType == 2) {
            if (blurType != blurParams.type || this.size != blurParams.size || this.blurAngle != blurParams.blurAngle) {
                equal = false;
            }
            return equal;
        } else if (blurType == 101 || blurType == 102) {
            if (this.size != blurParams.size || this.type != blurParams.type || this.centerX != blurParams.centerX || this.centerY != blurParams.centerY || this.radius != blurParams.radius || Float.compare(blurParams.angle, this.angle) != 0) {
                equal = false;
            }
            return equal;
        } else {
            if (this.type != blurParams.type || this.size != blurParams.size) {
                equal = false;
            }
            return equal;
        }
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares for the same type, so objects that equals
        // treats as equal also get equal hashes.
        if (this.type == 2) {
            return Objects.hash(this.size, this.type, this.blurAngle);
        }
        if (this.type == 101 || this.type == 102) {
            return Objects.hash(this.size, this.type, this.centerX, this.centerY, this.radius, this.angle);
        }
        return Objects.hash(this.size, this.type);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * A null source resets only size and type; blurAngle, centre, radius and angle keep their old
     * values.
     */
    public void copyFrom(BlurParams blurParams) {
        if (blurParams == null) {
            this.size = this.defaultSize;
            this.type = 0;
            return;
        }
        this.size = blurParams.size;
        this.type = blurParams.type;
        this.blurAngle = blurParams.blurAngle;
        this.centerX = blurParams.centerX;
        this.centerY = blurParams.centerY;
        this.radius = blurParams.radius;
        this.angle = blurParams.angle;
    }

    /**
     * The new instance keeps its own defaultSize of 10 rather than this one's.
     */
    public BlurParams copy() {
        BlurParams blurParams = new BlurParams();
        blurParams.size = this.size;
        blurParams.type = this.type;
        blurParams.blurAngle = this.blurAngle;
        blurParams.centerX = this.centerX;
        blurParams.centerY = this.centerY;
        blurParams.radius = this.radius;
        blurParams.angle = this.angle;
        return blurParams;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", this.type);
            json.put("size", this.size);
            json.put("blur_angle", this.blurAngle);
            json.put("c_x", this.centerX);
            json.put("c_y", this.centerY);
            json.put("radius", this.radius);
            json.put("angle", this.angle);
        } catch (JSONException e) {
        }
        return json;
    }
}
