package app.gallery.picture.model;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/** A picked gallery item passed on to another screen keeps its data. */
@RunWith(RobolectricTestRunner.class)
public class GalleryItemTransferTest {
    @Test
    public void pictureThroughBundleKeepsItsBucket() {
        Picture picture = new Picture(RuntimeEnvironment.getApplication());
        picture.id = 7;
        picture.path = "/sdcard/DCIM/a.jpg";
        picture.setBucketId(42L);
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", picture);

        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle back = parcel.readBundle(Picture.class.getClassLoader());
        parcel.recycle();

        Picture read = back.getParcelable("item");
        assertEquals("/sdcard/DCIM/a.jpg", read.path);
        assertEquals(42L, read.bucketId);
    }

    @Test
    public void videoLoadedWithContextCanBeSerialized() throws Exception {
        VideoItem video = new VideoItem(RuntimeEnvironment.getApplication());
        video.id = 3;
        video.setPath("/sdcard/DCIM/v.mp4");

        ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
        out.writeObject(video);
        out.close();
    }
}
