/*
 * Implements Function0 so it can be handed over as a no-argument callback that shows a custom
 * toast when run. Each run inflates a new image-and-text toast view, sets the permission text and
 * picks an icon by the variant fixed at construction. It then shows the toast at once and returns
 * Unit on every path.
 */
package app.playlist2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.playlist.CommonUtils;

import com.bm.ronglemini.R;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Every branch shows the same file-permission hint toast. Only the icon differs: case 0 uses a001
 * and all other values use a004.
 */
public final class PermissionHintToast implements Function0 {
    public final int variant;
    public final Context context;

    /**
     * The variant is stored as given, with no check; invoke accepts any int.
     */
    public PermissionHintToast(Context context, int i) {
        this.variant = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context;
        // Any value outside 0 to 2 falls to the default branch, which behaves like cases 1 and 2.
        switch (this.variant) {
            case 0:
                context = this.context;
                // A new view is inflated on every call, so two quick calls build two separate
                // toasts rather than reusing one.
                View viewInflateLayout = CommonUtils.inflateLayout(context, "context", context, R.layout.toast_image_text, null);
                ((TextView) viewInflateLayout.findViewById(R.id.toastText)).setText("需要文件访问权限才能下载");
                ImageView toastImage = (ImageView) viewInflateLayout.findViewById(R.id.toastImage);
                // The toast is shown and no reference to it is kept, so nothing here can cancel or
                // update it later.
                CommonUtils.showToastAt(CommonUtils.createImageToast(toastImage, R.drawable.a001, context, 0), 81, 0, 200, viewInflateLayout);
                return Unit.INSTANCE;
            // Cases 1 and 2 repeat the default branch line for line, so a change to this toast
            // must be made in all three to keep them alike.
            case 1:
                context = this.context;
                View viewInflateLayout2 = CommonUtils.inflateLayout(context, "context", context, R.layout.toast_image_text, null);
                ((TextView) viewInflateLayout2.findViewById(R.id.toastText)).setText("需要文件访问权限才能下载");
                ImageView toastImage2 = (ImageView) viewInflateLayout2.findViewById(R.id.toastImage);
                CommonUtils.showToastAt(CommonUtils.createImageToast(toastImage2, R.drawable.a004, context, 0), 81, 0, 200, viewInflateLayout2);
                return Unit.INSTANCE;
            case 2:
                context = this.context;
                View viewInflateLayout3 = CommonUtils.inflateLayout(context, "context", context, R.layout.toast_image_text, null);
                ((TextView) viewInflateLayout3.findViewById(R.id.toastText)).setText("需要文件访问权限才能下载");
                ImageView toastImage3 = (ImageView) viewInflateLayout3.findViewById(R.id.toastImage);
                CommonUtils.showToastAt(CommonUtils.createImageToast(toastImage3, R.drawable.a004, context, 0), 81, 0, 200, viewInflateLayout3);
                return Unit.INSTANCE;
            default:
                context = this.context;
                View viewInflateLayout4 = CommonUtils.inflateLayout(context, "context", context, R.layout.toast_image_text, null);
                ((TextView) viewInflateLayout4.findViewById(R.id.toastText)).setText("需要文件访问权限才能下载");
                ImageView toastImage4 = (ImageView) viewInflateLayout4.findViewById(R.id.toastImage);
                CommonUtils.showToastAt(CommonUtils.createImageToast(toastImage4, R.drawable.a004, context, 0), 81, 0, 200, viewInflateLayout4);
                return Unit.INSTANCE;
        }
    }
}
