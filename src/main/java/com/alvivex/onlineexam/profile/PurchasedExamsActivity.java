/*
 * Lists the exams the signed-in user has bought and lets the user start one. onCreate attaches an
 * empty list to a vertical RecyclerView and then calls getPurchasedList. That method posts the
 * user id to the server, turns each JSON object in the reply into a PurchasedData, rebinds the
 * adapter, and switches between the list layout and the placeholder layout. The inner adapter
 * binds each row. It sends the row's button to the exam screen or the rules screen, depending on
 * whether questions for that paper are already in the local database. setOptions renders the
 * marked-up category text into a FlexboxLayout.
 */
package com.alvivex.onlineexam.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.flexbox.FlexboxLayout;
import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.application.MyApplication;
import com.alvivex.onlineexam.customView.ProgressDialog;
import com.alvivex.onlineexam.customView.UrlImageParser;
import com.alvivex.onlineexam.database.DatabaseHelper;
import com.alvivex.onlineexam.model.PurchasedData;
import com.alvivex.onlineexam.newwork.FragmentExamActivity;
import com.alvivex.onlineexam.result.RulesActivity;
import com.alvivex.onlineexam.signin.UserDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchasedExamsActivity extends AppCompatActivity {

    /**
     * Progress dialog opened by getPurchasedList and dismissed on every outcome of the request:
     * success, parse failure or network error.
     */
    ProgressDialog pd;
    RelativeLayout list_layout;
    LinearLayout cmng_layout;
    /**
     * Backing list, shared by reference with the adapter. The response handler appends to it; it
     * holds one fetch's rows because onCreate creates it empty and fetches once.
     */
    ArrayList<PurchasedData> listData;
    PurchasedAdapter adapter;
    RecyclerView recycler_paperlist;
    UserDetails userDetails;
    /**
     * Font loaded from the app assets in onCreate. setOptions applies it, in bold, only to
     * segments that have no ## split.
     */
    Typeface tf;
    /**
     * Local database queried when a row's button is tapped, to decide whether the paper's
     * questions are already stored.
     */
    DatabaseHelper dbh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchased_exam);
        dbh = new DatabaseHelper(getApplicationContext());
        tf=Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Kruti_Dev_010.otf");
        userDetails = new UserDetails(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_1);
        setSupportActionBar(toolbar);
        cmng_layout = (LinearLayout) findViewById(R.id.cmng_layout);
        list_layout = (RelativeLayout) findViewById(R.id.list_layout);
        listData = new ArrayList<>();
        recycler_paperlist = (RecyclerView) findViewById(R.id.exams_list);
        recycler_paperlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is attached before the request so the RecyclerView has one while the list is
        // still empty. The response handler replaces it once data arrives.
        adapter = new PurchasedAdapter(this, listData);
        recycler_paperlist.setNestedScrollingEnabled(false);
        recycler_paperlist.setAdapter(adapter);
        // Fetching comes last, so every view and field the callbacks touch is already assigned.
        getPurchasedList();
    }

    /**
     * Volley delivers both listeners on the main thread, so they can update views directly.
     */
    public void getPurchasedList() {
        pd = ProgressDialog.show(this, "Please Wait...");
        StringRequest getRequest = new StringRequest(Request.Method.POST, "https://api-host.example/api/mobile.cshtml",
                response -> {
                    try {
                        JSONArray jsonarray = new JSONArray(response);
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);

                            // getString throws JSONException when any of these keys is missing.
                            // That ends the loop and jumps to the catch; rows added before that
                            // stay in listData, but the layouts are not switched.
                            listData.add(new PurchasedData(
                                    jsonobject.getString("CT1NameinEnglish"),
                                    jsonobject.getString("CT1NameinHindi"),
                                    jsonobject.getString("CT2NameinEnglish"),
                                    jsonobject.getString("CT2NameinHindi"),
                                    jsonobject.getString("PaperName"),
                                    jsonobject.getString("paperid"),
                                    jsonobject.getString("price"),
                                    jsonobject.getString("dateofpayment"),
                                    jsonobject.getString("paystatus"),
                                    jsonobject.getString("ISExamAttempt"),
                                    jsonobject.getString("ttltime")
                            ));
                        }
                        // A new adapter over the same list makes the RecyclerView rebind every row
                        // from scratch with the appended entries.
                        adapter = new PurchasedAdapter(this, listData);
                        recycler_paperlist.setAdapter(adapter);
                        pd.dismiss();
                        // An empty array such as [] leaves listData at size 0, so cmng_layout is
                        // shown in place of the list.
                        if (listData.size()>0){
                            list_layout.setVisibility(View.VISIBLE);
                            cmng_layout.setVisibility(View.GONE);
                        }else {
                            list_layout.setVisibility(View.GONE);
                            cmng_layout.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        pd.dismiss();
                        e.printStackTrace();
                    }
                }, error -> {
            // Any Volley error, including a timeout after the retry, lands here. The layouts keep
            // whatever visibility the layout file gives them.
            pd.dismiss();
            Toast.makeText(PurchasedExamsActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

            System.out.println("Errrrrr" + error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "PurchasedExamList");
                params.put("uid", userDetails.getId());
                Log.d("URL",params.toString());
                // Rebuilds a query string from HashMap.toString: {action=PurchasedExamList,
                // uid=42} loses its braces, the comma becomes &, and spaces are dropped, giving
                // action=PurchasedExamList&uid=42. Pair order follows the HashMap, and spaces
                // inside values are dropped too.
                Log.d("payurl", "https://api-host.example/api/mobile.cshtml?" + params.toString().replace("{", "")
                        .replace("}", "")
                        .replace(",","&")
                        .replace(" ","")
                        .trim());
                return params;
            }
        };
        // The first attempt waits up to 120000 ms and one retry is allowed. With backoff
        // multiplier 1.0, Volley adds the current timeout to itself, so the retry waits up to
        // 240000 ms.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1,
                1.0F));
        MyApplication.getInstance().addToRequestQueue(getRequest, "purchase");
    }

    /**
     * Inner, non-static class, so its bindings can call setOptions, read dbh and start activities
     * through the enclosing activity.
     */
    class PurchasedAdapter extends RecyclerView.Adapter<PurchasedAdapter.ViewHolder> {
        ArrayList<PurchasedData> listData;
        private LayoutInflater mInflater;

        PurchasedAdapter(Context context, ArrayList<PurchasedData> data) {
            this.mInflater = LayoutInflater.from(context);
            this.listData = data;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.purchased_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


            // An attempt flag of "0" (compared ignoring case) shows the take-test button. Any
            // other value, such as "1", hides it and shows the txts label instead. Both branches
            // set both views because recycled holders keep the visibility from their previous row.
            if (listData.get(position).getIsAttempt().equalsIgnoreCase("0")){
                holder.button.setVisibility(View.VISIBLE);
                holder.txts.setVisibility(View.GONE);
            }else {
                holder.button.setVisibility(View.GONE);
                holder.txts.setVisibility(View.VISIBLE);
            }
            holder.exam_date.setText(listData.get(position).getDates());
            holder.ct1e.setText(listData.get(position).getCT1E());
            holder.ct1h.setText(listData.get(position).getCT1H());
            holder.ct2e.setText(listData.get(position).getCT2E());
            // The second category's Hindi name goes through setOptions rather than setText,
            // because it may carry @@, ## and sup/sub markers that need splitting and HTML
            // rendering.
            setOptions(listData.get(position).getCT2H(),holder.ct2h);
            holder.paper_name.setText(listData.get(position).getPaperName());
            // The price is shown in the max_marks view, prefixed with a rupee sign.
            holder.max_marks.setText("₹ " + listData.get(position).getPrice());
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // If questions for this paper id are already stored locally (count above
                        // zero), the user goes straight to the exam screen; otherwise the rules
                        // screen opens. Both intents carry the same extras: time, paper id, paper
                        // name, the second category's English name, and ISALLOW set to "1".
                        // position is the value captured when the row was bound.
                        if (dbh.getQuestionCount(listData.get(position).getPaperId())>0){
                            Intent intent = new Intent(PurchasedExamsActivity.this,FragmentExamActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("TIME",listData.get(position).getTimes());
                            bundle.putString("PID",listData.get(position).getPaperId());
                            bundle.putString("PNAME",listData.get(position).getPaperName());
                            bundle.putString("PSNAME",listData.get(position).getCT2E());
                            bundle.putString("ISALLOW","1");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(PurchasedExamsActivity.this,RulesActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("TIME",listData.get(position).getTimes());
                            bundle.putString("PID",listData.get(position).getPaperId());
                            bundle.putString("PNAME",listData.get(position).getPaperName());
                            bundle.putString("PSNAME",listData.get(position).getCT2E());
                            bundle.putString("ISALLOW","1");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                }
            });
        }


        @Override
        public int getItemCount() {
            return listData.size();
        }

        /**
         * Looks up the row's views once per inflated row so later binds reuse them; the button is
         * the take_test view.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView exam_date;
            TextView pass_status;
            TextView ct1e;
            TextView ct1h;
            TextView ct2e;
            TextView txts;
            FlexboxLayout ct2h;
            TextView paper_name;
            TextView total_questions;
            TextView correct_questions;
            TextView max_marks;
            TextView pass_marks;
            TextView obtained_marks;
            Button button;

            ViewHolder(View itemView) {
                super(itemView);
                exam_date = itemView.findViewById(R.id.exam_date);
                pass_status = itemView.findViewById(R.id.pass_status);
                ct2h = itemView.findViewById(R.id.ct2h);
                ct1e = itemView.findViewById(R.id.ct1e);
                ct1h = itemView.findViewById(R.id.ct1h);
                ct2e = itemView.findViewById(R.id.ct2e);
                txts = itemView.findViewById(R.id.txts);
                paper_name = itemView.findViewById(R.id.paper_name);
                total_questions = itemView.findViewById(R.id.total_questions);
                correct_questions = itemView.findViewById(R.id.correct_questions);
                max_marks = itemView.findViewById(R.id.max_marks);
                pass_marks = itemView.findViewById(R.id.pass_marks);
                obtained_marks = itemView.findViewById(R.id.obtained_marks);
                button = itemView.findViewById(R.id.take_test);
            }
        }
    }


    public void setOptions(String data, FlexboxLayout question){
        question.removeAllViews();
        String html;
        String[] optionsList = data.split("@@");
        for (int i = 0; i < optionsList.length; i++) {
            if (optionsList[i].contains("##")){
                String[] option = optionsList[i].split("##");
                for (int j = 0; j < option.length; j++) {
                    // $$ and &&& become opening sup and sub tags, and ||| and *** become the text
                    // </sup and </sub. &Oslash; is swapped for its fixed replacement before
                    // Html.fromHtml parses the result.
                    html = option[j].trim()
                            .replace("&Oslash;","dz")
                            .replace("$$", "<sup>")
                            .replace("|||", "</sup")
                            .replace("&&&", "<sub>")
                            .replace("***", "</sub");
                    Spannable span;
                    // API 24 added the flags overload of Html.fromHtml, so the version check picks
                    // between the two. Both pass UrlImageParser as the image getter for img tags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        span = (Spannable) Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY,new UrlImageParser(question, PurchasedExamsActivity.this), null);
                    } else {
                        span = (Spannable) Html.fromHtml(html, new UrlImageParser(question, PurchasedExamsActivity.this), null);
                    }
                    TextView tv = new TextView(getApplicationContext());
                    tv.setText(span);
                    tv.setTextSize(14);
                    // Pieces containing superscript or subscript get 0 left and right padding
                    // instead of 3; top and bottom stay at 3 and 4.
                    if (html.contains("<sub>") || html.contains("<sup>")){
                        tv.setPadding(0,3,0,4);
                    }else {
                        tv.setPadding(3,3,3,4);
                    }
                    tv.setTextColor(Color.parseColor("#297D0F"));
                    question.addView(tv);
                }
            }else {
                html = optionsList[i].trim().replace("&Oslash;","dz")
                        .replace("$$", "<sup>")
                        .replace("|||", "</sup")
                        .replace("&&&", "<sub>")
                        .replace("***", "</sub");
                Spannable span;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    span = (Spannable) Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY,new UrlImageParser(question, getApplicationContext()), null);
                } else {
                    span = (Spannable) Html.fromHtml(html, new UrlImageParser(question, getApplicationContext()), null);
                }

                TextView tv = new TextView(getApplicationContext());
                if (html.contains("<sub>") || html.contains("<sup>")){
                    tv.setPadding(0,3,0,4);
                }else {
                    tv.setPadding(3,3,3,4);
                }
                // Only undivided segments use the asset font, in bold, and at the larger 18sp
                // size.
                tv.setTypeface(tf,Typeface.BOLD);
                tv.setText(span);
                tv.setTextSize(18);
                tv.setTextColor(Color.parseColor("#297D0F"));

                question.addView(tv);
            }

        }
    }
}
