/*
 * Runs a timed exam for one paper, identified by the launching intent's "PID" extra. Questions and
 * palette entries are fetched from a server the first time and saved in local databases, so later
 * openings reload them from those databases. A countdown timer saves the remaining time and
 * current page every second and submits the answers when it ends. Submitting joins each question's
 * selected answers into one string and posts it, and a successful reply opens the result screen. A
 * paper whose "ISALLOW" extra is not "1" skips the exam and only offers to submit and see the
 * result.
 */
package com.alvivex.onlineexam.newwork;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.alvivex.onlineexam.database.DatabaseHelper;
import com.alvivex.onlineexam.database.DatabasePallete;
import com.alvivex.onlineexam.database.DatabasePara;
import com.alvivex.onlineexam.database.DatabaseTime;
import com.alvivex.onlineexam.exam.QuestionFragment;
import com.alvivex.onlineexam.model.PalleteData;
import com.alvivex.onlineexam.model.ParaData;
import com.alvivex.onlineexam.model.QuestionData;
import com.alvivex.onlineexam.result.ResultActivity;
import com.alvivex.onlineexam.signin.UserDetails;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentExamActivity extends FragmentActivity {

    /**
     * Both requests post form fields to this one endpoint, and the "action" field chooses what the
     * server does.
     */
    private static final String api = "https://quizserver.example/api/mobile.cshtml";

    /**
     * Static, so the list outlives this activity instance; onCreate and init replace it each time
     * a paper opens.
     */
    public static ArrayList<QuestionData> ques_data;
    ArrayList<ParaData> para_data;
    /**
     * Palette entries, one per numbered question or sub-question, shown as the grid in the bottom
     * sheet.
     */
    public static ArrayList<PalleteData> p_d;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Static pager shared through the class; init assigns it, and the palette and navigation
     * buttons move it.
     */
    public static ViewPager mPager;
    DatabaseHelper dbh;
    DatabasePara dbp;
    DatabaseTime dbt;
    DatabasePallete dbpl;
    Dialog dialog;
    Animation animBlink;

    CountDownTimer cdt;
    TextView time_left;
    Button previous, next, submit;

    TextView p_n;
    String answers = "";
    /**
     * Starting duration of the countdown in milliseconds, from the "TIME" extra in minutes or from
     * a saved remaining time.
     */
    int times = 0;
    /**
     * Remaining milliseconds, refreshed on every timer tick and written to the time database.
     */
    int rtimes = 0;

    DisplayMetrics displayMetrics;

    /**
     * Static, so code outside this activity can reach the bar that holds the next button.
     */
    public static LinearLayout next_layout;

    RecyclerView recyclerView;
    public static MyRecyclerViewAdapter adapter;
    TextView question_palete, hide_text;

    LinearLayout bottom_sheet;

    LinearLayout main_lay;

    ScrollView sc_lay;

    ProgressDialog pd;
    UserDetails userDetails;

    View view1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dbh = new DatabaseHelper(getApplicationContext());
        dbp = new DatabasePara(getApplicationContext());
        dbt = new DatabaseTime(getApplicationContext());
        dbpl = new DatabasePallete(getApplicationContext());
        userDetails = new UserDetails(getApplicationContext());

        ques_data = new ArrayList<>();
        // In the already-taken path this list is what submitS reads, because the exam branch below
        // replaces it with an empty list before init reloads it.
        ques_data = dbh.getAllQuestions(getIntent().getExtras().getString("PID"));

        // Only "1" builds the exam screen; any other value sets no layout, so the timer, pager and
        // bottom sheet are never created.
        if (getIntent().getExtras().getString("ISALLOW").equalsIgnoreCase("1")) {

            setContentView(R.layout.exams);

            p_n = (TextView) findViewById(R.id.p_n);

            main_lay = (LinearLayout) findViewById(R.id.main_layout);
            sc_lay = (ScrollView) findViewById(R.id.sc_lay);


            p_n.setText(getIntent().getExtras().getString("PSNAME") + "-" + getIntent().getExtras().getString("PNAME"));

            animBlink = AnimationUtils.loadAnimation(this,
                    R.anim.blink);

            if (getIntent().getExtras().getString("TIME") != null) {
                // Minutes become milliseconds, so "30" gives 30 * 60 * 1000 = 1,800,000.
                times = Integer.parseInt(getIntent().getExtras().getString("TIME")) * 60 * 1000;
            }

            // A remaining time saved by an earlier run replaces the full duration, so reopening
            // the paper continues the clock; a stored value of "S" is passed over.
            if (!dbt.getRTime(getIntent().getExtras().getString("PID")).equalsIgnoreCase("") && dbt.getRTime(getIntent().getExtras().getString("PID")) != null && !dbt.getRTime(getIntent().getExtras().getString("PID")).equalsIgnoreCase("S")) {
                times = Integer.parseInt(dbt.getRTime(getIntent().getExtras().getString("PID")));
            }

            rtimes = times;

            ques_data = new ArrayList<>();
            para_data = new ArrayList<>();
            p_d = new ArrayList<>();

            time_left = (TextView) findViewById(R.id.time_left);

            view1 = findViewById(R.id.view_next);


            question_palete = (TextView) findViewById(R.id.question_palete);
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Get the bottom sheet view
            bottom_sheet = (LinearLayout) findViewById(R.id.bottom_s);

            // Init the bottom sheet behavior
            bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_s));

            recyclerView = (RecyclerView) findViewById(R.id.palete_recycler);
            next_layout = (LinearLayout) findViewById(R.id.next_layout);

            // Ten columns, matching the cell height of one tenth of the screen width set in
            // onBindViewHolder, so cells come out square.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 10));

            hide_text = (TextView) findViewById(R.id.hide_text);

            question_palete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            });

            hide_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                    // Stays on the first page instead of moving to index -1.
                    if (mPager.getCurrentItem() != 0) {
                        mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                    }
                }
            });

            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops at the last question; the same index is where onTick hides the next
                    // bar.
                    if (mPager.getCurrentItem() != ques_data.size() - 1) {
                        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                    }
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSubmitDialog();
                }
            });

            // Ticks every 1000 ms from times; it is started only in init or after the questions
            // arrive from the server.
            cdt = new CountDownTimer(times, 1000) {

                public void onTick(long millisUntilFinished) {

                    // Checking for an existing animation starts the red blink once in the last 15
                    // seconds, not again on every tick.
                    if(millisUntilFinished<=15000 && time_left.getAnimation()==null)
                    {
                        time_left.setTextColor(Color.parseColor("#ff0000"));
                        time_left.startAnimation(animBlink);
                    }

                    // Visibility is checked on each tick, so the next bar disappears within a
                    // second of reaching the last page and returns on moving back.
                    if (mPager.getCurrentItem() == ques_data.size() - 1) {
                        next_layout.setVisibility(View.GONE);
                        view1.setVisibility(View.GONE);
                    } else {
                        next_layout.setVisibility(View.VISIBLE);
                        view1.setVisibility(View.VISIBLE);
                    }

                    // Hours, then the minutes and seconds left after whole hours and minutes are
                    // removed; 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5
                    // seconds, shown as "01:02:05".
                    String hms = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                    rtimes = (int) millisUntilFinished;
                    time_left.setText(hms);
                    // An update result of 1 means a row for this paper already exists, so the page
                    // and submit flag are updated with it; any other result inserts the first row
                    // holding the remaining time.
                    if (dbt.updateRtime("" + rtimes, getIntent().getExtras().getString("PID")) == 1) {
                        dbt.updateQNo("" + mPager.getCurrentItem(), getIntent().getExtras().getString("PID"));
                        dbt.updateNsubmit("0", getIntent().getExtras().getString("PID"));
                    } else {
                        dbt.insertTime(getIntent().getExtras().getString("PID"), "0", "0", "" + rtimes, "0", "0");
                    }

                }

                public void onFinish() {
                    time_left.setText("Finished");
                    cdt.cancel();
                    // The submit flag is set before the request, so it is already "1" if the app
                    // closes before the server replies.
                    dbt.updateNsubmit("1", getIntent().getExtras().getString("PID"));
                    submitS();
                }
            };

            init();

            initListeners();

        } else {
            showInfoDialog();
        }
    }

    /**
     * Builds one answer string from ques_data and posts it. Every question becomes
     * "[id-type-answer]", joined by "-". Type "4" questions join their sub-questions' selections
     * with "-" as the answer. For example, id 7 of type 1 with "2" selected, then id 9 of type 4
     * with "1" and "3" selected, gives "[7-1-2]-[9-4-1-3]".
     */
    public void submitS() {
        // Cleared first, because the field still holds the string from an earlier submit attempt.
        answers = "";

        for (int s = 0; s < ques_data.size(); s++) {
            if (ques_data.get(s).getType().equalsIgnoreCase("4")) {
                String ans = "";
                for (int r = 0; r < ques_data.get(s).getPara().size(); r++) {

                    if (ans.equalsIgnoreCase("")) {
                        ans = ques_data.get(s).getPara().get(r).getSelected();
                    } else {
                        ans = ans + "-" + ques_data.get(s).getPara().get(r).getSelected();
                    }

                }

                // Only entries after the first get a leading "-", so the string never starts with
                // a separator.
                if (!answers.equalsIgnoreCase("")) {
                    answers = answers + "-" + "[" + ques_data.get(s).getId() + "-" + ques_data.get(s).getType() + "-" + ans + "]";
                } else {
                    answers = answers + "[" + ques_data.get(s).getId() + "-" + ques_data.get(s).getType() + "-" + ans + "]";
                }

            } else {
                if (!answers.equalsIgnoreCase("")) {
                    answers = answers + "-" + "[" + ques_data.get(s).getId() + "-" + ques_data.get(s).getType() + "-" + ques_data.get(s).getSelected() + "]";
                } else {
                    answers = answers + "[" + ques_data.get(s).getId() + "-" + ques_data.get(s).getType() + "-" + ques_data.get(s).getSelected() + "]";
                }
            }
        }

        submitAns(getIntent().getExtras().getString("PID"), answers);
    }

    /**
     * Asks for confirmation. Yes stops the timer before submitting, so no tick writes the
     * remaining time again and onFinish cannot submit a second time. No leaves the exam running.
     */
    public void showSubmitDialog() {
        final LovelyStandardDialog lovelyStandardDialog = new LovelyStandardDialog(this);
        lovelyStandardDialog.setTopColorRes(R.color.colorPrimary)
                .setIcon(R.drawable.ic_round_info_button)
                .setTitle("Submit Test")
                .setPositiveButton("Yes, Submit", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cdt.cancel();
                        submitS();
                    }
                })
                .setMessage("Are you sure you want to submit the test?")
                .setNegativeButton("No", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * Non-cancelable dialog for a paper already taken: Go Back closes the screen, and the positive
     * button submits the loaded answers so the server returns the result.
     */
    public void showInfoDialog() {
        final LovelyStandardDialog lovelyStandardDialog = new LovelyStandardDialog(this);
        lovelyStandardDialog.setTopColorRes(R.color.colorPrimary)
                .setCancelable(false)
                .setIcon(R.drawable.ic_round_info_button)
                .setNegativeButton("Go, Back", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lovelyStandardDialog.dismiss();
                        finish();
                    }
                })
                .setTitle("Already Taken")
                .setPositiveButton("Yes, Show Result", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitS();
                    }
                })
                .setMessage("You have already taken this test.Do you want to see result for this test?\n आप यह परीक्षा पहले दे चुके है। क्या आप अपना परिणाम देखना चाहते हैं?")
                .show();
    }

    /**
     * Chooses between local and remote questions. If the question database holds rows for this
     * paper, it loads the questions and palette, sets the pager adapter, restores the saved page
     * and starts the timer. Otherwise getQuestions fetches them, and the timer starts only when
     * the reply arrives.
     */
    private void init() {
        mPager = (ViewPager) findViewById(R.id.pager);
        if (dbh.getQuestionCount(getIntent().getExtras().getString("PID")) > 0) {
            ques_data = new ArrayList<>();
            p_d = new ArrayList<>();
            ques_data = dbh.getAllQuestions(getIntent().getExtras().getString("PID"));
            p_d = dbpl.getAllPData(getIntent().getExtras().getString("PID"));
            // The adapter must be set before setCurrentItem, or the restored page would have no
            // pages to move to.
            mPager.setAdapter(new FragmentExamActivity.MyAdapter(getSupportFragmentManager(), ques_data));
            if (!dbt.getQNo(getIntent().getExtras().getString("PID")).equalsIgnoreCase("")) {
                // Reopening continues on the page that onTick last saved.
                mPager.setCurrentItem(Integer.parseInt(dbt.getQNo(getIntent().getExtras().getString("PID"))));
            }
            adapter = new MyRecyclerViewAdapter(this, p_d);
            recyclerView.setAdapter(adapter);
            cdt.start();
        } else {
            getQuestions(getIntent().getExtras().getString("PID"));
        }

    }

    /**
     * Pager adapter; its list only sets the page count, and each page's fragment is given just its
     * position and the paper id.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        ArrayList<QuestionData> ques_data;

        public MyAdapter(FragmentManager fm, ArrayList<QuestionData> data) {
            super(fm);
            this.ques_data = data;
        }

        @Override
        public int getCount() {
            return ques_data.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A FragmentStatePagerAdapter drops fragments of pages far from the current one and
            // keeps their saved state, so pages are rebuilt through this call as the user moves.
            return QuestionFragment.init(position, getIntent().getExtras().getString("PID"));
        }
    }

    /**
     * Fetches the paper's questions and fills ques_data, para_data and p_d from the reply. Then it
     * saves the questions and palette to the databases, attaches both adapters, closes the loading
     * dialog and starts the timer. On a JSON or network error the dialog closes but the timer does
     * not start.
     */
    public void getQuestions(final String paperid) {
        showCustomDialog();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                api, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // Running number shared by all questions and sub-questions in the reply, so
                // palette numbers run on across questions.
                int num = 0;
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        para_data = new ArrayList<>();


                        // Each object has five numbered sub-question slots. A slot with text other
                        // than "0", "" or "null" gets the next number, a palette entry and a
                        // ParaData marked "~". Every other slot still adds a ParaData, numbered
                        // "AA" and marked "X", so each para list ends with five entries.
                        for (int k = 1; k <= 5; k++) {
                            if (!jsonObject.getString("english_question" + k).trim().equalsIgnoreCase("0") &&
                                    !jsonObject.getString("english_question" + k).trim().equalsIgnoreCase("") &&
                                    !jsonObject.getString("english_question" + k).trim().equalsIgnoreCase("null") &&
                                    !jsonObject.getString("english_question" + k).trim().equalsIgnoreCase(null)) {
                                num = num + 1;
                                System.out.println("ST  " + jsonObject.getString("english_question" + k) + " --- " + num);
                                // The palette entry stores the object index i and slot k, so it
                                // points back to this slot.
                                p_d.add(new PalleteData("" + num, "U", "0", jsonObject.getString("question_type"), "" + i, "" + k));
                                para_data.add(new ParaData("" + num, jsonObject.getString("english_question" + k), jsonObject.getString("hindi_question" + k),
                                        jsonObject.getString("answer" + k), jsonObject.getString("hindi_option1" + k), jsonObject.getString("hindi_option2" + k), jsonObject.getString("hindi_option3" + k)
                                        , jsonObject.getString("hindi_option4" + k), jsonObject.getString("english_option1" + k), jsonObject.getString("english_option2" + k),
                                        jsonObject.getString("english_option3" + k), jsonObject.getString("english_option4" + k), "~"));
                            } else {
                                para_data.add(new ParaData("AA", jsonObject.getString("english_question" + k), jsonObject.getString("hindi_question" + k),
                                        jsonObject.getString("answer" + k), jsonObject.getString("hindi_option1" + k), jsonObject.getString("hindi_option2" + k), jsonObject.getString("hindi_option3" + k)
                                        , jsonObject.getString("hindi_option4" + k), jsonObject.getString("english_option1" + k), jsonObject.getString("english_option2" + k),
                                        jsonObject.getString("english_option3" + k), jsonObject.getString("english_option4" + k), "X"));
                            }
                        }

                        // Questions not of type "4" get one numbered palette entry of their own.
                        // For example, a type "4" object with three filled slots takes numbers 1
                        // to 3, and a following type "1" object with empty slots takes number 4.
                        if (!jsonObject.getString("question_type").trim().equalsIgnoreCase("4")) {
                            num = num + 1;
                            System.out.println(" " + jsonObject.getString("english_question") + " --- " + num);
                            p_d.add(new PalleteData("" + num, "U", "0", jsonObject.getString("question_type"), "" + i, "1"));
                        }
                        // The question stores the current value of num, which for type "4" is its
                        // last sub-question's number.
                        ques_data.add(new QuestionData("" + num, jsonObject.getString("id"), jsonObject.getString("question_type"), jsonObject.getString("english_question"),
                                jsonObject.getString("hindi_question"), jsonObject.getString("question_hint"), jsonObject.getString("correct_ans"),
                                jsonObject.getString("hindi_option1"), jsonObject.getString("hindi_option2"), jsonObject.getString("hindi_option3"), jsonObject.getString("hindi_option4"),
                                jsonObject.getString("english_option1"), jsonObject.getString("english_option2"), jsonObject.getString("english_option3"), jsonObject.getString("english_option4"), "~", para_data, "0"));
                    }
                    // Saving under the paper id lets the next opening take init's local branch
                    // instead of fetching again.
                    dbh.insertQuestion(ques_data, getIntent().getExtras().getString("PID"));
                    dbpl.insertQuestion(p_d, getIntent().getExtras().getString("PID"));
                    mPager.setAdapter(new FragmentExamActivity.MyAdapter(getSupportFragmentManager(), ques_data));

                    adapter = new MyRecyclerViewAdapter(FragmentExamActivity.this, p_d);
                    recyclerView.setAdapter(adapter);
                    if (dialog.isShowing() && dialog != null) {
                        dialog.dismiss();
                    }
                    // The timer starts only after the pager and palette are ready.
                    cdt.start();

                } catch (JSONException e) {
                    if (dialog.isShowing() && dialog != null) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (dialog.isShowing() && dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

                System.out.println("Errrrrr" + error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getquestion");
                params.put("paperid", paperid);
                Log.d("URL", params.toString());
                return params;
            }

        };


        // Each attempt waits up to 120 seconds, and retries follow Volley's default count and
        // backoff.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding String request to request queue

        MyApplication.getInstance().addToRequestQueue(strReq, "questions");

    }

    /**
     * Posts the answer string with the user id. A "status" of "true" marks the paper submitted,
     * passes the reply's totals, marks and result to ResultActivity under short keys, and closes
     * this screen. Any other status shows the server's "msg" text.
     */
    public void submitAns(final String paperid, final String answer) {
        pd = ProgressDialog.show(FragmentExamActivity.this, "Please Wait...");
        StringRequest strReq = new StringRequest(Request.Method.POST,
                api, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (jObj.getString("status").equalsIgnoreCase("true")) {
                        pd.dismiss();
                        // Marked "1" before leaving, so the submit flag reflects a confirmed
                        // submission.
                        dbt.updateNsubmit("1", getIntent().getExtras().getString("PID"));
                        Intent intent = new Intent(FragmentExamActivity.this, ResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("TQ", jObj.getString("totalquestion"));
                        bundle.putString("AQ", jObj.getString("attquestion"));
                        bundle.putString("CQ", jObj.getString("totalcorrect"));
                        bundle.putString("TM", jObj.getString("totalmarks"));
                        bundle.putString("OM", jObj.getString("marksobtain"));
                        bundle.putString("RESULT", jObj.getString("result"));
                        bundle.putString("PM", jObj.getString("passmarks"));
                        bundle.putString("PID", getIntent().getExtras().getString("PID"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), jObj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "submitans");
                params.put("paperid", paperid);
                params.put("answer", answer);
                params.put("userid", userDetails.getId());
                // Logged only: the map's text is rewritten as "key=value&..." for reading, while
                // the request sends the map as form fields.
                Log.d("payurl", api + "?" + params.toString().replace("{", "").replace("}", "").replace(",", "&").replace(" ", "").trim());
                return params;
            }

        };


        strReq.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding String request to request queue

        MyApplication.getInstance().addToRequestQueue(strReq, "Req_Login");

    }

    /**
     * Back closes an open palette sheet. Otherwise it asks about submitting instead of leaving the
     * exam. Without an exam (an already taken paper) it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        // The behavior exists only on the exam path, so in the already-taken path Back simply
        // closes.
        if (bottomSheetBehavior == null) {
            finish();
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            showSubmitDialog();
        }
    }

    /**
     * A closed exam's timer stops here; the remaining time it saved is where the next opening
     * continues.
     */
    @Override
    protected void onDestroy() {
        // The timer is null when the exam layout was never built.
        if (cdt != null) cdt.cancel();
        super.onDestroy();
    }

    /**
     * Must run after onCreate has created bottomSheetBehavior and displayMetrics. It makes the
     * sheet hideable so STATE_HIDDEN is allowed, sets the peek height to the full screen height,
     * and starts hidden until the palette label opens it. The callback only logs state changes.
     */
    private void initListeners() {
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setPeekHeight(displayMetrics.heightPixels);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // React to state change
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        Log.e("Bottom Sheet Behaviour", "STATE_DRAGGING");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Log.e("Bottom Sheet Behaviour", "STATE_HIDDEN");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Log.e("Bottom Sheet Behaviour", "STATE_SETTLING");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Grid adapter for palette entries. Each cell shows its position plus one and a color for its
     * state, and a tap moves the pager and hides the sheet.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {


        private LayoutInflater mInflater;
        ArrayList<PalleteData> p_d;

        // data is passed into the constructor
        MyRecyclerViewAdapter(Context context, ArrayList<PalleteData> p_d) {
            this.mInflater = LayoutInflater.from(context);
            this.p_d = p_d;
        }

        // inflates the cell layout from xml when needed
        @Override
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.palte_item, parent, false);
            return new MyRecyclerViewAdapter.ViewHolder(view);
        }

        // binds the data to the view in each cell
        @Override
        public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, final int position) {
            holder.myTextView.setText("" + (position + 1));
            // One tenth of the screen width gives square cells across the ten grid columns.
            holder.lins.getLayoutParams().height = displayMetrics.widthPixels / 10;
            holder.lins.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (p_d.get(position).getType().trim().equalsIgnoreCase("4")) {
                        // The entry's stored number is parsed as the pager index to move to.
                        mPager.setCurrentItem(Integer.parseInt(p_d.get(position).getNumber()));
                    } else {
                        mPager.setCurrentItem(Integer.parseInt(p_d.get(position).getNumber()));
                    }
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            });
            // A review value other than "0" shows the review style whatever the attempted value
            // is; with "0", "U" is blue and "A" is green.
            if (p_d.get(position).getReview().equalsIgnoreCase("0")) {
                if (p_d.get(position).getAttempted().equalsIgnoreCase("U")) {
                    holder.myTextView.setBackgroundResource(R.drawable.round_blue);
                } else if (p_d.get(position).getAttempted().equalsIgnoreCase("A")) {
                    holder.myTextView.setBackgroundResource(R.drawable.round_green);
                }
            } else {
                holder.myTextView.setBackgroundResource(R.drawable.round_review);
            }
        }

        @Override
        public int getItemCount() {
            // Counts this adapter's own list, the one passed to the constructor.
            return p_d.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView myTextView;
            LinearLayout lins;

            ViewHolder(View itemView) {
                super(itemView);

                myTextView = itemView.findViewById(R.id.info_text);
                lins = (LinearLayout) itemView.findViewById(R.id.lins);
            }

        }
    }

    /**
     * Sets the dialog field that getQuestions' callbacks later dismiss, so it must run before the
     * request is queued.
     */
    public void showCustomDialog() {
        dialog = new Dialog(this, R.style.Custom);
        dialog.setContentView(R.layout.custom_lay_img);
        dialog.show();
    }
}
