// Stand-in for the Google Play services parcel reader used by the sign-in callbacks binder.
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {
    private ParcelReader() {
    }

    /**
     * Reads a parcelable written after a presence flag: 0 stands for null.
     */
    public static <T> T readParcelable(Parcel data, Parcelable.Creator<T> creator) {
        return data.readInt() == 0 ? null : creator.createFromParcel(data);
    }
}
