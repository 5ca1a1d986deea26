package com.priroto.view;

import android.content.Context;

import com.priroto.R;

/**
 * The lucky draw's result when a prize was won: CustomDialog with the prize layout.
 */
public class CustomSuccessDialog extends CustomDialog {

    public CustomSuccessDialog(Context context) {
        super(context);
    }

    public static class Builder extends CustomDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public CustomSuccessDialog create() {
            return build(new CustomSuccessDialog(context), R.layout.custom_success_dialog);
        }
    }
}
