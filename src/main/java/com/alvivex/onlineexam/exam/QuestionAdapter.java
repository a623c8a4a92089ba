/*
 * Shows the exam's questions as swipeable pages, one inflated question_paper layout per
 * QuestionData entry. instantiateItem inflates a page, initializeData points the shared view
 * fields at its widgets, and setData fills the text and picks a layout by question type. A
 * listener on the review checkbox then writes the review flag back to ques_data. The type string
 * selects among four radio-button options, a two-button True/False choice, four checkboxes, or
 * neither. No pager state is saved or restored.
 */
package com.alvivex.onlineexam.exam;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.model.QuestionData;

import java.util.ArrayList;

public class QuestionAdapter extends PagerAdapter {
    /**
     * Backing list indexed by page position; the review listener writes into these entries.
     */
    private ArrayList<QuestionData> ques_data;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * These view fields are shared and reassigned by initializeData for every page inflated, so
     * they describe only the latest page.
     */
    RadioButton radio1, radio2, radio3, radio4;
    AppCompatCheckBox check1, check2, check3, check4, review;
    TextView hindi_option1, hindi_option2, hindi_option3, hindi_option4;
    TextView hindi_check1, hindi_check2, hindi_check3, hindi_check4;
    LinearLayout radio_layout, check_layout;
    TextView question, question_h, q_no, sub_quest;
    FrameLayout pager_lay;

