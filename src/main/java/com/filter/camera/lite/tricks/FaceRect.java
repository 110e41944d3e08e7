/*
 * Holds a face rectangle as two final corner points, (x1, y1) and (x2, y2), with value equality, a
 * matching hash, a JSON form and a readable string. The getters map x1, y1, x2 and y2 straight to
 * left, top, right and bottom without reordering. So a rectangle built with x1 greater than x2
 * reports left greater than right.
 */
package com.filter.camera.lite.tricks;

import org.json.JSONObject;

public final class FaceRect {

    public final int x1;

    public final int x2;

    public final int y1;

    public final int y2;

    public FaceRect(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public boolean equals(Object other) {
        // Earlier mismatches return false at once, and result is cleared only by the last field
        // test. Fields are compared in the order x1, y1, x2, y2.
        boolean result = true;
        if (this == other) {
            return true;
        } else if (!(other instanceof FaceRect)) {
            return false;
        } else {
            FaceRect rect = (FaceRect) other;
            if (this.x1 != rect.x1) {
                return false;
            } else {
                if (this.y1 != rect.y1) {
                    return false;
                } else {
                    if (this.x2 != rect.x2) {
                        return false;
                    } else {
                        if (this.y2 != rect.y2) {
                            result = false;
                        }

                        return result;
                    }
                }
            }
        }
    }

    public final int getLeft() {
        return this.x1;
    }

    public final int getRight() {
        return this.x2;
    }

    public final int getTop() {
        return this.y1;
    }

    public final int getCenterX() {
        // Integer division truncates, so x1 = 3 and x2 = 6 give 9 / 2 = 4. The sum can overflow
        // when both values are near Integer.MAX_VALUE.
        return (this.x1 + this.x2) / 2;
    }

    public final int getBottom() {
        return this.y2;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals compares them, so equal rectangles hash alike.
        // The multiplications wrap on overflow rather than throw.
        return ((this.x1 * 31 + this.y1) * 31 + this.x2) * 31 + this.y2;
    }

    public final org.json.JSONObject toJson() {
        JSONObject json;
        try {
            // If any put throws, the catch returns a fresh empty object rather than a partly
            // filled one.
            json = new JSONObject();
            json.put("x1", this.x1);
            json.put("x2", this.x2);
            json.put("y1", this.y1);
            json.put("y2", this.y2);
        } catch (Exception e) {
            json = new JSONObject();
        }

        return json;
    }

    @Override
    public String toString() {
        // Prints the fields in constructor order, so new FaceRect(1, 2, 3, 4) gives [x1 = 1, y1 =
        // 2, x2 = 3, y2 = 4].
        StringBuilder builder = (new StringBuilder("[x1 = ")).append(this.x1).append(", y1 = ").append(this.y1).append(", x2 = ").append(this.x2).append(", y2 = ");
        builder.append(this.y2).append(']');
        return builder.toString();
    }
}
