/*
 * Lists the test papers of one category, taken from the CID and CNAME intent extras. A POST
 * request loads the papers for that category and user, and the rows are shown either as a
 * take-test or a buy-test button. Take-test opens FragmentExamActivity or RulesActivity, depending
 * on a count from the local database for that paper. Buy-test posts a pay request, and if the
 * server accepts it, a confirmation dialog starts the payment gateway activity with the returned
 * price and transaction id. The paper list is shared by the activity and its adapter, and the
 * response handler appends to it.
 */
package com.alvivex.onlineexam.exam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import com.alvivex.onlineexam.model.PaperListData;
import com.alvivex.onlineexam.newwork.FragmentExamActivity;
import com.alvivex.onlineexam.payment.PayMentGateWay;
import com.alvivex.onlineexam.result.RulesActivity;
import com.alvivex.onlineexam.signin.UserDetails;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperListActivity extends AppCompatActivity {
    RecyclerView recycler_paperlist;
    PaperListAdapter adapter;
    /**
     * Shared with the adapter; getPaperList appends to it without clearing, so each call adds rows
     * after the existing ones.
     */
    ArrayList<PaperListData> listData;
    TextView texts;
    ProgressDialog pd;
    DatabaseHelper dbh;
    RelativeLayout list_layout;
    LinearLayout cmng_layout;
    UserDetails userDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paperlist);
        // Supplies the user id for both requests, and the name, mobile and email for the payment
        // intent.
        userDetails=new UserDetails(getApplicationContext());
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_1));
        dbh = new DatabaseHelper(getApplicationContext());
        texts = (TextView) findViewById(R.id.text);
        cmng_layout = (LinearLayout) findViewById(R.id.cmng_layout);
        list_layout = (RelativeLayout) findViewById(R.id.list_layout);
        // Requires non-null extras with CNAME and CID; CNAME is read again for the PSNAME value in
        // the take-test bundle.
        texts.setText(getIntent().getExtras().getString("CNAME"));
        listData = new ArrayList<>();
        recycler_paperlist = (RecyclerView) findViewById(R.id.paper_list);
        recycler_paperlist.setLayoutManager(new LinearLayoutManager(PaperListActivity.this, LinearLayoutManager.VERTICAL, false));
        // The RecyclerView gets an adapter over the still-empty list, so it is attached before the
        // response arrives.
        adapter = new PaperListAdapter(PaperListActivity.this, listData);
        recycler_paperlist.setNestedScrollingEnabled(false);
        recycler_paperlist.setAdapter(adapter);
        getPaperList(getIntent().getExtras().getString("CID"));
    }


    /**
     * Loads the category's papers. On success it rebuilds the adapter and picks between the list
     * layout and the empty layout.
     */
    public void getPaperList(final String cid) {
        pd = ProgressDialog.show(this, "Please Wait...");
        String url = "https://quizhub.example/api/mobile.cshtml";
        StringRequest jr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a top-level JSON array with one object per paper.
                            JSONArray serverResponse = new JSONArray(response);
                            for (int i = 0; i < serverResponse.length(); i++) {
                                JSONObject paper = serverResponse.getJSONObject(i);
                                // Each of the seven keys is required. A missing key makes
                                // getString throw, which ends the loop in the catch: the dialog is
                                // dismissed, rows added so far stay in listData, and the layouts
                                // are not switched.
                                listData.add(new PaperListData(paper.getString("id"), paper.getString("name"), paper.getString("minute_count"), paper.getString("type"), paper.getString("question_count"),paper.getString("isallow"),paper.getString("IsPurchased")));
                            }
                            // A new adapter over the same listData makes the appended rows appear.
                            adapter = new PaperListAdapter(PaperListActivity.this, listData);
                            recycler_paperlist.setAdapter(adapter);
                            pd.dismiss();
                            // No papers shows cmng_layout in place of the list.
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(PaperListActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                // The request asks for the "test" action, scoped by category id and user id.
                params.put("action", "test");
                params.put("cid", cid);
                params.put("userid", userDetails.getId());


                Log.d("URL", params.toString());

                // Logging only; the request body comes from the returned map. For example,
                // "{action=test, cid=5, userid=9}" becomes "action=test&cid=5&userid=9", in
                // HashMap iteration order. Spaces inside values are also removed.
                Log.d("payurl", "https://quizhub.example/api/mobile.cshtml" + "?" + params.toString().replace("{", "").replace("}", "").replace(",", "&").replace(" ", "").trim());


                return params;
            }

        };
        // 2-minute timeout with one retry at the same timeout; the tag "main_course" is shared
        // with buyPaper.
        jr.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jr, "main_course");
    }

    /**
     * Asks the server to start a purchase of paper `pid` for the current user, and shows the
     * payment confirmation if the server accepts.
     */
    public void buyPaper(final String pid) {
        pd = ProgressDialog.show(this, "Please Wait...");
        String url = "https://quizhub.example/api/mobile.cshtml";
        StringRequest jr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // This response is a single JSON object, unlike the list request.
                            JSONObject serverResponse = new JSONObject(response);

                            pd.dismiss();
                            // Only a status of "true" (in any letter case) continues; any other
                            // value just dismisses the progress dialog.
                            if(serverResponse.getString("status").equalsIgnoreCase("true")){
                                // Price and TransactionId must both be present, otherwise
                                // getString throws into the catch.
                                showSubmitDialog(serverResponse.getString("Price"),serverResponse.getString("TransactionId"));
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
                Toast.makeText(PaperListActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                System.out.println("Errrrrr" + error);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                params.put("action", "PayNow");
                params.put("pid", pid);
                params.put("uid", userDetails.getId());

                Log.d("payurl", "https://quizhub.example/api/mobile.cshtml" + "?" + params.toString().replace("{", "").replace("}", "").replace(",", "&").replace(" ", "").trim());


                return params;
            }

        };
        jr.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(jr, "main_course");
    }

    /**
     * Confirms the charge. On the positive button it hands fee as the amount and t_ids as the
     * order id to PayMentGateWay.
     */
    public void showSubmitDialog(final String fee,final String t_ids) {
        new LovelyStandardDialog(this)
                .setTopColorRes(R.color.colorPrimary)
                .setIcon(R.drawable.ic_round_info_button)
                .setTitle("Buy Test")
                .setPositiveButton("Yes, Pay ₹" + fee, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The gateway activity gets the order id, the user's contact details, the
                        // amount, and the success and cancel addresses as extras.
                        Intent intent = new Intent(getApplicationContext(), PayMentGateWay.class);
                        intent.putExtra("order_id", t_ids);
                        intent.putExtra("name", userDetails.getName());
                        intent.putExtra("mobile", userDetails.getMobile());
                        intent.putExtra("userid", userDetails.getId());
                        intent.putExtra("email", userDetails.getEmail());
                        intent.putExtra("amount", fee);
                        // The success address ends with "orderid=" and has no value added here.
                        intent.putExtra("pay_url", "http://www.quizhub.example/PaySuccessM.cshtml?orderid=");
                        intent.putExtra("cancelUrl", "http://www.quizhub.example/PayFailM.cshtml");

                        startActivity(intent);
                    }
                })
                .setMessage("You have to pay ₹" + fee + " for this test.Are you sure to pay for this test?")
                .setNegativeButton("Cancel", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    class PaperListAdapter extends RecyclerView.Adapter<PaperListAdapter.ViewHolder> {
        ArrayList<PaperListData> listData;
        private LayoutInflater mInflater;

        PaperListAdapter(Context context, ArrayList<PaperListData> listData) {
            this.mInflater = LayoutInflater.from(context);
            this.listData = listData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.paper_list_row, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // A "free" type is shown with its first letter upper case and the rest lower case, so
            // "FREE" shows as "Free". Only take-test is offered.
            if (listData.get(position).getType().equalsIgnoreCase("free")) {
                holder.type.setText(listData.get(position).getType().toString().substring(0, 1).toUpperCase() + listData.get(position).getType().toString().substring(1).toLowerCase());
                holder.take_test.setVisibility(View.VISIBLE);
                holder.buy_test.setVisibility(View.INVISIBLE);
            } else if (!listData.get(position).getType().equalsIgnoreCase("")) {
                holder.type.setText(listData.get(position).getType().toString().substring(0, 1).toUpperCase() + listData.get(position).getType().toString().substring(1).toLowerCase());
                holder.take_test.setVisibility(View.INVISIBLE);
                holder.buy_test.setVisibility(View.VISIBLE);
            }

            // IsPurchased equal to "1" overrides the type result: the row is relabelled and
            // take-test is shown.
            if(listData.get(position).getPurchased().equalsIgnoreCase("1")){
                holder.type.setText("Purchased");
                holder.take_test.setVisibility(View.VISIBLE);
                holder.buy_test.setVisibility(View.INVISIBLE);
                holder.main_card.setCardBackgroundColor(Color.parseColor("#eee79f"));
            }else {
                // Holders are recycled, so both the background and the type label are reset here;
                // otherwise a row could keep "Purchased" from an earlier binding.
                holder.main_card.setCardBackgroundColor(Color.parseColor("#ffffff"));
                if (!listData.get(position).getType().equalsIgnoreCase(""))
                    holder.type.setText(listData.get(position).getType().toString().substring(0, 1).toUpperCase() + listData.get(position).getType().toString().substring(1).toLowerCase());
            }

            holder.name.setText(listData.get(position).getPaperName());
            holder.time.setText("Time : " + listData.get(position).getTime() + " Minutes");
            holder.questions.setText("No of Questions : " + listData.get(position).getQuestions());

            holder.take_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A count above zero from the database helper for this paper id goes straight
                    // to FragmentExamActivity; otherwise the row goes to RulesActivity. Both get
                    // the same bundle keys.
                    if(dbh.getQuestionCount(listData.get(position).getID())>0){
                        Intent intent = new Intent(PaperListActivity.this, FragmentExamActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("TIME", listData.get(position).getTime());
                        bundle.putString("PID", listData.get(position).getID());
                        bundle.putString("PNAME", listData.get(position).getPaperName());
                        // PSNAME is the category name from this activity's own intent, not from
                        // the paper row.
                        bundle.putString("PSNAME", getIntent().getExtras().getString("CNAME"));
                        bundle.putString("ISALLOW", listData.get(position).getIsAllow());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(PaperListActivity.this, RulesActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("TIME", listData.get(position).getTime());
                        bundle.putString("PID", listData.get(position).getID());
                        bundle.putString("PNAME", listData.get(position).getPaperName());
                        bundle.putString("PSNAME", getIntent().getExtras().getString("CNAME"));
                        bundle.putString("ISALLOW", listData.get(position).getIsAllow());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }


                }
            });
            holder.buy_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the purchase request for this row's paper id.
                    buyPaper(listData.get(position).getID());

                }
            });

        }

        @Override
        public int getItemCount() {
            // Reflects the shared listData, so rows appended by the response are counted.
            return listData.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView type, name, questions, time, take_test, buy_test;
            CardView main_card;

            ViewHolder(View itemView) {
                super(itemView);
                type = (TextView) itemView.findViewById(R.id.type);
                name = (TextView) itemView.findViewById(R.id.name);
                questions = (TextView) itemView.findViewById(R.id.questions);
                time = (TextView) itemView.findViewById(R.id.time);
                take_test = (TextView) itemView.findViewById(R.id.take_test);
                buy_test = (TextView) itemView.findViewById(R.id.buy_test);
                main_card = (CardView) itemView.findViewById(R.id.main_card);
            }
        }
    }


}
