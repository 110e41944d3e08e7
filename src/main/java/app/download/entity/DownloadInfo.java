/*
 * Holds the state of one download and moves it between Android components as a Parcelable. An
 * instance is filled either from a DownloadTask, through the copy constructor or later through
 * update, or from a Parcel written by writeToParcel. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order. The fields from path through waitReason are neither
 * written nor read, so they come back from a parcel as null, 0 or false.
 */
package app.download.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.download3.DownloadTask;

public class DownloadInfo implements Parcelable {
    public String failMsg;
    public String title;
    public String fileName;
    public String mimeType;
    public String etag;
    public String url;
    public String cookie;

    /**
     * These four start as empty strings rather than null, but the Parcel constructor and task
     * copies overwrite them with whatever value arrives.
     */
    public String localPath = "";
    public String remark = "";
    public String extraA = "";
    public String extraB = "";

    public int status;
    public int httpCode;
    public int sequence;
    public int supportNetWork;
    public int notifyFlags;
    public int priority = 0;

    public long downloadId;
    public long currentBytes;
    public long totalBytes;
    public long lastModified;
    public boolean resumable = false;

    /** The row values DownloadManager2.insert(DownloadInfo) stores for a file that is already there. */
    public String path;
    public String name;
    public String filePath;
    public String uri;
    public String source;
    public String description;
    public String extra;
    public int category;
    public boolean hidden;
    /** Why the download waits, as ConfigListener.onWait hands it on. */
    public int waitReason;

    public DownloadInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added or moved in only
     * one of the two would shift every later read.
     */
    public DownloadInfo(Parcel in) {
        status = in.readInt();
        httpCode = in.readInt();
        downloadId = in.readLong();
        failMsg = in.readString();
        fileName = in.readString();
        currentBytes = in.readLong();
        totalBytes = in.readLong();
        sequence = in.readInt();
        mimeType = in.readString();
        lastModified = in.readLong();
        supportNetWork = in.readInt();
        etag = in.readString();
        title = in.readString();
        url = in.readString();
        cookie = in.readString();
        notifyFlags = in.readInt();
        priority = in.readInt();
        localPath = in.readString();
        remark = in.readString();
        extraA = in.readString();
        extraB = in.readString();
        // The boolean travels as a byte, and any nonzero value reads as true, matching the 1 or 0
        // written by writeToParcel.
        resumable = in.readByte() != 0;
    }

    /**
     * Takes every shared field from the task except httpCode and failMsg, which are reset to -1
     * and an empty string.
     */
    public DownloadInfo(DownloadTask task) {
        lastModified = task.lastModified;
        title = task.title;
        mimeType = task.attemptCount;
        status = task.status;
        fileName = task.fileName;
        currentBytes = task.currentBytes;
        totalBytes = task.totalBytes;
        httpCode = -1;
        failMsg = "";
        downloadId = task.id;
        sequence = task.sequence;
        supportNetWork = task.supportNetWork;
        etag = task.etag;
        url = task.url;
        cookie = task.cookie;
        notifyFlags = task.notifyFlags;
        priority = task.priority;
        localPath = task.localPath;
        remark = task.remark;
        extraA = task.extraA;
        extraB = task.extraB;
        resumable = task.resumable;
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the read order the Parcel constructor relies on.
        parcel.writeInt(status);
        parcel.writeInt(httpCode);
        parcel.writeLong(downloadId);
        parcel.writeString(failMsg);
        parcel.writeString(fileName);
        parcel.writeLong(currentBytes);
        parcel.writeLong(totalBytes);
        parcel.writeInt(sequence);
        parcel.writeString(mimeType);
        parcel.writeLong(lastModified);
        parcel.writeInt(supportNetWork);
        parcel.writeString(etag);
        parcel.writeString(title);
        parcel.writeString(url);
        parcel.writeString(cookie);
        parcel.writeInt(notifyFlags);
        parcel.writeInt(priority);
        parcel.writeString(localPath);
        parcel.writeString(remark);
        parcel.writeString(extraA);
        parcel.writeString(extraB);
        // Writes resumable as 1 or 0 so it fits in a single byte.
        parcel.writeByte((byte) (resumable ? 1 : 0));
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray returns an array
     * of the requested size whose slots are all null.
     */
    public static final Parcelable.Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel parcel) {
            return new DownloadInfo(parcel);
        }

        @Override
        public DownloadInfo[] newArray(int i) {
            return new DownloadInfo[i];
        }
    };

    /**
     * Gives a one-line debug summary that leaves out url, cookie, etag, localPath and the extra
     * fields.
     */
    @Override
    public String toString() {
        return "mId = " + downloadId + ", title=" + title
            + ", mFileName=" + fileName + ", mStatus=" + status + ", mMimeType=" + mimeType
            + ", mFailMsg=" + failMsg
            + ", httpCode=" + httpCode + ", currentByte=" + currentBytes
            + " mTotalBytes = " + totalBytes + " mSupportNetWork = " + supportNetWork
            + " mRemark = " + remark;
    }


    /**
     * Copies only when the task is non-null and its id equals downloadId; otherwise nothing
     * changes. For example, if downloadId is 7 and task.id is 8, the call does nothing. Unlike the
     * copy constructor, it leaves downloadId, httpCode and failMsg as they were.
     */
    public void update(DownloadTask task) {
        if (null != task && task.id == downloadId) {
            mimeType = task.attemptCount;
            status = task.status;
            fileName = task.fileName;
            currentBytes = task.currentBytes;
            totalBytes = task.totalBytes;
            sequence = task.sequence;
            etag = task.etag;
            lastModified = task.lastModified;
            supportNetWork = task.supportNetWork;
            title = task.title;
            url = task.url;
            cookie = task.cookie;
            notifyFlags = task.notifyFlags;
            priority = task.priority;
            localPath = task.localPath;
            remark = task.remark;
            extraA = task.extraA;
            extraB = task.extraB;
            resumable = task.resumable;
        }
    }

}
