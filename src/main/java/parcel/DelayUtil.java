package parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands for the AIDL helper _Parcel.readTypedObject (private in androidx.media): a flag int, then
 * the object when the flag is non-zero.
 */
public final class DelayUtil {
   public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
      return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
   }
}
