package app.model.catalog;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A series book passed through a Parcel comes back with its stored time. */
@RunWith(RobolectricTestRunner.class)
public class SeriesBookTest {

    @Test
    public void parcelKeepsTheTime() {
        SeriesBook book = new SeriesBook(7, 2, "prev.png", "res.png");
        book.time = 1700000000000L;
        Parcel parcel = Parcel.obtain();
        book.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        SeriesBook copy = SeriesBook.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(Long.valueOf(1700000000000L), copy.time);
    }
}
