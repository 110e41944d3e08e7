/*
 * A mutable 2D float point; add, scale and the coordinate conversions return new points and leave
 * the receiver unchanged.
 */
package app.render.gl;

public final class Point2 {
    public float x, y;

    public Point2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Point2 add(Point2 p) {
        return new Point2(this.x + p.x, this.y + p.y);
    }


    /**
     * 将(0, 0)-->的屏幕坐标系转换为 (-1, 1)-->的NDC坐标系
     */
    public Point2 screenToNdc(float w, float h) {
        // Screen y grows downward and NDC y upward, hence the minus: in a 720x1280 view, (360, 0)
        // becomes (0, 1) and (0, 1280) becomes (-1, -1).
        Point2 p = new Point2(0.0f, 0.0f);
        p.x = 2.0f * (x / w - 0.5f);
        p.y = -2.0f * (y / h - 0.5f);
        return p;
    }

    /**
     * 将(-1, 1)-->的NDC坐标系转换为(0.0f, 0.0f)的屏幕坐标系
     */
    public Point2 ndcToScreen(float w, float h) {
        // Inverse of screenToNdc: in a 720x1280 view, (0, 1) returns to (360, 0).
        Point2 p = new Point2(0.0f, 0.0f);
        p.x = w * (0.5f * x + 0.5f);
        p.y = h * (0.5f - 0.5f * y);
        return p;
    }

    public Point2 scale(float scale) {
        final Point2 result = new Point2(x * scale, y * scale);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder().append('(').append(x).append(',').append(y).append(')').toString();
    }


}
