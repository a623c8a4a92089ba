/*
 * Shows the signed-in user's attempted exams as a list fetched from the server. onCreate binds an
 * empty adapter to listData and then calls getAttemptedList, which posts the user id, appends one
 * AttemptedData per returned JSON row to that same list and swaps in a fresh adapter over it. The
 * nested adapter copies each row's fields into text views and hands the CT2 Hindi field to
 * setOptions, which splits it into styled HTML text views inside a FlexboxLayout. A progress
 * dialog covers the request, and after a parsed reply either the list layout or the empty-state
 * layout is shown.
 */
package com.alvivex.onlineexam.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.flexbox.FlexboxLayout;
import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.application.MyApplication;
import com.alvivex.onlineexam.customView.ProgressDialog;
import com.alvivex.onlineexam.customView.UrlImageParser;
import com.alvivex.onlineexam.model.AttemptedData;
import com.alvivex.onlineexam.signin.UserDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttemptedExamsActivity extends AppCompatActivity {

    RecyclerView recycler_paperlist;
    AttemptedExamAdapter adapter;
    /**
     * Owned by the activity and passed by reference to every adapter it creates, so rows appended
     * here are exactly what the adapter counts and binds.
     */
    ArrayList<AttemptedData> listData;
    ProgressDialog pd;
    /**
     * cmng_layout and list_layout are toggled so that exactly one is visible once a reply has been
     * parsed.
     */
    LinearLayout cmng_layout;
    RelativeLayout list_layout;

    UserDetails userDetails;

    /**
     * Loaded once in onCreate from the app assets and applied only to the bold 18sp pieces built
     * in setOptions.
     */
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attempted_exam);


        tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Kruti_Dev_010.otf");
        userDetails = new UserDetails(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_1);
        setSupportActionBar(toolbar);

        cmng_layout = (LinearLayout) findViewById(R.id.cmng_layout);
        list_layout = (RelativeLayout) findViewById(R.id.list_layout);

        listData = new ArrayList<>();
        recycler_paperlist = (RecyclerView) findViewById(R.id.exams_list);
        recycler_paperlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AttemptedExamAdapter(AttemptedExamsActivity.this, listData);
        // With nested scrolling off, the list does not hand scroll events to an enclosing
        // scrolling parent.
        recycler_paperlist.setNestedScrollingEnabled(false);
        recycler_paperlist.setAdapter(adapter);

        // Runs last because the response callbacks use the adapter, the list and both layouts
        // assigned above.
        getAttemptedList();

    }


    /**
     * Posts action UserAttemptedExamList with the stored user id and fills listData from the reply
     * in Volley's callbacks. The dialog opened here is dismissed in each of the three handled
     * outcomes: a parsed reply, a JSON error and a network error.
     */
    public void getAttemptedList() {

        pd = ProgressDialog.show(AttemptedExamsActivity.this, "Please Wait...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://onlineexams.example/api/mobile.cshtml",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jobj;
                        try {
                            jobj = new JSONObject(response);
                            // Only a status of "true", in any letter case, adds rows; any other
                            // status leaves listData as it was, which shows cmng_layout if the
                            // list was still empty.
                            if (jobj.getString("status").equalsIgnoreCase("true")) {
                                JSONArray data = jobj.getJSONArray("data");
                                // Rows are appended without clearing listData, so a second call
                                // adds to the rows already held. A missing key makes getString
                                // throw, which ends the loop and skips the layout toggle while
                                // keeping the rows added so far.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jdata = data.getJSONObject(i);
                                    listData.add(new AttemptedData(
                                            jdata.getString("CT1NameinEnglish"),
                                            jdata.getString("CT1NameinHindi"),
                                            jdata.getString("CT2NameinEnglish"),
                                            jdata.getString("CT2NameinHindi"),
                                            jdata.getString("PaperName"),
                                            jdata.getString("totalquestion"),
                                            jdata.getString("attquestion"),
                                            jdata.getString("totalcorrect"),
                                            jdata.getString("marksobtain"),
                                            jdata.getString("totalmarks"),
                                            jdata.getString("passmarks"),
                                            jdata.getString("PASSSTATUS"),
                                            jdata.getString("examdate")));

                                }
                                // Setting a new adapter over the same list makes the RecyclerView
                                // rebind every row.
                                adapter = new AttemptedExamAdapter(AttemptedExamsActivity.this, listData);
                                recycler_paperlist.setAdapter(adapter);
                            }
                            pd.dismiss();
                            if (listData.size() > 0) {
                                list_layout.setVisibility(View.VISIBLE);
                                cmng_layout.setVisibility(View.GONE);
                            } else {
                                list_layout.setVisibility(View.GONE);
                                cmng_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Toast.makeText(AttemptedExamsActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                        System.out.println("Errrrrr" + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "UserAttemptedExamList");
                params.put("userid", userDetails.getId());
                Log.d("URL", params.toString());
                // Turns the map's text into a query-string-like debug line, e.g.
                // {action=UserAttemptedExamList, userid=7} becomes
                // action=UserAttemptedExamList&userid=7. Because spaces are stripped everywhere,
                // spaces inside values are lost in this log line only.
                Log.d("payurl", "https://onlineexams.example/api/mobile.cshtml?" + params.toString().replace("{", "").replace("}", "").replace(",", "&").replace(" ", "").trim());
                return params;
            }
        };


        // Each attempt waits up to 120000 ms, using Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().addToRequestQueue(stringRequest, "main_course");
    }

    /**
     * Binds AttemptedData rows to the attempted_row layout. It reads the list it was given on
     * every call, so its item count follows whatever the activity has appended.
     */
    class AttemptedExamAdapter extends RecyclerView.Adapter<AttemptedExamAdapter.ViewHolder> {

        ArrayList<AttemptedData> listData;
        private LayoutInflater mInflater;

        AttemptedExamAdapter(Context context, ArrayList<AttemptedData> listData) {
            this.mInflater = LayoutInflater.from(context);
            this.listData = listData;
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.attempted_row, parent, false);
            return new ViewHolder(view);
        }

        // binds the data to the view and textview in each row
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Only "PASS", in any letter case, is drawn green; every other value, including an
            // empty one, is drawn red.
            if (listData.get(position).getPassStatus().equalsIgnoreCase("PASS")) {
                holder.pass_status.setTextColor(Color.parseColor("#297D0F"));
            } else {
                holder.pass_status.setTextColor(Color.parseColor("#D60004"));
            }
            holder.pass_status.setText(listData.get(position).getPassStatus());
            holder.exam_date.setText(listData.get(position).getDates());

            holder.ct1e.setText(listData.get(position).getCT1E());
            holder.ct1h.setText(listData.get(position).getCT1H());
            holder.ct2e.setText(listData.get(position).getCT2E());

            // This field is not set as plain text: setOptions splits it on @@ and ## and renders
            // each piece as HTML in its own view.
            setOptions(listData.get(position).getCT2H(), holder.ct2h);

            holder.paper_name.setText(listData.get(position).getPaperName());
            holder.total_questions.setText(listData.get(position).getTotalQuestion());
            holder.correct_questions.setText(listData.get(position).getTotalCorrect());
            holder.max_marks.setText(listData.get(position).getTotalMarks());
            holder.pass_marks.setText(listData.get(position).getPassMarks());
            holder.obtained_marks.setText(listData.get(position).getMarksObtained());
        }

        // get row count from list size
        @Override
        public int getItemCount() {
            return listData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView pass_status, exam_date;
            TextView ct1e, ct1h, ct2e;
            FlexboxLayout ct2h;
            TextView paper_name, total_questions, correct_questions, max_marks, pass_marks, obtained_marks;

            ViewHolder(View itemView) {
                super(itemView);
                exam_date = (TextView) itemView.findViewById(R.id.exam_date);
                pass_status = (TextView) itemView.findViewById(R.id.pass_status);
                ct1e = (TextView) itemView.findViewById(R.id.ct1e);
                ct1h = (TextView) itemView.findViewById(R.id.ct1h);
                ct2e = (TextView) itemView.findViewById(R.id.ct2e);
                ct2h = (FlexboxLayout) itemView.findViewById(R.id.ct2h);
                paper_name = (TextView) itemView.findViewById(R.id.paper_name);
                total_questions = (TextView) itemView.findViewById(R.id.total_questions);
                correct_questions = (TextView) itemView.findViewById(R.id.correct_questions);
                max_marks = (TextView) itemView.findViewById(R.id.max_marks);
                pass_marks = (TextView) itemView.findViewById(R.id.pass_marks);
                obtained_marks = (TextView) itemView.findViewById(R.id.obtained_marks);
            }
        }
    }

    public void setOptions(String str, FlexboxLayout fl) {
        // Holders are recycled, so views left from a previously bound row must be cleared before
        // new ones are added.
        fl.removeAllViews();

        String[] str_arr;

        str_arr = str.split("@@");

        for (int j = 0; j < str_arr.length; j++) {
            if (str_arr[j].contains("##")) {
                String[] str_arr_1;
                str_arr_1 = str_arr[j].split("##");

                for (int k = 0; k < str_arr_1.length; k++) {
                    // Each sub-piece is trimmed, and the $$ and &&& markers are rewritten into
                    // superscript and subscript tags before HTML parsing, along with the other
                    // listed replacements.
                    String html_str_1 = str_arr_1[k].trim().replace("&Oslash;", "dz")
                            .replace("$$", "<sup>").replace("|||", "</sup").replace("&&&", "<sub>")
                            .replace("***", "</sub");
                    Spannable spannedHtml;
                    // From Android N, fromHtml needs an explicit mode, and legacy mode is chosen;
                    // older versions use the two-argument-plus-getter overload. UrlImageParser
                    // serves as the image getter for any img tags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spannedHtml = (Spannable) Html.fromHtml(html_str_1, android.text.Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(fl, AttemptedExamsActivity.this), null);
                    } else {
                        spannedHtml = (Spannable) Html.fromHtml(html_str_1, new UrlImageParser(fl, AttemptedExamsActivity.this), null);
                    }
                    TextView tv = new TextView(getApplicationContext());
                    tv.setText(spannedHtml);
                    tv.setTextSize(14);
                    // Markup with sup or sub gets no side padding so that it sits tight against
                    // its neighbours; plain text gets 3px on each side.
                    if (html_str_1.contains("<sub>") || html_str_1.contains("<sup>")) {
                        tv.setPadding(0, 3, 0, 4);
                    } else {
                        tv.setPadding(3, 3, 3, 4);
                    }
                    tv.setTextColor(Color.parseColor("#297D0F"));

                    fl.addView(tv);
                }
            } else {
                // This branch handles a piece without "##". It applies the same marker rewriting
                // but renders the whole piece as one larger, bold view.
                String html_str = str_arr[j].trim().replace("&Oslash;", "dz")
                        .replace("$$", "<sup>").replace("|||", "</sup").replace("&&&", "<sub>")
                        .replace("***", "</sub");
                Spannable spannedHtml;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The image getter here receives the application context, whereas the ##
                    // branch passes the activity.
                    spannedHtml = (Spannable) Html.fromHtml(html_str, android.text.Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(fl, getApplicationContext()), null);
                } else {
                    spannedHtml = (Spannable) Html.fromHtml(html_str, new UrlImageParser(fl, getApplicationContext()), null);
                }
                TextView tv = new TextView(getApplicationContext());

                if (html_str.contains("<sub>") || html_str.contains("<sup>")) {
                    tv.setPadding(0, 3, 0, 4);
                } else {
                    tv.setPadding(3, 3, 3, 4);
                }
                // Only this branch applies the typeface loaded in onCreate; the ## sub-pieces keep
                // the default font.
                tv.setTypeface(tf, Typeface.BOLD);
                tv.setText(spannedHtml);
                tv.setTextSize(18);
                tv.setTextColor(Color.parseColor("#297D0F"));

                fl.addView(tv);
            }
        }
    }
}
