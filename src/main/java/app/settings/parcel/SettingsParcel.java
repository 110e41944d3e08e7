/*
 * Carries a large set of drawing and layout values, including four int arrays, through the Android
 * Parcelable contract. writeToParcel serialises the fields in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence. That sequence is set
 * by these two methods, not by the order in which the fields are declared. The accessors read or
 * set the public fields directly and add no checks.
 */
package app.settings.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingsParcel implements Parcelable {

	/**
	 * The framework calls CREATOR to rebuild instances from a Parcel, or to allocate a typed array
	 * of the requested length.
	 */
	public static final Parcelable.Creator<SettingsParcel> CREATOR = new Parcelable.Creator<SettingsParcel>() {

		@Override
		public SettingsParcel[] newArray(int size) {
			return new SettingsParcel[size];
		}

		@Override
		public SettingsParcel createFromParcel(Parcel p) {
			return new SettingsParcel(p);
		}
	};
	public int mode;
	public int width;
	/**
	 * An explicit false equals the Java default, so the no-arg constructor gives the same value
	 * either way.
	 */
	public boolean enabled = false;
	public boolean visible;
	public boolean locked;
	public boolean pinned;
	public int scale;
	public int height;
	public String title;
	public String tag;
	public int rotation;
	public int depth;
	public int spacing;
	public int gap;
	public boolean bordered;
	public boolean clipped;
	public int shadow;
	public String text;
	public int offsetGravity;
	public int alpha;
	public int top;
	public String caption;
	public int priority;
	public int offsetY;
	public int count;
	public int zoom;
	public boolean shaded;
	public int stroke;
	public int border;
	public int padding;
	/**
	 * ids, indices, matrix and stops may be null. Android writes a null int array with a negative
	 * length marker, and createIntArray turns that back into null.
	 */
	public int[] ids;
	public int color;
	public int offsetX;
	public int weight;
	public int[] indices;
	public int radius;
	public int hue;
	public int bias;
	public int index;
	public int frame;
	public int level;
	public int left;
	public int fill;
	public int[] matrix;
	public int extra;
	public int[] stops;
	public int inset;
	public int extent;
	public int inner;

	/**
	 * Each read must line up with the write at the same step in writeToParcel, because a Parcel
	 * carries no field names. Booleans come back true for any nonzero byte. A mismatch in order or
	 * type shifts every later value.
	 */
	public SettingsParcel(Parcel p) {
		mode = p.readInt();
		width = p.readInt();
		enabled = p.readByte() != 0;
		visible = p.readByte() != 0;
		locked = p.readByte() != 0;
		pinned = p.readByte() != 0;
		scale = p.readInt();
		height = p.readInt();
		title = p.readString();
		rotation = p.readInt();
		depth = p.readInt();
		spacing = p.readInt();
		gap = p.readInt();
		bordered = p.readByte() != 0;
		clipped = p.readByte() != 0;
		shadow = p.readInt();
		text = p.readString();
		offsetGravity = p.readInt();
		alpha = p.readInt();
		top = p.readInt();
		caption = p.readString();
		priority = p.readInt();
		offsetY = p.readInt();
		count = p.readInt();
		zoom = p.readInt();
		shaded = p.readByte() != 0;
		stroke = p.readInt();
		border = p.readInt();
		padding = p.readInt();
		// createIntArray reads a length and then that many ints, and allocates a new array. The
		// array's length therefore comes from the stream, not from any fixed size.
		ids = p.createIntArray();
		color = p.readInt();
		offsetX = p.readInt();
		weight = p.readInt();
		indices = p.createIntArray();
		radius = p.readInt();
		hue = p.readInt();
		bias = p.readInt();
		// tag is declared next to title but is stored in the stream after bias. Keep that position
		// in both methods when editing.
		tag = p.readString();
		index = p.readInt();
		frame = p.readInt();
		level = p.readInt();
		left = p.readInt();
		fill = p.readInt();
		matrix = p.createIntArray();
		extra = p.readInt();
		stops = p.createIntArray();
		inset = p.readInt();
		extent = p.readInt();
		inner = p.readInt();
	}

	/**
	 * Leaves every field at 0, false or null, including the four arrays. Writing such an instance
	 * still works, because the null arrays are encoded as null.
	 */
	public SettingsParcel() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dst, int flags) {
		// Writes fields in the exact sequence the reading constructor expects. Booleans are
		// written as a byte of 1 or 0, and flags is not used.
		dst.writeInt(mode);
		dst.writeInt(width);
		dst.writeByte((byte) (enabled ? 1 : 0));
		dst.writeByte((byte) (visible ? 1 : 0));
		dst.writeByte((byte) (locked ? 1 : 0));
		dst.writeByte((byte) (pinned ? 1 : 0));
		dst.writeInt(scale);
		dst.writeInt(height);
		dst.writeString(title);
		dst.writeInt(rotation);
		dst.writeInt(depth);
		dst.writeInt(spacing);
		dst.writeInt(gap);
		dst.writeByte((byte) (bordered ? 1 : 0));
		dst.writeByte((byte) (clipped ? 1 : 0));
		dst.writeInt(shadow);
		dst.writeString(text);
		dst.writeInt(offsetGravity);
		dst.writeInt(alpha);
		dst.writeInt(top);
		dst.writeString(caption);
		dst.writeInt(priority);
		dst.writeInt(offsetY);
		dst.writeInt(count);
		dst.writeInt(zoom);
		dst.writeByte((byte) (shaded ? 1 : 0));
		dst.writeInt(stroke);
		dst.writeInt(border);
		dst.writeInt(padding);
		// writeIntArray puts the length first and then the elements. For example, {4, 7} is
		// written as 2, 4, 7.
		dst.writeIntArray(ids);
		dst.writeInt(color);
		dst.writeInt(offsetX);
		dst.writeInt(weight);
		dst.writeIntArray(indices);
		dst.writeInt(radius);
		dst.writeInt(hue);
		dst.writeInt(bias);
		dst.writeString(tag);
		dst.writeInt(index);
		dst.writeInt(frame);
		dst.writeInt(level);
		dst.writeInt(left);
		dst.writeInt(fill);
		dst.writeIntArray(matrix);
		dst.writeInt(extra);
		dst.writeIntArray(stops);
		dst.writeInt(inset);
		dst.writeInt(extent);
		dst.writeInt(inner);
	}

	public int getDepth() {
		return depth;
	}

	public boolean isPinned() {
		return pinned;
	}

	public int getExtent() {
		return extent;
	}

	/**
	 * Returns the field itself rather than a copy, so changes to the returned array show up in
	 * this object and in any later writeToParcel.
	 */
	public int[] getMatrix() {
		return matrix;
	}

	public String getText() {
		return text;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getLeft() {
		return left;
	}

	public int getWeight() {
		return weight;
	}

	public int getColor() {
		return color;
	}

	public boolean isShaded() {
		return shaded;
	}

	public int getAlpha() {
		return alpha;
	}

	public int getFill() {
		return fill;
	}

	public int getStroke() {
		return stroke;
	}

	public int getBorder() {
		return border;
	}

	public int getRotation() {
		return rotation;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getTop() {
		return top;
	}

	public int getShadow() {
		return shadow;
	}

	public int getPriority() {
		return priority;
	}

	public int getFrame() {
		return frame;
	}

	public int getRadius() {
		return radius;
	}

	public int getLevel() {
		return level;
	}

	public void setShadow(int shadow) {
		this.shadow = shadow;
	}

	public int[] getIds() {
		return ids;
	}

	public int getScale() {
		return scale;
	}

	public String getTag() {
		return tag;
	}

	public int getHeight() {
		return height;
	}

	public boolean isBordered() {
		return bordered;
	}

	public int getGap() {
		return gap;
	}

	public int getZoom() {
		return zoom;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getOffsetGravity() {
		return offsetGravity;
	}

	public int[] getStops() {
		return stops;
	}

	public boolean isLocked() {
		return locked;
	}

	public int getBias() {
		return bias;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getCaption() {
		return caption;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}

	public int getHue() {
		return hue;
	}

	public int getIndex() {
		return index;
	}

	public int[] getIndices() {
		return indices;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public int getInner() {
		return inner;
	}

	public int getInset() {
		return inset;
	}

	public int getMode() {
		return mode;
	}

	public int getSpacing() {
		return spacing;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getWidth() {
		return width;
	}

	public int getPadding() {
		return padding;
	}

	public int getExtra() {
		return extra;
	}

	public boolean isClipped() {
		return clipped;
	}

	public int getOffsetY() {
		return offsetY;
	}
}
