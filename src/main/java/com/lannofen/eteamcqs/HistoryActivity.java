/*
 * Lists saved history entries: onCreate fetches them once from DataHelper.listHistory and binds
 * them to HistoryAdapter in a vertical RecyclerView, so entries added later appear only when the
 * screen is created again.
 */
package com.lannofen.eteamcqs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lannofen.eteamcqs.Adapters.HistoryAdapter;
import com.lannofen.eteamcqs.Helpers.DataHelper;
import com.lannofen.eteamcqs.Models.History;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity {

    Context context;
    DataHelper dataHelper;
    RecyclerView recyclerView;
    ArrayList<History> list;
    HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        context = this;
        dataHelper = new DataHelper(context);
        list = dataHelper.listHistory();
        // A null result leaves the RecyclerView without a layout manager or adapter, so the screen
        // stays empty.
        if (list != null) {
            adapter = new HistoryAdapter(list, context);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerview_history);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

    }
}
