/*
 * Displays one already answered exam question in read-only form. init stores a question index and
 * a paper id in the fragment arguments. onCreate reads them back and loads a shared typeface.
 * onCreateView binds the layout's views through initializeData, fills them through setData, then
 * stops taps on the review box, the four checkboxes and the four radio buttons. setData reads the
 * question from the static list ShowAnsActivity.ques_data at that index and picks a layout by its
 * type: single choice, true/false, multiple choice, or a paragraph whose sub-questions appear in a
 * horizontal RecyclerView. English text is parsed as HTML; Hindi text is cut at marker strings
 * into pieces that setData and setOptions add as separate views to FlexboxLayout containers, with
 * the chosen answer checked and the correct one given a background color.
 */
package com.alvivex.onlineexam.showans;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads its question from the static ShowAnsActivity.ques_data, so that list must already hold an
 * entry at the stored index before the view is created.
 */
public class AnswerFragment extends Fragment {
    /**
     * Index into ShowAnsActivity.ques_data; set once in onCreate and used again by the next_para
     * click handler after setData has run.
     */
    int position;
    /**
     * Holds the paragraph sub-questions; it gets a layout manager and adapter only in the
     * paragraph branch of setData.
     */
    public RecyclerView para_recycler;
    RadioButton radio1, radio2, radio3, radio4;
    FlexboxLayout hindi_option1, hindi_option2, hindi_option3, hindi_option4;
    FlexboxLayout hindi_check1, hindi_check2, hindi_check3, hindi_check4;
    TextView english_option1, english_option2, english_option3, english_option4;
    TextView english_check1, english_check2, english_check3, english_check4;
    TextView question;
    FlexboxLayout question_h;
    AppCompatCheckBox review;
    TextView q_no, sub_quest, type;
    FrameLayout pager_lay;
    LinearLayout radio_layout, check_layout, check_layout1, check_layout2, check_layout3, check_layout4;
    AppCompatCheckBox check1, check2, check3, check4;
    /**
     * Static, so one Typeface is shared by all instances and each onCreate replaces it. setData
     * and setOptions use it only for bold 18sp pieces of Hindi text that held no "##" marker.
     */
    public static Typeface tf;
    ImageView next_para;
    FlexboxLayout radio_layout1, radio_layout2, radio_layout3, radio_layout4;

