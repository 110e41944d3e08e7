package app.cartoon.magic.core.face;

import com.filter.camera.lite.tricks.FaceRect;

/** A face the face server found in the uploaded photo: its checksum and its horizontal bounds. */
public final class Face {
    private final String checksum;
    private final Bounds bounds;

    public Face(String checksum, FaceRect rect) {
        this.checksum = checksum;
        this.bounds = new Bounds(rect.x1, rect.x2);
    }

    public String getChecksum() {
        return this.checksum;
    }

    public Bounds getBounds() {
        return this.bounds;
    }

    public static final class Bounds {
        private final int start;
        private final int end;

        Bounds(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return this.start;
        }

        public int getEnd() {
            return this.end;
        }
    }
}
