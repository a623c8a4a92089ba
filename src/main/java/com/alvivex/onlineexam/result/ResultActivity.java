/*
 * Shows the outcome of a finished test from the string extras of the launching intent: counts of
 * questions, attempted and correct answers, total and obtained marks, a pass flag, a cut-off and
 * an id. onCreate binds the views, chooses a pass or fail image, picks a feedback message from the
 * obtained percentage, and fills the number fields. It then builds a three-slice pie chart through
 * the three percentage helpers and a five-bar chart through the two AddValues methods. The
 * show-answers button passes the id extra on to ShowAnsActivity.
 */
package com.alvivex.onlineexam.result;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.showans.ShowAnsActivity;
import com.alvivex.onlineexam.signin.UserDetails;

import java.util.ArrayList;

public class ResultActivity extends AppCompatActivity {

    PieChart pieChart;
    UserDetails userDetails;
    BarChart chart;
    BarData BARDATA;
    BarDataSet Bardataset;
    ArrayList<BarEntry> BARENTRY;
    ArrayList<String> BarEntryLabels;
    TextView total_questions, total_marks, correct_answers, attempted, result_head, result_desc, obtained_marks, score, result, ic_cut_off, percentage;
    Button show_answers;
    String t_ques = "", attem_ques = "", correct_ques = "", tota_mark = "", obtain_mar = "";
    /**
     * Slice colors for the pie chart, applied by position to the correct, incorrect and
     * unattempted entries.
     */
    int colors[] = {Color.parseColor("#297D0F"), Color.parseColor("#ff0000"), Color.parseColor("#f9cc3f")};
    /**
     * Bar colors, applied by position to the five bars built in AddValuesToBARENTRY.
     */
    int colors1[] = {Color.parseColor("#297D0F"), Color.parseColor("#ff0000"), Color.parseColor("#1b87dd"), Color.parseColor("#f9cc3f"), Color.parseColor("#8A2BE2")};
    ImageView fail_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity);
        userDetails = new UserDetails(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar_1);
        setSupportActionBar(toolbar);
        pieChart = findViewById(R.id.piechart);
        chart = findViewById(R.id.bar_chart);
        total_questions = findViewById(R.id.total_questions);
        total_marks = findViewById(R.id.total_marks);
        correct_answers = findViewById(R.id.correct_answer);
        attempted = findViewById(R.id.attempted);
        result_head = findViewById(R.id.result_head);
        result_desc = findViewById(R.id.result_desc);
        obtained_marks = findViewById(R.id.obtained_marks);
        score = findViewById(R.id.score);
        result = findViewById(R.id.result);
        ic_cut_off = findViewById(R.id.cut_off);
        percentage = findViewById(R.id.percentage);
        show_answers = findViewById(R.id.show_answers);
        fail_img = findViewById(R.id.fail_img);
        pieChart.setUsePercentValues(true);
        // Every numeric extra arrives as a String and is parsed with Float.parseFloat each time it
        // is used below, so each must hold a number.
        t_ques = getIntent().getExtras().getString("TQ");
        attem_ques = getIntent().getExtras().getString("AQ");
        correct_ques = getIntent().getExtras().getString("CQ");
        tota_mark = getIntent().getExtras().getString("TM");
        obtain_mar = getIntent().getExtras().getString("OM");

        // Pass or fail comes from the RESULT extra alone, compared to "Pass" ignoring case; any
        // other value shows the failed image, whatever the score.
        if (getIntent().getExtras().getString("RESULT").equalsIgnoreCase("Pass")) {
            fail_img.setImageResource(R.drawable.passed);
            result.setText("Result : Passed");
        } else {
            fail_img.setImageResource(R.drawable.failed);
            result.setText("Result : Failed");
        }
        // The percentage obtained*100/total picks one of five bands: [0,40), [40,60), [60,75),
        // [75,91) and [91,100]. For example, 18 of 40 marks gives 45 and takes this first branch.
        // A value outside 0 to 100 matches none, leaving both text views as the layout set them.
        if (Float.parseFloat(obtain_mar) * 100 / (Float.parseFloat(tota_mark)) >= 40 && Float.parseFloat(obtain_mar) * 100 / (Float.parseFloat(tota_mark)) < 60) {
            result_head.setText(userDetails.getName() + ", you can do better than this.");
            result_desc.setText("Your score is countable but not a good effort.You should try more and you can obtain good score.\nThe cut of Score for this test is " + getIntent().getExtras().getString("PM") + ".");
        } else if (Float.parseFloat(obtain_mar) * 100 / (Float.parseFloat(tota_mark)) >= 0 && Float.parseFloat(obtain_mar) * 100 / (Float.parseFloat(tota_mark)) < 40) {
            result_head.setText(userDetails.getName() + ", keep learning to improve your score.");
            result_desc.setText("On the basis of your score, you need to learn by heart.This score can not be acceptable.\nThe cut of Score for this test is " + getIntent().getExtras().getString("PM") + ".");
        } else if (Float.parseFloat(obtain_mar) * 100 / (Float.parseFloat(tota_mark)) >= 60 && Float.parseFloat(obtain_mar) * 100 / (Float.parseFloat(tota_mark)) < 75) {
            result_head.setText(userDetails.getName() + ", start trying to achieve more score.");
            result_desc.setText("On the basis of your score, you can get more score than this. You can get better score by doing little hard work.\nThe cut of Score for this test is " + getIntent().getExtras().getString("PM") + ".");
        } else if (Float.parseFloat(obtain_mar) * 100 / (Float.parseFloat(tota_mark)) >= 75 && Float.parseFloat(obtain_mar) * 100 / (Float.parseFloat(tota_mark)) < 91) {
            result_head.setText(userDetails.getName() + ", good score.Start trying to be a topper.");
            result_desc.setText("On the basis of your score, You have done well.Start trying to be a topper.If you try a little bit, surely you can be a topper. \nThe cut of Score for this test is " + getIntent().getExtras().getString("PM") + ".");
        } else if (Float.parseFloat(obtain_mar) * 100 / (Float.parseFloat(tota_mark)) >= 91 && Float.parseFloat(obtain_mar) * 100 / (Float.parseFloat(tota_mark)) <= 100) {
            result_head.setText(userDetails.getName() + ", Amazing.You have done it.");
            result_desc.setText("You have done it.You are on the right track to be successful.Keep it up and get more and more knowledge.Thank you .\nThe cut of Score for this test is " + getIntent().getExtras().getString("PM") + ".");
        }

        // The PM extra is shown as received and is not compared with the score here.
        ic_cut_off.setText("Cut-off Score : " + getIntent().getExtras().getString("PM"));
        // Obtained marks are formatted to two decimals while the total is shown as received, so 18
        // of 40 reads "18.00/40".
        score.setText(String.format("%.2f", Float.parseFloat(obtain_mar)) + "/" + tota_mark);
        // The percentage is not rounded: 18 of 40 prints "45.0%".
        percentage.setText((Float.parseFloat(obtain_mar) * 100 / (Float.parseFloat(tota_mark))) + "%");
        total_questions.setText(t_ques);
        obtained_marks.setText(String.format("%.2f", Float.parseFloat(obtain_mar)) + "/" + tota_mark);
        total_marks.setText(tota_mark);
        correct_answers.setText(correct_ques);
        attempted.setText(attem_ques);

        // Each entry's second argument is the x index that ties it to the label at the same
        // position in labels below. With 20 questions, 15 attempted and 12 correct, the three
        // values are 60, 15 and 25, which add up to 100.
        ArrayList<Entry> dataEntries = new ArrayList<>();
        dataEntries.add(new Entry(getCorrectPercentage(t_ques, correct_ques), 0));
        dataEntries.add(new Entry(getIncorrectPercentage(t_ques, correct_ques, attem_ques), 1));
        dataEntries.add(new Entry(getUnattemptPercentage(t_ques, attem_ques), 2));

        PieDataSet pieDataSet = new PieDataSet(dataEntries, "  Result");
        pieDataSet.setColors(colors);
        ArrayList<String> labels = new ArrayList<String>();
        labels.add("Correct");
        labels.add("Incorrect");
        labels.add("Unattempted");
        // This PieData constructor takes the x-axis labels first; their order must match the entry
        // indexes 0, 1 and 2.
        PieData pieData = new PieData(labels, pieDataSet);
        pieData.setValueTextColor(Color.parseColor("#ffffff"));
        pieData.setValueTextSize(10f);
        // Together with setUsePercentValues(true) set earlier, slice values are drawn as
        // percentages.
        pieData.setValueFormatter(new PercentFormatter());

        pieChart.setDescription("Total Questions - " + t_ques);
        pieChart.setData(pieData);
        pieChart.setDrawHoleEnabled(false);

        show_answers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ResultActivity.this, ShowAnsActivity.class);
                Bundle bundle = new Bundle();
                // Only the PID extra is forwarded; ShowAnsActivity receives nothing else from this
                // screen.
                bundle.putString("PID", getIntent().getExtras().getString("PID"));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Both lists must exist before the two AddValues calls fill them, and must be filled
        // before the data set and BarData wrap them.
        BARENTRY = new ArrayList<>();
        BarEntryLabels = new ArrayList<String>();
        AddValuesToBARENTRY();
        AddValuesToBarEntryLabels();
        Bardataset = new BarDataSet(BARENTRY, "Result");
        BARDATA = new BarData(BarEntryLabels, Bardataset);
        Bardataset.setColors(colors1);
        chart.setData(BARDATA);
        chart.setDescription("Result");
        chart.animateY(3000);
        chart.setClickable(false);
        chart.setFocusable(false);
    }

    /**
     * Builds five bars with x indexes 0 to 4: correct, attempted minus correct, attempted, total
     * minus attempted, and total. With 20 questions, 15 attempted and 12 correct, the heights are
     * 12, 3, 15, 5 and 20. Relies on the count fields set in onCreate.
     */
    public void AddValuesToBARENTRY() {
        BARENTRY.add(new BarEntry(Float.parseFloat(correct_ques), 0));
        BARENTRY.add(new BarEntry(Float.parseFloat(attem_ques) - Float.parseFloat(correct_ques), 1));
        BARENTRY.add(new BarEntry(Float.parseFloat(attem_ques), 2));
        BARENTRY.add(new BarEntry(Float.parseFloat(t_ques) - Float.parseFloat(attem_ques), 3));
        BARENTRY.add(new BarEntry(Float.parseFloat(t_ques), 4));
    }

    /**
     * Labels are matched to the bars by position, so their order must follow AddValuesToBARENTRY.
     */
    public void AddValuesToBarEntryLabels() {
        BarEntryLabels.add("C");
        BarEntryLabels.add("I");
        BarEntryLabels.add("A");
        BarEntryLabels.add("U");
        BarEntryLabels.add("T");
    }

    /**
     * Correct answers as a percentage of all questions, e.g. 12 of 20 gives 60.
     */
    public float getCorrectPercentage(String total_ques, String correct_ques) {
        return (Float.parseFloat(correct_ques) * 100) / Float.parseFloat(total_ques);
    }

    /**
     * Incorrect answers are taken as attempted minus correct, so 15 attempted with 12 correct out
     * of 20 gives 15.
     */
    public float getIncorrectPercentage(String total_ques, String correct_ques, String attem_ques) {
        return ((Float.parseFloat(attem_ques) - Float.parseFloat(correct_ques)) * 100) / (Float.parseFloat(total_ques));
    }

    /**
     * Unattempted is total minus attempted, e.g. 20 minus 15 out of 20 gives 25 percent.
     */
    public float getUnattemptPercentage(String total_ques, String attem_ques) {
        float unattempt_ques = Float.parseFloat(total_ques) - Float.parseFloat(attem_ques);
        return (unattempt_ques * 100) / Float.parseFloat(total_ques);
    }

}
