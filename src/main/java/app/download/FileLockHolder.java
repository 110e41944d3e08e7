/*
 * Keeps a lock file at dir/path open through a FileOutputStream channel so an exclusive FileLock
 * can be taken on it. The constructor creates the file and its parent directories when needed. Any
 * failure there leaves channel null, which makes tryLock return false. tryLock reuses a lock that
 * is still valid. release drops the lock, closes both streams, deletes the file and clears file,
 * so every later tryLock returns false.
 */
package app.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import lib.io.common.file.FileHelper;
import lib.io.common.file.StreamCloser;

public final class FileLockHolder {

    public File file;
    public FileChannel channel;
    public FileOutputStream stream;
    public FileLock lock;

    public FileLockHolder(Context context, String dir, String path) {
        try {
            file = new File(dir, path);
            if (!file.exists()) {
                FileHelper.createParentDirs(file);
                file.createNewFile();
            }
            // Opening with append false truncates any existing content of the lock file.
            stream = new FileOutputStream(file, false);
            channel = stream.getChannel();
        } catch (Throwable ignore) {
        }
    }

    /**
     * 释放文件锁, 关闭FileOutputStream和Channel, 并删除文件
     */
    public synchronized final void release() {
        releaseLock();
        closeStreams();
        if (file != null && file.exists()) {
            file.delete();
        }
        // With file null, tryLock returns false from then on, so a released holder cannot be
        // reused.
        file = null;
    }

    public final void closeStreams() {
        if (channel != null) {
            StreamCloser.closeChannel(channel);
            channel = null;
        }
        if (stream != null) {
            StreamCloser.closeStream(stream);
            stream = null;
        }
    }

    /**
     * 尝试获取文件锁, 已持有或获取成功时返回true
     */
    public synchronized final boolean tryLock() {
        if (file == null) {
            return false;
        }
        if (lock != null && lock.isValid()) {
            return true;
        }
        if (channel == null) {
            return false;
        }
        try {
            // tryLock returns null while another process holds the lock. An
            // OverlappingFileLockException from a second lock in this JVM is caught below, and
            // both cases give false.
            lock = channel.tryLock();
            if (lock != null) {
                return true;
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    /**
     * 释放文件锁
     */
    public final void releaseLock() {
        if (lock != null) {
            try {
                lock.release();
                // The field is cleared only after a successful release, so a failed release keeps
                // the old lock reference.
                lock = null;
            } catch (Throwable ignore) {
            }
        }
    }

}
