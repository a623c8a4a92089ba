/*
 * Shows the subcategories of a category picked on the previous screen, whose name and id arrive as
 * the CNAME and CID extras. onCreate sets up the list with an empty adapter, then getSubCatList
 * posts the id to the server and fills the shared listData from the JSON array it returns,
 * switching between the list and a placeholder layout depending on whether any rows came back.
 * Each bound row renders its hindi text through setOptions into a flexbox, and a tap opens
 * PaperListActivity with that row's name and id under the same extra keys.
 */
package com.alvivex.onlineexam.exam;

import android.content.Context;
import android.content.Intent;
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
import com.alvivex.onlineexam.database.DatabaseHelper;
import com.alvivex.onlineexam.model.SubCatData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySubCat extends AppCompatActivity {
    /**
     * Backing list shared by reference with the adapter; getSubCatList appends to it.
     */
    ArrayList<SubCatData> listData;
    SubCatAdapter adapter;
    RecyclerView recycler_paperlist;
    RelativeLayout list_layout;
    LinearLayout cmng_layout;
    TextView texts;
    /**
     * Opened in getSubCatList and dismissed on the success, JSON-error and network-error paths.
     */
    ProgressDialog pd;
    DatabaseHelper dbh;
    /**
     * Loaded from assets in onCreate; setOptions applies it, in bold, to top-level segments only.
     */
    Typeface tf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trades);
        tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Kruti_Dev_010.otf");

        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar_1);
        setSupportActionBar(toolbar);
        dbh =new DatabaseHelper(getApplicationContext());
        texts=(TextView)findViewById(R.id.text);
        cmng_layout=(LinearLayout)findViewById(R.id.cmng_layout);
        list_layout=(RelativeLayout)findViewById(R.id.list_layout);
        // getExtras() must be non-null, so this screen has to be started with a bundle carrying
        // CNAME and CID.
        texts.setText(getIntent().getExtras().getString("CNAME"));
        listData = new ArrayList<>();
        recycler_paperlist = (RecyclerView) findViewById(R.id.recycler_trades);
        RecyclerView.LayoutManager mCurrentLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recycler_paperlist.setLayoutManager(mCurrentLayoutManager);
        adapter = new SubCatAdapter(this,listData);
        recycler_paperlist.setNestedScrollingEnabled(false);
        recycler_paperlist.setAdapter(adapter);
        getSubCatList(getIntent().getExtras().getString("CID"));

    }

    /**
     * Posts action gettrade with the category id and shows a progress dialog until Volley calls
     * back on the main thread. Rows are appended to listData without clearing it first, so calling
     * this twice would list every subcategory twice.
     */
    public  void getSubCatList(final String cid){
        pd=ProgressDialog.show(this,"Please Wait...");
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://service.example/api/mobile.cshtml",

                new com.android.volley.Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array of objects each holding id, name,
                            // hindi, freecount and paidcount; a non-array body or a missing key
                            // throws JSONException and lands in the catch below.
                            JSONArray jsonArray =new JSONArray(response);
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                listData.add(new SubCatData(
                                        jsonObject.getString("id"),
                                        jsonObject.getString("name"),
                                        jsonObject.getString("hindi"),
                                        jsonObject
                                        .getString("freecount"),
                                        jsonObject
                                                .getString("paidcount")

                                ));
                            }


                            // A new adapter over the same list is set instead of notifying the old
                            // one, which makes the RecyclerView rebind every row.
                            adapter = new SubCatAdapter(ActivitySubCat.this,listData);

                            recycler_paperlist.setAdapter(adapter);
                            pd.dismiss();
                            // An empty array shows cmng_layout in place of the list.
                            if (listData.size() > 0) {
                                list_layout.setVisibility(View.VISIBLE);
                                cmng_layout.setVisibility(View.GONE);
                            } else {
                                list_layout.setVisibility(View.GONE);
                                cmng_layout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // On malformed JSON only the dialog is closed; the two layouts are
                            // left as they were.
                            pd.dismiss();
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures and timeouts arrive here once the retry set below is
                        // used up.
                        pd.dismiss();
                        Toast.makeText(ActivitySubCat.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                        System.out.println("Errrrrr"+error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields sent as the POST body; cid is captured from the method argument.
                Map<String, String> params = new HashMap<String, String>();
                params.put("action","gettrade");
                params.put("id",cid);

                Log.d("URL",params.toString());

                return params;
            }
        };
        // Volley's DefaultRetryPolicy waits 120000 ms on the first attempt and allows one retry; a
        // backoff multiplier of 1.0 doubles the timeout to 240000 ms for that retry, so an
        // unresponsive server can keep the dialog up for about six minutes.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        MyApplication.getInstance().addToRequestQueue(postRequest, "main_course");


    }

    // Renders "@@"/"##"-separated segments, with custom sup/sub markers, as text views in the flexbox
    public void setOptions(String str, FlexboxLayout fl) {

        // Clearing first matters because RecyclerView reuses row views; without it a recycled row
        // would keep the previous row's text views alongside the new ones.
        fl.removeAllViews();
        // Example: "A@@B##C" splits into "A" and "B##C"; "A" becomes one bold 18sp view in the
        // custom typeface, while "B##C" becomes two 14sp views, "B" and "C", in the default
        // typeface.
        String[] tex = str.split("@@");
        for (int e = 0; e < tex.length; e++) {


            if (tex[e].contains("##")) {
                String s[] = tex[e].split("##");
                for (int st = 0; st < s.length; st++) {
                    // Turns the custom markers $$, |||, &&& and *** into sup and sub tag text so
                    // Html.fromHtml can raise or lower those parts.
                    String html = s[st].trim().replace("&Oslash;", "dz").replace("$$", "<sup>")
                            .replace("|||", "</sup").replace("&&&", "<sub>").replace("***", "</sub");

                    Spannable sp;
                    // Android N and later take an explicit mode flag; FROM_HTML_MODE_LEGACY asks
                    // for the same parsing as the older overload used below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The Spanned result is cast to Spannable; UrlImageParser serves as the
                        // image getter for any img tags and is handed the flexbox.
                        sp = (Spannable) Html.fromHtml(html,
                                Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(fl, this), null);
                    } else {
                        sp = (Spannable) Html.fromHtml(html, new UrlImageParser(fl, this), null);
                    }
                    TextView tv = new TextView(getApplicationContext());
                    tv.setText(sp);
                    tv.setTextSize(14);
                    // Text with sup or sub tags gets no left or right padding, other text 3 px on
                    // each side; top and bottom stay at 3 and 4 px in both cases.
                    if (html.contains("<sub>") || html.contains("<sup>")) {
                        tv.setPadding(0, 3, 0, 4);
                    } else {
                        tv.setPadding(3, 3, 3, 4);
                    }
                    tv.setTextColor(Color.parseColor("#297D0F"));
                    fl.addView(tv);
                }

            } else {


                // A top-level segment without ## gets the same conversion but is rendered larger
                // and bold in the custom typeface.
                String html = tex[e].trim().replace("&Oslash;", "dz").replace("$$", "<sup>")
                        .replace("|||", "</sup").replace("&&&", "<sub>").replace("***", "</sub");


                Spannable sp;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    sp = (Spannable) Html.fromHtml(html,
                            Html.FROM_HTML_MODE_LEGACY, new UrlImageParser(fl, getApplicationContext()), null);
                } else {
                    sp = (Spannable) Html.fromHtml(html, new UrlImageParser(fl, getApplicationContext()), null);
                }
                TextView tv = new TextView(getApplicationContext());
                if (html.contains("<sub>") || html.contains("<sup>")) {
                    tv.setPadding(0, 3, 0, 4);
                } else {
                    tv.setPadding(3, 3, 3, 4);
                }
                tv.setTypeface(tf, Typeface.BOLD);
                tv.setText(sp);
                tv.setTextSize(18);

                tv.setTextColor(Color.parseColor("#297D0F"));
                fl.addView(tv);
            }

        }

    }




    /**
     * Binds listData entries to trade_row views; the list instance is the one the activity fills.
     */
    class SubCatAdapter extends RecyclerView.Adapter<SubCatAdapter.ViewHolder>{

        ArrayList<SubCatData> listData;
        private LayoutInflater mInflater;
        // data is passed into the constructor
        SubCatAdapter(Context context, ArrayList<SubCatData> data) {
            this.mInflater = LayoutInflater.from(context);
            this.listData = data;

        }

        // inflates the cell layout from xml when needed
        @Override
        public SubCatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.trade_row, parent, false);
            return new SubCatAdapter.ViewHolder(view);
        }

        // binds the data to the view and textview in each cell
        @Override
        public void onBindViewHolder(SubCatAdapter.ViewHolder holder, final int position) {
            // Each row shows the name as plain text, the hindi field rendered by setOptions, and
            // the two counts with fixed wording, e.g. "3" and "12" give "3 Free" and "+ 12 Paid
            // Test".
            holder.trade_name.setText(listData.get(position).getName());
            setOptions(listData.get(position).getHindiName(),holder.flb);
            holder.free.setText(listData.get(position).getFree()+" Free");
            holder.paids.setText("+ "+listData.get(position).getPaid()+" Paid Test");
            holder.views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped row's name and id under the same CNAME and CID keys this
                    // activity itself reads in onCreate.
                    Intent intent = new Intent(ActivitySubCat.this, PaperListActivity.class);
                    Bundle b = new Bundle();

                    b.putString("CNAME",listData.get(position).getName());
                    b.putString("CID",listData.get(position).getID());
                    intent.putExtras(b);
                    startActivity(intent);
                }
            });

        }

        // total number of cells
        @Override
        public int getItemCount() {
            return listData.size();
        }


        /**
         * Holds the row's views, looked up once when the holder is created and reused on every
         * bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView trade_name,free,paids;
            FlexboxLayout flb;
            LinearLayout views;

            ViewHolder(View itemView) {
                super(itemView);
                trade_name=(TextView)itemView.findViewById(R.id.trade_name);
                flb=(FlexboxLayout)itemView.findViewById(R.id.flb);
               free=(TextView)itemView.findViewById(R.id.free);
                paids=(TextView)itemView.findViewById(R.id.paids);
                views=(LinearLayout)itemView.findViewById(R.id.views);

            }

        }
    }
}