    /**
     * Paper id from the "pid" argument, handed unchanged to ParagraphAdapter1 in the paragraph
     * branch.
     */
    String paper_id;
    DatabaseHelper dbh;
    DatabasePallete dbpl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the typeface from the app assets; getActivity() is non-null here because onCreate
        // runs while the fragment is attached.
        tf = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/Kruti_Dev_010.otf");
        // With no arguments the fragment falls back to index 0 and paper id "0". getInt also
        // yields 0 when the "val" key is absent.
        position = getArguments() != null ? getArguments().getInt("val") : 0;
        paper_id = getArguments() != null ? getArguments().getString("pid") : "0";
        dbh = new DatabaseHelper(getActivity().getApplicationContext());
        dbpl = new DatabasePallete(getActivity().getApplicationContext());
    }

    /**
     * Factory that puts the values in the arguments Bundle, which Android keeps across fragment
     * re-creation, so onCreate can read them back. For example, init(3, "17") makes the fragment
     * show ques_data.get(3), with "17" passed on to the paragraph adapter.
     */
    public static AnswerFragment init(int val, String pid) {
        AnswerFragment answerFragment = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("val", val);
        bundle.putString("pid", pid);
        answerFragment.setArguments(bundle);
        return answerFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.question_paper, container, false);
        // initializeData must run first: setData writes into the view fields it assigns, and they
        // are null before that.
        initializeData(view);
        setData(position);
        // Clearing clickability makes the stored answer display-only; setData has already called
        // setChecked, and calls from code still work on a view that is not clickable.
        review.setClickable(false);
        check1.setClickable(false);
        check2.setClickable(false);
        check3.setClickable(false);
        check4.setClickable(false);
        radio1.setClickable(false);
        radio2.setClickable(false);
        radio3.setClickable(false);
        radio4.setClickable(false);
        // INVISIBLE hides the review box but keeps its space in the layout, unlike GONE.
        review.setVisibility(View.INVISIBLE);
        next_para.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to the last paragraph item, index size() - 1; for a paragraph with 4
                // entries that is position 3.
                para_recycler.getLayoutManager().smoothScrollToPosition(para_recycler, new RecyclerView.State(), ShowAnsActivity.ques_data.get(position).getPara().size() - 1);
            }
        });
        return view;
    }

    /**
     * Looks up every view field in R.layout.question_paper; findViewById returns null for an id
     * that is not in the inflated layout, and later calls on that field would then throw.
     */
    public void initializeData(View view) {
        sub_quest = view.findViewById(R.id.sub_quest);
        pager_lay = view.findViewById(R.id.pager_lay);
        question = view.findViewById(R.id.question);
        question_h = view.findViewById(R.id.question_h);
        q_no = view.findViewById(R.id.q_no);
        review = view.findViewById(R.id.review);
        radio1 = view.findViewById(R.id.radio1);
        radio2 = view.findViewById(R.id.radio2);
        radio3 = view.findViewById(R.id.radio3);
        para_recycler = view.findViewById(R.id.recycler_para);
        radio4 = view.findViewById(R.id.radio4);
        hindi_option1 = view.findViewById(R.id.hindi_option1);
        hindi_option2 = view.findViewById(R.id.hindi_option2);
        hindi_option3 = view.findViewById(R.id.hindi_option3);
        hindi_option4 = view.findViewById(R.id.hindi_option4);
        radio_layout = view.findViewById(R.id.radio_layout);
        check_layout = view.findViewById(R.id.check_layout);
        check1 = view.findViewById(R.id.check1);
        check2 = view.findViewById(R.id.check2);
        check3 = view.findViewById(R.id.check3);
        check4 = view.findViewById(R.id.check4);
        hindi_check1 = view.findViewById(R.id.hindi_check1);
        hindi_check2 = view.findViewById(R.id.hindi_check2);
        hindi_check3 = view.findViewById(R.id.hindi_check3);
        hindi_check4 = view.findViewById(R.id.hindi_check4);
        next_para = view.findViewById(R.id.next_para);
        type = view.findViewById(R.id.type);
        radio_layout1 = view.findViewById(R.id.radio_layout1);
        radio_layout2 = view.findViewById(R.id.radio_layout2);
        radio_layout3 = view.findViewById(R.id.radio_layout3);
        radio_layout4 = view.findViewById(R.id.radio_layout4);
        check_layout1 = view.findViewById(R.id.check_layout1);
        check_layout2 = view.findViewById(R.id.check_layout2);
        check_layout3 = view.findViewById(R.id.check_layout3);
        check_layout4 = view.findViewById(R.id.check_layout4);

        english_option1 = view.findViewById(R.id.english_option1);
        english_option2 = view.findViewById(R.id.english_option2);
        english_option3 = view.findViewById(R.id.english_option3);
        english_option4 = view.findViewById(R.id.english_option4);
        english_check1 = view.findViewById(R.id.english_check1);
        english_check2 = view.findViewById(R.id.english_check2);
        english_check3 = view.findViewById(R.id.english_check3);
        english_check4 = view.findViewById(R.id.english_check4);

    }

    /**
     * Reused by setData for each Hindi text piece, so after setData it refers only to the last
     * TextView created there.
     */
    TextView textView;


    /**
     * Renders the question at the given index in three steps: the English question and number, the
     * Hindi question pieces into question_h, then the options and answer marks chosen by the
     * question type.
     */
    public void setData(final int position) {
        Spanned question_text;
        // Html.fromHtml with a flags argument exists from API 24 (N); older devices use the
        // two-argument overload. UrlImageParser is passed as the Html.ImageGetter for img tags,
        // bound to the question view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            question_text = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglishQuestion().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(question, getActivity()), null);
        } else {
            question_text = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglishQuestion().trim(), new UrlImageParser(question, getActivity()), null);
        }
        question.setText(question_text);
        // The label is "Q- " followed by the stored number, e.g. "Q- 12".
        q_no.setText("Q- " + ShowAnsActivity.ques_data.get(position).getQno());
        String hindi_txt = ShowAnsActivity.ques_data.get(position).getHindiQuestion();

        // Hindi text is split on "@@" into segments, and a segment holding "##" is split again
        // into pieces, each becoming its own child view so the FlexboxLayout can wrap them. For
        // "a@@b##c" the segment "a" takes the bold 18sp branch and "b" and "c" take the 14sp
        // branch. An empty string still splits into one empty segment, giving one empty TextView.
        String que[] = hindi_txt.split("@@");
        Spanned hindi_q = null;
        String urlImage = null;
        for (int ijk = 0; ijk < que.length; ijk++) {
            System.out.println("India Gaye Ho  " + que[ijk]);
            if (que[ijk].contains("##")) {
                String hindi_c[] = que[ijk].split("##");
                for (int ji = 0; ji < hindi_c.length; ji++) {
                    String txt = hindi_c[ji].trim();
                    // Marker rewriting runs before HTML parsing: "&Oslash;" becomes "dz", "$$" and
                    // "&&&" become opening sup and sub tags, and "|||" and "***" become closing
                    // tag text, so fromHtml sees the tags.
                    txt = txt.replace("&Oslash;", "dz");
                    txt = txt.replace("$$", "<sup>");
                    txt = txt.replace("|||", "</sup");
                    txt = txt.replace("&&&", "<sub>");
                    txt = txt.replace("***", "</sub");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        hindi_q = (Spannable) Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(question, getActivity()), null);
                    } else {
                        hindi_q = (Spannable) Html.fromHtml(txt, new UrlImageParser(question, getActivity()), null);
                    }
                    if (txt.contains("www.online")) {
                        // Image URLs are wrapped in "1img" markers
                        Pattern p = Pattern.compile("1img" + "(.*?)" + "1img");
                        Matcher m = p.matcher(txt);
                        while (m.find()) {
                            urlImage = m.group(1);
                            if (urlImage.contains("www.online")) {
                                ImageView img = new ImageView(getActivity());
                                // Image size is 65 by 65 pixels, not density-scaled.
                                RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(65, 65);
                                img.setLayoutParams(rr);
                                // Glide shows the error drawable if loading fails; both listener
                                // methods return false, so Glide still handles the failure and
                                // success itself after the stack trace is printed. dontAnimate
                                // skips the fade-in.
                                Glide.with(img.getContext()).load(urlImage.replace("1img", "")).error(R.drawable.border_bg_r).listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        e.printStackTrace();

                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }
                                }).dontAnimate().into(img);

                                // Images are added in match order, so they keep their place among
                                // the text pieces.
                                question_h.addView(img);
                                System.out.println("IIIIIIII " + urlImage.replace("1img", ""));
                            } else {
                                // The second setPadding call replaces the first, so the net
                                // padding is 3 px left and right and 0 top and bottom.
                                textView = new TextView(getActivity());
                                textView.setPadding(0, 4, 0, 4);
                                textView.setText(hindi_q);
                                textView.setTextSize(14);
                                textView.setPadding(3, 0, 3, 0);
                                textView.setTextColor(Color.parseColor("#297D0F"));
                                question_h.addView(textView);
                            }

                        }

                    } else {
                        textView = new TextView(getActivity());
                        textView.setPadding(0, 4, 0, 4);
                        textView.setText(hindi_q);
                        textView.setTextSize(14);

                        textView.setPadding(3, 0, 3, 0);
                        textView.setTextColor(Color.parseColor("#297D0F"));
                        question_h.addView(textView);
                    }
                }

            } else {
                // Segments without "##" use the shared typeface in bold at 18sp with bottom
                // gravity, while "##" pieces use the default typeface at 14sp.
                String txt = que[ijk].trim();
                txt = txt.replace("&Oslash;", "dz");
                txt = txt.replace("$$", "<sup>");
                txt = txt.replace("|||", "</sup");
                txt = txt.replace("&&&", "<sub>");
                txt = txt.replace("***", "</sub");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    hindi_q = (Spannable) Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(question, getActivity()), null);
                } else {
                    hindi_q = (Spannable) Html.fromHtml(txt, new UrlImageParser(question, getActivity()), null);
                }
                if (txt.contains("www.online")) {
                    Pattern p = Pattern.compile("1img" + "(.*?)" + "1img");
                    Matcher m = p.matcher(txt);
                    while (m.find()) {
                        // Here the ImageView is built for every match, even when the match ends in
                        // the text branch; it is added only when the URL check passes.
                        ImageView img = new ImageView(getActivity());
                        urlImage = m.group(1);
                        if (urlImage.contains("www.online")) {
                            RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(65, 65);
                            Glide.with(img.getContext()).load(urlImage.replace("1img", "")).error(R.drawable.border_bg_r).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    e.printStackTrace();

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            }).dontAnimate().into(img);
                            // Layout params are set after the Glide call; that order works because
                            // the view is not added to question_h until the next line.
                            img.setLayoutParams(rr);
                            question_h.addView(img);
                            System.out.println("HHHHHHHH " + urlImage.replace("1img", ""));
                        } else {
                            textView = new TextView(getContext());
                            textView.setTypeface(tf, Typeface.BOLD);
                            textView.setText(hindi_q);
                            textView.setPadding(0, 4, 0, 4);
                            textView.setGravity(Gravity.BOTTOM);
                            textView.setTextSize(18);
                            textView.setTextColor(Color.parseColor("#297D0F"));
                            question_h.addView(textView);
                        }
                    }
                } else {
                    textView = new TextView(getContext());
                    textView.setTypeface(tf, Typeface.BOLD);
                    textView.setText(hindi_q);
                    textView.setPadding(0, 4, 0, 4);
                    textView.setGravity(Gravity.BOTTOM);
                    textView.setTextSize(18);
                    textView.setTextColor(Color.parseColor("#297D0F"));
                    question_h.addView(textView);
                }
            }
        }
        Spanned option1, option2, option3, option4;
        Spanned check_o1, check_o2, check_o3, check_o4;

        // Type "2" is single choice; the type test ignores case. English options 1 to 3 are
        // trimmed before parsing, option 4 is not.
        if (ShowAnsActivity.ques_data.get(position).getType().equalsIgnoreCase("2")) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                option1 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish1().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(english_option1, getActivity()), null);
                option2 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish2().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(english_option2, getActivity()), null);
                option3 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish3().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(english_option3, getActivity()), null);
                option4 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish4(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(english_option4, getActivity()), null);
            } else {
                option1 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish1().trim(), new UrlImageParser(english_option1, getActivity()), null);
                option2 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish2().trim(), new UrlImageParser(english_option2, getActivity()), null);
                option3 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish3().trim(), new UrlImageParser(english_option3, getActivity()), null);
                option4 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish4(), new UrlImageParser(english_option4, getActivity()), null);
            }

            // Hides the checkbox block, the sub-question label and the pager area, so only the
            // radio options stay visible.
            check_layout.setVisibility(View.GONE);
            english_option1.setText(option1);
            english_option2.setText(option2);
            english_option3.setText(option3);
            english_option4.setText(option4);
            sub_quest.setVisibility(View.GONE);
            pager_lay.setVisibility(View.GONE);
            type.setText("Single Choice Questions");
            // The selected answer is stored as "1" to "4"; any other value, such as "" or "~",
            // leaves every radio unchecked.
            if (ShowAnsActivity.ques_data.get(position).getSelected().equalsIgnoreCase("1")) {
                radio1.setChecked(true);
            } else if (ShowAnsActivity.ques_data.get(position).getSelected().equalsIgnoreCase("2")) {
                radio2.setChecked(true);
            } else if (ShowAnsActivity.ques_data.get(position).getSelected().equalsIgnoreCase("3")) {
                radio3.setChecked(true);
            } else if (ShowAnsActivity.ques_data.get(position).getSelected().equalsIgnoreCase("4")) {
                radio4.setChecked(true);
            }
            // Hindi option text goes through setOptions, which splits it on the same markers as
            // the question.
            setOptions(ShowAnsActivity.ques_data.get(position).getHindi1(), hindi_option1);
            setOptions(ShowAnsActivity.ques_data.get(position).getHindi2(), hindi_option2);
            setOptions(ShowAnsActivity.ques_data.get(position).getHindi3(), hindi_option3);
            setOptions(ShowAnsActivity.ques_data.get(position).getHindi4(), hindi_option4);

            // Correct answer letters A to D, trimmed and case-insensitive, map to radio rows 1 to
            // 4; e.g. " b" highlights radio_layout2. Any other value highlights no row.
            if (ShowAnsActivity.ques_data.get(position).getCorrectAnswer().trim().equalsIgnoreCase("A")) {
                radio_layout1.setBackgroundColor(Color.parseColor("#56bd77"));
            } else if (ShowAnsActivity.ques_data.get(position).getCorrectAnswer().trim().equalsIgnoreCase("B")) {
                radio_layout2.setBackgroundColor(Color.parseColor("#56bd77"));
            } else if (ShowAnsActivity.ques_data.get(position).getCorrectAnswer().trim().equalsIgnoreCase("C")) {
                radio_layout3.setBackgroundColor(Color.parseColor("#56bd77"));
            } else if (ShowAnsActivity.ques_data.get(position).getCorrectAnswer().trim().equalsIgnoreCase("D")) {
                radio_layout4.setBackgroundColor(Color.parseColor("#56bd77"));
            }
        } else if (ShowAnsActivity.ques_data.get(position).getType().equalsIgnoreCase("1")) {
            check_layout.setVisibility(View.GONE);
            english_option1.setText("True");
            english_option2.setText("False");
            type.setText("True/False Questions");
            sub_quest.setVisibility(View.GONE);
            pager_lay.setVisibility(View.GONE);
            radio_layout3.setVisibility(View.GONE);
            radio_layout4.setVisibility(View.GONE);
            // These fixed strings hold no "@@" or "##", so setOptions renders each as one bold
            // 18sp TextView in the shared typeface.
            setOptions("lgh", hindi_option1);
            setOptions("xyr", hindi_option2);
            hindi_option3.setVisibility(View.GONE);
            hindi_option4.setVisibility(View.GONE);
            // For this type the selected value is the word "True" or "False", not a number.
            if (ShowAnsActivity.ques_data.get(position).getSelected().equalsIgnoreCase("True")) {
                radio1.setChecked(true);
            } else if (ShowAnsActivity.ques_data.get(position).getSelected().equalsIgnoreCase("False")) {
                radio2.setChecked(true);
            }

            // Any correct answer other than "True", an empty one included, highlights row 2.
            if (ShowAnsActivity.ques_data.get(position).getCorrectAnswer().trim().equalsIgnoreCase("True")) {
                radio_layout1.setBackgroundColor(Color.parseColor("#56bd77"));
            } else {
                radio_layout2.setBackgroundColor(Color.parseColor("#56bd77"));
            }
        } else if (ShowAnsActivity.ques_data.get(position).getType().equalsIgnoreCase("3")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                check_o1 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish1().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(check1, getActivity()), null);
                check_o2 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish2().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(check2, getActivity()), null);
                check_o3 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish3().trim(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(check3, getActivity()), null);
                check_o4 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish4(), Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(check4, getActivity()), null);
            } else {
                check_o1 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish1().trim(), new UrlImageParser(check1, getActivity()), null);
                check_o2 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish2().trim(), new UrlImageParser(check2, getActivity()), null);
                check_o3 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish3().trim(), new UrlImageParser(check3, getActivity()), null);
                check_o4 = (Spannable) Html.fromHtml(ShowAnsActivity.ques_data.get(position).getEnglish4(), new UrlImageParser(check4, getActivity()), null);
            }
            radio_layout.setVisibility(View.GONE);
            sub_quest.setVisibility(View.GONE);
            pager_lay.setVisibility(View.GONE);
            type.setText("Multiple Choice Questions");
            english_check1.setText(check_o1);
            english_check2.setText(check_o2);
            english_check3.setText(check_o3);
            english_check4.setText(check_o4);
            setOptions(ShowAnsActivity.ques_data.get(position).getHindi1(), hindi_check1);
            setOptions(ShowAnsActivity.ques_data.get(position).getHindi2(), hindi_check2);
            setOptions(ShowAnsActivity.ques_data.get(position).getHindi3(), hindi_check3);
            setOptions(ShowAnsActivity.ques_data.get(position).getHindi4(), hindi_check4);
            // "~" and "" mean nothing was selected. Otherwise the dash-separated numbers are
            // checked one by one; "1-3" checks boxes 1 and 3.
            if (!ShowAnsActivity.ques_data.get(position).getSelected().equalsIgnoreCase("~") && !ShowAnsActivity.ques_data.get(position).getSelected().equalsIgnoreCase("")) {
                String ca[] = ShowAnsActivity.ques_data.get(position).getSelected().split("-");
                for (int casc = 0; casc < ca.length; casc++) {
                    setChAns(ca[casc]);
                }
            }
            // The correct answer is a comma-separated list of letters; "A,C" highlights check rows
            // 1 and 3. The split is recomputed on each pass and gives the same array each time.
            for (int ijk = 0; ijk < ShowAnsActivity.ques_data.get(position).getCorrectAnswer().trim().split(",").length; ijk++) {

                setRightAns(ShowAnsActivity.ques_data.get(position).getCorrectAnswer().trim().split(",")[ijk] + "");
            }
        } else {
            // Any other type value is treated as a paragraph question, whose sub-questions come
            // from getPara().
            type.setText("Questions & answers based on paragraph");
            review.setVisibility(View.INVISIBLE);
            q_no.setVisibility(View.GONE);
            // Builds the list of sub-question numbers, skipping entries numbered "AA"; the first
            // kept number starts the string and later ones are appended after a comma. For numbers
            // AA, 5, 6 the label reads "Paragraph Questions -5,6".
            String paraqno = "";
            for (int mii = 0; mii < ShowAnsActivity.ques_data.get(position).getPara().size(); mii++) {
                if (paraqno.equalsIgnoreCase("")) {
                    if (!ShowAnsActivity.ques_data.get(position).getPara().get(mii).getQno().equalsIgnoreCase("AA")) {
                        paraqno = ShowAnsActivity.ques_data.get(position).getPara().get(mii).getQno();
                    }
                } else {
                    if (!ShowAnsActivity.ques_data.get(position).getPara().get(mii).getQno().equalsIgnoreCase("AA")) {
                        paraqno += "," + ShowAnsActivity.ques_data.get(position).getPara().get(mii).getQno();
                    }

                }

            }

            sub_quest.setText("Paragraph Questions -" + paraqno);
            check_layout.setVisibility(View.GONE);
            radio_layout.setVisibility(View.GONE);
            // A horizontal LinearLayoutManager lays the sub-questions side by side, which is what
            // next_para scrolls through.
            para_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            para_recycler.setAdapter(new ParagraphAdapter1(getActivity().getApplicationContext(), ShowAnsActivity.ques_data.get(position).getPara(), position, paper_id));
        }

    }

    /**
     * Checks the box for one number from "1" to "4" after trimming; other values are ignored. It
     * never unchecks a box, so repeated calls only add checks.
     */
    public void setChAns(String qn) {
        System.out.println("Kavya  " + qn);
        if (qn.trim().equalsIgnoreCase("1")) {
            check1.setChecked(true);
        } else if (qn.trim().equalsIgnoreCase("2")) {
            check2.setChecked(true);
        } else if (qn.trim().equalsIgnoreCase("3")) {
            check3.setChecked(true);
        } else if (qn.trim().equalsIgnoreCase("4")) {
            check4.setChecked(true);
        }
    }

    /**
     * Null or empty input is skipped. The letter tests are separate ifs, but a trimmed value can
     * equal at most one of A to D, so at most one row is highlighted per call.
     */
    public void setRightAns(String ca) {
        if (ca != null && !ca.equalsIgnoreCase("")) {

            if (ca.trim().equalsIgnoreCase("A")) {
                check_layout1.setBackgroundColor(Color.parseColor("#56bd77"));
            }
            if (ca.trim().equalsIgnoreCase("B")) {
                check_layout2.setBackgroundColor(Color.parseColor("#56bd77"));
            }
            if (ca.trim().equalsIgnoreCase("C")) {
                check_layout3.setBackgroundColor(Color.parseColor("#56bd77"));
            }
            if (ca.trim().equalsIgnoreCase("D")) {
                check_layout4.setBackgroundColor(Color.parseColor("#56bd77"));
            }
        }
    }

    /**
     * Hindi text for one option is split and rendered into the given flex container in the same
     * way as the question in setData. Pieces containing sub or sup tags get no left or right
     * padding; other pieces get 3 px on each side. The image getter is still bound to the question
     * view, not to flex.
     */
    public void setOptions(String option, FlexboxLayout flex) {
        Spanned hindi_q;
        String urlImage = null;
        // Uses the same "@@" then "##" split as setData; an empty option gives one empty TextView.
        String que[] = option.split("@@");
        for (int ijk = 0; ijk < que.length; ijk++) {
            if (que[ijk].contains("##")) {
                String hindi_c[] = que[ijk].split("##");
                for (int ji = 0; ji < hindi_c.length; ji++) {
                    String txt = hindi_c[ji].trim();
                    // Same marker rewriting as in setData, so the stored option text and the
                    // question text share one format.
                    txt = txt.replace("&Oslash;", "dz");
                    txt = txt.replace("$$", "<sup>");
                    txt = txt.replace("|||", "</sup");
                    txt = txt.replace("&&&", "<sub>");
                    txt = txt.replace("***", "</sub");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        hindi_q = (Spannable) Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(question, getActivity()), null);
                    } else {
                        hindi_q = (Spannable) Html.fromHtml(txt, new UrlImageParser(question, getActivity()), null);
                    }
                    if (txt.contains("www.online")) {
                        Pattern p = Pattern.compile("1img" + "(.*?)" + "1img");
                        Matcher m = p.matcher(txt);
                        while (m.find()) {
                            urlImage = m.group(1);
                            if (urlImage.contains("www.online")) {
                                ImageView img = new ImageView(getActivity());
                                RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(65, 65);
                                img.setLayoutParams(rr);
                                // In this "##" branch a failed load shows border_bg_r, while plain
                                // segments below fall back to round_wh.
                                Glide.with(img.getContext()).load(urlImage.replace("1img", "")).error(R.drawable.border_bg_r).listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        e.printStackTrace();

                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        return false;
                                    }
                                }).dontAnimate().into(img);

                                flex.addView(img);
                                System.out.println("IIIIIIII " + urlImage.replace("1img", ""));
                            } else {
                                TextView textView = new TextView(getActivity());
                                textView.setText(hindi_q);
                                textView.setTextSize(14);
                                // The check runs on the rewritten text, so it sees the tags
                                // produced from the "$$" and "&&&" markers.
                                if (txt.contains("<sub>") || txt.contains("<sup>"))
                                    textView.setPadding(0, 3, 0, 4);
                                else
                                    textView.setPadding(3, 3, 3, 4);
                                textView.setTextColor(Color.parseColor("#297D0F"));
                                flex.addView(textView);
                            }
                        }
                    } else {
                        TextView textView = new TextView(getActivity());
                        textView.setText(hindi_q);
                        textView.setTextSize(14);
                        if (txt.contains("<sub>") || txt.contains("<sup>"))
                            textView.setPadding(0, 3, 0, 4);
                        else
                            textView.setPadding(3, 3, 3, 4);
                        textView.setTextColor(Color.parseColor("#297D0F"));
                        flex.addView(textView);
                    }
                }
            } else {
                // Segments without "##" are drawn bold at 18sp in the shared typeface, like plain
                // segments of the question.
                String txt = que[ijk].trim();
                txt = txt.replace("&Oslash;", "dz");
                txt = txt.replace("$$", "<sup>");
                txt = txt.replace("|||", "</sup");
                txt = txt.replace("&&&", "<sub>");
                txt = txt.replace("***", "</sub");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    hindi_q = (Spannable) Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(question, getActivity()), null);
                } else {
                    hindi_q = (Spannable) Html.fromHtml(txt, new UrlImageParser(question, getActivity()), null);
                }
                if (txt.contains("www.online")) {
                    Pattern p = Pattern.compile("1img" + "(.*?)" + "1img");
                    Matcher m = p.matcher(txt);
                    while (m.find()) {
                        // The ImageView is created for every match but added to flex only when the
                        // URL check passes.
                        ImageView img = new ImageView(getActivity());
                        urlImage = m.group(1);
                        if (urlImage.contains("www.online")) {
                            RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(65, 65);
                            Glide.with(img.getContext()).load(urlImage.replace("1img", "")).error(R.drawable.round_wh).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    e.printStackTrace();

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            }).dontAnimate().into(img);
                            img.setLayoutParams(rr);

                            flex.addView(img);
                            System.out.println("HHHHHHHH " + urlImage.replace("1img", ""));
                        } else {
                            // Padding is chosen before the text is set; the order has no effect on
                            // the result.
                            TextView textView = new TextView(getContext());
                            if (txt.contains("<sub>") || txt.contains("<sup>"))
                                textView.setPadding(0, 3, 0, 4);
                            else
                                textView.setPadding(3, 3, 3, 4);
                            textView.setTypeface(tf, Typeface.BOLD);
                            textView.setText(hindi_q);
                            textView.setTextSize(18);
                            textView.setTextColor(Color.parseColor("#297D0F"));
                            flex.addView(textView);
                        }
                    }
                } else {
                    // A segment with no image marker always ends as a single bold TextView in
                    // flex.
                    TextView textView = new TextView(getContext());
                    if (txt.contains("<sub>") || txt.contains("<sup>"))
                        textView.setPadding(0, 3, 0, 4);
                    else
                        textView.setPadding(3, 3, 3, 4);
                    textView.setTypeface(tf, Typeface.BOLD);
                    textView.setText(hindi_q);
                    textView.setTextSize(18);
                    textView.setTextColor(Color.parseColor("#297D0F"));
                    flex.addView(textView);
                }
            }
        }
    }
}
