/*
 * Shows the sub-questions of one paragraph question in an exam and records the answers chosen for
 * them. Each row parses an English question and four English options as HTML. It also builds a
 * second question text and four second option texts piece by piece inside flex containers,
 * splitting on "@@" and "##" and turning each piece into a TextView or, for image-link pieces, a
 * Glide-loaded ImageView. Saved choice and review state are read back from the ParaData list and
 * from FragmentExamActivity's shared palette list before listeners are attached. From then on each
 * click writes to both in-memory lists, three database helpers and the activity's palette adapter.
 * The row count stops at the first row whose English question is blank.
 */
package com.alvivex.onlineexam.exam;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexboxLayout;
import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.customView.UrlImageParser;
import com.alvivex.onlineexam.database.DatabaseHelper;
import com.alvivex.onlineexam.database.DatabasePallete;
import com.alvivex.onlineexam.database.DatabasePara;
import com.alvivex.onlineexam.model.ParaData;
import com.alvivex.onlineexam.newwork.FragmentExamActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each click writes to the same index in para_data and in the getPara() list of question
 * `positions` in FragmentExamActivity.ques_data, so the two lists are expected to hold the same
 * rows in the same order.
 */
public class ParagraphAdapter extends RecyclerView.Adapter<ParagraphAdapter.ViewHolder> {

    Context context;
    private ArrayList<ParaData> para_data;
    /**
     * Index of the parent paragraph question in FragmentExamActivity.ques_data; it is used for
     * that question's id and its para rows.
     */
    int positions;
    /**
     * Receives updateAttempt("A", questionId) each time an option here becomes checked, marking
     * the whole parent question as attempted.
     */
    DatabaseHelper dbh;
    /**
     * Stores each sub-question's chosen option under a key of the form "<question id>-<row number
     * counted from 1>".
     */
    DatabasePara dbp;
    /**
     * Scratch field that onBindViewHolder overwrites with every second-question TextView it
     * creates, so it only ever refers to the last one.
     */
    TextView textView;
    /**
     * Palette store for attempted and review flags, keyed by the sub-question's Qno together with
     * paper_id.
     */
    DatabasePallete dblp;
    /**
     * Paper key passed with every palette update so that flags from different papers stay apart.
     */
    String paper_id;

