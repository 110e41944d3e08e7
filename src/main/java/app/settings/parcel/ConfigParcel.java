/*
 * Holds a flat set of layout and display values and moves them across Android process or component
 * boundaries through the Parcelable contract. writeToParcel appends each field to a Parcel in a
 * fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. The two methods share no state beyond the public fields. Any added, removed or
 * reordered field must change both methods at the same position, or every value after it is read
 * from the wrong offset.
 */
package app.settings.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigParcel implements Parcelable {

	/**
	 * The framework calls CREATOR to rebuild instances. createFromParcel hands the Parcel to the
	 * reading constructor, and newArray allocates an empty typed array of the requested size.
	 */
	public static final Parcelable.Creator<ConfigParcel> CREATOR = new Parcelable.Creator<ConfigParcel>() {

		@Override
		public ConfigParcel[] newArray(int size) {
			return new ConfigParcel[size];
		}

		@Override
		public ConfigParcel createFromParcel(Parcel p) {
			return new ConfigParcel(p);
		}
	};
	public boolean active;
	public int width;
	public int count;
	public String name;
	public int x;
	public int y;
	public int rows;
	public int columns;
	public int cellWidth;
	public int cellHeight;
	public boolean wrap;
	public int padding;
	public int gap;
	public boolean centered;
	public int zIndex;
	public String label;
	public int style;
	public int offset;
	public int alpha;
	public boolean dimmed;

	/**
	 * Reads the stream in exactly the order writeToParcel wrote it. Booleans come back from a
	 * single byte, so any nonzero byte gives true. For example, a byte of 1 makes active true, and
	 * 0 makes it false. Strings may come back null when null was written.
	 */
	public ConfigParcel(Parcel p) {
		active = p.readByte() != 0;
		width = p.readInt();
		count = p.readInt();
		name = p.readString();
		x = p.readInt();
		y = p.readInt();
		rows = p.readInt();
		columns = p.readInt();
		cellWidth = p.readInt();
		cellHeight = p.readInt();
		wrap = p.readByte() != 0;
		padding = p.readInt();
		gap = p.readInt();
		centered = p.readByte() != 0;
		zIndex = p.readInt();
		label = p.readString();
		style = p.readInt();
		offset = p.readInt();
		alpha = p.readInt();
		dimmed = p.readByte() != 0;
	}

	/**
	 * Leaves every field at its Java default of 0, false or null, for callers that fill it in
	 * through the setters or the public fields.
	 */
	public ConfigParcel() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dst, int flags) {
		dst.writeByte((byte) (active ? 1 : 0));
		dst.writeInt(width);
		dst.writeInt(count);
		dst.writeString(name);
		dst.writeInt(x);
		dst.writeInt(y);
		dst.writeInt(rows);
		dst.writeInt(columns);
		dst.writeInt(cellWidth);
		dst.writeInt(cellHeight);
		dst.writeByte((byte) (wrap ? 1 : 0));
		dst.writeInt(padding);
		dst.writeInt(gap);
		dst.writeByte((byte) (centered ? 1 : 0));
		dst.writeInt(zIndex);
		dst.writeString(label);
		dst.writeInt(style);
		dst.writeInt(offset);
		dst.writeInt(alpha);
		dst.writeByte((byte) (dimmed ? 1 : 0));
	}

	//Getters and setters
	public int getWidth() {
		return width;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public String getLabel() {
		return label;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setDimmed(boolean dimmed) {
		this.dimmed = dimmed;
	}

	public boolean isDimmed() {
		return dimmed;
	}

	public int getOffset() {
		return offset;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getRows() {
		return rows;
	}

	public int getCellWidth() {
		return cellWidth;
	}

	public void setCentered(boolean centered) {
		this.centered = centered;
	}

	public boolean isCentered() {
		return centered;
	}

	public int getCount() {
		return count;
	}

	public int getPadding() {
		return padding;
	}

	public int getStyle() {
		return style;
	}

	public int getColumns() {
		return columns;
	}

	public int getZIndex() {
		return zIndex;
	}

	public int getCellHeight() {
		return cellHeight;
	}

	public int getGap() {
		return gap;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public boolean isActive() {
		return active;
	}

	public String getName() {
		return name;
	}
}
