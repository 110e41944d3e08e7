/*
 * Immutable record of a download, identified by classify id, topic id, resource id and an optional
 * path. Equality, hash code and text form all use the four fields.
 */
package app.download2;

import kotlin.jvm.internal.Intrinsics;

public final class DownLoadMessage {

    public final int oneClassifyId;
    public final int topicId;
    public final String resourceId;
    public final String path;

    public DownLoadMessage(int oneClassifyId, int topicId, String resourceId, String path) {
        // Throws if resourceId is null, which lets hashCode call resourceId.hashCode() without a
        // check.
        Intrinsics.checkNotNull(resourceId, "resourceId");
        this.oneClassifyId = oneClassifyId;
        this.topicId = topicId;
        this.resourceId = resourceId;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DownLoadMessage)) {
            return false;
        } else {
            DownLoadMessage EditRendererBean = (DownLoadMessage) o;

            if (this.oneClassifyId != EditRendererBean.oneClassifyId) {
                return false;
            }
            if (this.topicId != EditRendererBean.topicId) {
                return false;
            }
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
            // path is handled.
            if (!Intrinsics.areEqual(this.resourceId, EditRendererBean.resourceId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.path, EditRendererBean.path)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A null path adds 0; for ids 1 and 2 and a null path the result is 31 * (1023 +
        // resourceId.hashCode()), since 31 * (31 * 1 + 2) is 1023.
        int result = 31 * (31 * (31 * oneClassifyId + topicId) + resourceId.hashCode()) + (path == null ? 0 : path.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DownLoadMessage(oneClassifyId=" + oneClassifyId + ", topicId=" + topicId + ", resourceId=" + resourceId + ", path=" + path + ")";
    }
}
