/*
 * Runs a timed exam screen. A POST request fetches questions, and its callback gives the resulting
 * list to a ViewPager adapter and to a numbered palette grid. The palette sits in a bottom sheet
 * that opens from the palette label, and tapping a cell jumps the pager to that question and hides
 * the sheet again. The previous and next buttons step the shared static pager, and a countdown
 * timer rewrites the time label each second. onCreate must fill the display metrics and bottom
 * sheet behaviour before the palette adapter and sheet setup read them.
 */
package com.alvivex.onlineexam.exam;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.application.MyApplication;
import com.alvivex.onlineexam.customView.ProgressDialog;
import com.alvivex.onlineexam.model.ParaData;
import com.alvivex.onlineexam.model.QuestionData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class ExamActivity extends AppCompatActivity {
    /**
     * Static, so the buttons, the palette adapter's click handler and init all drive the same
     * pager; it is assigned in init before anything uses it.
     */
    public static ViewPager mPager;
    private BottomSheetBehavior bottomSheetBehavior;
    TextView time_left, question_palete;
    Button previous, next, submit;
    DisplayMetrics displayMetrics;

    RecyclerView recyclerView;

    /**
     * Gets one entry of value 1 per question once the question response has been handled.
     */
    private ArrayList<Integer> ImagesArray = new ArrayList<>();
    TextView hide_text;
    LinearLayout bottom_sheet;
    ProgressDialog pd;
    /**
     * Source for QuestionAdapter; its size also sets the palette cell count and the last page the
     * next button may reach.
     */
    ArrayList<QuestionData> ques_data;
    ArrayList<ParaData> para_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exams);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_1));

        ques_data = new ArrayList<>();
        para_data = new ArrayList<>();

        // Starts the question request before recyclerView and displayMetrics are assigned below.
        // This works only because Volley delivers the response on the main thread, after onCreate
        // has returned.
        init();
        time_left = (TextView) findViewById(R.id.time_left);
        question_palete = (TextView) findViewById(R.id.question_palete);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        bottom_sheet = (LinearLayout) findViewById(R.id.bottom_s);
        // The behaviour must exist here because initListeners configures it and the palette
        // adapter hides it on a cell tap.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_s));
        initListeners();

        recyclerView = (RecyclerView) findViewById(R.id.palete_recycler);

// number of columns
        recyclerView.setLayoutManager(new GridLayoutManager(this, 10));
        hide_text = (TextView) findViewById(R.id.hide_text);
        question_palete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        hide_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only from the expanded state; taps while dragging or settling are ignored.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });
        previous = (Button) findViewById(R.id.previous);
        next = (Button) findViewById(R.id.next);
        submit = (Button) findViewById(R.id.submit);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the first page (item 0) the button does nothing.
                if (mPager.getCurrentItem() == 0) {

                } else {
                    mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last page index is size - 1, so with 5 questions Next stops advancing at
                // item 4.
                if (mPager.getCurrentItem() == ques_data.size() - 1) {

                } else {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // 20000 ms in total with a tick every 1000 ms, so the label counts down about 20 seconds.
        CountDownTimer cdt = new CountDownTimer(20000, 1000) {

            public void onTick(long millisUntilFinished) {

                // Splits the remaining time by subtracting the whole larger units. For 3725000 ms:
                // 1 hour, 62 - 60 = 2 minutes, 3725 - 3720 = 5 seconds, giving "01:02:05".
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                time_left.setText(hms);
            }

            public void onFinish() {
                // Replaces the last tick's value once the countdown ends.
                time_left.setText("Finished");
            }

        };
        cdt.start();

    }


    /**
     * Binds the pager first so the response callback can set its adapter, then queues the fetch.
     */
    private void init() {
        mPager = (ViewPager) findViewById(R.id.pager);
        getQuestions();
    }

    public void getQuestions() {
        // Each path below dismisses this dialog: success, a JSON parse failure and a network
        // error.
        pd = ProgressDialog.show(this, "Please Wait...");
        String url = "https://quizhub.example/api/mobile.cshtml";
        StringRequest jr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a top-level JSON array; any other shape throws
                            // JSONException and lands in the catch.
                            JSONArray serverResponse = new JSONArray(response);

                            for (int i = 0; i < serverResponse.length(); i++) {
                                serverResponse.getJSONObject(i);
                                // para_data is replaced with a fresh list for each array element.
                                para_data=new ArrayList<>();

                                for (int j = 1; j <= 5; j++) {
                                }
                            }

                            pd.dismiss();

                            // The pager and the palette are both sized from ques_data, so palette
                            // cell n maps to pager page n - 1.
                            mPager.setAdapter(new QuestionAdapter(ExamActivity.this, ques_data));
                            for (int s=0; s<ques_data.size(); s++){
                                ImagesArray.add(1);
                            }
                            MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(ExamActivity.this, ques_data.size());
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            pd.dismiss();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();

                // The only form field sent; the server picks the operation from it.
                params.put("action", "getquestion");


                Log.d("URL", params.toString());
                return params;
            }

        };
        // 2-minute timeout with one retry, and a backoff multiplier of 1.0, so the retry keeps the
        // same timeout.
        jr.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 1, 1.0f));
        // Queued through the application singleton under the tag "questions".
        MyApplication.getInstance().addToRequestQueue(jr, "questions");
    }

    @Override
    public void onBackPressed() {
        // Back first closes an expanded palette; only otherwise does it leave the activity.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        else
            super.onBackPressed();
    }

    /**
     * METHOD USED TO ADD ALL INITIAL LISTENERS ON VIEW
     */
    private void initListeners() {


        // Hideable is required for STATE_HIDDEN. A peek height equal to the screen height means a
        // non-hidden sheet covers the full screen. The sheet starts hidden until the palette label
        // is tapped.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setPeekHeight(displayMetrics.heightPixels);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only logs transitions; expanded and collapsed states are not logged.
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.e("Bottom Sheet Behaviour", "STATE_HIDDEN");

                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Log.e("Bottom Sheet Behaviour", "STATE_DRAGGING");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.e("Bottom Sheet Behaviour", "STATE_SETTLING");
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

    }

    /**
     * Draws `size` numbered palette cells without holding any question data; the count comes from
     * ques_data.size() at construction.
     */
    class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private LayoutInflater mInflater;

        private int size;

        // data is passed into the constructor
        MyRecyclerViewAdapter(Context context, int size) {
            this.mInflater = LayoutInflater.from(context);
            this.size = size;
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.palte_item, parent, false);
            return new ViewHolder(view);
        }

        // binds the data to the TextView in each row
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Integer addition runs before string concatenation, so position 0 shows "1".
            holder.myTextView.setText(position + 1 + "");
            // Matches the 10-column grid; on a screen 1080 px wide each cell is 108 px tall.
            holder.lins.getLayoutParams().height = displayMetrics.widthPixels / 10;
            holder.lins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Jumps the pager to the tapped question, then hides the sheet so the question
                    // is visible.
                    mPager.setCurrentItem(position);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
        }

        @Override
        public int getItemCount() {
            return size;
        }


        // stores and recycles views as they are scrolled off screen
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView myTextView;
            LinearLayout lins;

            ViewHolder(View itemView) {
                super(itemView);
                myTextView = (TextView) itemView.findViewById(R.id.info_text);
                lins = (LinearLayout) itemView.findViewById(R.id.lins);
            }
        }
    }


}
