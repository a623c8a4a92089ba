/*
 * Plays the exam screen for paper 101 against the test server. openExam builds
 * FragmentExamActivity from an intent with the time, paper and allow flag and waits for the
 * questions to arrive; page, tap, answer and cell then reach into pager pages, choice buttons and
 * palette cells. The screen keeps its pager, question list and palette list in static fields, so
 * tests read them directly and one test overwrites the question list. Stored state is checked in
 * DatabaseHelper, DatabasePara, DatabasePallete and DatabaseTime alongside what the screen shows.
 */
package com.alvivex.onlineexam.newwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.ScreenTestBase;
import com.alvivex.onlineexam.database.DatabaseHelper;
import com.alvivex.onlineexam.database.DatabasePallete;
import com.alvivex.onlineexam.database.DatabasePara;
import com.alvivex.onlineexam.database.DatabaseTime;
import com.alvivex.onlineexam.exam.PaperListActivity;
import com.alvivex.onlineexam.exam.ParagraphAdapter;
import com.alvivex.onlineexam.model.ParaData;
import com.alvivex.onlineexam.model.QuestionData;
import com.alvivex.onlineexam.result.ResultActivity;
import com.alvivex.onlineexam.showans.ShowAnsActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Taking the free paper 101 of the seed against the server. */
public class ExamTest extends ScreenTestBase {

    /**
     * TIME is given in minutes: opening with "30" and spending five seconds leaves less than
     * 30*60*1000-5000 ms stored. ISALLOW "0" is what the paper list passes for a paper already
     * taken, and then the screen opens on a dialog instead of the questions.
     */
    static Intent examIntent(String time, String allow) {
        Intent intent = new Intent();
        intent.putExtra("TIME", time).putExtra("PID", "101").putExtra("PNAME", "Physics Free Test")
                .putExtra("PSNAME", "Physics").putExtra("ISALLOW", allow);
        return intent;
    }

    /**
     * The intent has no component, so setClassName is needed. The questions arrive asynchronously,
     * so waitForReply runs before returning. The controller is returned, not the activity, so that
     * a test can drive pause, stop and destroy.
     */
    static ActivityController<FragmentExamActivity> openExam(String time, String allow) {
        ActivityController<FragmentExamActivity> exam = Robolectric.buildActivity(FragmentExamActivity.class,
                examIntent(time, allow).setClassName("com.alvivex.onlineexam", FragmentExamActivity.class.getName())).setup();
        waitForReply();
        return exam;
    }

    /** The view of the exam's page at position, once the pager has made it. */
    static View page(FragmentExamActivity exam, int position) {
        return page(exam, FragmentExamActivity.mPager, position);
    }

    /**
     * setCurrentItem only asks for the page. Its fragment and view are made on a later pass of the
     * main looper, so waitFor loops until pageView finds them.
     */
    static View page(FragmentActivity screen, ViewPager pager, int position) {
        pager.setCurrentItem(position);
        waitFor(() -> pageView(screen, position) != null);
        return pageView(screen, position);
    }

    /**
     * A page is matched by the int argument "val" of its fragment, because the fragment manager
     * can hold several pages at once. Returns null until the matching fragment has a view.
     */
    private static View pageView(FragmentActivity screen, int position) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getInt("val") == position && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * performClick goes through the click handling as a finger would, so the button changes state
     * and the screen's answer handling runs.
     */
    static void tap(View parent, int id) {
        ((CompoundButton) parent.findViewById(id)).performClick();
    }

    /** Answers the free paper: True, option 3, options 1 and 3, and option 2 of its first paragraph slot. */
    static void answer(FragmentExamActivity exam) {
        tap(page(exam, 0), R.id.radio1);
        tap(page(exam, 1), R.id.radio3);
        View multiple = page(exam, 2);
        tap(multiple, R.id.check1);
        tap(multiple, R.id.check3);
        // The paragraph row exists only after row() has laid out the list, so its radio is looked
        // up in the returned row view.
        tap(row((RecyclerView) page(exam, 3).findViewById(R.id.recycler_para), 0), R.id.radio2);
    }

