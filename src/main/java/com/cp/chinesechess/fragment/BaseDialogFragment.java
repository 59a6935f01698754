/*
 * Builds the title-less Dialog that subclasses show, applying four protected settings: whether a
 * touch outside cancels it, how much the window behind is dimmed, a transparent window background
 * and the window gravity. onCreateDialog reads those fields once, so subclasses or callers must
 * change them before the dialog is created. The string constants are Bundle keys shared by
 * subclasses for their arguments.
 */
package com.cp.chinesechess.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialogFragment extends DialogFragment {

    protected static String DIALOG_TITLE = "title";
    protected static String DIALOG_MESSAGE = "message";
    protected static String DIALOG_MESSAGE_HIGHLIGHT = "messageHighlight";
    protected static String DIALOG_TITLE_BUTTON1 = "button1";
    protected static String DIALOG_TITLE_BUTTON2 = "button2";

    protected boolean isBackgroundTransparent = true;
    protected boolean isCanceledOnTouchOutside = true;
    protected float dimAmount = 0.5f;
    protected int gravity = Gravity.CENTER;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before content is added, so this comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);

        Window window = dialog.getWindow();
        if (window != null) {

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            window.setAttributes(lp);
            // The dimAmount set above only takes effect once FLAG_DIM_BEHIND is added.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            if (isBackgroundTransparent)
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.setGravity(gravity);
        }
        return dialog;
    }

    /**
     * Only stored here; it reaches the dialog only if called before onCreateDialog runs.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        isCanceledOnTouchOutside = canceledOnTouchOutside;
    }
}
