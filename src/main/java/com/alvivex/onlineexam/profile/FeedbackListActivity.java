/*
 * Lists the signed-in user's feedback entries, each with its date and text, fetched from the
 * server. onCreate binds an empty FeedbackAdapter to listData and then calls getFeedList, which
 * posts the user id, appends one FeedbackData per JSON row and sets a fresh adapter over the same
 * list. A progress dialog covers the request, and after a parsed reply either the list layout or
 * the empty-state layout is shown.
 */
package com.alvivex.onlineexam.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.application.MyApplication;
import com.alvivex.onlineexam.customView.ProgressDialog;
import com.alvivex.onlineexam.database.DatabaseHelper;
import com.alvivex.onlineexam.model.FeedbackData;
import com.alvivex.onlineexam.signin.UserDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackListActivity extends AppCompatActivity {

    RecyclerView recycler_paperlist;
    FeedbackAdapter adapter;
    /**
     * Shared by reference with every FeedbackAdapter created here, so appended rows are what the
     * list displays.
     */
    ArrayList<FeedbackData> listData;
    ProgressDialog pd;
    LinearLayout cmng_layout;
    RelativeLayout list_layout;

    UserDetails userDetails;
    Typeface tf;
    DatabaseHelper dbh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_purchased_exam layout is reused, so the toolbar, list and both
        // toggle-layout ids looked up below must exist in it.
        setContentView(R.layout.activity_purchased_exam);

        dbh = new DatabaseHelper(getApplicationContext());
        tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Kruti_Dev_010.otf");
        userDetails = new UserDetails(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_1);
        setSupportActionBar(toolbar);

        cmng_layout = (LinearLayout) findViewById(R.id.cmng_layout);
        list_layout = (RelativeLayout) findViewById(R.id.list_layout);
        listData = new ArrayList<>();
        recycler_paperlist = (RecyclerView) findViewById(R.id.exams_list);
        recycler_paperlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FeedbackAdapter(FeedbackListActivity.this, listData);
        recycler_paperlist.setNestedScrollingEnabled(false);
        recycler_paperlist.setAdapter(adapter);

        // Runs after all views and the adapter are assigned, because the callbacks use them.
        getFeedList();

    }

    /**
     * Posts action FeedbackList with the stored user id. Volley calls back with either the reply
     * body or an error, and the progress dialog is dismissed in each handled outcome.
     */
    public void getFeedList() {

        pd = ProgressDialog.show(FeedbackListActivity.this, "Please Wait...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://onlineexams.example/api/mobile.cshtml",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject jobj;
                        try {
                            jobj = new JSONObject(response);
                            // Only a status of "true", in any letter case, adds rows; otherwise
                            // listData keeps its current contents.
                            if (jobj.getString("status").equalsIgnoreCase("true")) {
                                JSONArray data = jobj.getJSONArray("data");
                                // Rows are appended without clearing the list, so calling this
                                // again adds to the existing entries. A missing "date" or
                                // "FeedbackText" key throws, which jumps to the catch block and
                                // skips the visibility toggle.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jdata = data.getJSONObject(i);
                                    listData.add(new FeedbackData(
                                            jdata.getString("date"),
                                            jdata.getString("FeedbackText")));

                                }
                            }
                            // Unlike the attempted-exams screen, the adapter is replaced even when
                            // the status is not "true", which makes the RecyclerView rebind from
                            // listData in every parsed case.
                            adapter = new FeedbackAdapter(FeedbackListActivity.this, listData);
                            recycler_paperlist.setAdapter(adapter);
                            pd.dismiss();
                            // Exactly one of the two layouts ends up visible: the list when at
                            // least one row exists, otherwise cmng_layout.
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
                        Toast.makeText(FeedbackListActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                        System.out.println("Errrrrr" + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "FeedbackList");
                params.put("userid", userDetails.getId());
                Log.d("URL", params.toString());
                // Builds a query-string-like debug line from the map's text, e.g.
                // {action=FeedbackList, userid=7} becomes action=FeedbackList&userid=7; the order
                // follows HashMap iteration.
                Log.d("payurl", "https://onlineexams.example/api/mobile.cshtml?" + params.toString().replace("{", "").replace("}", "").replace(",", "&").replace(" ", "").trim());
                return params;
            }
        };


        // Each attempt may take up to 120000 ms, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Added to the application-wide request queue under the tag "purchase".
        MyApplication.getInstance().addToRequestQueue(stringRequest, "purchase");
    }

    /**
     * Binds FeedbackData rows to the feedback_row layout and reads from the list it was given on
     * every call.
     */
    class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> {

        ArrayList<FeedbackData> listData;
        private LayoutInflater mInflater;

        FeedbackAdapter(Context context, ArrayList<FeedbackData> listData) {
            this.mInflater = LayoutInflater.from(context);
            this.listData = listData;
        }

        // inflates the row layout from xml when needed
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.feedback_row, parent, false);
            return new ViewHolder(view);
        }

        // binds the data to the view and textview in each row
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each row shows the feedback text in feeds and its date in exam_date.
            holder.feeds.setText(listData.get(position).getTexts());
            holder.exam_date.setText(listData.get(position).getDates());
        }

        // get row count from list size
        @Override
        public int getItemCount() {
            return listData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView feeds, exam_date;

            ViewHolder(View itemView) {
                super(itemView);
                exam_date = (TextView) itemView.findViewById(R.id.exam_date);
                feeds = (TextView) itemView.findViewById(R.id.feeds);
            }
        }
    }
}
