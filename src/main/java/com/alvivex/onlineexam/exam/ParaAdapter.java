/*
 * Shows the sub-questions of one paragraph question as swipeable pages, one inflated para_question
 * layout per ParaData entry. instantiateItem inflates a page, initializeData points the shared
 * view fields at that page's widgets, and setData fills them from para_data. Listeners are then
 * attached that record a tapped option in the static exam lists held by FragmentExamActivity. The
 * positions offset ties this adapter to its parent question: it indexes
 * FragmentExamActivity.ques_data and p_d and shifts the displayed question numbers. No pager state
 * is saved or restored.
 */
package com.alvivex.onlineexam.exam;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.model.ParaData;
import com.alvivex.onlineexam.newwork.FragmentExamActivity;

import java.util.ArrayList;

public class ParaAdapter extends PagerAdapter {
    private ArrayList<ParaData> para_data;
    private LayoutInflater inflater;
    /**
     * These view fields are shared across pages and reassigned by initializeData on every
     * instantiateItem, so they describe only the most recently inflated page.
     */
    RadioButton radio1, radio2, radio3, radio4;
    TextView hindi_option1, hindi_option2, hindi_option3, hindi_option4 , question , q_no , question_h;
    /**
     * Index of the parent question in FragmentExamActivity.ques_data and p_d, also added to page
     * numbers so sub-questions continue the parent's numbering.
     */
    int positions;
    LinearLayout radio_layout;