    public ParagraphAdapter(Context context, ArrayList<ParaData> para_data, int positions,String paper_id) {
        this.para_data = para_data;
        this.positions = positions;
        this.context = context;
        this.paper_id=paper_id;
        // The helpers are created once per adapter and shared by every bound row and listener.
        dbh = new DatabaseHelper(context);
        dbp = new DatabasePara(context);
        dblp = new DatabasePallete(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself; passing parent
        // still lets the layout's root params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.para_question, parent, false);
        return new ViewHolder(view);
    }

    public void setOptions(String optionsText, FlexboxLayout options) {
        String[] opt_text = optionsText.split("@@");
        for (int k = 0; k < opt_text.length; k++) {
            // Sub-pieces from a "##" split get the smaller unstyled text; whole "@@" segments, in
            // the else branch, get the bold 15sp style.
            if (opt_text[k].contains("##")) {
                String[] sub_op = opt_text[k].split("##");
                for (int w = 0; w < sub_op.length; w++) {
                    String mImageText_option = sub_op[w].trim();
                    // Maps the inline markers to HTML before parsing: "$$" and "&&&" open sup and
                    // sub tags, "|||" and "***" become the closing forms, and "&Oslash;" becomes
                    // "dz".
                    mImageText_option = mImageText_option.replace("&Oslash;", "dz").replace("$$", "<sup>").
                            replace("|||", "</sup").replace("&&&", "<sub>")
                            .replace("***", "</sub");

                    Spannable mSpannableText_options = null;
                    // FROM_HTML_MODE_LEGACY needs the API N overload; older devices use the
                    // overload without flags. Both pass a UrlImageParser bound to this container
                    // as the image getter for any <img> tag.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        mSpannableText_options = (Spannable) Html.fromHtml(mImageText_option, Html.FROM_HTML_MODE_LEGACY,
                                new UrlImageParser(options, context), null);
                    } else {
                        mSpannableText_options = (Spannable) Html.fromHtml(mImageText_option,
                                new UrlImageParser(options, context), null);

                    }

                    // Only pieces holding this substring are scanned for 1img markers. Such a
                    // piece with no complete 1img pair adds nothing at all to the container.
                    if (mImageText_option.contains("www.online")) {
                        // group(1) is the text between a pair of "1img" markers. The quantifier is
                        // non-greedy, so two marked images in one piece give two separate matches
                        // instead of one long span.
                        Pattern pattern = Pattern.compile("1img(.*?)1img");
                        Matcher matcher = pattern.matcher(mImageText_option);
                        while (matcher.find()) {
                            TextView textView1;
                            // A match holding the substring becomes an image. Any other match adds
                            // a TextView with the whole parsed piece, not just the matched text,
                            // so each such match adds another copy of that piece.
                            if (matcher.group(1).contains("www.online")) {
                                final ImageView image = new ImageView(context);
                                // The raw ints are pixels, so every option image is a fixed 65 by
                                // 65 pixel square whatever the screen density.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        65, // Width of the image
                                        65 // Height of the image
                                );
                                Glide.with(image.getContext()).load("http://" + matcher.group(1).replace("1img", "")).error(R.drawable.border_bg_r).listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        e.printStackTrace();
                                        // Returning false in both callbacks leaves Glide's normal
                                        // handling in place, so the error drawable or the loaded
                                        // image is still set on the view.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                                   Target<GlideDrawable> target,
                                                                   boolean isFromMemoryCache,
                                                                   boolean isFirstResource) {
                                        return false;
                                    }
                                }).dontAnimate().into(image);
                                image.setLayoutParams(layoutParams);
                                options.addView(image);
                                // Logs the image path that was loaded to standard output.
                                System.out.println("IIIIIIII " + matcher.group(1).replace("1img", ""));
                            } else {
                                // The options container is passed to UrlImageParser, but the span
                                // text is set on this new TextView.
                                textView1 = new TextView(context);
                                textView1.setText(mSpannableText_options);
                                textView1.setTextSize(13);
                                // The check runs after marker mapping, so a piece written with
                                // "$$" or "&&&" counts as sub or sup text. It gets no horizontal
                                // padding, which keeps indices close to neighbouring pieces.
                                if (mImageText_option.contains("<sub>") || mImageText_option.contains("<sup>")) {
                                    textView1.setPadding(0, 3, 0, 4);
                                } else {
                                    textView1.setPadding(3, 3, 3, 4);
                                }
                                textView1.setTextColor(Color.parseColor("#297D0F"));
                                options.addView(textView1);
                            }
                        }
                    } else {
                        // A piece without the image substring becomes one TextView in the small
                        // unstyled form.
                        TextView textView1;
                        textView1 = new TextView(context);
                        textView1.setText(mSpannableText_options);
                        textView1.setTextSize(13);
                        if (mImageText_option.contains("<sub>") || mImageText_option.contains("<sup>")) {
                            textView1.setPadding(0, 3, 0, 4);
                        } else {
                            textView1.setPadding(3, 3, 3, 4);
                        }
                        textView1.setTextColor(Color.parseColor("#297D0F"));
                        options.addView(textView1);
                    }
                }
            } else {
                // A segment without "##" is handled whole, with the same marker mapping and
                // parsing as the sub-pieces above.
                String mImageText_option = opt_text[k].trim();
                mImageText_option = mImageText_option.replace("&Oslash;", "dz").replace("$$", "<sup>").
                        replace("|||", "</sup").replace("&&&", "<sub>")
                        .replace("***", "</sub");
                Spannable mSpannableText_options;

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    mSpannableText_options = (Spannable) Html.fromHtml(mImageText_option, Html.FROM_HTML_MODE_LEGACY,
                            new UrlImageParser(options, context), null);
                } else {
                    mSpannableText_options = (Spannable) Html.fromHtml(mImageText_option,
                            new UrlImageParser(options, context), null);

                }
                // Same image scan as above, except that text matches use the bold 15sp style.
                if (mImageText_option.contains("www.online")) {
                    Pattern pattern = Pattern.compile("1img(.*?)1img");
                    Matcher matcher = pattern.matcher(mImageText_option);
                    while (matcher.find()) {
                        TextView textView1;
                        if (matcher.group(1).contains("www.online")) {
                            final ImageView image = new ImageView(context);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    65, // Width of the image
                                    65 // Height of the image
                            );
                            // This path uses a different error drawable from the "##" sub-piece
                            // path.
                            Glide.with(image.getContext()).load("http://" + matcher.group(1).replace("1img", "")).error(R.drawable.round_wh).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    e.printStackTrace();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            }).dontAnimate().into(image);
                            image.setLayoutParams(layoutParams);
                            options.addView(image);
                            System.out.println("HHHHHHHH " + matcher.group(1).replace("1img", ""));
                        } else {
                            textView1 = new TextView(context);
                            if (mImageText_option.contains("<sub>") || mImageText_option.contains("<sup>")) {
                                textView1.setPadding(0, 3, 0, 4);
                            } else {
                                textView1.setPadding(3, 3, 3, 4);
                            }
                            // The typeface is read from QuestionFragment's static field when the
                            // row is bound, so that field must already be set by then.
                            textView1.setTypeface(QuestionFragment.tf, Typeface.BOLD);
                            textView1.setText(mSpannableText_options);
                            textView1.setTextSize(15);
                            textView1.setTextColor(Color.parseColor("#297D0F"));
                            options.addView(textView1);
                        }
                    }
                } else {
                    // A whole segment without images becomes one bold 15sp TextView.
                    TextView textView1;
                    textView1 = new TextView(context);
                    if (mImageText_option.contains("<sub>") || mImageText_option.contains("<sup>")) {
                        textView1.setPadding(0, 3, 0, 4);
                    } else {
                        textView1.setPadding(3, 3, 3, 4);
                    }
                    textView1.setTypeface(QuestionFragment.tf, Typeface.BOLD);
                    textView1.setText(mSpannableText_options);
                    textView1.setTextSize(15);
                    textView1.setTextColor(Color.parseColor("#297D0F"));
                    options.addView(textView1);
                }

            }
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

         // The flex containers below only ever get children appended and are never cleared.
         // Keeping the holder out of the recycle pool means a holder is not reused for another row
         // and so does not carry that row's pieces over.
         holder.setIsRecyclable(false);
        // Resets the row container to wrap its content on every bind, whatever height its params
        // held before.
        holder.linss.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Question number label, for example Qno "12" shows as "Q-12".
        holder.q_no.setText("Q-" + para_data.get(position).getQno());
        Spannable mSpannableText;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The English question is trimmed and parsed as HTML, with images resolved against the
            // question TextView.
            mSpannableText = (Spannable) Html.fromHtml(para_data.get(position).getEnglishQuestion().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.question, context), null);
        } else {
            mSpannableText = (Spannable) Html.fromHtml(para_data.get(position).getEnglishQuestion().trim(), new UrlImageParser(holder.question, context), null);

        }
        holder.question.setText(mSpannableText);

        // The second question text is split on "@@" and "##" in the same way as setOptions, but
        // pieces go into question_h. There, "##" pieces use 14sp plain text and whole segments use
        // 18sp bold text aligned to the bottom.
        String[] opt_word = para_data.get(position).getHindiQuestion().split("@@");
        for (int k = 0; k < opt_word.length; k++) {
            // Logs each raw segment before it is processed.
            System.out.println("RRRSSSS  " + opt_word[k]);
            if (opt_word[k].contains("##")) {
                String[] sub_op = opt_word[k].split("##");

                for (int w = 0; w < sub_op.length; w++) {
                    String mImageText_option = sub_op[w].trim();
                    mImageText_option = mImageText_option.replace("&Oslash;", "dz").replace("$$", "<sup>").
                            replace("|||", "</sup").replace("&&&", "<sub>")
                            .replace("***", "</sub");
                    Spannable mSpannableText_options = null;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        mSpannableText_options = (Spannable) Html.fromHtml(mImageText_option, Html.FROM_HTML_MODE_LEGACY,
                                new UrlImageParser(holder.question_h, context), null);
                    } else {
                        mSpannableText_options = (Spannable) Html.fromHtml(mImageText_option,
                                new UrlImageParser(holder.question_h, context), null);

                    }

                    if (mImageText_option.contains("www.online")) {
                        Pattern pattern = Pattern.compile("1img(.*?)1img");
                        Matcher matcher = pattern.matcher(mImageText_option);
                        while (matcher.find()) {
                            // As in setOptions, a match holding the substring becomes a 65 by 65
                            // pixel image, and any other match adds the whole parsed piece as
                            // text.
                            if (matcher.group(1).contains("www.online")) {
                                final ImageView image = new ImageView(context);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                        65, // Width of the image
                                        65 // Height of the image
                                );
                                image.setLayoutParams(layoutParams);
                                Glide.with(image.getContext()).load("http://" + matcher.group(1).replace("1img", "")).error(R.drawable.border_bg_r).listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        e.printStackTrace();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model,
                                                                   Target<GlideDrawable> target,
                                                                   boolean isFromMemoryCache,
                                                                   boolean isFirstResource) {
                                        return false;
                                    }
                                }).dontAnimate().into(image);
                                holder.question_h.addView(image);
                                System.out.println("IIIIIIII " + matcher.group(1).replace("1img", ""));
                            } else {
                                textView = new TextView(context);
                                // The second setPadding call below replaces this one, so these
                                // pieces end up with 3px left and right padding and none at top
                                // and bottom.
                                textView.setPadding(0, 4, 0, 4);
                                textView.setText(mSpannableText_options);
                                textView.setTextSize(14);
                                textView.setPadding(3, 0, 3, 0);
                                textView.setTextColor(Color.parseColor("#297D0F"));
                                holder.question_h.addView(textView);
                            }
                        }
                    } else {
                        textView = new TextView(context);
                        textView.setPadding(0, 4, 0, 4);
                        textView.setText(mSpannableText_options);
                        textView.setTextSize(14);
                        textView.setPadding(3, 0, 3, 0);
                        textView.setTextColor(Color.parseColor("#297D0F"));
                        holder.question_h.addView(textView);
                    }

                }
            } else {
                // A segment without "##" is handled whole and rendered in the larger bold style.
                String mImageText_option = opt_word[k].trim();
                mImageText_option = mImageText_option.replace("&Oslash;", "dz").replace("$$", "<sup>").
                        replace("|||", "</sup").replace("&&&", "<sub>")
                        .replace("***", "</sub");
                Spannable mSpannableText_options;

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    mSpannableText_options = (Spannable) Html.fromHtml(mImageText_option, Html.FROM_HTML_MODE_LEGACY,
                            new UrlImageParser(holder.question_h, context), null);
                } else {
                    mSpannableText_options = (Spannable) Html.fromHtml(mImageText_option,
                            new UrlImageParser(holder.question_h, context), null);

                }
                if (mImageText_option.contains("www.online")) {
                    Pattern pattern = Pattern.compile("1img(.*?)1img");
                    Matcher matcher = pattern.matcher(mImageText_option);
                    while (matcher.find()) {
                        // The ImageView is created before the test, so a text match also creates
                        // one, though only the image branch adds it to question_h.
                        final ImageView image = new ImageView(context);
                        if (matcher.group(1).contains("www.online")) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    65, // Width of the image
                                    65 // Height of the image
                            );
                            Glide.with(image.getContext()).load("http://" + matcher.group(1).replace("1img", "")).error(R.drawable.border_bg_r).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    e.printStackTrace();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            }).dontAnimate().into(image);
                            image.setLayoutParams(layoutParams);
                            holder.question_h.addView(image);
                            System.out.println("HHHHHHHH " + matcher.group(1).replace("1img", ""));
                        } else {
                            textView = new TextView(context);
                            textView.setTypeface(QuestionFragment.tf, Typeface.BOLD);
                            textView.setText(mSpannableText_options);
                            textView.setPadding(0, 4, 0, 4);
                            // Bottom gravity lines the 18sp text up with its baseline side when it
                            // sits next to smaller pieces in the flex row.
                            textView.setGravity(Gravity.BOTTOM);
                            textView.setTextSize(18);
                            textView.setTextColor(Color.parseColor("#297D0F"));
                            holder.question_h.addView(textView);
                        }
                    }
                } else {
                    // A plain whole segment becomes a single 18sp bold TextView in
                    // QuestionFragment.tf.
                    textView = new TextView(context);
                    textView.setTypeface(QuestionFragment.tf, Typeface.BOLD);
                    textView.setText(mSpannableText_options);
                    textView.setPadding(0, 4, 0, 4);
                    textView.setGravity(Gravity.BOTTOM);
                    textView.setTextSize(18);
                    textView.setTextColor(Color.parseColor("#297D0F"));
                    holder.question_h.addView(textView);
                }

            }
        }


        // Each English option is parsed into its own TextView, and mSpannableText is reused for
        // each one. Options 1 to 3 are trimmed first; option 4 is passed as stored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mSpannableText = (Spannable) Html.fromHtml(para_data.get(position).getEnglish1().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.english_option1, context), null);
        } else {
            mSpannableText = (Spannable) Html.fromHtml(para_data.get(position).getEnglish1().trim(), new UrlImageParser(holder.english_option1, context), null);

        }
        holder.english_option1.setText(mSpannableText);


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mSpannableText = (Spannable) Html.fromHtml(para_data.get(position).getEnglish2().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.english_option2, context), null);
        } else {
            mSpannableText = (Spannable) Html.fromHtml(para_data.get(position).getEnglish2().trim(), new UrlImageParser(holder.english_option2, context), null);

        }
        holder.english_option2.setText(mSpannableText);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mSpannableText = (Spannable) Html.fromHtml(para_data.get(position).getEnglish3().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.english_option3, context), null);
        } else {
            mSpannableText = (Spannable) Html.fromHtml(para_data.get(position).getEnglish3().trim(), new UrlImageParser(holder.english_option3, context), null);

        }
        holder.english_option3.setText(mSpannableText);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            mSpannableText = (Spannable) Html.fromHtml(para_data.get(position).getEnglish4(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.english_option4, context), null);
        } else {
            mSpannableText = (Spannable) Html.fromHtml(para_data.get(position).getEnglish4(), new UrlImageParser(holder.english_option4, context), null);

        }
        holder.english_option4.setText(mSpannableText);


        // Each second option string goes to its own flex container through setOptions, which
        // appends to whatever that container already holds.
        setOptions(para_data.get(position).getHindi1(), holder.hindi_option1);
        setOptions(para_data.get(position).getHindi2(), holder.hindi_option2);
        setOptions(para_data.get(position).getHindi3(), holder.hindi_option3);
        setOptions(para_data.get(position).getHindi4(), holder.hindi_option4);



        // Restores the saved choice, where "1" to "4" checks that button and any other value
        // clears all four. This runs before the listeners are attached, so restoring state does
        // not write the same answer back to the databases.
        if (para_data.get(position).getSelected().equalsIgnoreCase("1")) {
            holder.radio1.setChecked(true);
            holder.radio2.setChecked(false);
            holder.radio3.setChecked(false);
            holder.radio4.setChecked(false);
        } else if (para_data.get(position).getSelected().equalsIgnoreCase("2")) {
            holder.radio2.setChecked(true);
            holder.radio1.setChecked(false);
            holder.radio3.setChecked(false);
            holder.radio4.setChecked(false);
        } else if (para_data.get(position).getSelected().equalsIgnoreCase("3")) {
            holder.radio3.setChecked(true);
            holder.radio2.setChecked(false);
            holder.radio1.setChecked(false);
            holder.radio4.setChecked(false);
        } else if (para_data.get(position).getSelected().equalsIgnoreCase("4")) {
            holder.radio4.setChecked(true);
            holder.radio2.setChecked(false);
            holder.radio3.setChecked(false);
            holder.radio1.setChecked(false);
        } else {
            holder.radio1.setChecked(false);
            holder.radio2.setChecked(false);
            holder.radio3.setChecked(false);
            holder.radio4.setChecked(false);
        }

        // The palette entry index is Qno minus one, for example Qno "7" reads p_d.get(6). Qno must
        // parse as an integer of at least 1, or parseInt throws or the index falls out of range.
        if (FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(positions).getPara().
                get(position).getQno()) - 1).getReview().equalsIgnoreCase("1")) {
            holder.review_c.setChecked(true);
        } else {
            holder.review_c.setChecked(false);
        }

        // The four radio listeners keep the buttons mutually exclusive by hand, since each
        // unchecks its three siblings when it becomes checked.
        holder.radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.radio1.isChecked()) {
                    holder.radio2.setChecked(false);
                    holder.radio3.setChecked(false);
                    holder.radio4.setChecked(false);
                    // The choice is written to both in-memory lists, so the parent question's para
                    // list and this adapter's list agree.
                    FragmentExamActivity.ques_data.get(positions).getPara().get(position).setSelected("1");
                    para_data.get(position).setSelected("1");
                    // Answer key example: parent id "57" and position 0 give key "57-1".
                    dbp.updateAnswer("1", FragmentExamActivity.ques_data.get(positions).getId() + "-" + (position + 1));
                    dbh.updateAttempt("A", FragmentExamActivity.ques_data.get(positions).getId());
                }
                // These lines run whether the button became checked or unchecked. The sibling
                // unchecks set off above also land here and mark the same palette entry "A" again.
                FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno()) - 1).setAttempted("A");
                dblp.updateAttempted(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno(), paper_id, "A");
                // Refreshes the activity's palette list so the attempted marker is drawn straight
                // away.
                FragmentExamActivity.adapter.notifyDataSetChanged();
            }
        });
        // Same as option 1 but stores "2". Option 3 and option 4 below follow the same pattern.
        holder.radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.radio2.isChecked()) {
                    holder.radio1.setChecked(false);
                    holder.radio3.setChecked(false);
                    holder.radio4.setChecked(false);
                    para_data.get(position).setSelected("2");
                    FragmentExamActivity.ques_data.get(positions).getPara().get(position).setSelected("2");
                    dbp.updateAnswer("2", FragmentExamActivity.ques_data.get(positions).getId() + "-" + (position + 1));
                    dbh.updateAttempt("A", FragmentExamActivity.ques_data.get(positions).getId());
                }
                FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno()) - 1).setAttempted("A");
                dblp.updateAttempted(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno(), paper_id, "A");
                FragmentExamActivity.adapter.notifyDataSetChanged();

            }
        });
        holder.radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.radio3.isChecked()) {
                    holder.radio1.setChecked(false);
                    holder.radio4.setChecked(false);
                    holder.radio2.setChecked(false);
                    para_data.get(position).setSelected("3");
                    FragmentExamActivity.ques_data.get(positions).getPara().get(position).setSelected("3");
                    dbp.updateAnswer("3", FragmentExamActivity.ques_data.get(positions).getId() + "-" + (position + 1));
                    dbh.updateAttempt("A", FragmentExamActivity.ques_data.get(positions).getId());
                }
                FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno()) - 1).setAttempted("A");
                dblp.updateAttempted(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno(), paper_id, "A");
                FragmentExamActivity.adapter.notifyDataSetChanged();

            }
        });
        holder.radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (holder.radio4.isChecked()) {
                    holder.radio1.setChecked(false);
                    holder.radio3.setChecked(false);
                    holder.radio2.setChecked(false);
                    para_data.get(position).setSelected("4");
                    FragmentExamActivity.ques_data.get(positions).getPara().get(position).setSelected("4");
                    dbp.updateAnswer("4", FragmentExamActivity.ques_data.get(positions).getId() + "-" + (position + 1));
                    dbh.updateAttempt("A", FragmentExamActivity.ques_data.get(positions).getId());
                }
                FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno()) - 1).setAttempted("A");
                dblp.updateAttempted(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno(), paper_id, "A");
                FragmentExamActivity.adapter.notifyDataSetChanged();

            }
        });

        // Toggling review stores "1" when checked and "0" when unchecked, both in the shared
        // palette entry (index Qno minus one) and in the palette database for this paper.
        holder.review_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (holder.review_c.isChecked()) {
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno()) - 1).setReview("1");
                    dblp.updateReview(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno(), paper_id, "1");
                } else {
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno()) - 1).setReview("0");
                    dblp.updateReview(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno(), paper_id, "0");
                }

                // The palette adapter is refreshed on every toggle, so the review marker updates
                // at once.
                FragmentExamActivity.adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Returns the number of leading rows before the first row whose English question is null,
     * blank, "0" or "null". For example, with four rows where row 2 is blank, the loop stops at i
     * = 2 and returns 2. If every row is filled it returns the list size, and an empty list
     * returns 0.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < para_data.size(); i++) {
            if (para_data.get(i).getEnglishQuestion() == null|| para_data.get(i).getEnglishQuestion().trim().equalsIgnoreCase("")|| para_data.get(i).getEnglishQuestion().trim().equalsIgnoreCase("0")
                    || para_data.get(i).getEnglishQuestion().equalsIgnoreCase(null)||para_data.get(i).getEnglishQuestion().equalsIgnoreCase("null")) {
                // The index of the first empty row equals the number of filled rows before it, so
                // it serves directly as the count.
                count = i;
                break;
            }else{
                // The else branch is only reached for a row that passed the emptiness test, so on
                // the last row the repeated test fails and the count becomes the full size.
                if(i==para_data.size()-1){
                    if(para_data.get(i).getEnglishQuestion() == null|| para_data.get(i).getEnglishQuestion().trim().equalsIgnoreCase("")|| para_data.get(i).getEnglishQuestion().trim().equalsIgnoreCase("0")
                            || para_data.get(i).getEnglishQuestion().equalsIgnoreCase(null)||para_data.get(i).getEnglishQuestion().equalsIgnoreCase("null")){
                        count=i;
                    }else{
                        count=para_data.size();
                    }
                }
            }
        }
        return count;
    }

    /**
     * Holds the views for one sub-question row. The five flex containers start empty and are
     * filled with dynamic children when the row is bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView q_no, question, english_option1,english_option2,english_option3,english_option4;
        RadioButton radio1, radio2, radio3, radio4;
        AppCompatCheckBox review_c;
        LinearLayout radio_layout,linss;
        FlexboxLayout question_h,hindi_option1,hindi_option2,hindi_option3,hindi_option4;


        public ViewHolder(View itemView) {
            super(itemView);
            question = itemView.findViewById(R.id.question);
            question_h=itemView.findViewById(R.id.question_h);
            q_no = itemView.findViewById(R.id.q_no);
            radio1 = itemView.findViewById(R.id.radio1);
            radio2 = itemView.findViewById(R.id.radio2);
            radio3 = itemView.findViewById(R.id.radio3);
            radio4 = itemView.findViewById(R.id.radio4);
            review_c = itemView.findViewById(R.id.review_c);
            hindi_option1=itemView.findViewById(R.id.hindi_option1);
            hindi_option2=itemView.findViewById(R.id.hindi_option2);
            hindi_option3=itemView.findViewById(R.id.hindi_option3);
            hindi_option4=itemView.findViewById(R.id.hindi_option4);

            radio_layout = itemView.findViewById(R.id.radio_layout);
            english_option1 = itemView.findViewById(R.id.english_option1);
            english_option2 =itemView.findViewById(R.id.english_option2);
            english_option3 = itemView.findViewById(R.id.english_option3);
            english_option4 = itemView.findViewById(R.id.english_option4);
            // R.id.linns is held as linss; onBindViewHolder resets its height to wrap content.
            linss=itemView.findViewById(R.id.linns);

        }
    }

}
