/*
 * Text view that, through any of its three constructors, replaces its typeface with a font read
 * from the app's assets under fonts/ and draws it in bold.
 */
package com.alvivex.onlineexam.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class HindiText extends AppCompatTextView {

    public HindiText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public HindiText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HindiText(Context context) {
        super(context);
        init(context);
        setTypeface();
    }

    /**
     * Loads the font asset anew on each call and applies it in bold, giving the same result that
     * init already set.
     */
    public void setTypeface() {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Kruti_Dev_010.otf");
        super.setTypeface(tf, Typeface.BOLD);
    }

    private void init(Context context) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Kruti_Dev_010.otf");
        setTypeface(tf, Typeface.BOLD);
    }
}
