/*
 * Shows a vertical list of exam categories fetched with action getcategory. onCreate attaches an
 * adapter over an empty list before any data arrives, then calls getCategories, which posts the
 * request behind a loading dialog. The reply, a JSON array, is appended to that same list, and a
 * fresh adapter over it is attached. Each row shows the English and Hindi names on a card colored
 * from the server's value. A tap hands the category's name and id to the trade screen as CNAME and
 * CID.
 */
package com.alvivex.onlineexam.welcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.application.MyApplication;
import com.alvivex.onlineexam.customView.ProgressDialog;
import com.alvivex.onlineexam.exam.ActivitySubCat;
import com.alvivex.onlineexam.model.DashBoardData;
import com.alvivex.onlineexam.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the exam categories; a tap opens the category's trades, the profile entry the profile.
 */
public class DashBoardActivity extends AppCompatActivity {
    RecyclerView recycler_dashboard;
    DashBoardAdapter adapter;
    /**
     * The same list object is shared with each adapter, so rows appended here are what the adapter
     * shows.
     */
    ArrayList<DashBoardData> listData;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_1));
        // Must exist before the adapter below, which keeps a reference to it.
        listData = new ArrayList<>();
        recycler_dashboard = findViewById(R.id.recycler_dashboard);
        recycler_dashboard.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DashBoardAdapter(this, listData);
        recycler_dashboard.setAdapter(adapter);
        findViewById(R.id.profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), UserProfileActivity.class));
            }
        });
        // Called last, so the list view and adapter exist when the reply arrives.
        getCategories();
    }

    public void getCategories() {
        pd = ProgressDialog.show(this, "Please Wait...");
        StringRequest getRequest = new StringRequest(Request.Method.POST, "https://api-host.example/api/mobile.cshtml",
                response -> {
                    try {
                        // The reply must be a top-level array; an object or error text throws
                        // JSONException, and the list stays empty.
                        JSONArray jsonarray = new JSONArray(response);
                        // Each element needs id, hindi, name and color. If a key is missing,
                        // getString throws after earlier rows are already appended, and the catch
                        // then only closes the dialog.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            listData.add(new DashBoardData(jsonobject.getString("id"), jsonobject.getString("hindi"),
                                    jsonobject.getString("name"), jsonobject.getString("color")));
                        }
                        // Setting a new adapter makes the RecyclerView rebind every row instead of
                        // relying on a notify call. Inside the lambda, this is still the activity.
                        adapter = new DashBoardAdapter(this, listData);
                        recycler_dashboard.setAdapter(adapter);
                        // Dismissed only after the adapter holds the rows.
                        pd.dismiss();
                    } catch (JSONException e) {
                        pd.dismiss();
                        e.printStackTrace();
                    }
                }, error -> {
            pd.dismiss();
            Toast.makeText(DashBoardActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            System.out.println("Errrrrr" + error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "getcategory");
                return params;
            }
        };
        // 120000 ms timeout with one retry; the retry's timeout doubles to 240000 ms.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0F));
        MyApplication.getInstance().addToRequestQueue(getRequest, "main_course");
    }

    class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.ViewHolder> {
        /**
         * Same object as the activity's listData, not a copy.
         */
        ArrayList<DashBoardData> listData;
        private LayoutInflater mInflater;

        DashBoardAdapter(Context context, ArrayList<DashBoardData> listData) {
            this.mInflater = LayoutInflater.from(context);
            this.listData = listData;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mInflater.inflate(R.layout.dashboard_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.name.setText(listData.get(position).getEnglishName());
            holder.hindi.setText(listData.get(position).getHindiName());
            // Color.parseColor takes forms such as "#297D0F" and throws IllegalArgumentException
            // on an unknown string, which would surface during binding.
            holder.card.setCardBackgroundColor(Color.parseColor(listData.get(position).getColor()));
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(DashBoardActivity.this, ActivitySubCat.class);
                    Bundle bundle = new Bundle();
                    // The trade screen receives the category's English name and id under these
                    // keys.
                    bundle.putString("CNAME", listData.get(position).getEnglishName());
                    bundle.putString("CID", listData.get(position).getID());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero until the reply's rows are added.
            return listData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CardView card;
            TextView name, hindi;

            /**
             * Views are looked up once per holder, not on every bind.
             */
            ViewHolder(View itemView) {
                super(itemView);
                card = (CardView) itemView.findViewById(R.id.card);
                name = (TextView) itemView.findViewById(R.id.name);
                hindi = (TextView) itemView.findViewById(R.id.hindi);
            }
        }
    }
}
