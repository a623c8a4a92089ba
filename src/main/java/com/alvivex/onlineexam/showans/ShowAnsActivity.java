/*
 * Loads the questions stored for the paper whose id arrives as the PID extra, then pages through
 * them with a state-saving fragment adapter. The page count is the size of that list, and each
 * page is built from its position and the same PID. The list sits in a public static field, so
 * code outside this activity can reach it. It must be filled before the adapter is set, because
 * getCount reads it.
 */
package com.alvivex.onlineexam.showans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.database.DatabaseHelper;
import com.alvivex.onlineexam.model.QuestionData;

import java.util.ArrayList;

/**
 * Pages through the stored questions of paper PID, one AnswerFragment each.
 */
public class ShowAnsActivity extends AppCompatActivity {

    public static ArrayList<QuestionData> ques_data;
    ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_answers);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_1));
        // Needs a PID extra; without extras, getExtras() returns null and this line throws.
        ques_data = new DatabaseHelper(getApplicationContext()).getAllQuestions(getIntent().getExtras().getString("PID"));
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    public class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // An empty list for the paper gives a pager with no pages.
            return ques_data.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The PID is read again from the intent for each page.
            return AnswerFragment.init(position, getIntent().getExtras().getString("PID"));
        }
    }
}
