package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** Stands for Material's BottomSheetDialogFragment under the name the sheets' holders use; ClickState extends it. */
public abstract class BottomSheet extends BottomSheetDialogFragment {
}
