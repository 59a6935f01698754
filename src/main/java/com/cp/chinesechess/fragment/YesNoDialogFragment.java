/*
 * Shows a dialog with a title, a message and up to two buttons, whose texts travel through the
 * fragment arguments. newInstance stores them in a Bundle, onCreate reads them back, and
 * onViewCreated fills the inflated layout, hiding any title, message or button left empty or null.
 * The message can show its last occurrence of a highlight substring in bold orange through HTML. A
 * button tap calls the matching public listener and then dismisses the dialog unless
 * setNoDismiss(true) was called. Cancel and dismiss events are forwarded to onCancelListener.
 */
package com.cp.chinesechess.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cp.chinesechess.R;

public class YesNoDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Gets cancel() from onCancel and dismiss() from onDismiss; left null, both forwards are
     * skipped.
     */
    public DialogInterface onCancelListener = null;
    public OnClickListener yesListener = null;
    public OnClickListener noListener = null;
    /**
     * Called at the end of onViewCreated with the four filled views so a caller can restyle them;
     * it must be set before the view is created.
     */
    public OnViewCreated onViewCreated = null;

    private String title;
    private String message;
    private String messageHighlight;
    private String button1;
    private String button2;
    /**
     * When true, button taps still run their listener but leave the dialog open.
     */
    private boolean noDismiss;

    private TextView btnYes, btnNo;

    public YesNoDialogFragment() {

    }

    /**
     * @param title    : empty if not required
     * @param button1  : null if not required
     * @param button2  : null if not required
     * @param message  String
     * @return DialogFragment
     */
    public static YesNoDialogFragment newInstance(String title, String message, String button1, String button2) {
        // An empty highlight makes onViewCreated show the message as plain text.
        return newInstance(title, message, "", button1, button2);
    }

    public static YesNoDialogFragment newInstance(String title,
                                                  String message,
                                                  String messageHighlight,
                                                  String button1, String button2) {
        // Values go into the arguments Bundle rather than fields because the framework restores
        // arguments when it recreates the fragment.
        YesNoDialogFragment newInstance = new YesNoDialogFragment();
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE, title);
        args.putString(DIALOG_MESSAGE, message);
        args.putString(DIALOG_MESSAGE_HIGHLIGHT, messageHighlight);
        args.putString(DIALOG_TITLE_BUTTON1, button1);
        args.putString(DIALOG_TITLE_BUTTON2, button2);

        newInstance.setArguments(args);
        return newInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // A missing or null title or message becomes "", which onViewCreated treats as hidden.
            title = args.getString(DIALOG_TITLE, "");
            message = args.getString(DIALOG_MESSAGE, "");
            messageHighlight = args.getString(DIALOG_MESSAGE_HIGHLIGHT, "");
            // Buttons keep null so that an unused button can be hidden
            button1 = args.getString(DIALOG_TITLE_BUTTON1);
            button2 = args.getString(DIALOG_TITLE_BUTTON2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_yes_no, container, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleView = (TextView) view.findViewById(R.id.title);
        // Hidden for both null and "".
        if (TextUtils.isEmpty(title))
            titleView.setVisibility(View.GONE);
        else
            titleView.setText(title);

        TextView messageView = (TextView) view.findViewById(R.id.message);
        // A null or empty message hides the message view instead of showing a blank line.
        if (message != null && !message.equals("")) {
            if (TextUtils.isEmpty(messageHighlight)) {
                messageView.setText(message);
            } else {
                // For message "Move the horse" and highlight "horse" this gives "Move the <b><font
                // color='#FF6E00'>horse</font></b>". The whole string is then parsed by
                // Html.fromHtml, so any markup already in message is interpreted too.
                String messageTemP = replaceLast(message,
                        messageHighlight, "<b><font color='#FF6E00'>" + messageHighlight + "</font></b>");
                // replaceLast returns null only when it threw, and then the plain message is
                // shown.
                if (messageTemP != null) {
                    messageView.setText(Html.fromHtml(messageTemP));
                } else
                    messageView.setText(message);
            }
        } else
            messageView.setVisibility(View.GONE);

        btnYes = (TextView) view.findViewById(R.id.btn_yes);
        btnYes.setOnClickListener(this);

        btnNo = (TextView) view.findViewById(R.id.btn_no);
        btnNo.setOnClickListener(this);

        // Only null hides a button; an empty string still shows an empty button.
        if (button1 == null) {
            btnYes.setVisibility(View.GONE);
        } else {
            btnYes.setText(button1);
        }

        if (button2 != null) {
            btnNo.setText(button2);
        } else {
            btnNo.setVisibility(View.GONE);
        }

        // Runs after all texts and visibility are set, so its changes win.
        if (onViewCreated != null)
            onViewCreated.onViewCreated(titleView, messageView, btnYes, btnNo);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (onCancelListener != null)
            onCancelListener.cancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (onCancelListener != null)
            onCancelListener.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btn_yes:
                // The listener runs before dismiss, so it still gets the fragment while it is
                // showing.
                if (yesListener != null) {
                    yesListener.onClick(this, v);
                }

                if (!noDismiss)
                    dismiss();
                break;
            case R.id.btn_no:
                if (noListener != null) {
                    noListener.onClick(this, v);
                }

                if (!noDismiss)
                    dismiss();
                break;
        }
    }

    public void setNoDismiss(boolean noDismiss) {
        this.noDismiss = noDismiss;
    }

    // Replaces the last occurrence of toReplace; returns null if the replacement fails
    private String replaceLast(String string, String toReplace, String replacement) {
        String result;
        try {
            int pos = string.lastIndexOf(toReplace);
            if (pos > -1) {
                result = string.substring(pos)
                        .replace(toReplace, replacement);
                result = string.substring(0, pos) + result;
            } else
                result = string;
        } catch (Exception e) {
            result = null;
        }
        return result;
    }


    /**
     * Receives the fragment and the tapped view; dismissal happens after it returns unless
     * noDismiss is set.
     */
    public interface OnClickListener {
        void onClick(YesNoDialogFragment yesNoDialogFragment, View button);
    }

    public interface OnViewCreated {
        void onViewCreated(TextView title, TextView message, TextView button1, TextView button2);
    }
}
