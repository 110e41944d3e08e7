package app.io.util;

/** Where one archive entry lies and how big it is; the copy constructor takes all of another's values. */
public class EntryHeader2 {

	private int diskNumber;
	private long compressedSize;
	private long uncompressedSize;
	private long offset;

	public EntryHeader2(EntryHeader2 other) {
		this.diskNumber = other.diskNumber;
		this.compressedSize = other.compressedSize;
		this.uncompressedSize = other.uncompressedSize;
		this.offset = other.offset;
	}

	public void setDiskNumber(int diskNumber) {
		this.diskNumber = diskNumber;
	}

	public void setCompressedSize(long compressedSize) {
		this.compressedSize = compressedSize;
	}

	public void setUncompressedSize(long uncompressedSize) {
		this.uncompressedSize = uncompressedSize;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}
}
