/*
 * Shows one exam question as a pager page and writes the candidate's answers back as they change.
 * onCreate reads the question index and paper id from the arguments, and onCreateView then binds
 * the views (initializeData), fills them from the shared static list
 * FragmentExamActivity.ques_data (setData) and only afterwards attaches the listeners. Because of
 * that order, the setChecked calls that restore a saved answer do not fire the listeners or write
 * to storage. Each listener updates three things together: the in-memory question, the palette
 * list FragmentExamActivity.p_d (index qno minus 1) with its DatabasePallete row, and the answer
 * row through DatabaseHelper. It then refreshes FragmentExamActivity.adapter.
 */
package com.alvivex.onlineexam.exam;

import android.app.Dialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import com.alvivex.onlineexam.newwork.FragmentExamActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuestionFragment extends Fragment {

    /**
     * Hindi text is not set as a single string: it is split into pieces, and each piece becomes
     * its own child view in one of these FlexboxLayouts, so text and images wrap together.
     */
    FlexboxLayout question_h,hindi_option1,hindi_option2,hindi_option3,hindi_option4,hindi_check1,hindi_check2,hindi_check3,hindi_check4;
    FrameLayout pager_lay;
    /**
     * The english_check fields hold the English text beside the check boxes, and the
     * english_option fields hold the English text beside the radio buttons.
     */
    TextView question,sub_quest,q_no,type,english_check1,english_check2,english_check3,english_check4,english_option1,english_option2,english_option3,english_option4;
    RadioButton radio1,radio2,radio3,radio4;
    AppCompatCheckBox review,check1,check2,check3,check4;
    TextView textView;
    /**
     * Paper id taken from the "pid" argument. It is passed with every DatabasePallete update so
     * the palette row is matched by question number within this paper.
     */
    String paper_id;
    /**
     * Index into FragmentExamActivity.ques_data, taken from the "val" argument. Every listener
     * reads and writes the question at this index, so it must stay valid for as long as the page
     * exists.
     */
    int position;
    /**
     * This page's own recycler, so a neighbouring page built later does not take it over.
     */
    public RecyclerView para_recycler;
    DatabaseHelper dbh;
    DatabasePallete dbpl;
    LinearLayout check_layout,radio_layout;
    /**
     * Static, so all instances share one typeface. It is reloaded from assets on every onCreate
     * and is used for the bold Hindi text views.
     */
    public static Typeface tf;
    FlexboxLayout radio_layout3,radio_layout4;
    /**
     * Each pieceN holds the text for one ticked multiple-choice box ("1-", "2-", "3-" or "4").
     * ch_ans is their concatenation in box order, so the stored answer is always ascending
     * whatever order the boxes were ticked in.
     */
    String sub1 = "",sub2 = "",sub3 = "",sub4 = "",ch_ans;
    /**
     * Button that scrolls the paragraph recycler to its last entry. It is only meaningful for
     * paragraph-type questions.
     */
    ImageView next_para;


    /**
     * Runs before onCreateView, so position, paper_id and both database helpers are ready when
     * setData and the listeners use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded through the application context so the Typeface does not hold on to this
        // activity.
        tf= Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(),"fonts/Kruti_Dev_010.otf");

        // Without arguments the page falls back to index 0 and paper "0". Use init so that a
        // recreated fragment gets the same values back from its argument bundle.
        position = getArguments() != null ? getArguments().getInt("val"):0;
        paper_id = getArguments() != null ? getArguments().getString("pid"):"0";
        dbh = new DatabaseHelper(getActivity().getApplicationContext());
        dbpl = new DatabasePallete(getActivity().getApplicationContext());

    }

    /**
     * Factory that stores the question index and paper id in the argument bundle rather than in
     * fields, so the framework can restore them when it rebuilds the fragment.
     */
    public static QuestionFragment init(int val,String pid)
    {
        QuestionFragment questionFragment = new QuestionFragment();

        Bundle args = new Bundle();
        args.putInt("val", val);
        args.putString("pid",pid);
        questionFragment.setArguments(args);

        return questionFragment;
    }

    /**
     * Builds the page in three steps: bind views, fill them for this question, then attach
     * listeners. The listeners must come last, because setData checks buttons programmatically and
     * an earlier listener would treat that restore as a fresh answer.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.question_paper,container,false);
       // Must run before setData, which dereferences every bound view.
       initializeData(view);
       setData(position);
       // Cleared after setData. setChAns has already rebuilt sub1 to sub4 from the saved answer,
       // and the next box change recomputes ch_ans from them.
       ch_ans = "";

        // The radios are cleared by hand: each listener unchecks the other three, so only one of
        // the four stays checked. Unchecking a button fires its own listener with isChecked false.
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Acting only when this button is the checked one means the listener calls
                // triggered by unchecking it elsewhere write nothing here.
                if (radio1.isChecked())
                {
                    radio2.setChecked(false);
                    radio3.setChecked(false);
                    radio4.setChecked(false);
                    // The meaning of the first radio depends on the question type. For a
                    // True/False question (type "1") it stores "True"; for a single-choice
                    // question (type "2") it stores the option number "1".
                    if (FragmentExamActivity.ques_data.get(position).getType().equalsIgnoreCase("1"))
                    {
                        FragmentExamActivity.ques_data.get(position).setSelected("True");
                        dbh.updateAnswer("True",FragmentExamActivity.ques_data.get(position).getId());
                    }
                    else if (FragmentExamActivity.ques_data.get(position).getType().equalsIgnoreCase("2"))
                    {
                        FragmentExamActivity.ques_data.get(position).setSelected("1");
                        dbh.updateAnswer("1",FragmentExamActivity.ques_data.get(position).getId());

                    }
                    // The palette list is indexed by question number minus one. For example, qno
                    // "7" updates p_d.get(6). getQno must therefore parse as an integer between 1
                    // and p_d.size().
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("A");
                    // Keeps the stored palette status in step with the in-memory p_d entry; "A"
                    // marks the question as attempted.
                    dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"A");
                   // Redraws the question palette so the new attempted or review state shows at
                   // once.
                   FragmentExamActivity.adapter.notifyDataSetChanged();

                }
            }
        });
        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Mirrors radio1. For a True/False question this button stores "False"; for a
                // single-choice question it stores "2".
                if (radio2.isChecked())
                {
                    radio1.setChecked(false);
                    radio3.setChecked(false);
                    radio4.setChecked(false);
                    // This type check decides between the True/False encoding and the
                    // option-number encoding. For any other type only the attempted mark below is
                    // written.
                    if (FragmentExamActivity.ques_data.get(position).getType().equalsIgnoreCase("1"))
                    {
                        FragmentExamActivity.ques_data.get(position).setSelected("False");
                        dbh.updateAnswer("False",FragmentExamActivity.ques_data.get(position).getId());

                    }
                    else if (FragmentExamActivity.ques_data.get(position).getType().equalsIgnoreCase("2"))
                    {
                        FragmentExamActivity.ques_data.get(position).setSelected("2");
                        dbh.updateAnswer("2",FragmentExamActivity.ques_data.get(position).getId());

                    }
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("A");
                    dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"A");
                    FragmentExamActivity.adapter.notifyDataSetChanged();
                }
            }
        });
        // Radios 3 and 4 only exist for single-choice questions, so they always store the option
        // number with no type check.
        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (radio3.isChecked())
                {
                    radio1.setChecked(false);
                    radio4.setChecked(false);
                    radio2.setChecked(false);
                    FragmentExamActivity.ques_data.get(position).setSelected("3");
                    dbh.updateAnswer("3",FragmentExamActivity.ques_data.get(position).getId());
                }

                // This sits outside the isChecked block, so the attempted mark and palette refresh
                // run on every change of this button, including when another radio unchecks it.
                FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("A");
                dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"A");
                FragmentExamActivity.adapter.notifyDataSetChanged();
            }
        });
        // Same as radio3, for option "4".
        radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (radio4.isChecked())
                {
                    radio1.setChecked(false);
                    radio3.setChecked(false);
                    radio2.setChecked(false);
                    FragmentExamActivity.ques_data.get(position).setSelected("4");
                    dbh.updateAnswer("4",FragmentExamActivity.ques_data.get(position).getId());

                }

                // Runs whether the change checked or unchecked this button, as in the radio3
                // listener.
                FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("A");
                dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"A");
                FragmentExamActivity.adapter.notifyDataSetChanged();
            }
        });
        // Multiple-choice boxes each own one piece of the combined answer. Ticking or unticking
        // any box rebuilds the whole answer from all four pieces.
        check1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only the first three pieces carry a trailing "-"; piece 4 has none because it
                // always comes last.
                if (check1.isChecked())
                    sub1 = "1-";
                else
                    sub1 = "";

                // Worked example: boxes 1 and 3 ticked gives "1-" + "" + "3-" + "" = "1-3-", and
                // makechns then trims it to "1-3". Boxes 2 and 4 give "2-4" directly.
                ch_ans = sub1+sub2+sub3+sub4;
                makechns();

                // With no box ticked, the answer is stored as "~" and the palette status goes back
                // to "U". setData treats "~" as "nothing to restore".
                if (ch_ans.equalsIgnoreCase(""))
                {
                    FragmentExamActivity.ques_data.get(position).setSelected("~");
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("U");
                    dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"U");
                    dbh.updateAnswer("~",FragmentExamActivity.ques_data.get(position).getId());
                    FragmentExamActivity.adapter.notifyDataSetChanged();
                }
                else
                {
                    // A non-empty combination is stored in the same "-"-separated form that
                    // setData later splits to tick the boxes again.
                    dbh.updateAnswer(ch_ans,FragmentExamActivity.ques_data.get(position).getId());
                    FragmentExamActivity.ques_data.get(position).setSelected(ch_ans);

                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("A");
                    dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"A");
                    FragmentExamActivity.adapter.notifyDataSetChanged();
                }

            }
        });
        // Same as check1, for the second piece ("2-").
        check2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (check2.isChecked())
                    sub2 = "2-";
                else
                    sub2 = "";

                ch_ans = sub1+sub2+sub3+sub4;
                makechns();

                if (ch_ans.equalsIgnoreCase(""))
                {
                    // The database write comes before the in-memory update in this listener.
                    // Neither depends on the other, so the order does not change the result.
                    dbh.updateAnswer("~",FragmentExamActivity.ques_data.get(position).getId());
                    FragmentExamActivity.ques_data.get(position).setSelected("~");
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("U");
                    dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"U");
                    FragmentExamActivity.adapter.notifyDataSetChanged();
                }
                else
                {
                    dbh.updateAnswer(ch_ans,FragmentExamActivity.ques_data.get(position).getId());
                    FragmentExamActivity.ques_data.get(position).setSelected(ch_ans);

                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("A");
                    dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"A");
                    FragmentExamActivity.adapter.notifyDataSetChanged();
                }

            }
        });
        // Same as check1, for the third piece ("3-").
        check3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (check3.isChecked())
                    sub3 = "3-";
                else
                    sub3 = "";

                ch_ans = sub1+sub2+sub3+sub4;
                makechns();

                if (ch_ans.equalsIgnoreCase(""))
                {
                    dbh.updateAnswer("~",FragmentExamActivity.ques_data.get(position).getId());
                    FragmentExamActivity.ques_data.get(position).setSelected("~");
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("U");
                    dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"U");
                    FragmentExamActivity.adapter.notifyDataSetChanged();
                }else
                {
                    dbh.updateAnswer(ch_ans,FragmentExamActivity.ques_data.get(position).getId());
                    FragmentExamActivity.ques_data.get(position).setSelected(ch_ans);

                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("A");
                    dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"A");
                    FragmentExamActivity.adapter.notifyDataSetChanged();
                }

            }
        });
        // Same as check1, for the fourth piece. This piece has no separator because it is always
        // last in the combination.
        check4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Example: only box 4 ticked gives "4", which makechns leaves unchanged.
                if (check4.isChecked())
                   sub4 = "4";
                else
                    sub4 = "";

                ch_ans = sub1+sub2+sub3+sub4;
                makechns();

                if (ch_ans.equalsIgnoreCase(""))
                {
                    FragmentExamActivity.ques_data.get(position).setSelected("~");
                    dbh.updateAnswer("~",FragmentExamActivity.ques_data.get(position).getId());
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("U");
                    dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"U");
                    FragmentExamActivity.adapter.notifyDataSetChanged();
                }else
                {
                    dbh.updateAnswer(ch_ans,FragmentExamActivity.ques_data.get(position).getId());
                    FragmentExamActivity.ques_data.get(position).setSelected(ch_ans);

                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setAttempted("A");
                    dbpl.updateAttempted(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"A");
                    FragmentExamActivity.adapter.notifyDataSetChanged();
                }

            }
        });
        // The review flag is kept in three places: the question object, the palette entry at qno
        // minus 1, and the DatabasePallete row. All three get the same "1" or "0".
        review.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Ticked means "1", marked for review; unticked means "0". Answer and attempted
                // state are not touched.
                if (review.isChecked())
                {
                    FragmentExamActivity.ques_data.get(position).setReview("1");
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setReview("1");
                    dbpl.updateReview(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"1");
                }
                else
                {
                    FragmentExamActivity.ques_data.get(position).setReview("0");
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).setReview("0");
                    dbpl.updateReview(FragmentExamActivity.ques_data.get(position).getQno(),paper_id,"0");

                }

                // Refreshes the palette on both branches so the review mark appears or clears at
                // once.
                FragmentExamActivity.adapter.notifyDataSetChanged();

            }
        });

        // Only useful for paragraph questions. For other types the recycler has no adapter or
        // layout manager, and getLayoutManager would return null.
        next_para.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Targets the last paragraph entry, at size minus 1. For example, 5 entries
                    // scroll to index 4. A new RecyclerView.State is passed because the call needs
                    // one and the page keeps none.
                    para_recycler.getLayoutManager().smoothScrollToPosition(para_recycler,new RecyclerView.State(), FragmentExamActivity.ques_data.get(position).getPara().size() - 1);

            }
        });

        return view;
    }

    // Drops the trailing "-" separator from the combined multiple-choice answer
    public void makechns()
    {
            if (ch_ans.length() > 0 && ch_ans.charAt(ch_ans.length() - 1) == '-') {
                ch_ans = ch_ans.substring(0, ch_ans.length() - 1);
            }
    }


    /**
     * Binds every view once per inflation. These fields are reused by setData and by all
     * listeners, so each id must exist in question_paper.
     */
    public void initializeData(View view)
    {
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
        english_option1 = view.findViewById(R.id.english_option1);
        english_option2 = view.findViewById(R.id.english_option2);
        english_option3 = view.findViewById(R.id.english_option3);
        english_option4 = view.findViewById(R.id.english_option4);
        english_check1 = view.findViewById(R.id.english_check1);
        english_check2 = view.findViewById(R.id.english_check2);
        english_check3 = view.findViewById(R.id.english_check3);
        english_check4 = view.findViewById(R.id.english_check4);
        radio_layout3 = view.findViewById(R.id.radio_layout3);
        radio_layout4 = view.findViewById(R.id.radio_layout4);
    }

    /**
     * Fills the page for the question at the given index and branches on its type: "2" single
     * choice, "1" True/False, "3" multiple choice, and any other value a paragraph set. Before
     * branching it renders the English question, the question number, the Hindi question pieces
     * and the review tick. It restores saved selections with setChecked only, so it must run
     * before the listeners are attached.
     */
    public void setData(int position)
    {
        Spannable spannable1,spannable2,spannable3,spannable4,text_s;

        // From Android N, fromHtml takes a mode flag; the legacy mode keeps the older rendering.
        // Both branches use UrlImageParser bound to the question view to load inline images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text_s = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglishQuestion().trim(),Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(question, getActivity()),null);
        }
        else
        {
            text_s = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglishQuestion().trim(), new UrlImageParser(question, getActivity()),null);
        }

        question.setText(text_s);
        // Shows the raw question number, for example "Q- 12".
        q_no.setText("Q- "+FragmentExamActivity.ques_data.get(position).getQno());

