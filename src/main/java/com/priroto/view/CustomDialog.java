package com.priroto.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.priroto.R;

/**
 * The lucky draw's result when nothing was won: two lines and one button, made by its Builder.
 * CustomSuccessDialog is the same for a prize, with its own layout.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        protected final Context context;
        private String message1, message2, positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage1(String message1) {
            this.message1 = message1;
            return this;
        }

        public Builder setMessage2(String message2) {
            this.message2 = message2;
            return this;
        }

        /**
         * The button's text and what it does; the listener gets the dialog and BUTTON_POSITIVE.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveButtonText = text;
            positiveButtonListener = listener;
            return this;
        }

        public CustomDialog create() {
            return build(new CustomDialog(context), R.layout.custom_dialog);
        }

        /**
         * Shows the layout in the dialog with the two lines and the button set.
         */
        protected <T extends CustomDialog> T build(final T dialog, int layoutId) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            ((TextView) dialog.findViewById(R.id.tv_message1)).setText(message1);
            ((TextView) dialog.findViewById(R.id.tv_message2)).setText(message2);
            Button positive = (Button) dialog.findViewById(R.id.btn_positive);
            positive.setText(positiveButtonText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    positiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            return dialog;
        }
    }
}
