/*
 * Robolectric tests for the result screen. Each test opens ResultActivity after signIn with the
 * counts and marks as name-value pairs. It then checks the pass or fail text and image, the score
 * lines, the head-line message for each score band and the values handed to the pie and bar
 * charts. The first test also clicks show answers and checks the paper id passed on.
 */
package com.alvivex.onlineexam.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.ScreenTestBase;
import com.alvivex.onlineexam.showans.ShowAnsActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The result screen from the totals the server sent. */
public class ResultTest extends ScreenTestBase {

    /**
     * Fixed counts go with every call: TQ 5, AQ 4, CQ 3, PM 3 and PID 101. Only the obtained
     * marks, total marks and result word vary.
     */
    private static ResultActivity result(String obtained, String total, String pass) {
        signIn();
        return open(ResultActivity.class, "TQ", "5", "AQ", "4", "CQ", "3", "TM", total, "OM", obtained,
                "RESULT", pass, "PM", "3", "PID", "101");
    }

    /**
     * Copies each entry's value in order, so chart data can be compared with a plain list.
     */
    private static List<Float> values(List<? extends Entry> entries) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : entries) values.add(entry.getVal());
        return values;
    }

    @Test
    public void resultShowsPassBandScoreAndChartsAndOpensTheAnswers() {
        ResultActivity result = result("3", "5", "Pass");
        View screen = result.getWindow().getDecorView();
        assertEquals("Result : Passed", text(screen, R.id.result));
        // The image is matched by the drawable resource it was created from, read through the
        // Robolectric shadow.
        assertEquals(R.drawable.passed, shadowOf(((ImageView) result.findViewById(R.id.fail_img)).getDrawable()).getCreatedFromResId());
        assertEquals("Asha Verma, start trying to achieve more score.", text(screen, R.id.result_head));
        // Obtained marks show with two decimals over the total as given: 3 becomes 3.00/5.
        assertEquals("3.00/5", text(screen, R.id.score));
        // 3 obtained out of 5 total gives 3 / 5 * 100 = 60.0.
        assertEquals("60.0%", text(screen, R.id.percentage));
        assertEquals("Cut-off Score : 3", text(screen, R.id.cut_off));
        assertEquals("4", text(screen, R.id.attempted));
        assertEquals("3", text(screen, R.id.correct_answer));
        PieChart pie = result.findViewById(R.id.piechart);
        // Pie slices are shares of the 5 questions: 3 correct is 60, 4 - 3 = 1 incorrect is 20,
        // and 5 - 4 = 1 unattempted is 20.
        assertEquals(Arrays.asList(60f, 20f, 20f), values(pie.getData().getDataSet().getEntries()));
        assertEquals(Arrays.asList("Correct", "Incorrect", "Unattempted"), pie.getData().getXVals());
        BarChart bar = result.findViewById(R.id.bar_chart);
        assertEquals(Arrays.asList(3f, 1f, 4f, 1f, 5f), values(bar.getData().getDataSet().getEntries()));

        // The click must start ShowAnsActivity carrying the PID value 101.
        result.findViewById(R.id.show_answers).performClick();
        assertEquals("101", started(result, ShowAnsActivity.class).getStringExtra("PID"));
    }

    @Test
    public void failedResultAndTheBandsAtTheirEdges() {
        // 39 of 100 with result Fail gives the failed text and image.
        ResultActivity failed = result("39", "100", "Fail");
        assertEquals("Result : Failed", text(failed.getWindow().getDecorView(), R.id.result));
        assertEquals(R.drawable.failed, shadowOf(((ImageView) failed.findViewById(R.id.fail_img)).getDrawable()).getCreatedFromResId());
        // Each pair is a score out of 100 and the ending the head line must have. 39 and 40 fall
        // either side of one edge, and 91 and 100 share the top message.
        String[][] bands = {{"39", "keep learning to improve your score."}, {"40", "you can do better than this."},
                {"60", "start trying to achieve more score."}, {"75", "good score.Start trying to be a topper."},
                {"91", "Amazing.You have done it."}, {"100", "Amazing.You have done it."}};
        for (String[] band : bands) {
            // The result word stays Pass here, so only the obtained score picks the message.
            ResultActivity result = result(band[0], "100", "Pass");
            assertEquals("Asha Verma, " + band[1], text(result.getWindow().getDecorView(), R.id.result_head));
        }
    }
}
