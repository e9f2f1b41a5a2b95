package com.torladex.admin.sensafe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

// "About SOR" screen from the drawer; MainActivity finishes when it opens this, so leaving goes back to a new MainActivity.
public class About_Sor extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_screen);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title());
        TextView tv_text = findViewById(R.id.tv_text);
        tv_text.setText(text());

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    // The drawer's other information screens (Help_Activity, About_osha) differ only by their title and text.
    protected String title() {
        return "About SOR";
    }

    protected int text() {
        return R.string.about_sor_text;
    }

    @Override
    public void onBackPressed() {
        Intent dashBoardActivity = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(dashBoardActivity);
        finish();
    }
}
