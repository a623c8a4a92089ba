/*
 * Stand-in for LovelyTextInputDialog of the LovelyDialog library, which no registry here serves:
 * a dialog with one text field. Confirm hands the text on, unless the filter refuses it; then the
 * field shows the error text and the dialog stays open.
 */
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

public class LovelyTextInputDialog extends BaseDialog<LovelyTextInputDialog> {
    private final EditText input;
    private String errorMessage;
    private TextFilter filter;
    private OnTextInputConfirmListener confirmListener;

    public LovelyTextInputDialog(Context context) {
        super(context);
        input = new EditText(context);
        content.setPadding(0, 0, 0, padding);
        content.addView(input);
    }

    public LovelyTextInputDialog setHint(String hint) {
        input.setHint(hint);
        return this;
    }

    public LovelyTextInputDialog setInputType(int inputType) {
        input.setInputType(inputType);
        return this;
    }

    public LovelyTextInputDialog setInputFilter(String errorMessage, TextFilter filter) {
        this.errorMessage = errorMessage;
        this.filter = filter;
        return this;
    }

    public LovelyTextInputDialog setConfirmButton(String text, OnTextInputConfirmListener listener) {
        confirmListener = listener;
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, (DialogInterface.OnClickListener) null);
        return this;
    }

    @Override
    public Dialog show() {
        super.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (filter != null && !filter.check(text)) {
                    input.setError(errorMessage);
                    return;
                }
                dialog.dismiss();
                confirmListener.onTextInputConfirmed(text);
            }
        });
        return dialog;
    }

    public interface TextFilter {
        boolean check(String text);
    }

    public interface OnTextInputConfirmListener {
        void onTextInputConfirmed(String text);
    }
}
