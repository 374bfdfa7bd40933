/*
 * Binds the shared list of option maps to rows that each hold an edit box and a delete icon.
 * Releasing a touch on an edit box records its row in selectedEditTextPosition. Focus changes
 * attach one shared TextWatcher only to the focused box, so typing is written back into the
 * "title" of that row's map. Delete clicks are passed to the Callback, with the row position left
 * in the icon's tag.
 */
package com.tl.roulette.roulette2;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.tl.roulette.R;

import java.util.List;
import java.util.Map;

public class OptionAdapter extends BaseAdapter implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener, View.OnLongClickListener {
    Context context;
    List<Map<String, Object>> listItems;


/**
 * One watcher serves all rows. It edits whichever map selectedEditTextPosition names, not the box
 * it is attached to, so onTouch must record the position before typing starts.
 */
private TextWatcher mTextWatcher = new MyTextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


        if (selectedEditTextPosition != -1) {
            //将editText中改变的值设置的HashMap中
            Map<String,Object> map  = (Map<String, Object>) getItem(selectedEditTextPosition);

            map.put("title", s.toString());


        }

    }
};

/**
 * Stays -1 until a box is touched; after that it holds the row last touched, which getView also
 * uses to give that row focus back after a refresh.
 */
private int selectedEditTextPosition = -1;


    public OptionAdapter(Context context, List<Map<String, Object>> listItems, Callback callback) {
        this.context = context;
        this.listItems = listItems;
      mCallback = callback;
    }


    @Override
    public int getCount() {
        // Counts only option rows; the activity's footer is added by the ListView, not here.
        return listItems.size();
    }

    @Override
    public Object getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Recycled rows reuse their holder, so the listeners and tags below are set again on every
        // bind to match the current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.option_item, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.editText.setOnTouchListener(this);
        holder.editText.setOnFocusChangeListener(this);
        holder.editText.setTag(position);

        // clearFocus on other rows detaches the watcher from a recycled box before setText below,
        // so that row's text is not written into the selected row's map.
        if (selectedEditTextPosition!=-1 && position == selectedEditTextPosition) {
            holder.editText.requestFocus();
        } else {
            holder.editText.clearFocus();
        }

        // Every map must hold a non-null "title"; both the activity's loader and its add button
        // store a string there. The cursor is then moved to the end of the text.
        String title = listItems.get(position).get("title").toString();
        holder.editText.setText(title);
        holder.editText.setSelection(holder.editText.length());


        holder.deleteView.setOnClickListener(this);

        holder.deleteView.setTag(position);

        return convertView;
    }



    /**
     * 实现类，响应按钮点击事件
     */
    @Override
    public void onClick(View v) {


        // Only delete icons register this listener, so v is a delete view whose tag is its row
        // position.
        mCallback.click(v);
    }


  public class ViewHolder {
        EditText editText;
        ImageView deleteView;


        public ViewHolder(View view) {
            editText = view.findViewById(R.id.option_item_edit);
            deleteView=view.findViewById(R.id.option_item_delete);
        }
    }


    /**
     * Implemented by the activity, which removes the row whose position is in the clicked view's
     * tag.
     */
    public interface Callback {

        public void click(View v);

    }


    private Callback mCallback;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction()== MotionEvent.ACTION_UP) {
            int position=(int)v.getTag();
            selectedEditTextPosition=position;
        }
        // Returning false lets the edit box still handle the touch, so it takes focus and places
        // the cursor.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        EditText editText=(EditText)v;
        // Adding the watcher on focus and removing it on focus loss keeps the shared watcher on at
        // most one box at a time.
        if (hasFocus){
            editText.addTextChangedListener(mTextWatcher);
        } else {
            editText.removeTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