    public QuestionAdapter(Activity activity, ArrayList<QuestionData> ques_data) {
        this.activity = activity;
        this.ques_data = ques_data;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // One page per entry, with no filtering.
        return ques_data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        // Inflated with attachToRoot false because the page is added to the container explicitly
        // below.
        View page = inflater.inflate(R.layout.question_paper, view, false);

        initializeData(page);
        // setData sets the review box before its listener is attached, so showing a saved flag
        // does not write it back or trigger a refresh.
        setData(position);

        // The listener reads only ques_data and position, not the shared fields, so it stays tied
        // to this page after later pages reassign them; checked stores "1" and unchecked stores
        // "0", the strings setData tests.
        review.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ques_data.get(position).setReview("1");
                } else {
                    ques_data.get(position).setReview("0");
                }
                notifyDataSetChanged();
            }
        });

        // Index 0 places the page first among the container's children; the page is returned as
        // its own key.
        view.addView(page, 0);
        return page;
    }

    @Override
    public Parcelable saveState() {
        // Returning null here, together with the empty restoreState, means the adapter keeps no
        // pager state.
        return null;
    }

    /**
     * Must run before setData on each new page, because setData writes through these fields.
     */
    public void initializeData(View page) {
        sub_quest = (TextView) page.findViewById(R.id.sub_quest);
        pager_lay = (FrameLayout) page.findViewById(R.id.pager_lay);
        question = (TextView) page.findViewById(R.id.question);
        question_h = (TextView) page.findViewById(R.id.question_h);
        q_no = (TextView) page.findViewById(R.id.q_no);
        review = (AppCompatCheckBox) page.findViewById(R.id.review);
        radio1 = (RadioButton) page.findViewById(R.id.radio1);
        radio2 = (RadioButton) page.findViewById(R.id.radio2);
        radio3 = (RadioButton) page.findViewById(R.id.radio3);
        radio4 = (RadioButton) page.findViewById(R.id.radio4);
        hindi_option1 = (TextView) page.findViewById(R.id.hindi_option1);
        hindi_option2 = (TextView) page.findViewById(R.id.hindi_option2);
        hindi_option3 = (TextView) page.findViewById(R.id.hindi_option3);
        hindi_option4 = (TextView) page.findViewById(R.id.hindi_option4);
        radio_layout = (LinearLayout) page.findViewById(R.id.radio_layout);
        check_layout = (LinearLayout) page.findViewById(R.id.check_layout);
        check1 = (AppCompatCheckBox) page.findViewById(R.id.check1);
        check2 = (AppCompatCheckBox) page.findViewById(R.id.check2);
        check3 = (AppCompatCheckBox) page.findViewById(R.id.check3);
        check4 = (AppCompatCheckBox) page.findViewById(R.id.check4);
        hindi_check1 = (TextView) page.findViewById(R.id.hindi_check1);
        hindi_check2 = (TextView) page.findViewById(R.id.hindi_check2);
        hindi_check3 = (TextView) page.findViewById(R.id.hindi_check3);
        hindi_check4 = (TextView) page.findViewById(R.id.hindi_check4);
    }

    public void setData(int position) {
        // Numbering is one-based: position 0 shows "Q- 1".
        q_no.setText("Q- " + (position + 1));
        question_h.setText(ques_data.get(position).getHindiQuestion().trim());
        question.setText(ques_data.get(position).getEnglishQuestion().trim());

        // Only a review value of "1", compared case-insensitively, checks the box; any other value
        // clears it.
        if (ques_data.get(position).getReview().equalsIgnoreCase("1")) {
            review.setChecked(true);
        } else {
            review.setChecked(false);
        }

        // Type "2" puts four trimmed English options on the radio buttons and the Hindi texts
        // wrapped in "¼" and "½", hiding the checkbox block, sub_quest and pager_lay. Each page is
        // freshly inflated, so these visibility changes affect only this page.
        if (ques_data.get(position).getType().equalsIgnoreCase("2")) {
            check_layout.setVisibility(View.GONE);
            radio1.setText(ques_data.get(position).getEnglish1().trim());
            radio2.setText(ques_data.get(position).getEnglish2().trim());
            radio3.setText(ques_data.get(position).getEnglish3().trim());
            radio4.setText(ques_data.get(position).getEnglish4().trim());
            sub_quest.setVisibility(View.GONE);
            pager_lay.setVisibility(View.GONE);

            hindi_option1.setText("¼" + ques_data.get(position).getHindi1().trim() + "½");
            hindi_option2.setText("¼" + ques_data.get(position).getHindi2().trim() + "½");
            hindi_option3.setText("¼" + ques_data.get(position).getHindi3().trim() + "½");
            hindi_option4.setText("¼" + ques_data.get(position).getHindi4().trim() + "½");
        } else if (ques_data.get(position).getType().equalsIgnoreCase("1")) {
            check_layout.setVisibility(View.GONE);
            radio1.setText("True");
            radio2.setText("False");
            sub_quest.setVisibility(View.GONE);
            pager_lay.setVisibility(View.GONE);
            radio3.setVisibility(View.GONE);
            radio4.setVisibility(View.GONE);
            hindi_option1.setText("¼lgh½");
            hindi_option2.setText("¼xyr½");
            hindi_option3.setVisibility(View.GONE);
            hindi_option4.setVisibility(View.GONE);
        } else if (ques_data.get(position).getType().equalsIgnoreCase("3")) {
            radio_layout.setVisibility(View.GONE);
            sub_quest.setVisibility(View.GONE);
            pager_lay.setVisibility(View.GONE);
            check1.setText(ques_data.get(position).getEnglish1().trim());
            check2.setText(ques_data.get(position).getEnglish2().trim());
            check3.setText(ques_data.get(position).getEnglish3().trim());
            check4.setText(ques_data.get(position).getEnglish4().trim());

            hindi_check1.setText("¼" + ques_data.get(position).getHindi1().trim() + "½");
            hindi_check2.setText("¼" + ques_data.get(position).getHindi2().trim() + "½");
            hindi_check3.setText("¼" + ques_data.get(position).getHindi3().trim() + "½");
            hindi_check4.setText("¼" + ques_data.get(position).getHindi4().trim() + "½");
        } else {
            // Any other type hides both option blocks but leaves sub_quest and pager_lay as
            // inflated, so the page shows only the question text and those views.
            check_layout.setVisibility(View.GONE);
            radio_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
