/*
 * Shows the failed-payment screen. It binds the views, fills in the amount and order id from the
 * "RUP" and "OID" extras that the checkout activity sends, and closes when Done is pressed. The
 * extras Bundle must be present, or getExtras() returns null and the setText lines throw.
 */
package com.alvivex.onlineexam.payment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvivex.onlineexam.R;

public class PaymentFailed extends AppCompatActivity {

    TextView message, rupees, order_id;
    Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.failed_payment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_1);
        setSupportActionBar(toolbar);
        // The views must be bound before the lines below set their text.
        initializeVars();
        rupees.setText(getIntent().getExtras().getString("RUP"));
        order_id.setText(getIntent().getExtras().getString("OID"));

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void initializeVars() {
        message = (TextView) findViewById(R.id.message);
        rupees = (TextView) findViewById(R.id.rupees);
        order_id = (TextView) findViewById(R.id.order_id);
        done = (Button) findViewById(R.id.done);
    }
}
