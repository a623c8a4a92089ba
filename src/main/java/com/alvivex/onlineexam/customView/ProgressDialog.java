/*
 * Builds, fills and shows the dialog in one call and returns it. The back key cannot close it, so
 * each caller must keep the result and dismiss it on every path.
 */
package com.alvivex.onlineexam.customView;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.alvivex.onlineexam.R;

/**
 * The loading dialog shown while a request is on its way.
 */
public class ProgressDialog extends Dialog {

    /**
     * Private, so show is the only way to get one, with layout and message already set.
     */
    private ProgressDialog(Context context) {
        super(context, R.style.Custom);
    }

    public static ProgressDialog show(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setContentView(R.layout.custom_lay_img);
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
