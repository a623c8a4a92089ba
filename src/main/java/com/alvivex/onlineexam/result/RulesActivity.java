/*
 * Shows the test rules screen; its start button opens FragmentExamActivity with the TIME, PID,
 * PSNAME, PNAME and ISALLOW extras copied from the intent that launched it.
 */
package com.alvivex.onlineexam.result;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.alvivex.onlineexam.R;
import com.alvivex.onlineexam.newwork.FragmentExamActivity;

public class RulesActivity extends AppCompatActivity {
    Button start_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rules);
        Toolbar toolbar = findViewById(R.id.toolbar_1);
        setSupportActionBar(toolbar);
        start_test = findViewById(R.id.start_test);
        start_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each extra is read as a String and copied under the same key, so the exam screen
                // sees the values this screen received.
                Intent intent = new Intent(RulesActivity.this, FragmentExamActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("TIME", getIntent().getExtras().getString("TIME"));
                bundle.putString("PID", getIntent().getExtras().getString("PID"));
                bundle.putString("PSNAME", getIntent().getExtras().getString("PSNAME"));
                bundle.putString("PNAME", getIntent().getExtras().getString("PNAME"));
                bundle.putString("ISALLOW", getIntent().getExtras().getString("ISALLOW"));
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing drops the rules screen so it is not left beneath the exam.
                finish();
            }
        });
    }
}
