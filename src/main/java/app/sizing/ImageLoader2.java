/*
 * Holds an immutable width and height pair that can be ordered by area, used as a hash key and
 * passed through a Parcel. writeToParcel writes width then height, and CREATOR reads them back in
 * that same order, so the two must stay in step.
 */
package app.sizing;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.display.hdr.device.StringDecoder;

/**
 * Represents a pair of dimensions (width and height).
 */
public class ImageLoader2 implements Comparable<ImageLoader2>, Parcelable {
	public final int width;
	public final int height;

	public ImageLoader2(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (this == o) {
			return true;
		}

		if (o instanceof ImageLoader2) {
			ImageLoader2 size = (ImageLoader2) o;
			return width == size.width && height == size.height;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// assuming most sizes are <2^16, doing a rotate will give us perfect hashing
		return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
	}

	@Override
	public String toString() {
		return width + StringDecoder.decode("GQ==") + height;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(width);
		dest.writeInt(height);
	}

	public static final Creator<ImageLoader2> CREATOR = new Creator<ImageLoader2>() {
		@Override
		public ImageLoader2 createFromParcel(Parcel in) {
			return new ImageLoader2(in.readInt(), in.readInt());
		}

		@Override
		public ImageLoader2[] newArray(int size) {
			return new ImageLoader2[size];
		}
	};

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Orders by area, so 4x3 and 2x6 (both 12) compare as 0 even though equals treats them as
	 * different; the result is exact only while both areas and their difference fit in an int.
	 */
	@Override
	public int compareTo(@NonNull ImageLoader2 another) {
		return width * height - another.width * another.height;
	}
}
