/*
 * Binds a list of ParaData items to RecyclerView rows that show each question in answer-review
 * form. onBindViewHolder sets the number, parses the English question and four English options as
 * HTML, and splits the Hindi question into pieces that become separate text and image views in a
 * FlexboxLayout. It hands each Hindi option string to setOptions, which applies the same
 * split-and-render rules to one option's flexbox. The stored selection checks one of four radio
 * buttons that ignore taps, and the correct answer letter tints its row green, so rows are
 * display-only. getItemCount stops at the first item whose English question is empty, so items
 * from that one onward get no row.
 */
package com.alvivex.onlineexam.showans;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alvivex.onlineexam.database.DatabasePallete;
import com.alvivex.onlineexam.database.DatabasePara;
import com.alvivex.onlineexam.model.ParaData;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParagraphAdapter1 extends RecyclerView.Adapter<ParagraphAdapter1.ViewHolder> {

    /**
     * Backing list; positions index into it directly, and getItemCount may report fewer rows than
     * it holds.
     */
    private ArrayList<ParaData> para_data;
    /**
     * Reassigned to each new TextView made for a Hindi question piece; only the latest view is
     * kept here, and nothing reads it after the addView call that follows each assignment.
     */
    TextView textView;
    int positions;
    DatabasePara dbp;
    DatabasePallete dblp;
    Context context;
    String paper_id;
    /**
     * Keeps the list, context, position and paper id as given, and creates a DatabasePara and a
     * DatabasePallete from the same context.
     */
    public ParagraphAdapter1(Context context, ArrayList<ParaData> para_data, int positions, String paper_id) {
        this.para_data = para_data;
        this.positions = positions;
        this.context = context;
        this.paper_id = paper_id;
        dbp = new DatabasePara(context);
        dblp = new DatabasePallete(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates para_question; the adapter has a single view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.para_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each bind appends child views to the FlexboxLayouts without clearing them, so turning
        // off recycling keeps a holder from showing pieces or highlights left over from an earlier
        // question.
        holder.setIsRecyclable(false);

        // Resets the container to wrap its content so the row height follows however many pieces
        // are added below.
        holder.linss.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

        // Label is "Q-" plus the stored number, so number 7 shows Q-7.
        holder.q_no.setText("Q-" + para_data.get(position).getQno());

        //====================add english question==============
        Spannable english_question;
        // The flags overload of Html.fromHtml exists from API 24 (N); older devices use the form
        // without flags. Both pass a UrlImageParser bound to the English question view as the
        // image getter for img tags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            english_question = (Spannable) Html.fromHtml(para_data.get(position).getEnglishQuestion().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.question, context), null);
        } else {
            english_question = (Spannable) Html.fromHtml(para_data.get(position).getEnglishQuestion().trim(), new UrlImageParser(holder.question, context), null);
        }
        holder.question.setText(english_question);

        // @@ separates pieces and ## subdivides a piece: "a@@b##c" gives "a", rendered bold at
        // 18sp, then "b##c", split again into "b" and "c", each rendered plain at 14sp.
        String[] string_e = para_data.get(position).getHindiQuestion().split("@@");
        for (int j = 0; j < string_e.length; j++) {
            // Debug print of each @@ piece to standard output.
            System.out.println("RRRSSSS  " + string_e[j]);
            if (string_e[j].contains("##")) {
                // Sub-pieces of a ## group are each parsed and rendered on their own, in order.
                String[] string_h = string_e[j].split("##");
                for (int i = 0; i < string_h.length; i++) {
                    Spannable hindi_question;
                    // This replacement runs before Html.fromHtml parses the string, so the parser
                    // never sees "&Oslash;" as an entity.
                    String question = string_h[i].trim().replace("&Oslash;", "dz");
                    question = question.replace("$$", "<sup>").replace("|||", "</sup");
                    question = question.replace("&&&", "<sub>").replace("***", "</sub");
                    // Parsed for every piece even when it ends up as images; the Spannable is only
                    // used by the text branches.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The image getter here is bound to the Hindi flexbox rather than to a
                        // TextView.
                        hindi_question = (Spannable) Html.fromHtml(question, Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.question_h, context), null);
                    } else {
                        hindi_question = (Spannable) Html.fromHtml(question, new UrlImageParser(holder.question_h, context), null);
                    }
                    if (question.contains("www.online")) {
                        Matcher m = Pattern.compile("1img" + "(.*?)" + "1img").matcher(question);
                        while (m.find()) {
                            if (m.group(1).contains("www.online")) {
                                ImageView imageView = new ImageView(context);
                                // Fixed 65 by 65 pixel size, whatever the image's own dimensions.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(65, 65);
                                imageView.setLayoutParams(layoutParams);

                                Glide.with(imageView.getContext())
                                        .load("http://" + m.group(1).replace("1img", ""))
                                        .error(R.drawable.border_bg_r)
                                        .listener(new RequestListener<String, GlideDrawable>() {
                                            // Both callbacks return false, so Glide still applies
                                            // its own result or error drawable; the only added
                                            // effect is the printed stack trace.
                                            @Override
                                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                e.printStackTrace();
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                return false;
                                            }
                                        })
                                        .dontAnimate()
                                        .into(imageView);
                                // Views are appended in match order, so the flexbox shows images
                                // and text in the order the markers appear.
                                holder.question_h.addView(imageView);
                                System.out.println("IIIIIIII " + m.group(1).replace("1img", ""));
                            } else {
                                textView = new TextView(context);

                                // Only the later setPadding call takes effect, so this view ends
                                // with 3 pixels at each side and none above or below.
                                textView.setPadding(0, 4, 0, 4);

                                textView.setText(hindi_question);
                                // ## sub-pieces are drawn at 14sp in green #297D0F with the
                                // default typeface, unlike single pieces below.
                                textView.setTextSize(14);
                                textView.setPadding(3, 0, 3, 0);
                                textView.setTextColor(Color.parseColor("#297D0F"));
                                holder.question_h.addView(textView);
                            }
                        }
                    } else {
                        textView = new TextView(context);

                        textView.setPadding(0, 4, 0, 4);

                        textView.setText(hindi_question);
                        textView.setTextSize(14);
                        textView.setPadding(3, 0, 3, 0);
                        textView.setTextColor(Color.parseColor("#297D0F"));
                        holder.question_h.addView(textView);
                    }
                }
            } else {
                // Pieces with no ## get the same marker and image handling but are drawn bold in
                // AnswerFragment.tf at 18sp.
                Spannable hindi_question;
                String question = string_e[j].trim().replace("&Oslash;", "dz");
                question = question.replace("$$", "<sup>").replace("|||", "</sup");
                question = question.replace("&&&", "<sub>").replace("***", "</sub");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    hindi_question = (Spannable) Html.fromHtml(question, Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.question_h, context), null);
                } else {
                    hindi_question = (Spannable) Html.fromHtml(question, new UrlImageParser(holder.question_h, context), null);
                }
                if (question.contains("www.online")) {
                    Matcher m = Pattern.compile("1img" + "(.*?)" + "1img").matcher(question);
                    while (m.find()) {
                        RelativeLayout.LayoutParams lp;
                        ImageView image = new ImageView(context);
                        if (m.group(1).contains("www.online")) {
                            lp = new RelativeLayout.LayoutParams(65, 65);
                            Glide.with(image.getContext())
                                    .load("http://" + m.group(1).replace("1img", ""))
                                    .error(R.drawable.border_bg_r)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            e.printStackTrace();
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .dontAnimate()
                                    .into(image);
                            // Params are set before the view is attached on the next line, so the
                            // 65 by 65 size holds when it is laid out.
                            image.setLayoutParams(lp);
                            holder.question_h.addView(image);
                            System.out.println("HHHHHHHH " + m.group(1).replace("1img", ""));
                        } else {
                            textView = new TextView(context);

                            // AnswerFragment.tf is a static typeface read at bind time; if it is
                            // null, setTypeface falls back to the default typeface in bold style.
                            textView.setTypeface(AnswerFragment.tf, Typeface.BOLD);
                            textView.setText(hindi_question);
                            textView.setPadding(0, 4, 0, 4);

                            textView.setGravity(Gravity.BOTTOM);
                            textView.setTextSize(18);
                            textView.setTextColor(Color.parseColor("#297D0F"));
                            holder.question_h.addView(textView);
                        }
                    }
                } else {
                    // Same bold 18sp styling as the text branch inside the match loop.
                    textView = new TextView(context);

                    textView.setTypeface(AnswerFragment.tf, Typeface.BOLD);
                    textView.setText(hindi_question);
                    textView.setPadding(0, 4, 0, 4);

                    textView.setGravity(Gravity.BOTTOM);
                    textView.setTextSize(18);
                    textView.setTextColor(Color.parseColor("#297D0F"));
                    holder.question_h.addView(textView);
                }
            }
        }

        //===================option=================================

        Spannable option1, option2, option3, option4;
        // Each English option uses a UrlImageParser bound to its own TextView, so inline images
        // load into the right option.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            option1 = (Spannable) Html.fromHtml(para_data.get(position).getEnglish1().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.english_option1, context), null);
            option2 = (Spannable) Html.fromHtml(para_data.get(position).getEnglish2().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.english_option2, context), null);
            option3 = (Spannable) Html.fromHtml(para_data.get(position).getEnglish3().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.english_option3, context), null);
            option4 = (Spannable) Html.fromHtml(para_data.get(position).getEnglish4(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(holder.english_option4, context), null);

        } else {
            option1 = (Spannable) Html.fromHtml(para_data.get(position).getEnglish1().trim(), new UrlImageParser(holder.english_option1, context), null);
            option2 = (Spannable) Html.fromHtml(para_data.get(position).getEnglish2().trim(), new UrlImageParser(holder.english_option2, context), null);
            option3 = (Spannable) Html.fromHtml(para_data.get(position).getEnglish3().trim(), new UrlImageParser(holder.english_option3, context), null);
            option4 = (Spannable) Html.fromHtml(para_data.get(position).getEnglish4(), new UrlImageParser(holder.english_option4, context), null);

        }
        holder.english_option1.setText(option1);
        holder.english_option2.setText(option2);
        holder.english_option3.setText(option3);
        holder.english_option4.setText(option4);

        // Each Hindi option string goes through setOptions, which appends its pieces to that
        // option's flexbox.
        setOptions(para_data.get(position).getHindi1(), holder.hindi_option1);
        setOptions(para_data.get(position).getHindi2(), holder.hindi_option2);
        setOptions(para_data.get(position).getHindi3(), holder.hindi_option3);
        setOptions(para_data.get(position).getHindi4(), holder.hindi_option4);

        // Selected holds the chosen option as "1" to "4"; exactly one radio is checked for those
        // values, and anything else, such as an empty string, leaves all four cleared. getSelected
        // must not return null, since equalsIgnoreCase is called on its result.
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
        // Correct answer letters A to D, trimmed and case-insensitive, map to rows 1 to 4 and
        // paint that row #56bd77; any other value paints nothing. Other rows keep their layout
        // background, since a holder is never reused.
        if (para_data.get(position).getCorrectAnswer().trim().equalsIgnoreCase("A")) {
            holder.radio_layout1.setBackgroundColor(Color.parseColor("#56bd77"));
        } else if (para_data.get(position).getCorrectAnswer().trim().equalsIgnoreCase("B")) {
            holder.radio_layout2.setBackgroundColor(Color.parseColor("#56bd77"));
        } else if (para_data.get(position).getCorrectAnswer().trim().equalsIgnoreCase("C")) {
            holder.radio_layout3.setBackgroundColor(Color.parseColor("#56bd77"));
        } else if (para_data.get(position).getCorrectAnswer().trim().equalsIgnoreCase("D")) {
            holder.radio_layout4.setBackgroundColor(Color.parseColor("#56bd77"));
        }

        // INVISIBLE rather than GONE hides the review checkbox but keeps its space in the layout.
        holder.review_c.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
         // Counts the valid items before the first invalid one, rescanning the list on each call.
         int count = 0;
        for (int i = 0; i < para_data.size(); i++) {
            // A null question is caught first, so the later calls on it never run for that item;
            // blank, "0" and "null" in any case also end the count. Example: questions ["q1",
            // "q2", "0", "q4"] return 2, so q4 is never shown.
            if (para_data.get(i).getEnglishQuestion() == null || para_data.get(i).getEnglishQuestion().trim().equalsIgnoreCase("") || para_data.get(i).getEnglishQuestion().trim().equalsIgnoreCase("0") || para_data.get(i).getEnglishQuestion().equalsIgnoreCase(null) || para_data.get(i).getEnglishQuestion().equalsIgnoreCase("null")) {
                return i;
            }
            // Reached only when every item so far passed the check above, so the last item is
            // valid and count becomes the full size; an empty list skips the loop and returns 0.
            if (i == para_data.size() - 1) {
                if ((!para_data.get(i).getEnglishQuestion().trim().equalsIgnoreCase("")) && (!para_data.get(i).getEnglishQuestion().trim().equalsIgnoreCase("0")) && (para_data.get(i).getEnglishQuestion() != null) && (!para_data.get(i).getEnglishQuestion().equalsIgnoreCase(null)) && (!para_data.get(i).getEnglishQuestion().equalsIgnoreCase("null"))) {

                    count = para_data.size();
                }else{
                    count=i;
                }
            }

        }
        return count;
    }

    /**
     * Renders one Hindi option into the given flexbox by the same @@ and ## rules as the Hindi
     * question, appending views without removing any already there. option must not be null, since
     * split is called on it.
     */
    public void setOptions(String option, final FlexboxLayout lay) {
        // For example "x##y" yields two 13sp plain text views, while "z" yields one bold 15sp view
        // in AnswerFragment.tf.
        String[] string_e = option.split("@@");
        for (int k = 0; k < string_e.length; k++) {
            if (string_e[k].contains("##")) {
                String[] str_h = string_e[k].split("##");
                for (int j = 0; j < str_h.length; j++) {
                    Spannable option_value;
                    // Same marker rewriting as the question, applied before Html.fromHtml so the
                    // sup and sub markup is parsed.
                    String option_str = str_h[j].trim().replace("&Oslash;", "dz");
                    option_str = option_str.replace("$$", "<sup>").replace("|||", "</sup");
                    option_str = option_str.replace("&&&", "<sub>").replace("***", "</sub");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The image getter is bound to the option's flexbox passed in as lay.
                        option_value = (Spannable) Html.fromHtml(option_str, Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(lay, context), null);
                    } else {
                        option_value = (Spannable) Html.fromHtml(option_str, new UrlImageParser(lay, context), null);
                    }
                    if (option_str.contains("www.online")) {
                        Matcher m = Pattern.compile("1img" + "(.*?)" + "1img").matcher(option_str);
                        while (m.find()) {
                            if (m.group(1).contains("www.online")) {
                                ImageView imageView = new ImageView(context);
                                // Same fixed 65 by 65 pixel size as question images.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(65, 65);
                                imageView.setLayoutParams(layoutParams);

                                Glide.with(imageView.getContext())
                                        .load("http://" + m.group(1).replace("1img", ""))
                                        .error(R.drawable.border_bg_r)
                                        .listener(new RequestListener<String, GlideDrawable>() {
                                            @Override
                                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                // Returning false from both callbacks leaves Glide's
                                                // normal result and error handling in place.
                                                e.printStackTrace();
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                return false;
                                            }
                                        })
                                        .dontAnimate()
                                        .into(imageView);
                                lay.addView(imageView);
                                System.out.println("IIIIIIII " + m.group(1).replace("1img", ""));
                            } else {
                                // Non-image matches add the whole parsed piece as text, once per
                                // such match.
                                TextView tvv = new TextView(context);

                                tvv.setText(option_value);
                                tvv.setTextSize(13);
                                // Text holding sub or sup markup gets no side padding, other text
                                // 3 pixels each side; top 3 and bottom 4 in both cases.
                                if (option_str.contains("<sub>") || option_str.contains("<sup>")) {
                                    tvv.setPadding(0, 3, 0, 4);
                                } else {
                                    tvv.setPadding(3, 3, 3, 4);
                                }
                                tvv.setTextColor(Color.parseColor("#297D0F"));
                                lay.addView(tvv);
                            }
                        }
                    } else {
                        TextView tvv = new TextView(context);

                        tvv.setText(option_value);
                        tvv.setTextSize(13);
                        if (option_str.contains("<sub>") || option_str.contains("<sup>")) {
                            tvv.setPadding(0, 3, 0, 4);
                        } else {
                            tvv.setPadding(3, 3, 3, 4);
                        }
                        tvv.setTextColor(Color.parseColor("#297D0F"));
                        lay.addView(tvv);
                    }
                }
            } else {
                // Pieces with no ## are drawn bold in AnswerFragment.tf at 15sp.
                Spannable option_value;
                String option_str = string_e[k].trim().replace("&Oslash;", "dz");
                option_str = option_str.replace("$$", "<sup>").replace("|||", "</sup");
                option_str = option_str.replace("&&&", "<sub>").replace("***", "</sub");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    option_value = (Spannable) Html.fromHtml(option_str, Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(lay, context), null);
                } else {
                    option_value = (Spannable) Html.fromHtml(option_str, new UrlImageParser(lay, context), null);
                }
                if (option_str.contains("www.online")) {
                    Matcher m = Pattern.compile("1img" + "(.*?)" + "1img").matcher(option_str);
                    while (m.find()) {
                        // The ImageView is created per match but added only on the image branch.
                        ImageView image = new ImageView(context);
                        if (m.group(1).contains("www.online")) {
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(65, 65);
                            Glide.with(image.getContext())
                                    .load("http://" + m.group(1).replace("1img", ""))
                                    .error(R.drawable.round_wh)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            e.printStackTrace();
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .dontAnimate()
                                    .into(image);
                            // Params are set before addView, so the 65 by 65 size is used at
                            // layout.
                            image.setLayoutParams(lp);
                            lay.addView(image);
                            System.out.println("HHHHHHHH " + m.group(1).replace("1img", ""));
                        } else {
                            TextView tvv = new TextView(context);
                            // Padding follows the same sub/sup rule as the ## branch.
                            if (option_str.contains("<sub>") || option_str.contains("<sup>")) {
                                tvv.setPadding(0, 3, 0, 4);
                            } else {
                                tvv.setPadding(3, 3, 3, 4);
                            }
                            tvv.setTypeface(AnswerFragment.tf, Typeface.BOLD);
                            tvv.setText(option_value);
                            tvv.setTextSize(15);
                            tvv.setTextColor(Color.parseColor("#297D0F"));
                            lay.addView(tvv);
                        }
                    }
                } else {
                    TextView tvv = new TextView(context);
                    if (option_str.contains("<sub>") || option_str.contains("<sup>")) {
                        tvv.setPadding(0, 3, 0, 4);
                    } else {
                        tvv.setPadding(3, 3, 3, 4);
                    }
                    tvv.setTypeface(AnswerFragment.tf, Typeface.BOLD);
                    tvv.setText(option_value);
                    tvv.setTextSize(15);
                    tvv.setTextColor(Color.parseColor("#297D0F"));
                    lay.addView(tvv);
                }
            }
        }
    }

    /**
     * Looks up every view of one para_question row once, when the row is inflated;
     * onBindViewHolder then fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView q_no, question, english_option1, english_option2, english_option3, english_option4;
        RadioButton radio1, radio2, radio3, radio4;
        FlexboxLayout question_h, hindi_option1, hindi_option2, hindi_option3, hindi_option4;
        AppCompatCheckBox review_c;
        LinearLayout radio_layout1, radio_layout2, radio_layout3, radio_layout4, linss;
        LinearLayout radio_layout;

        public ViewHolder(View convertView) {
            super(convertView);
            question = (TextView) convertView.findViewById(R.id.question);
            question_h = (FlexboxLayout) convertView.findViewById(R.id.question_h);

            q_no = (TextView) convertView.findViewById(R.id.q_no);

            radio1 = (RadioButton) convertView.findViewById(R.id.radio1);
            radio2 = (RadioButton) convertView.findViewById(R.id.radio2);
            radio3 = (RadioButton) convertView.findViewById(R.id.radio3);
            radio4 = (RadioButton) convertView.findViewById(R.id.radio4);
            // The field linss is bound to the view with id linns.
            linss = (LinearLayout) convertView.findViewById(R.id.linns);

            review_c = (AppCompatCheckBox) convertView.findViewById(R.id.review_c);

            // Flexboxes that setOptions fills with the Hindi pieces of options 1 to 4.
            hindi_option1 = (FlexboxLayout) convertView.findViewById(R.id.hindi_option1);
            hindi_option2 = (FlexboxLayout) convertView.findViewById(R.id.hindi_option2);
            hindi_option3 = (FlexboxLayout) convertView.findViewById(R.id.hindi_option3);
            hindi_option4 = (FlexboxLayout) convertView.findViewById(R.id.hindi_option4);

            radio_layout = (LinearLayout) convertView.findViewById(R.id.radio_layout);
            // The second row's id is spelled radio_layou2.
            radio_layout1 = (LinearLayout) convertView.findViewById(R.id.radio_layout1);
            radio_layout2 = (LinearLayout) convertView.findViewById(R.id.radio_layou2);
            radio_layout3 = (LinearLayout) convertView.findViewById(R.id.radio_layout3);
            radio_layout4 = (LinearLayout) convertView.findViewById(R.id.radio_layout4);

            english_option1 = (TextView) convertView.findViewById(R.id.english_option1);
            english_option2 = (TextView) convertView.findViewById(R.id.english_option2);
            english_option3 = (TextView) convertView.findViewById(R.id.english_option3);
            english_option4 = (TextView) convertView.findViewById(R.id.english_option4);

            // Radio buttons ignore taps, so their checked state comes only from getSelected in
            // onBindViewHolder.
            radio1.setClickable(false);
            radio2.setClickable(false);
            radio3.setClickable(false);
            radio4.setClickable(false);
        }
    }
}