//      -------------------Setting Hindi Question-----------------------

        String[] h_q = FragmentExamActivity.ques_data.get(position).getHindiQuestion().replace("&Omega;","\u03A9").replace("&Pi;","\u03A0").split("@@");

        // h_q holds the Hindi question after two entity replacements with Greek capitals, split on
        // "@@" into pieces. For example, "a@@b##c" gives "a" and "b##c"; the second piece is split
        // again on "##" below.
        for (int i=0;i<h_q.length;i++)
        {
            System.out.println("India Gaye Ho  "+h_q[i]);

            // Pieces that contain "##" are split further. Each part is rendered as a plain 14sp
            // view in the default typeface, unlike the bold custom-font parts in the else branch.
            if (h_q[i].contains("##"))
            {
                String[] sup_super = h_q[i].split("##");

                for (int j=0;j<sup_super.length;j++)
                {
                    // Markup is rewritten before parsing: "$$" and "&&&" become opening sup and
                    // sub tags, and "|||" and "***" are replaced with the closing-tag text. This
                    // lets a piece render raised or lowered characters through fromHtml.
                    String text_q = sup_super[j].trim().replace("&Oslash;","dz").replace("$$","<sup>").replace("|||","</sup")
                            .replace("&&&","<sub>").replace("***","</sub");


                    // Same version split as for the English question, applied to the single part
                    // being rendered.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spannable1 = (Spannable) Html.fromHtml(text_q,Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(question, getActivity()),null);
                    }
                    else
                    {
                        spannable1 = (Spannable) Html.fromHtml(text_q, new UrlImageParser(question, getActivity()),null);
                    }



                    // Image URLs are embedded between "1img" markers
                    if (text_q.contains("www.online")) {
                        final Matcher matcher = Pattern.compile("1img(.*?)1img").matcher(text_q);
                        while (matcher.find()) {
                            // Only a marked span that contains the URL fragment becomes an image.
                            // Any other marked span adds a text view holding the whole part's
                            // rendered text instead.
                            if (matcher.group(1).contains("www.online")) {
                                ImageView imageView = new ImageView(getActivity());
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                imageView.setLayoutParams(params);
                                // Glide loads the URL asynchronously into a fresh wrap-content
                                // ImageView. The listener only logs failures, and both callbacks
                                // return false, so Glide still applies its normal result or error
                                // handling to the view.
                                Glide
                                        .with(imageView.getContext())
                                        .load(matcher.group(1).replace("1img", ""))
                                        .dontTransform()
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
                                        .into(imageView);
                                // The image joins the same flex row as the surrounding text
                                // pieces, in match order.
                                question_h.addView(imageView);
                                 // A view keeps only one click listener, so the one set a few
                                 // lines below, which captures the URL once in img_url, replaces
                                 // this one. Tapping opens the image full screen.
                                 imageView.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         showImageDialog(matcher.group(1).replace("1img", ""));
                                     }
                                 });
                                final String img_url = matcher.group(1).replace("1img", "");
                                imageView.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             showImageDialog(img_url);
                         }
                     });


                                System.out.println("IIIIIIII " + matcher.group(1).replace("1img", ""));
                            } else {
                                // A marked span without the URL fragment falls back to text. It
                                // shares the textView field, which after setData points at the
                                // last view created.
                                textView = new TextView(getActivity());
                                textView.setPadding(0, 4, 0, 4);
                                textView.setText(spannable1);
                                textView.setTextSize(14);
                                textView.setPadding(3, 0, 3, 0);
                                textView.setTextColor(Color.parseColor("#297D0F"));
                                question_h.addView(textView);
                            }
                        }
                    } else {
                        // A part with no URL fragment becomes one green text view. Of the two
                        // setPadding calls, only the second, with 3px left and right, stays in
                        // effect.
                        textView = new TextView(getActivity());
                        textView.setPadding(0, 4, 0, 4);
                        textView.setText(spannable1);
                        textView.setTextSize(14);
                        textView.setPadding(3, 0, 3, 0);
                        textView.setTextColor(Color.parseColor("#297D0F"));
                        question_h.addView(textView);

                    }


                }

            }
            else
            {

                // A piece without "##" gets the same markup rewrite and is rendered bold in the
                // custom typeface at 18sp.
                final String text_q = h_q[i].trim().replace("&Oslash;","dz").replace("$$","<sup>").replace("|||","</sup")
                        .replace("&&&","<sub>").replace("***","</sub");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spannable1 = (Spannable) Html.fromHtml(text_q,Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(question, getActivity()),null);
                    }
                    else
                    {
                        spannable1 = (Spannable) Html.fromHtml(text_q, new UrlImageParser(question, getActivity()),null);
                    }


                    // Image handling matches the "##" branch. Here the ImageView is created for
                    // every match, but it is only added to the row when the span holds the URL
                    // fragment.
                    if (text_q.contains("www.online")) {
                        final Matcher matcher = Pattern.compile("1img(.*?)1img").matcher(text_q);
                        while (matcher.find()) {
                            ImageView imageView = new ImageView(getActivity());
                            if (matcher.group(1).contains("www.online")) {
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                final String img_url = matcher.group(1).replace("1img", "");
                                Glide
                                        .with(imageView.getContext())
                                        .load(matcher.group(1).replace("1img", ""))
                                        .dontTransform()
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
                                        .into(imageView);
                                // Layout params are set after the load request; the view is
                                // attached to the row on the next line either way.
                                imageView.setLayoutParams(params);
                                question_h.addView(imageView);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showImageDialog(img_url);
                                        }
                                    });

                                System.out.println("HHHHHHHH " + matcher.group(1).replace("1img", ""));
                            } else {
                                // Uses getContext rather than getActivity. Both give the hosting
                                // activity while the fragment is attached.
                                textView = new TextView(getContext());
                                textView.setTypeface(tf, Typeface.BOLD);
                                textView.setText(spannable1);
                                textView.setPadding(0, 4, 0, 4);
                                textView.setGravity(Gravity.BOTTOM);
                                textView.setTextSize(18);
                                textView.setTextColor(Color.parseColor("#297D0F"));
                                question_h.addView(textView);

                            }
                        }
                    } else {
                        // Bottom gravity keeps the custom-font text level with the smaller
                        // neighbouring pieces in the same flex row.
                        textView = new TextView(getContext());
                        textView.setTypeface(tf, Typeface.BOLD);
                        textView.setText(spannable1);
                        textView.setPadding(0, 4, 0, 4);
                        textView.setGravity(Gravity.BOTTOM);
                        textView.setTextSize(18);
                        textView.setTextColor(Color.parseColor("#297D0F"));
                        question_h.addView(textView);
                    }



            }

        }

        // The review tick is read from the palette entry, not the question object, and then copied
        // into the question, so the palette is the source of truth when a page is rebuilt. The
        // listener is not yet attached, so this setChecked does not write anything.
        if (FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(position).getQno())-1).getReview().equalsIgnoreCase("1"))
        {
            review.setChecked(true);
            FragmentExamActivity.ques_data.get(position).setReview("1");
        }
        else
        {
            FragmentExamActivity.ques_data.get(position).setReview("0");
            review.setChecked(false);
        }


        // Single choice: the checkbox group, sub-question label and pager area are hidden, and the
        // four radio rows show English and Hindi option text.
        if (FragmentExamActivity.ques_data.get(position).getType().equalsIgnoreCase("2"))
        {

            // Each option's HTML gets its own UrlImageParser bound to its own option view, so
            // inline images load into the matching row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                spannable1 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish1().trim(),Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(english_option1, getActivity()),null);
                spannable2 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish2().trim(),Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(english_option2, getActivity()),null);
                spannable3 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish3().trim(),Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(english_option3, getActivity()),null);
                spannable4 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish4(),Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(english_option4, getActivity()),null);
            }
            else
            {
                spannable1 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish1().trim(), new UrlImageParser(english_option1, getActivity()),null);
                spannable2 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish2().trim(), new UrlImageParser(english_option2, getActivity()),null);
                spannable3 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish3().trim(), new UrlImageParser(english_option3, getActivity()),null);
                spannable4 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish4(), new UrlImageParser(english_option4, getActivity()),null);
            }

            check_layout.setVisibility(View.GONE);
            english_option1.setText(spannable1);
            english_option2.setText(spannable2);
            english_option3.setText(spannable3);
            english_option4.setText(spannable4);
            sub_quest.setVisibility(View.GONE);
            pager_lay.setVisibility(View.GONE);
            type.setText("Single Choice Questions");
            // Restores the saved option "1" to "4" by checking its radio. Any other stored value,
            // for example "~", leaves all four unchecked.
            if (FragmentExamActivity.ques_data.get(position).getSelected().equalsIgnoreCase("1"))
            {
                radio1.setChecked(true);
            }
            else if (FragmentExamActivity.ques_data.get(position).getSelected().equalsIgnoreCase("2"))
            {
                radio2.setChecked(true);
            }
            else if (FragmentExamActivity.ques_data.get(position).getSelected().equalsIgnoreCase("3"))
            {
                radio3.setChecked(true);
            }
            else if (FragmentExamActivity.ques_data.get(position).getSelected().equalsIgnoreCase("4"))
            {
                radio4.setChecked(true);
            }

            // The Hindi option text goes through the same "@@"/"##" markup handling as the
            // question, one FlexboxLayout per option.
            setOptions(FragmentExamActivity.ques_data.get(position).getHindi1(),hindi_option1);
            setOptions(FragmentExamActivity.ques_data.get(position).getHindi2(),hindi_option2);
            setOptions(FragmentExamActivity.ques_data.get(position).getHindi3(),hindi_option3);
            setOptions(FragmentExamActivity.ques_data.get(position).getHindi4(),hindi_option4);


        }
        else if (FragmentExamActivity.ques_data.get(position).getType().equalsIgnoreCase("1"))
        {
            // True/False: only the first two radio rows stay visible. Their English labels are
            // fixed, and the saved value is stored as "True" or "False" rather than an option
            // number.
            check_layout.setVisibility(View.GONE);
            english_option1.setText("True");
            english_option2.setText("False");
            type.setText("True/False Questions");

            sub_quest.setVisibility(View.GONE);
            pager_lay.setVisibility(View.GONE);
            radio_layout3.setVisibility(View.GONE);
            radio_layout4.setVisibility(View.GONE);


            // The Hindi labels are fixed strings meant to be shown in the custom typeface, so they
            // pass through setOptions like any other Hindi option text.
            setOptions("lgh",hindi_option1);
            setOptions("xyr",hindi_option2);
            // Hiding the Hindi views for options 3 and 4 as well as their radio rows leaves only
            // two visible choices.
            hindi_option3.setVisibility(View.GONE);
            hindi_option4.setVisibility(View.GONE);

            // Restores the saved answer. A value other than "True" or "False" leaves both radios
            // unchecked.
            if (FragmentExamActivity.ques_data.get(position).getSelected().equalsIgnoreCase("True"))
            {
                radio1.setChecked(true);
            }
            else if (FragmentExamActivity.ques_data.get(position).getSelected().equalsIgnoreCase("False"))
            {
                radio2.setChecked(true);
            }

        }

        else if (FragmentExamActivity.ques_data.get(position).getType().equalsIgnoreCase("3"))
        {


            // Multiple choice: the image parsers are bound to the check boxes, and the rendered
            // text is shown in the english_check views next to them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                spannable1 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish1().trim(),Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(check1, getActivity()),null);
                spannable2 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish2().trim(),Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(check2, getActivity()),null);
                spannable3 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish3().trim(),Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(check3, getActivity()),null);
                spannable4 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish4(),Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(check4, getActivity()),null);
            }
            else
            {
                spannable1 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish1().trim(), new UrlImageParser(check1, getActivity()),null);
                spannable2 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish2().trim(), new UrlImageParser(check2, getActivity()),null);
                spannable3 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish3().trim(), new UrlImageParser(check3, getActivity()),null);
                spannable4 = (Spannable) Html.fromHtml(FragmentExamActivity.ques_data.get(position).getEnglish4(), new UrlImageParser(check4, getActivity()),null);
            }

            // Hides the radio group so only the four check boxes remain as answer controls.
            radio_layout.setVisibility(View.GONE);
            sub_quest.setVisibility(View.GONE);
            pager_lay.setVisibility(View.GONE);
            type.setText("Multiple Choice Questions");
            english_check1.setText(spannable1);
            english_check2.setText(spannable2);
            english_check3.setText(spannable3);
            english_check4.setText(spannable4);

            // Hindi option text for each check box, built by the same markup handling as the other
            // options.
            setOptions(FragmentExamActivity.ques_data.get(position).getHindi1(),hindi_check1);
            setOptions(FragmentExamActivity.ques_data.get(position).getHindi2(),hindi_check2);
            setOptions(FragmentExamActivity.ques_data.get(position).getHindi3(),hindi_check3);
            setOptions(FragmentExamActivity.ques_data.get(position).getHindi4(),hindi_check4);


            // A stored "~" or an empty value means nothing was ticked, so no box is restored.
            if (!FragmentExamActivity.ques_data.get(position).getSelected().equalsIgnoreCase("~") && !FragmentExamActivity.ques_data.get(position).getSelected().equalsIgnoreCase(""))
            {
                // The saved combination is split back into option numbers. For example, "1-3"
                // gives ["1","3"], which ticks boxes 1 and 3 through setChAns.
                String s[] = FragmentExamActivity.ques_data.get(position).getSelected().split("-");
                for (int i = 0;i<s.length;i++)
                {
                    setChAns(s[i]);
                }
            }


        }

        else
        {
            // Any other type is treated as a paragraph set: the sub-questions appear in a
            // horizontal recycler instead of radio or check controls.
            type.setText("Questions & answers based on paragraph");

            // The page's own question number and review box are hidden because each sub-question
            // is handled inside the recycler.
            review.setVisibility(View.INVISIBLE);
            q_no.setVisibility(View.GONE);
            String show_paraqno = "";

            // Builds a comma-separated list of sub-question numbers. Entries are skipped when
            // their qno is "AA" or their English question is null, blank, "0" or "null". For
            // example, entries AA, 12 and 13 with real text give "12,13".
            for (int i = 0;i<FragmentExamActivity.ques_data.get(position).getPara().size();i++)
            {
                if (show_paraqno.equalsIgnoreCase(""))
                {
                    // The first kept number starts the list with no leading comma, and every later
                    // one is appended after a comma.
                    if (!FragmentExamActivity.ques_data.get(position).getPara().get(i).getQno().equalsIgnoreCase("AA") && FragmentExamActivity.ques_data.get(position).getPara().get(i).getEnglishQuestion() != null && !FragmentExamActivity.ques_data.get(position).getPara().get(i).getEnglishQuestion().trim().equalsIgnoreCase("") && !FragmentExamActivity.ques_data.get(position).getPara().get(i).getEnglishQuestion().trim().equalsIgnoreCase("0") && !FragmentExamActivity.ques_data.get(position).getPara().get(i).getEnglishQuestion().equalsIgnoreCase(null) && !FragmentExamActivity.ques_data.get(position).getPara().get(i).getEnglishQuestion().equalsIgnoreCase("null"))
                    {
                        show_paraqno = FragmentExamActivity.ques_data.get(position).getPara().get(i).getQno();
                    }

                }
                else
                {
                    if (!FragmentExamActivity.ques_data.get(position).getPara().get(i).getQno().equalsIgnoreCase("AA") && FragmentExamActivity.ques_data.get(position).getPara().get(i).getEnglishQuestion() != null && !FragmentExamActivity.ques_data.get(position).getPara().get(i).getEnglishQuestion().trim().equalsIgnoreCase("") && !FragmentExamActivity.ques_data.get(position).getPara().get(i).getEnglishQuestion().trim().equalsIgnoreCase("0") && !FragmentExamActivity.ques_data.get(position).getPara().get(i).getEnglishQuestion().equalsIgnoreCase(null) && !FragmentExamActivity.ques_data.get(position).getPara().get(i).getEnglishQuestion().equalsIgnoreCase("null"))
                    {
                        show_paraqno = show_paraqno+","+FragmentExamActivity.ques_data.get(position).getPara().get(i).getQno();
                    }

                }
            }

            // For the example above, the label reads "Paragraph Questions -12,13".
            sub_quest.setText("Paragraph Questions -"+show_paraqno);
            check_layout.setVisibility(View.GONE);
            radio_layout.setVisibility(View.GONE);

            // Horizontal layout, so next_para can scroll sideways to the last sub-question.
            para_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
            // The adapter gets the paragraph list, this page's index and the paper id, and handles
            // the sub-questions itself.
            para_recycler.setAdapter(new ParagraphAdapter(getActivity().getApplicationContext(),FragmentExamActivity.ques_data.get(position).getPara(),position,paper_id));
            para_recycler.setNestedScrollingEnabled(false);
            // Tells the recycler that adapter changes will not change its own size, which lets it
            // skip a full relayout when items change.
            para_recycler.setHasFixedSize(true);

        }

    }

    /**
     * Tokens are trimmed before comparison. Anything other than "1" to "4" is ignored, so an
     * unknown token leaves every box unchecked. A restored tick also restores its piece of the
     * combination, so a later tick adds to the stored answer instead of replacing it.
     */
    public void setChAns(String b)
    {
        System.out.println("Annnu  "+b);

        if (b.trim().equalsIgnoreCase("1"))
        {
            check1.setChecked(true);
            sub1 = "1-";
        }
        else if (b.trim().equalsIgnoreCase("2"))
        {
            check2.setChecked(true);
            sub2 = "2-";
        }
        else if (b.trim().equalsIgnoreCase("3"))
        {
            check3.setChecked(true);
            sub3 = "3-";
        }
        else if (b.trim().equalsIgnoreCase("4"))
        {
            // Piece 4 has no trailing separator, matching the check4 listener, so the rebuilt
            // combination has no trailing dash when box 4 is included.
            check4.setChecked(true);
            sub4 = "4";
        }

    }

    /**
     * Renders one Hindi option string into the given FlexboxLayout with the same rules as the
     * Hindi question. "@@" separates pieces; "##" parts are 14sp in the default typeface; other
     * pieces are bold 18sp in the custom typeface; marked URLs become tappable images. Views are
     * only added, never removed, so calling it twice on one layout duplicates the content.
     */
    public void setOptions(String s,FlexboxLayout fl)
    {
        Spannable sp;

        // An input without "@@" gives a one-element array, so plain text still passes through the
        // loop once.
        String[] options = s.split("@@");

        for (int i=0;i<options.length;i++)
        {
            // "##" parts are rendered smaller in the default typeface.
            if (options[i].contains("##"))
            {
                String[] sup_super = options[i].split("##");

                for (int j=0;j<sup_super.length;j++)
                {

                    // Same rewrite as for the question: "$$" and "&&&" open sup and sub, and "|||"
                    // and "***" are replaced with the closing-tag text.
                    String text_o = sup_super[j].trim().replace("&Oslash;","dz").replace("$$","<sup>").replace("|||","</sup")
                            .replace("&&&","<sub>").replace("***","</sub");

                    // The parser is bound to the question view rather than to fl, so images inside
                    // the HTML itself are tied to the question text view.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        sp = (Spannable) Html.fromHtml(text_o, Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(question, getActivity()), null);
                    } else {
                        sp = (Spannable) Html.fromHtml(text_o, new UrlImageParser(question, getActivity()), null);
                    }

                    // Parts that contain the URL fragment are scanned for "1img" marked spans.
                    // Each span with the URL becomes an image; any other span adds the whole part
                    // as text.
                    if (text_o.contains("www.online")) {
                        final Matcher matcher = Pattern.compile("1img(.*?)1img").matcher(text_o);
                        while (matcher.find()) {
                            // The marker text is removed from the captured group before use, so
                            // the image URL is the text between the two markers.
                            if (matcher.group(1).contains("www.online")) {

                                ImageView imageView = new ImageView(getActivity());
                                final String img_url = matcher.group(1).replace("1img", "");
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                imageView.setLayoutParams(params);
                                Glide
                                        .with(imageView.getContext())
                                        .load(matcher.group(1).replace("1img", ""))
                                        .dontTransform()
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
                                        .into(imageView);


                                fl.addView(imageView);
                                imageView.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             showImageDialog(img_url);
                         }
                     });

                                System.out.println("IIIIIIII " + matcher.group(1).replace("1img", ""));

                            } else {
                                TextView textView = new TextView(getActivity());
                                textView.setText(sp);
                                textView.setTextSize(14);
                                // Parts with sub or sup tags get no left or right padding, so
                                // raised or lowered characters sit right against the neighbouring
                                // piece in the flex row.
                                if (text_o.contains("<sub>") || text_o.contains("<sup>")) {
                                    textView.setPadding(0, 4, 0, 4);
                                } else {
                                    textView.setPadding(3, 4, 3, 4);
                                }

                                textView.setTextColor(Color.parseColor("#297D0F"));
                                fl.addView(textView);
                            }
                        }


                    } else {
                        // Plain "##" part: 14sp default typeface, with the same sub/sup padding
                        // rule.
                        TextView textView = new TextView(getActivity());
                        textView.setText(sp);
                        textView.setTextSize(14);
                        if (text_o.contains("<sub>") || text_o.contains("<sup>")) {
                            textView.setPadding(0, 3, 0, 4);
                        } else {
                            textView.setPadding(3, 3, 3, 4);
                        }

                        textView.setTextColor(Color.parseColor("#297D0F"));
                        fl.addView(textView);
                    }


                }

            }
            else
            {
                // Pieces without "##" are rendered bold in the custom typeface at 18sp, the same
                // as whole Hindi question pieces.
                final String text_o = options[i].trim().replace("&Oslash;","dz").replace("$$","<sup>").replace("|||","</sup")
                       .replace("&&&","<sub>").replace("***","</sub");


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sp = (Spannable) Html.fromHtml(text_o,Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(question, getActivity()),null);
                }
                else
                {
                    sp = (Spannable) Html.fromHtml(text_o, new UrlImageParser(question, getActivity()),null);
                }



                // As above, only marked spans that contain the URL fragment become images. The
                // ImageView is created before the check and is discarded when the span is not a
                // URL.
                if (text_o.contains("www.online")) {
                    final Matcher matcher = Pattern.compile("1img(.*?)1img").matcher(text_o);
                    while (matcher.find()) {
                        ImageView imageView = new ImageView(getActivity());
                        if (matcher.group(1).contains("www.online")) {
                            final String img_url = matcher.group(1).replace("1img", "");
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            Glide
                                    .with(imageView.getContext())
                                    .load(matcher.group(1).replace("1img", ""))
                                    .dontTransform()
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
                                    .into(imageView);
                            imageView.setLayoutParams(params);
                         imageView.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             showImageDialog(img_url);
                         }
                     });
                            fl.addView(imageView);
                            System.out.println("HHHHHHHH " + matcher.group(1).replace("1img", ""));
                        } else {
                            // Top padding here is 3 rather than 4, unlike the text fallback in the
                            // "##" branch.
                            TextView textView = new TextView(getContext());
                            if (text_o.contains("<sub>") || text_o.contains("<sup>")) {
                                textView.setPadding(0, 3, 0, 4);
                            } else {
                                textView.setPadding(3, 3, 3, 4);
                            }
                            textView.setTypeface(tf, Typeface.BOLD);
                            textView.setText(sp);
                            textView.setTextSize(18);
                            textView.setTextColor(Color.parseColor("#297D0F"));
                            fl.addView(textView);
                        }
                    }


                } else {
                    // Plain piece without any URL, the most common case.
                    TextView textView = new TextView(getContext());
                    if (text_o.contains("<sub>") || text_o.contains("<sup>")) {
                        textView.setPadding(0, 3, 0, 4);
                    } else {
                        textView.setPadding(3, 3, 3, 4);
                    }
                    textView.setTypeface(tf, Typeface.BOLD);
                    textView.setText(sp);
                    textView.setTextSize(18);
                    textView.setTextColor(Color.parseColor("#297D0F"));
                    fl.addView(textView);
                }

            }

        }



    }
    /**
     * Opens a full-screen translucent dialog showing the image at the given URL. Each tap on an
     * inline image calls this with the URL captured for that image.
     */
    public void showImageDialog(String img)
    {
        // The full-screen no-title theme lets the image use the whole screen.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_black));
        dialog.setCanceledOnTouchOutside(true);
        // The dialog shows image_dialog, which must contain an ImageView with id imgs, or the next
        // lookup returns null.
        dialog.setContentView(getLayoutInflater().inflate(R.layout.image_dialog,null));

        ImageView imageView = dialog.findViewById(R.id.imgs);
        // Scaling Y by 1.4 stretches the displayed image vertically by 40% without changing its
        // width.
        imageView.setScaleY((float) 1.4);

        // The loading listener is the same as for the inline images: it logs failures and returns
        // false, so Glide still applies its own handling.
        Glide
                .with(imageView.getContext())
                .load(img)
                .dontTransform()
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
                .into(imageView);
        // Shown right away. The image fills in when Glide finishes, and a tap outside closes the
        // dialog.
        dialog.show();

    }

}
