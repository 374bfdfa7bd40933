/*
 * Builds a multiple-choice ListView whose rows are computed from the range rather than stored. It
 * pre-checks the incoming exclusions by offsetting each one by minimum, and on save turns the
 * checked positions back into numbers. Row position p always stands for the number minimum + p, in
 * both directions.
 */
package com.tl.roulette.random;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tl.roulette.R;
import com.tl.roulette.activity.BaseUpActivity;

import java.util.ArrayList;

/**
 * Lists the numbers from "minimum" to "maximum" with the "excludedNumbers" marked; the user marks
 * or unmarks them, and saving returns the marked numbers as "excludedNumbers" with RESULT_OK.
 * Going back returns nothing.
 */
public class EditExcludedActivity extends BaseUpActivity {
    private int minimum;
    private int maximum;
    private ListView numbersList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_excluded);
        setTitle(R.string.excluded_numbers);

        // Missing extras default to 0, which yields a single row showing 0.
        minimum = getIntent().getIntExtra("minimum", 0);
        maximum = getIntent().getIntExtra("maximum", 0);
        numbersList = (ListView) findViewById(R.id.numbers_list);
        // The rows are made as they are shown, so a wide range needs no list of its numbers.
        numbersList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Inclusive count: 5..9 gives 5 rows, and an inverted range such as 9..5 gives 0
                // instead of a negative count.
                return Math.max(0, maximum - minimum + 1);
            }

            @Override
            public Object getItem(int position) {
                return minimum + position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // The root of this platform layout is a CheckedTextView, a kind of TextView,
                    // so the cast below holds; recycled rows only get a new label.
                    convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
                }
                ((TextView) convertView).setText(String.valueOf(minimum + position));
                return convertView;
            }
        });
        // Each excluded number maps to position number - minimum: with minimum 5, the number 7
        // checks row 2.
        for (Integer number : getIntent().getIntegerArrayListExtra("excludedNumbers")) {
            numbersList.setItemChecked(number - minimum, true);
        }

        findViewById(R.id.save_excluded).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        ArrayList<Integer> excluded = new ArrayList<>();
        // The array can keep positions that were checked and then unchecked, with the value false,
        // so only true entries count.
        SparseBooleanArray checked = numbersList.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                // keyAt gives the row position, and adding minimum restores the number: row 2 with
                // minimum 5 gives 7.
                excluded.add(minimum + checked.keyAt(i));
            }
        }
        Intent data = new Intent();
        data.putIntegerArrayListExtra("excludedNumbers", excluded);
        // The calling screen receives the list in onActivityResult.
        setResult(RESULT_OK, data);
        finish();
    }
}
