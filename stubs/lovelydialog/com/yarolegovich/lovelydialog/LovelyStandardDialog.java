/*
 * Stand-in for LovelyStandardDialog of the LovelyDialog library, which no registry here serves:
 * a message dialog whose two buttons run the listeners given, then close it.
 */
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class LovelyStandardDialog extends BaseDialog<LovelyStandardDialog> {

    public LovelyStandardDialog(Context context) {
        super(context);
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(AlertDialog.BUTTON_POSITIVE, text, listener);
    }

    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(AlertDialog.BUTTON_NEGATIVE, text, listener);
    }

    private LovelyStandardDialog setButton(int which, String text, final View.OnClickListener listener) {
        dialog.setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int button) {
                listener.onClick(dialog.getButton(button));
            }
        });
        return this;
    }
}
