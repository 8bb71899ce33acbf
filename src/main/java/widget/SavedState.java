/*
 * Saves a switch's checked flag alongside the state of its parent view class. writeToParcel writes
 * the parent's data first and then the flag as an int. CREATOR rebuilds the state through the
 * private Parcel constructor, which must read the data in that same order.
 */
package widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/** A PrettySwitch's saved state: its checked flag beside the view's own. */
public final class SavedState extends View.BaseSavedState {
    public boolean checked;

    public SavedState(Parcelable superState) {
        super(superState);
    }

    private SavedState(Parcel source) {
        super(source);
        // Any nonzero int counts as checked, so the 1 or 0 written by writeToParcel reads back as
        // true or false.
        checked = source.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(checked ? 1 : 0);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel source) {
            return new SavedState(source);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
