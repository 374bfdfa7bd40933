/*
 * Lets the user edit one stored decision. The question and a comma-separated answer arrive as
 * intent extras. The answer is split into one map per option under the key "title", and
 * OptionAdapter shows these maps as editable rows above a footer that appends blank rows. Row
 * deletions come back through click. Menu item 1 joins the rows into a new answer, saves it with
 * the question under currentId, broadcasts NORMAL_ACTION and finishes. Item 2 deletes the record
 * after a confirm dialog, and item 3 goes back. A receiver for that same action is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.tl.roulette.roulette2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tl.roulette.MyApp;
import com.tl.roulette.R;
import com.tl.roulette.activity.BaseUpActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionActivity extends BaseUpActivity implements OptionAdapter.Callback {

    private ListView listView;

    private LayoutInflater inflater;

    private LinearLayout footView;

    private TextView questionTv;

    BroadcastReceiver receiver;
    /**
     * Action string that is sent after a save or delete and that receiver also listens for.
     */
    private final  String NORMAL_ACTION="com.tl.roulette.roulette2.MyBroadcastReceiver";



    /**
     * Record key taken from the "id" extra; every save and delete targets it.
     */
    private String currentId;
    /**
     * Read from the "fromHome" extra, defaulting to false; when true the delete menu item is not
     * added.
     */
    boolean fromHome;

    @Override
    public void click(View v) {

        // The adapter stores the row position in the delete icon's tag on every bind, so this is
        // an index into listItems. The size check skips a stale index. After a removal,
        // notifyDataSetChanged re-binds the rows and renumbers their tags, so later rows stay
        // addressable.
        int index = (int) v.getTag();
        Log.d("OptionActivity ", index + "");
        if (listItems.size() > index) {
            listItems.remove(index);

            Log.d("OptionActivity ", listItems.size() + "");
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Shared by reference with the adapter: the adapter's text watcher writes edits into these
     * maps, while this activity adds and removes entries.
     */
    List<Map<String,Object>> listItems;
    private OptionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);


        receiver=new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NORMAL_ACTION);
        // Registered before this screen can broadcast anything; onDestroy unregisters it, so the
        // two calls must stay paired.
        registerReceiver(receiver,filter);


        questionTv = findViewById(R.id.option_questionTv);

        listView = findViewById(R.id.option_listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard on any scroll state change, including the return to idle.
                InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                systemService.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        inflater = LayoutInflater.from(this);
        footView = (LinearLayout) inflater.inflate(R.layout.option_footerview, null);
        listView.addFooterView(footView);


        TextView textView = findViewById(R.id.footer_add);
        // listItems and adapter are assigned further down in onCreate, but this runs only on a
        // later click, so both exist by then. The new row's empty title shows as an empty edit
        // box.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("title", "");

                listItems.add(map);
                adapter.notifyDataSetChanged();
            }
        });


        Intent i = getIntent();
        String id = i.getStringExtra("id");
        fromHome = i.getBooleanExtra("fromHome", false);

        currentId=id;

        String question = i.getStringExtra("question");
        questionTv.setText(question);


        String answer = i.getStringExtra("answer");
        // The answer extra must be present, since split is called on it directly. String.split
        // drops trailing empty strings: "a,b,,c" gives four rows with a blank third, "a,b," gives
        // two rows, and an empty answer gives one blank row.
        String[] split = answer.split(",");
        listItems = new ArrayList<>();
        for (int j = 0; j < split.length; j++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", split[j]);
            listItems.add(map);
        }

        // Passing this as the callback routes the adapter's delete clicks to click above.
        adapter = new OptionAdapter(this, listItems, this);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    void updateDecide() {
        String newAnswer = "";
        for (int i = 0; i < listItems.size(); i++) {
            // Each row is inflated afresh from the adapter with no convertView, so its text comes
            // from the title in listItems, which the adapter's watcher keeps current, not from the
            // on-screen box. i stays below the option count, so the footer row is never requested.
            View view = listView.getAdapter().getView(i, null, null);
            LinearLayout linearLayout = (LinearLayout) view;

            EditText itemEdit = linearLayout.findViewById(R.id.option_item_edit);
            Log.e("", itemEdit.getText().toString() + " \n");
            newAnswer += itemEdit.getText().toString() + ",";
        }
        // Titles are joined with commas and the last comma is cut: "a" and "b" give "a,b," and
        // then "a,b". With no rows nothing is appended and the answer stays empty. Commas are not
        // escaped, so a title containing one reloads as several options.
        if (newAnswer.length() > 0) {
            newAnswer = newAnswer.substring(0, newAnswer.length() - 1);
        }
        Log.d("Optionactivity" ,""+newAnswer);
        HashMap<String, Object> map = new HashMap<>();

        map.put("question", questionTv.getText());
        map.put("answer", newAnswer);


        String newQuestion=(String)questionTv.getText();
        // The database is written before the broadcast, so a receiver that rereads the record sees
        // the new answer. finish then closes this screen.
        MyApp.instance.getDBManager().updateDecideInfo(currentId,newQuestion,newAnswer);

        Intent broadcastIntent=new Intent(NORMAL_ACTION);
        sendBroadcast(broadcastIntent);

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean b = super.onCreateOptionsMenu(menu);

        // Ids 1, 2 and 3 are the cases handled in onOptionsItemSelected. fromHome is already set
        // here because onCreate runs before the menu is built.
        MenuItem item = menu.add(0, 1, 0, R.string.menu_ok);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (! fromHome) {
            MenuItem item2 = menu.add(0, 2, 0, R.string.menu_delete);
            item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        MenuItem ok = menu.add(0, 3, 0, R.string.menu_cancel);
        ok.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return b;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case 1:

                updateDecide();
                break;

            case 2:
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.roulette_option_tip)

                        .setMessage(R.string.roulette_remove_the_decide)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Same order as a save: change the stored record, broadcast, then
                                // finish.
                                MyApp.instance.getDBManager().deleteDecideFromId(currentId);
                                Intent broadcastIntent=new Intent(NORMAL_ACTION);
                                sendBroadcast(broadcastIntent);
                                finish();
                            }
                        })
                        .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        })
                        .show();

                // getButton returns the buttons only once the dialog has been created, which
                // show() above does, so styling has to follow it.
                Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextColor(Color.WHITE);
                button.setBackgroundColor(Color.parseColor("#F08080"));
                button = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                button.setTextColor(Color.parseColor("#999999"));
                button.setBackgroundColor(Color.parseColor("#dcdcdc"));

                break;
            case 3:
                // Leaves without writing anything, so unsaved row edits are discarded.
                onBackPressed();
                break;

        }
        return false;
    }
}