    /** The drawable resource of palette cell i. */
    private static int cell(FragmentExamActivity exam, int i) {
        // row lays out the palette before the lookup. getCreatedFromResId gives the drawable
        // resource the background was made from, so colours are compared as ids such as
        // R.drawable.round_green.
        View cell = row((RecyclerView) exam.findViewById(R.id.palete_recycler), i).findViewById(R.id.info_text);
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    @Test
    public void takingThePaperStoresAnswersMovesBetweenPagesAndSubmits() {
        signIn();
        FragmentExamActivity exam = openExam("30", "1").get();
        // Four pages but five palette cells: the paragraph page holds two slots.
        assertEquals(4, FragmentExamActivity.mPager.getAdapter().getCount());
        ArrayList<String> cells = new ArrayList<>();
        // Each cell reads qno/number/extraNumber. Cells 4 and 5 both point at pager page 3, as
        // slots 1 and 2, which is why tapping cell 4 later lands on page 3.
        for (int i = 0; i < FragmentExamActivity.p_d.size(); i++) {
            cells.add(FragmentExamActivity.p_d.get(i).getQno() + "/" + FragmentExamActivity.p_d.get(i).getNumber()
                    + "/" + FragmentExamActivity.p_d.get(i).getExtraNumber());
        }
        assertEquals(Arrays.asList("1/0/1", "2/1/1", "3/2/1", "4/3/1", "5/3/2"), cells);
        // ques_data has one entry per page, so the paragraph page is entry 3, and it carries qno 5
        // from the palette numbering.
        assertEquals("5", FragmentExamActivity.ques_data.get(3).getQno());
        // Opening has already stored the paper: four questions under 101, five paragraph rows
        // under the paragraph question's id 1004, and five palette rows.
        assertEquals(4, new DatabaseHelper(exam).getQuestionCount("101"));
        assertEquals(5, new DatabasePara(exam).getParaCount("1004"));
        assertEquals(5, new DatabasePallete(exam).getAllPData("101").size());
        // Before any answer, a cell is round_blue.
        assertEquals(R.drawable.round_blue, cell(exam, 0));
        assertTrue(scrollsItsOwnParagraph(page(exam, 3)));

        assertEquals("Joule", text(page(exam, 2), R.id.english_check1));
        answer(exam);
        // Each answer is checked both in ques_data and in the rows DatabaseHelper stored, so a tap
        // must reach both.
        ArrayList<QuestionData> stored = new DatabaseHelper(exam).getAllQuestions("101");
        // Selections are coded by kind: the true/false choice as its text, a single choice as its
        // option number, and a multiple choice as option numbers joined by "-", so options 1 and 3
        // give "1-3".
        String[] selected = {"True", "3", "1-3"};
        for (int i = 0; i < 3; i++) {
            assertEquals(selected[i], FragmentExamActivity.ques_data.get(i).getSelected());
            assertEquals(selected[i], stored.get(i).getSelected());
            assertEquals(R.drawable.round_green, cell(exam, i));
        }
        // A paragraph answer is kept per slot in the question's ParaData list. One answered slot
        // turns cell 3 green and marks palette row 3 "A", while cell 4 for the second slot stays
        // blue.
        assertEquals("2", FragmentExamActivity.ques_data.get(3).getPara().get(0).getSelected());
        assertEquals("2", stored.get(3).getPara().get(0).getSelected());
        assertEquals(R.drawable.round_green, cell(exam, 3));
        assertEquals(R.drawable.round_blue, cell(exam, 4));
        assertEquals("A", new DatabasePallete(exam).getAllPData("101").get(3).getAttempted());

        // Marking for review replaces the green of an answered cell with round_review and sets the
        // palette row's review flag to "1".
        tap(page(exam, 1), R.id.review);
        assertEquals(R.drawable.round_review, cell(exam, 1));
        assertEquals("1", new DatabasePallete(exam).getAllPData("101").get(1).getReview());

        // The review tap left the pager on page 1, so previous goes to 0 and next goes back to 1.
        exam.findViewById(R.id.previous).performClick();
        assertEquals(0, FragmentExamActivity.mPager.getCurrentItem());
        exam.findViewById(R.id.next).performClick();
        assertEquals(1, FragmentExamActivity.mPager.getCurrentItem());
        // Cell 4 is the paragraph's second slot, so the pager moves to page 3.
        row((RecyclerView) exam.findViewById(R.id.palete_recycler), 4).performClick();
        assertEquals(3, FragmentExamActivity.mPager.getCurrentItem());

        // Submit only asks first; the positive button of the confirmation dialog builds the answer
        // string and sends it.
        exam.findViewById(R.id.submit).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Each part is [id-kind-selection], with kinds 1 to 4 for true/false, single, multiple and
        // paragraph, as the four pages show. For kind 4 the selections of its five stored slots
        // follow instead: "2" answered, "~" unanswered, then three "X".
        assertEquals("[1001-1-True]-[1002-2-3]-[1003-3-1-3]-[1004-4-2-~-X-X-X]", exam.answers);
        waitForReply();
        // The server's counts: TQ is 5 because both paragraph slots count, four were answered and
        // four were right, which gives Pass.
        Intent result = started(exam, ResultActivity.class);
        assertEquals("5", result.getStringExtra("TQ"));
        assertEquals("4", result.getStringExtra("AQ"));
        assertEquals("4", result.getStringExtra("CQ"));
        assertEquals("4", result.getStringExtra("OM"));
        assertEquals("Pass", result.getStringExtra("RESULT"));
        assertEquals("101", result.getStringExtra("PID"));
    }

    @Test
    public void leavingAndReopeningResumesThePageTheAnswersAndTheTime() {
        signIn();
        // The controller is kept so that the first screen can be closed through its lifecycle.
        ActivityController<FragmentExamActivity> first = openExam("30", "1");
        answer(first.get());
        page(first.get(), 2);
        // Five seconds of main-looper time run the exam timer down before closing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        first.pause().stop().destroy();
        String saved = new DatabaseTime(first.get()).getRTime("101");
        // Three more seconds after destroy must leave the stored time unchanged, which shows the
        // countdown stopped with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the closed exam's timer has stopped", saved, new DatabaseTime(first.get()).getRTime("101"));

        FragmentExamActivity again = openExam("30", "1").get();
        // The reopened exam resumes on page 2, the last page shown before closing.
        assertEquals(2, FragmentExamActivity.mPager.getCurrentItem());
        int left = Integer.parseInt(new DatabaseTime(again).getRTime("101"));
        // The time was saved after at least five seconds had run, so less than 1,800,000 - 5,000
        // ms remains.
        assertTrue(left < 30 * 60 * 1000 - 5000);
        // The selections come back from the tables into the new screen's buttons.
        assertTrue(((CompoundButton) page(again, 1).findViewById(R.id.radio3)).isChecked());
        View multiple = page(again, 2);
        assertTrue(((CompoundButton) multiple.findViewById(R.id.check3)).isChecked());
        // Adding option 2 to the restored 1 and 3 gives "1-2-3", not "1-3-2", so the selection is
        // rebuilt in option order, not tap order.
        tap(multiple, R.id.check2);
        assertEquals("1-2-3", FragmentExamActivity.ques_data.get(2).getSelected());
        assertTrue(((CompoundButton) row((RecyclerView) page(again, 3).findViewById(R.id.recycler_para), 0)
                .findViewById(R.id.radio2)).isChecked());
    }

    @Test
    public void runningOutOfTimeSubmitsByItself() {
        signIn();
        // A one-minute paper: 61 seconds on the main looper take the timer past zero, and the
        // screen submits with no button pressed.
        FragmentExamActivity exam = openExam("1", "1").get();
        tap(page(exam, 0), R.id.radio2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitForReply();
        Intent result = started(exam, ResultActivity.class);
        // radio2 is the other choice from the True that answer() picks and that scored correct, so
        // one answer, none right, gives Fail.
        assertEquals("1", result.getStringExtra("AQ"));
        assertEquals("0", result.getStringExtra("CQ"));
        assertEquals("Fail", result.getStringExtra("RESULT"));
    }

    @Test
    public void anAlreadyTakenPaperResendsTheStoredAnswers() {
        signIn();
        FragmentExamActivity exam = openExam("30", "1").get();
        answer(exam);
        // submitS sends the answers at once, without the confirmation dialog.
        exam.submitS();
        waitForReply();

        PaperListActivity papers = open(PaperListActivity.class, "CID", "11", "CNAME", "Physics");
        waitForReply();
        // After the submission, the first row's take-test button passes ISALLOW "0".
        row((RecyclerView) papers.findViewById(R.id.paper_list), 0).findViewById(R.id.take_test).performClick();
        Intent taken = started(papers, FragmentExamActivity.class);
        assertEquals("0", taken.getStringExtra("ISALLOW"));

        // With ISALLOW "0" the screen opens on a dialog: positive resends the stored answers and
        // leads to the result, negative finishes the screen.
        FragmentExamActivity shown = start(FragmentExamActivity.class, taken);
        press(AlertDialog.BUTTON_POSITIVE);
        waitForReply();
        assertEquals("4", started(shown, ResultActivity.class).getStringExtra("CQ"));

        FragmentExamActivity back = start(FragmentExamActivity.class, taken);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(back.isFinishing());

        // The result cannot be fetched: back on the empty screen leaves it.
        FragmentExamActivity failed = start(FragmentExamActivity.class, taken);
        // api.url is changed after this screen has started and before the press, so only the
        // resend goes to the /down address.
        System.setProperty("api.url", server.base() + "/down");
        press(AlertDialog.BUTTON_POSITIVE);
        waitForReply();
        failed.onBackPressed();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void theAnswerStringJoinsEveryTypeInOrder() {
        signIn();
        // Started without waiting for a reply; ques_data is then replaced by hand, so only the
        // three rows below feed the answer string.
        FragmentExamActivity exam = start(FragmentExamActivity.class,
                examIntent("30", "0").setClassName("com.alvivex.onlineexam", FragmentExamActivity.class.getName()));
        ArrayList<ParaData> para = new ArrayList<>();
        // One paragraph list with selections "~", "4" and "X" is shared by every row; only the
        // kind 4 row writes it out.
        for (String sel : new String[]{"~", "4", "X"}) {
            para.add(new ParaData("", "", "", "", "", "", "", "", "", "", "", "", sel));
        }
        FragmentExamActivity.ques_data = new ArrayList<>();
        String[][] rows = {{"7", "4"}, {"8", "1"}, {"9", "3"}};
        for (String[] r : rows) {
            // The kind 3 row holds "2-4", the others "~".
            FragmentExamActivity.ques_data.add(new QuestionData("", r[0], r[1], "", "", "", "", "", "", "", "", "", "", "", "",
                    r[1].equals("3") ? "2-4" : "~", para, "0"));
        }
        exam.submitS();
        // Kind 4 writes its slots' selections, "~-4-X", in place of its own "~"; kinds 1 and 3
        // write the selection they hold.
        assertEquals("[7-4-~-4-X]-[8-1-~]-[9-3-2-4]", exam.answers);
    }

    /** Next-paragraph on a page that the pager made before its neighbour. */
    private static boolean scrollsItsOwnParagraph(View page) {
        // The click should start a smooth scroll on the list inside this same page; a scroll sent
        // to a neighbouring page's list would leave this one idle.
        page.findViewById(R.id.next_para).performClick();
        return ((RecyclerView) page.findViewById(R.id.recycler_para)).getLayoutManager().isSmoothScrolling();
    }

    private static boolean checked(View parent, int id) {
        return ((CompoundButton) parent.findViewById(id)).isChecked();
    }

    private static boolean green(View parent, int id) {
        // An option counts as marked right when its layout's background is a ColorDrawable of
        // #56bd77; a null background counts as not green.
        return ((ColorDrawable) parent.findViewById(id).getBackground()) != null
                && ((ColorDrawable) parent.findViewById(id).getBackground()).getColor() == Color.parseColor("#56bd77");
    }

    @Test
    public void showAnswersTicksTheStoredSelectionsAndMarksTheRightOptions() {
        signIn();
        // ShowAnsActivity reads back for paper 101 the answers that the exam screen stored.
        answer(openExam("30", "1").get());
        ShowAnsActivity answers = open(ShowAnsActivity.class, "PID", "101");
        ViewPager pager = answers.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(scrollsItsOwnParagraph(page(answers, pager, 3)));

        View trueFalse = page(answers, pager, 0);
        // The chosen True is ticked and green, and the other button is not clickable, so the page
        // is read-only.
        assertTrue(checked(trueFalse, R.id.radio1) && green(trueFalse, R.id.radio_layout1));
        assertTrue(!trueFalse.findViewById(R.id.radio2).isClickable());
        View single = page(answers, pager, 1);
        // The chosen option 3 is green and option 1 is not.
        assertTrue(checked(single, R.id.radio3) && green(single, R.id.radio_layout3) && !green(single, R.id.radio_layout1));
        View multiple = page(answers, pager, 2);
        assertEquals("Joule", text(multiple, R.id.english_check1));
        assertTrue(checked(multiple, R.id.check1) && checked(multiple, R.id.check3) && !checked(multiple, R.id.check2));
        assertTrue(green(multiple, R.id.check_layout1) && green(multiple, R.id.check_layout3) && !green(multiple, R.id.check_layout2));
        RecyclerView paragraph = page(answers, pager, 3).findViewById(R.id.recycler_para);
        // Two rows although five slots are stored, because the list ends at the first empty slot.
        assertEquals(2, paragraph.getAdapter().getItemCount());
        assertTrue(checked(row(paragraph, 0), R.id.radio2) && green(row(paragraph, 0), R.id.radio_layou2));
        // Row 1 was left unanswered: option 3 is not ticked yet is green, so green marks the right
        // option whether chosen or not.
        assertTrue(!checked(row(paragraph, 1), R.id.radio3) && green(row(paragraph, 1), R.id.radio_layout3));
    }

    @Test
    public void theParagraphListEndsAtTheFirstEmptySlot() {
        // A blank question, a single space, ends the list: a, blank, c gives 1; a, b gives 2; no
        // slots give 0.
        String[][] lists = {{"a", " ", "c"}, {"a", "b"}, {}};
        int[] counts = {1, 2, 0};
        for (int i = 0; i < lists.length; i++) {
            ArrayList<ParaData> para = new ArrayList<>();
            for (String question : lists[i]) {
                para.add(new ParaData("", question, "", "", "", "", "", "", "", "", "", "", "~"));
            }
            assertEquals(counts[i], new ParagraphAdapter(org.robolectric.RuntimeEnvironment.getApplication(), para, 0, "101").getItemCount());
        }
    }
}
