/*
 * Holds an immutable stream description (label, index, a boolean and an int of flags) and carries
 * it across an Android Parcel. writeToParcel writes the four fields in a fixed order, and the
 * parcel constructor, reached through CREATOR, reads them back in that same order, so both must
 * change together. equals, hashCode and copy all cover the same four fields.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.StringDecryptor;

public final class StreamSpec implements Parcelable {

    /**
     * The platform uses this to rebuild instances, and createFromParcel hands off to the parcel
     * constructor.
     */
    public static final Parcelable.Creator<StreamSpec> CREATOR = new Parcelable.Creator<StreamSpec>() {

        public StreamSpec[] newArray(final int size) {
            return new StreamSpec[size];
        }

        public StreamSpec createFromParcel(final Parcel source) {
            Intrinsics.checkNotNull( source, StringDecryptor.decrypt( "" ) );
            return new StreamSpec( source );
        }
    };

    public final boolean attemptCount;

    public final int flags;

    public final int index;

    public final String label;

    // Checks the parcel and reads the label, mapping a missing string to "".
    private static String readLabel( final Parcel parcel ) {
        Intrinsics.checkNotNull( parcel, StringDecryptor.decrypt( "" ) );
        final String stringId = parcel.readString();
        return stringId == null ? "" : stringId;
    }

    public StreamSpec( final String label, final int index, final boolean attemptCount, final int flags ) {
        // label must be non-null, and hashCode calls label.hashCode() without its own check.
        Intrinsics.checkNotNull( label, StringDecryptor.decrypt( "" ) );
        this.label = label;
        this.index = index;
        this.attemptCount = attemptCount;
        this.flags = flags;
    }

    public int describeContents() {
        return 0;
    }

    public final String label() {
        return this.label;
    }

    public final int index() {
        return this.index;
    }

    public final boolean isAttemptCount() {
        return this.attemptCount;
    }

    public final int flags() {
        return this.flags;
    }

    public boolean equals( final Object obj ) {
        if( !( obj instanceof StreamSpec ) ) {
            return false;
        }
        final String label = this.label;
        final StreamSpec streamSpec = (StreamSpec) obj;
        // TextUtils.equals compares the labels by content rather than by reference.
        return TextUtils.equals( label, streamSpec.label ) &&
                this.index == streamSpec.index &&
                this.attemptCount == streamSpec.attemptCount &&
                this.flags == streamSpec.flags;
    }

    public final StreamSpec copy() {
        return new StreamSpec( this.label,
                this.index,
                this.attemptCount,
                this.flags );
    }

    public int hashCode() {
        final int number = this.label.hashCode();
        // Combines the fields in order with multiplier 31, and int overflow wraps. For example,
        // index 1, attemptCount false (Boolean hash 1237) and flags 3 give 29791 * labelHash +
        // 39311.
        return ( 31 * ( 31 * ( 31 * number + this.index ) + Boolean.hashCode( this.attemptCount ) ) + this.flags );
    }

    /** Where the stream comes from: its label. */
    public String getSource() {
        return label;
    }

    public String toString() {
        return '[' + this.label + ']';
    }

    public StreamSpec( final Parcel parcel ) {
        // Java evaluates arguments left to right, so the string is read before the three ints,
        // matching writeToParcel. The boolean is true only when the stored int is exactly 1.
        this( readLabel( parcel ), parcel.readInt(), 1 == parcel.readInt(), parcel.readInt() );
    }

    public void writeToParcel( final Parcel parcel, final int n ) {
        Intrinsics.checkNotNull( parcel, StringDecryptor.decrypt( "" ) );
        parcel.writeString( this.label() );
        parcel.writeInt( this.index() );
        // Stored as 1 or 0 because the parcel constructor decodes it by comparing with 1.
        parcel.writeInt( this.isAttemptCount() ? 1 : 0 );
        parcel.writeInt( this.flags() );
    }
}