    public ParaAdapter(Activity activity, ArrayList<ParaData> para_data, int position) {
        this.para_data = para_data;
        this.positions = position;
        // The activity is used only to obtain an inflater; no reference to it is kept.
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are the inflated views themselves, so the key object handed back here is removed
        // directly from the pager.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its own key, so identity with the view decides
        // ownership.
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // Only the final entry decides the result: an empty English question sets count to its
        // index, but the last iteration overwrites it with size when the last question is
        // non-empty, or size - 1 when it is empty. For example, three entries with the middle one
        // empty give 3, while three entries with only the last one empty give 2; an empty list
        // gives 0.
        int count = 0;
        for (int i = 0; i < para_data.size(); i++) {
            if (!para_data.get(i).getEnglishQuestion().equalsIgnoreCase("")) {
                if (i == (para_data.size() - 1)) {
                    if (!para_data.get(i).getEnglishQuestion().equalsIgnoreCase("")) count = para_data.size();
                    else count = i;
                }
            } else count = i;
        }
        return count;
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        // Inflated with attachToRoot false because the page is added to the container explicitly
        // below.
        View page = inflater.inflate(R.layout.para_question, view, false);

        initializeData(page);
        // setData restores the checked button before any listener is attached, so showing a saved
        // answer does not write it back or mark the question attempted.
        setData(position);
        // The listeners keep this page's buttons; the fields move on to the next inflated page.
        final RadioButton radio1 = this.radio1, radio2 = this.radio2, radio3 = this.radio3, radio4 = this.radio4;

        // Each of the four listeners keeps the buttons mutually exclusive by hand: checking one
        // unchecks the other three, which can fire their listeners with isChecked false; those
        // skip the selection branch but still refresh and mark the parent attempted.
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radio1.isChecked()) {
                    radio2.setChecked(false);
                    radio3.setChecked(false);
                    radio4.setChecked(false);
                    // The answer is stored as the option number string "1" to "4", the same values
                    // setData compares when a page is rebuilt.
                    FragmentExamActivity.ques_data.get(positions).getPara().get(position).setSelected("1");
                    para_data.get(position).setSelected("1");
                }
                notifyDataSetChanged();
                // Runs on uncheck events as well as checks, marking the parent question at index
                // positions with "A" and refreshing the activity's adapter so the change shows
                // there.
                FragmentExamActivity.p_d.get(positions).setAttempted("A");
                FragmentExamActivity.adapter.notifyDataSetChanged();
            }
        });

        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radio2.isChecked()) {
                    radio1.setChecked(false);
                    radio3.setChecked(false);
                    radio4.setChecked(false);
                    FragmentExamActivity.ques_data.get(positions).getPara().get(position).setSelected("2");
                }
                notifyDataSetChanged();
                FragmentExamActivity.p_d.get(positions).setAttempted("A");
                FragmentExamActivity.adapter.notifyDataSetChanged();
            }
        });

        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radio3.isChecked()) {
                    radio1.setChecked(false);
                    radio4.setChecked(false);
                    radio2.setChecked(false);
                    FragmentExamActivity.ques_data.get(positions).getPara().get(position).setSelected("3");
                }
                notifyDataSetChanged();
                FragmentExamActivity.p_d.get(positions).setAttempted("A");
                FragmentExamActivity.adapter.notifyDataSetChanged();
            }
        });

        radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radio4.isChecked()) {
                    radio1.setChecked(false);
                    radio3.setChecked(false);
                    radio2.setChecked(false);
                    FragmentExamActivity.ques_data.get(positions).getPara().get(position).setSelected("4");
                }
                notifyDataSetChanged();
                FragmentExamActivity.p_d.get(positions).setAttempted("A");
                FragmentExamActivity.adapter.notifyDataSetChanged();
            }
        });

        // Index 0 places the new page first among the container's children; returning the page
        // makes it the key used by isViewFromObject and destroyItem.
        view.addView(page, 0);
        return page;
    }

    @Override
    public Parcelable saveState() {
        // Returning null here, together with the empty restoreState, means the adapter keeps no
        // pager state; selections live only in the data lists.
        return null;
    }

    /**
     * Must run before setData on each new page, because setData writes through these fields.
     */
    public void initializeData(View page) {
        question = (TextView) page.findViewById(R.id.question);
        question_h = (TextView) page.findViewById(R.id.question_h);
        q_no = (TextView) page.findViewById(R.id.q_no);
        radio1 = (RadioButton) page.findViewById(R.id.radio1);
        radio2 = (RadioButton) page.findViewById(R.id.radio2);
        radio3 = (RadioButton) page.findViewById(R.id.radio3);
        radio4 = (RadioButton) page.findViewById(R.id.radio4);
        hindi_option1 = (TextView) page.findViewById(R.id.hindi_option1);
        hindi_option2 = (TextView) page.findViewById(R.id.hindi_option2);
        hindi_option3 = (TextView) page.findViewById(R.id.hindi_option3);
        hindi_option4 = (TextView) page.findViewById(R.id.hindi_option4);
        radio_layout = (LinearLayout) page.findViewById(R.id.radio_layout);
    }

    public void setData(int position) {
        // Numbers continue from the parent: with positions 4, page 0 shows "Q-5" and page 2 shows
        // "Q-7".
        q_no.setText("Q-" + (positions + 1 + position));
        question_h.setText(para_data.get(position).getHindiQuestion().trim());
        question.setText(para_data.get(position).getEnglishQuestion().trim());
        radio1.setText(para_data.get(position).getEnglish1().trim());
        radio2.setText(para_data.get(position).getEnglish2().trim());
        radio3.setText(para_data.get(position).getEnglish3().trim());
        radio4.setText(para_data.get(position).getEnglish4().trim());

        // Each Hindi option is trimmed and wrapped between "¼" and "½", while the English text
        // goes straight onto the radio buttons.
        hindi_option1.setText("¼" + para_data.get(position).getHindi1().trim() + "½");
        hindi_option2.setText("¼" + para_data.get(position).getHindi2().trim() + "½");
        hindi_option3.setText("¼" + para_data.get(position).getHindi3().trim() + "½");
        hindi_option4.setText("¼" + para_data.get(position).getHindi4().trim() + "½");

        // Selected is compared case-insensitively against "1" to "4"; a match checks exactly that
        // button and clears the rest, and any other value clears all four.
        if (para_data.get(position).getSelected().equalsIgnoreCase("1")) {
            radio1.setChecked(true);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(false);
        } else if (para_data.get(position).getSelected().equalsIgnoreCase("2")) {
            radio2.setChecked(true);
            radio1.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(false);
        } else if (para_data.get(position).getSelected().equalsIgnoreCase("3")) {
            radio3.setChecked(true);
            radio2.setChecked(false);
            radio1.setChecked(false);
            radio4.setChecked(false);
        } else if (para_data.get(position).getSelected().equalsIgnoreCase("4")) {
            radio4.setChecked(true);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio1.setChecked(false);
        } else {
            radio1.setChecked(false);
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio4.setChecked(false);
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
