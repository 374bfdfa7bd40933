package com.tl.roulette.roulette2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.tl.roulette.MyApp;
import com.tl.roulette.R;
import com.tl.roulette.activity.BaseUpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the stored decides. A tap returns the decide's id as "data_return"; the edit control of a
 * row opens the option editor, which also offers delete, and the list is reloaded on return.
 */
public class DecideActivity extends BaseUpActivity {

    private ListView listView;

    private ArrayList<Map<String, Object>> decides;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decide);

        listView = findViewById(R.id.decide_listView);
        listView.setOnItemClickListener((parent, view, position, rowId) -> {
            Intent intent = new Intent();
            // Returns the id of the row at this position in decides, the list the adapter was
            // built from.
            intent.putExtra("data_return", (String) decides.get(position).get("id"));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        decides = MyApp.instance.getDBManager().getAllDecides();
        SimpleAdapter adapter = new SimpleAdapter(this, decides, R.layout.decide_item,
                new String[]{"question", "id"}, new int[]{R.id.decide_item_question, R.id.decide_item_edit});
        // The edit control keeps its label and gets the row's id in its click listener.
        adapter.setViewBinder((view, data, text) -> {
            if (view.getId() != R.id.decide_item_edit) {
                // Returning false lets SimpleAdapter bind the other views as usual.
                return false;
            }
            view.setOnClickListener(v -> editDecide((String) data));
            return true;
        });
        listView.setAdapter(adapter);
    }

    void editDecide(String id) {
        HashMap<String, String> decide = MyApp.instance.getDBManager().getDecide(id);
        Intent intent = new Intent(this, OptionActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("question", decide.get("question"));
        intent.putExtra("answer", decide.get("answer"));
        intent.putExtra("weight", decide.get("weight"));
        intent.putExtra("fromHome", false);
        // Started without expecting a result; the list refreshes in onResume.
        startActivity(intent);
    }
}
