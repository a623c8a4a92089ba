/*
 * Shows one question from a paragraph group and writes the chosen option back into the static exam
 * data in FragmentExamActivity. The factory init stores two indexes as arguments, and onCreate
 * reads them back. positions picks the entry in ques_data, and position picks the question inside
 * that entry's getPara() list. onCreateView inflates the layout, binds the views, fills in the
 * texts, then wires the four radio buttons so that picking one clears the others, records the
 * option and marks the question attempted for the shared adapter.
 */
package com.alvivex.onlineexam.newwork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alvivex.onlineexam.R;

public class ParaFragment extends Fragment {
    LinearLayout radio_layout;
    TextView question, question_h, q_no, hindi_option1, hindi_option2, hindi_option3, hindi_option4;
    RadioButton radio1, radio2, radio3, radio4;
    /**
     * Index of the question inside the paragraph's getPara() list, read from the "val" argument;
     * it is 0 when no arguments were set.
     */
    int position;
    /**
     * Index of the paragraph entry in ques_data, read from the "pos" argument; it is 0 when no
     * arguments were set.
     */
    int positions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values come from the arguments Bundle and not from a constructor because the
        // framework keeps a fragment's arguments when it re-creates the fragment.
        position = getArguments() != null ? getArguments().getInt("val") : 0;
        positions = getArguments() != null ? getArguments().getInt("pos") : 0;
    }

    /**
     * Factory for this fragment. The keys "val" and "pos" must match the ones onCreate reads, or
     * both indexes quietly fall back to 0.
     */
    public static ParaFragment init(int position, int paraPosn) {

        ParaFragment paraFragment = new ParaFragment();
        Bundle args = new Bundle();
        args.putInt("val", position);
        args.putInt("pos", paraPosn);
        paraFragment.setArguments(args);
        return paraFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View root = inflater.inflate(R.layout.para_question, container, false);
        initializeData(root);
        Toast.makeText(getActivity(), "" + position, Toast.LENGTH_SHORT).show();

        // setData writes into the views, so it must run after initializeData has bound them.
        setData(position);

        // Each listener unchecks the other three buttons by hand, so at most one option shows as
        // chosen.
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (radio1.isChecked()) {
                    radio2.setChecked(false);
                    radio3.setChecked(false);
                    radio4.setChecked(false);
                    // The choice is stored in the shared question data as the option number
                    // string, "1" for this button.
                    FragmentExamActivity.ques_data.get(positions).getPara().get(position).setSelected("1");
                    // Qno holds the question number as text, counting from 1; parsing it and
                    // subtracting 1 gives the index into p_d. For example, Qno "12" marks p_d
                    // entry 11 as "A". A Qno that is not numeric throws NumberFormatException.
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno()) - 1).setAttempted("A");
                    // Tells the shared adapter that its data changed, so views built from p_d
                    // redraw with the new attempted state.
                    FragmentExamActivity.adapter.notifyDataSetChanged();
                }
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
                    FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno()) - 1).setAttempted("A");
                    FragmentExamActivity.adapter.notifyDataSetChanged();
                }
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
                FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno()) - 1).setAttempted("A");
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
                FragmentExamActivity.p_d.get(Integer.parseInt(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno()) - 1).setAttempted("A");
                FragmentExamActivity.adapter.notifyDataSetChanged();
            }
        });

        return root;
    }


    /**
     * Binds every widget field. It must run before setData and before any listener is attached,
     * since all of them use these fields.
     */
    public void initializeData(View root) {
        question = (TextView) root.findViewById(R.id.question);
        question_h = (TextView) root.findViewById(R.id.question_h);
        q_no = (TextView) root.findViewById(R.id.q_no);
        radio1 = (RadioButton) root.findViewById(R.id.radio1);
        radio2 = (RadioButton) root.findViewById(R.id.radio2);
        radio3 = (RadioButton) root.findViewById(R.id.radio3);
        radio4 = (RadioButton) root.findViewById(R.id.radio4);
        hindi_option1 = (TextView) root.findViewById(R.id.hindi_option1);
        hindi_option2 = (TextView) root.findViewById(R.id.hindi_option2);
        hindi_option3 = (TextView) root.findViewById(R.id.hindi_option3);
        hindi_option4 = (TextView) root.findViewById(R.id.hindi_option4);
        radio_layout = (LinearLayout) root.findViewById(R.id.radio_layout);
    }

    /**
     * The parameter hides the field of the same name. onCreateView passes the field in, so both
     * hold the same index. The question number shows as "Q-" plus Qno, for example "Q-12". Each
     * text is trimmed before display, so a getter that returns null throws here.
     */
    public void setData(int position) {
        q_no.setText("Q-" + FragmentExamActivity.ques_data.get(positions).getPara().get(position).getQno());
        question_h.setText(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getHindiQuestion().trim());
        question.setText(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getEnglishQuestion().trim());
        radio1.setText(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getEnglish1().trim());
        radio2.setText(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getEnglish2().trim());
        radio3.setText(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getEnglish3().trim());
        radio4.setText(FragmentExamActivity.ques_data.get(positions).getPara().get(position).getEnglish4().trim());
        hindi_option1.setText("\u00bc" + FragmentExamActivity.ques_data.get(positions).getPara().get(position).getHindi1().trim() + "\u00bd");
        hindi_option2.setText("\u00bc" + FragmentExamActivity.ques_data.get(positions).getPara().get(position).getHindi2().trim() + "\u00bd");
        hindi_option3.setText("\u00bc" + FragmentExamActivity.ques_data.get(positions).getPara().get(position).getHindi3().trim() + "\u00bd");
        hindi_option4.setText("\u00bc" + FragmentExamActivity.ques_data.get(positions).getPara().get(position).getHindi4().trim() + "\u00bd");
    }


}
