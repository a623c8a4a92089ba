/*
 * Stand-in for the LovelyDialog library (com.yarolegovich.lovelydialog), which no registry here
 * serves. Written from the app's calls: a coloured top with an icon, a title and a message over a
 * plain AlertDialog. This class holds what both dialogs share.
 */
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressWarnings("unchecked")
abstract class BaseDialog<T extends BaseDialog<T>> {
    protected final Context context;
    protected final AlertDialog dialog;
    protected final LinearLayout content;
    protected final int padding;
    private final LinearLayout top;
    private final ImageView icon;
    private final TextView title, message;

    BaseDialog(Context context) {
        this.context = context;
        padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER);
        top.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        top.addView(icon);
        title = new TextView(context);
        title.setTextSize(18);
        title.setPadding(padding, padding, padding, 0);
        message = new TextView(context);
        message.setPadding(padding, padding / 2, padding, padding);
        content.addView(top);
        content.addView(title);
        content.addView(message);
        dialog = new AlertDialog.Builder(context).setView(content).create();
    }

    public T setTopColorRes(int colorRes) {
        top.setBackgroundColor(context.getResources().getColor(colorRes));
        return (T) this;
    }

    public T setIcon(int iconRes) {
        icon.setImageResource(iconRes);
        return (T) this;
    }

    public T setTitle(CharSequence text) {
        title.setText(text);
        return (T) this;
    }

    public T setMessage(CharSequence text) {
        message.setText(text);
        return (T) this;
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
