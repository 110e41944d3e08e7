/*
 * Stores bitmaps as PNG files through a DiskLruCache with one value per entry, keyed by the MD5
 * hex of a URL. The constructor opens the cache in a directory under external or internal cache
 * storage; if opening throws, diskLruCache stays null and each lookup returns null or false. Each
 * read or write hashes the URL with hashKeyForDisk, then obtains a Snapshot or Editor and closes
 * or commits it.
 */
package app.cache4;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.jakewharton.disklrucache.DiskLruCache;

public class DiskCache {

    public static int DEFAULT_MAX_SIZE = 1024 * 1024 * 20;
    public DiskLruCache diskLruCache;

    public DiskCache(Context context){
        this(context,"default",DEFAULT_MAX_SIZE);
    }

    public DiskCache(Context context,int maxSize){
        this(context,"default",maxSize);
    }

    public DiskCache(Context context,String dirName){
        this(context,dirName,DEFAULT_MAX_SIZE);
    }

    public DiskCache(Context context, String dirName ,int maxSize){
        try {
            // The app version code is passed as the cache version, so DiskLruCache discards
            // existing entries when the installed version changes.
            diskLruCache = DiskLruCache.open(getOrCreateCacheDir(context,dirName),getAppVersion(context),1,maxSize);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    public static File getCacheDir(Context context, String dirName){
        String cachePath;
        // External cache storage is used when it is mounted or built in; getExternalCacheDir can
        // still return null, so internal cache storage is the fallback on both paths.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if(externalCacheDir==null){
                cachePath = context.getCacheDir().getPath();
            }else{
                cachePath = externalCacheDir.getPath();
            }
        }else{
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + dirName);
    }

    public static File getOrCreateCacheDir(Context context, String dirName){
        File cacheDir = getCacheDir(context,dirName);
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public Bitmap getBitmap(String url){
        String key = hashKeyForDisk(url);
        DiskLruCache.Snapshot snapshot = null;

        try{
            if(diskLruCache!=null){
                snapshot = diskLruCache.get(key);
                if(snapshot!=null){
                    // inMutable makes the decoded bitmap editable; decoding finishes before the
                    // finally block closes the snapshot's stream. Any decode or IO error is
                    // printed and null is returned.
                    return BitmapFactory.decodeStream(snapshot.getInputStream(0),null,new BitmapFactory.Options(){{
                        inMutable = true;
                    }});
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(snapshot!=null){
                snapshot.close();
            }
        }

        return null;
    }

    public boolean putBitmap(String url,Bitmap bitmap){
        String key = hashKeyForDisk(url);
        DiskLruCache.Snapshot snapshot = null;

        try{
            if(diskLruCache!=null){
                // An existing entry is not overwritten: the first bitmap stored for a URL stays
                // and later calls report true.
                snapshot = diskLruCache.get(key);
                if(snapshot!=null){
                    //已经存在
                    snapshot.close();
                    return true;
                }

                DiskLruCache.Editor EditRendererBean = diskLruCache.edit(key);
                // edit returns null while another edit of the same key is open, in which case
                // nothing is written and false is returned.
                if (EditRendererBean!= null) {
                    OutputStream outputStream = EditRendererBean.newOutputStream(0);
                    writeBitmap(bitmap,outputStream);
                    if(outputStream!=null){
                        EditRendererBean.commit();
                        return true;
                    }else{
                        EditRendererBean.abort();
                    }
                }
            }
        }catch(Exception e){
        }

        return false;
    }

    public boolean contains(String url){
        DiskLruCache.Snapshot snapshot = null;
        try{
            if(diskLruCache!=null){
                String key = hashKeyForDisk(url);
                snapshot = diskLruCache.get(key);
            }

            if(snapshot!=null){
                return true;
            }
        }catch(Exception e){
        }finally{
            if(snapshot!=null){
                snapshot.close();
            }
        }
        return false;
    }

    public void delete(){
        try{
            if(diskLruCache!=null) {
                diskLruCache.delete();
            }
        }catch(Exception e){

        }
        // Nulling the field makes later calls on this instance do nothing.
        diskLruCache = null;
    }

    public final int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Each byte is masked to 0 to 255 and padded to two digits: byte 0x0A gives "a" and then "0a",
     * and byte -1 gives 255 and "ff". A 16-byte MD5 digest thus yields 32 lowercase hex
     * characters.
     */
    public final String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public void remove(String url){
        if(diskLruCache!=null){
            try{
                String key = hashKeyForDisk(url);
                diskLruCache.remove(key);
            }catch(Exception e){

            }
        }
    }

    /**
     * Hashing turns an arbitrary URL into a key of lowercase hex digits; the decimal hashCode
     * fallback only applies if MD5 is unavailable. key must not be null.
     */
    public final String hashKeyForDisk(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    public final OutputStream writeBitmap(Bitmap bitmap,OutputStream outputStream){
        if(bitmap!=null) {
            // PNG is lossless, so the quality of 100 has no effect; the bitmap is compressed
            // directly into the entry's stream.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);
        }
        return outputStream;
    }
}
