// Stand-in for LovelyDialog's LovelyStandardDialog: a plain AlertDialog with a coloured title area and buttons.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public class LovelyStandardDialog {
    private final Context context;
    private int topColorRes;
    private int buttonsColorRes;
    private int iconRes;
    private CharSequence title;
    private CharSequence message;
    private int positiveTextRes;
    private View.OnClickListener positiveListener;
    private int negativeTextRes;
    private View.OnClickListener negativeListener;

    public enum ButtonLayout {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * The AlertDialog lays out its own buttons, so the orientation is not applied.
     */
    public LovelyStandardDialog(Context context, ButtonLayout orientation) {
        this.context = context;
    }

    public LovelyStandardDialog setTopColorRes(int topColorRes) {
        this.topColorRes = topColorRes;
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int buttonsColorRes) {
        this.buttonsColorRes = buttonsColorRes;
        return this;
    }

    public LovelyStandardDialog setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public LovelyStandardDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public LovelyStandardDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * A null listener gives a button that only dismisses.
     */
    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        this.positiveTextRes = textRes;
        this.positiveListener = listener;
        return this;
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        this.negativeTextRes = textRes;
        this.negativeListener = listener;
        return this;
    }

    /**
     * Builds and shows the dialog. Either button dismisses it after its listener runs.
     */
    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        builder.setTitle(title);
        builder.setMessage(message);
        if (positiveTextRes != 0) {
            builder.setPositiveButton(positiveTextRes, toDialogListener(positiveListener));
        }
        if (negativeTextRes != 0) {
            builder.setNegativeButton(negativeTextRes, toDialogListener(negativeListener));
        }
        AlertDialog dialog = builder.create();
        dialog.show();

        // Only AlertDialog's own title panel is tinted, and nothing is tinted when that panel is
        // not found, unlike LovelyDialog, whose own layout always draws the coloured top area
        // behind the icon.
        if (topColorRes != 0) {
            View topPanel = dialog.findViewById(androidx.appcompat.R.id.topPanel);
            if (topPanel != null) {
                topPanel.setBackgroundColor(ContextCompat.getColor(context, topColorRes));
            }
        }
        if (buttonsColorRes != 0) {
            int buttonsColor = ContextCompat.getColor(context, buttonsColorRes);
            colorButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE), buttonsColor);
            colorButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), buttonsColor);
        }
        return dialog;
    }

    private static void colorButton(Button button, int color) {
        if (button != null) {
            button.setTextColor(color);
        }
    }

    private static DialogInterface.OnClickListener toDialogListener(final View.OnClickListener listener) {
        if (listener == null) {
            return null;
        }
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : null;
                listener.onClick(button);
            }
        };
    }
}
