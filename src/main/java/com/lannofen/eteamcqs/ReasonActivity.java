/*
 * Opens on the "reason" extra and reuses the question content layout, so the reason appears
 * through the same text, math and image views as a question does. The up arrow acts as back.
 */
package com.lannofen.eteamcqs;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lannofen.eteamcqs.Helpers.GlobalHelper;
import com.lannofen.eteamcqs.Models.Reason;

/**
 * Shows the "reason" extra: its decrypted text and its image when it has one.
 */
public class ReasonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_question);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Reason reason = (Reason) getIntent().getSerializableExtra("reason");
        GlobalHelper.showContent(findViewById(android.R.id.content), reason.getReason(), reason.getIsmath(),
                reason.getImage());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Going back, rather than navigating to a declared parent, returns to whichever screen
        // opened this one.
        onBackPressed();
        return true;
    }
}
