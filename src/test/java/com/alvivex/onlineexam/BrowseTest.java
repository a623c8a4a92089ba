/*
 * Drives the category, trade and paper screens against the stub server, signing in at the start of
 * each test. A test opens a screen and calls waitForReply until its request is answered. It then
 * reads rows from the screen's RecyclerView and compares texts, colors and visibilities with the
 * stub data. Clicks are checked through the intent they start, by its target screen and extras.
 */
package com.alvivex.onlineexam;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvivex.onlineexam.exam.ActivitySubCat;
import com.alvivex.onlineexam.exam.PaperListActivity;
import com.alvivex.onlineexam.model.PaperListData;
import com.alvivex.onlineexam.newwork.FragmentExamActivity;
import com.alvivex.onlineexam.profile.UserProfileActivity;
import com.alvivex.onlineexam.result.RulesActivity;
import com.alvivex.onlineexam.welcome.DashBoardActivity;
import com.google.android.flexbox.FlexboxLayout;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Categories, trades and papers from the server. */
public class BrowseTest extends ScreenTestBase {

    @Test
    public void dashboardListsCategoriesAndOpensTradesAndProfile() {
        signIn();
        DashBoardActivity dashboard = open(DashBoardActivity.class);
        waitForReply();
        RecyclerView list = dashboard.findViewById(R.id.recycler_dashboard);
        // Two categories are expected; row 1 below is the second.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = row(list, 1);
        assertEquals("Mathematics", text(row, R.id.name));
        assertEquals("xf.kr", text(row, R.id.hindi));
        // The card holds a ColorStateList, so its default color is compared as an int with the
        // parsed server value.
        assertEquals(Color.parseColor("#297D0F"), ((CardView) row).getCardBackgroundColor().getDefaultColor());
        row.performClick();
        // started yields the intent the tap produced for the trade screen, so its extras can be
        // checked.
        Intent trades = started(dashboard, ActivitySubCat.class);
        // The category's id goes out as CID, and its English name as CNAME.
        assertEquals("2", trades.getStringExtra("CID"));
        assertEquals("Mathematics", trades.getStringExtra("CNAME"));
        dashboard.findViewById(R.id.profile).performClick();
        started(dashboard, UserProfileActivity.class);
    }

    @Test
    public void tradesShowCountsAndHindiPiecesAndOpenTheirPapers() {
        signIn();
        ActivitySubCat trades = open(ActivitySubCat.class, "CID", "1", "CNAME", "Science");
        waitForReply();
        View row = row((RecyclerView) trades.findViewById(R.id.recycler_trades), 0);
        assertEquals("Physics", text(row, R.id.trade_name));
        // Free and paid counts appear as separate labels, "1 Free" and "+ 2 Paid Test".
        assertEquals("1 Free", text(row, R.id.free));
        assertEquals("+ 2 Paid Test", text(row, R.id.paids));
        FlexboxLayout hindi = row.findViewById(R.id.flb);
        // The flex row holds three views; the third is expected to read "1".
        assertEquals(3, hindi.getChildCount());
        assertEquals("1", ((TextView) hindi.getChildAt(2)).getText().toString());
        row.performClick();
        Intent papers = started(trades, PaperListActivity.class);
        // A trade tap reuses the CID and CNAME keys, now carrying the trade's id 11 and name.
        assertEquals("11", papers.getStringExtra("CID"));
        assertEquals("Physics", papers.getStringExtra("CNAME"));
    }

    @Test
    public void noTradesShowTheComingLayoutAndNoServerAToast() {
        signIn();
        // CID 99 has no trades in the stub data.
        ActivitySubCat none = open(ActivitySubCat.class, "CID", "99", "CNAME", "None");
        waitForReply();
        // With no trades, the coming layout shows and the list layout is gone.
        assertEquals(View.VISIBLE, none.findViewById(R.id.cmng_layout).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.list_layout).getVisibility());
        // Once the server stops, the next request fails, and the error listener raises the
        // connection toast.
        server.stop();
        open(ActivitySubCat.class, "CID", "1", "CNAME", "Science");
        waitForReply();
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void papersShowFreePaidAndPurchasedRowsAndStartTheTest() {
        signIn();
        PaperListActivity papers = open(PaperListActivity.class, "CID", "11", "CNAME", "Physics");
        waitForReply();
        RecyclerView list = papers.findViewById(R.id.paper_list);
        // Parallel arrays indexed by row: Free and Purchased rows offer the test, Paid hides it,
        // and only Purchased gets the tinted card.
        String[] types = {"Free", "Paid", "Purchased"};
        int[] take = {View.VISIBLE, View.INVISIBLE, View.VISIBLE};
        int[] cards = {Color.WHITE, Color.WHITE, Color.parseColor("#eee79f")};
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            assertEquals(types[i], text(row, R.id.type));
            assertEquals(take[i], row.findViewById(R.id.take_test).getVisibility());
            // Take and buy are exclusive: whenever one is visible, the other is invisible.
            assertEquals(take[i] == View.VISIBLE ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.buy_test).getVisibility());
            assertEquals(cards[i], ((CardView) row).getCardBackgroundColor().getDefaultColor());
        }
        // Time and question count are formatted from the paper's values, 30 and 5.
        assertEquals("Time : 30 Minutes", text(row(list, 0), R.id.time));
        assertEquals("No of Questions : 5", text(row(list, 0), R.id.questions));

        // A free paper opens the rules screen first, carrying its time, id, names and ISALLOW "1".
        row(list, 0).findViewById(R.id.take_test).performClick();
        Intent rules = started(papers, RulesActivity.class);
        assertEquals("30", rules.getStringExtra("TIME"));
        assertEquals("101", rules.getStringExtra("PID"));
        assertEquals("Physics Free Test", rules.getStringExtra("PNAME"));
        assertEquals("Physics", rules.getStringExtra("PSNAME"));
        assertEquals("1", rules.getStringExtra("ISALLOW"));

        // With a question of paper 103 stored, tapping that purchased row opens the exam screen
        // directly instead of the rules.
        storeQuestionOf("103");
        row(list, 2).findViewById(R.id.take_test).performClick();
        assertEquals("103", started(papers, FragmentExamActivity.class).getStringExtra("PID"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPaperWithAnEmptyTypeStillShows() throws Exception {
        signIn();
        PaperListActivity papers = open(PaperListActivity.class, "CID", "11", "CNAME", "Physics");
        waitForReply();
        // Reflection reaches the private list the adapter shows, so row 1's type can be blanked
        // after loading.
        Field listData = PaperListActivity.class.getDeclaredField("listData");
        listData.setAccessible(true);
        ((List<PaperListData>) listData.get(papers)).get(1).setType("");
        RecyclerView list = papers.findViewById(R.id.paper_list);
        // Rebinds only row 1; the test passes if binding with an empty type still sets the paper
        // name.
        list.getAdapter().notifyItemChanged(1);
        assertEquals("Physics Mock Test", text(row(list, 1), R.id.name));
    }

    @Test
    public void aTradeWithoutPapersShowsTheComingLayout() {
        signIn();
        // CID 12 has no papers in the stub data.
        PaperListActivity papers = open(PaperListActivity.class, "CID", "12", "CNAME", "Chemistry");
        waitForReply();
        assertEquals(View.VISIBLE, papers.findViewById(R.id.cmng_layout).getVisibility());
    }
}
