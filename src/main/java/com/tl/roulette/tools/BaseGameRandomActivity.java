/*
 * Runs a 12-tile number-picking screen. The user first taps one tile to fix the selected number,
 * then takes more tiles either by tapping them or by drawing a random untaken index and confirming
 * it. The click handlers share state: selectedIndex records whether a first pick exists,
 * pickedList keeps every pick in order so undo can pop it, tileAvailable marks which tiles can
 * still be taken, and randomIndex holds a drawn but unconfirmed index. Picking and confirming end
 * in refreshButtons, which disables drawing once no tile is free and toggles the undo button.
 * Subclasses plug in through empty hooks for creation, destruction and ad errors.
 */
package com.tl.roulette.tools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.common.help.HelperManager;
import com.tl.roulette.R;
import com.tl.roulette.activity.BaseUpActivity;
import com.tl.roulette.random.utils.RandUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BaseGameRandomActivity extends BaseUpActivity implements View.OnClickListener {

 public TextView selectedNumberLabel;
 public TextView randomNumberLabel;
 public TextView randomButton;
 public TextView confirmButton;
 public TextView undoButton;
 public TextView restartButton;
 
 public TextView tile0;
 public TextView tile1;
 public TextView tile2;
 public TextView tile3;
 public TextView tile4;
 public TextView tile5;
 public TextView tile6;
 public TextView tile7;
 public TextView tile8;
 public TextView tile9;
 public TextView tile10;
 public TextView tile11;
 
 /**
  * Index 0..11 of the first pick, or -1 when there is none; labels show index+1, so index 4 is
  * displayed as "5".
  */
 public int selectedIndex = -1;
 /**
  * Drawn index waiting for confirmation, or -1; the confirm button only looks enabled while this
  * is set.
  */
 public int randomIndex = -1;
 public TextView selectedView;
 
 // indices of the tiles picked so far, in pick order
 public ArrayList<Integer> pickedList = new ArrayList<>();
 
 // tile view -> whether it can still be picked
 public final HashMap<TextView, Boolean> tileAvailable = new HashMap<>(12);
 /**
  * Cleared by refreshButtons when every tile is taken, and set again by undo and restart, which
  * free tiles.
  */
 public boolean randomAllowed = true;

 /**
  * Handles a tile tap. The first tap becomes the selected number and is also the first entry in
  * pickedList. Later taps add the tile as a normal pick. A tile that is already taken only
  * triggers a button refresh.
  */
 public final void selectTile(TextView counterView, int counterIndex)
 {
	 if(selectedIndex == -1)
	 {
	  this.selectedIndex = counterIndex;
	  this.selectedNumberLabel.setBackgroundResource(R.drawable.single_number_button_background2);
	  this.selectedNumberLabel.setText(""+(selectedIndex+1));
	  this.selectedView = counterView;
	  this.selectedView.setBackgroundResource(R.drawable.single_number_button_background_click);
	  this.pickedList.add(Integer.valueOf(selectedIndex));
	  this.tileAvailable.put(counterView, Boolean.FALSE);
	  // A draw is allowed before any number is selected, so any pending draw is thrown away here
	  // and must be redone after the first pick.
	  if(randomIndex != -1)
	  {
		  this.randomIndex = -1;
		  this.randomNumberLabel.setText("?");
		  this.confirmButton.setBackgroundResource(R.drawable.btn_radio_disable);
	  }
	  this.refreshButtons();
	 }
	 else
	 {
	   // Never null for a tile view, because onCreate registers all 12 tiles as keys.
	   boolean canSelect = this.tileAvailable.get(counterView).booleanValue();
	  
	   if(canSelect)
	   {
		   this.pickedList.add(counterIndex);
		   counterView.setBackgroundResource(R.drawable.single_number_button_background_click);
		   this.tileAvailable.put(counterView, Boolean.FALSE);
		   // Tapping the very tile that was just drawn uses up the draw, so the pending draw is
		   // cleared instead of leaving a confirmable index that is already taken.
		   if(randomIndex == counterIndex)
		   {
			   this.randomIndex = -1;
			   this.randomNumberLabel.setText("?");
			   this.confirmButton.setBackgroundResource(R.drawable.btn_radio_disable);
		   }
	   }
	   this.refreshButtons();
	 }
 }
 
 @Override
 public void onClick(View v) {
  
  int vid = v.getId();
	 switch(vid)
	 {
	 // Tapping the selected-number label shows a "choose a number from 1 to 12 first" toast when
	 // nothing is selected; otherwise it clears the selection only when pickedList is empty.
	 case R.id.selectedNumber:
	 {
		 if(this.selectedIndex == -1)
		 {
		    Toast.makeText(this, "请先选择1～12任意一个数字", Toast.LENGTH_LONG).show();
		 }
		 else
		 {
		  int pickedCount = this.pickedList.size();
		  if(pickedCount == 0)
		  {
			  // Tiles 6..11 use the second background set and 0..5 the first, the same split that
			  // undo and restart use.
			  if(this.selectedIndex > 5)
			   this.selectedView.setBackgroundResource(R.drawable.single_number_button_background2_disable);
			  else
			   this.selectedView.setBackgroundResource(R.drawable.single_number_button_background_disable);
			  this.selectedIndex = -1;
			  this.selectedNumberLabel.setBackgroundResource(R.drawable.single_number_button_background_click);
			  this.selectedNumberLabel.setText("?");
		  }
		 }
	 }
	 break;
	 case R.id.randomNumberButton:
	 {
	   if(this.randomAllowed)
	   {
		   // one random index in 0..11 that has not been picked yet
		   ArrayList<Integer> list = RandUtils.generateNumbers(0, 11, 1, true, this.pickedList);
		   // An empty result changes nothing, so the previous label and any pending index stay as
		   // they were.
		   if(list.size()>0)
		   {
		    int ridx = list.get(0).intValue();
		    this.randomNumberLabel.setText(""+(ridx+1));
		    this.randomIndex = ridx;
		    this.confirmButton.setBackgroundResource(R.drawable.btn_radio_select);
		   }
	   }
	 }
	 break;
	 case R.id.confirmButton:
	 {
		 if(this.selectedIndex == -1)
		 {
			 Toast.makeText(this, "请先选择1～12任意一个数字", Toast.LENGTH_LONG).show();
		 }
		 else
		 {
		  // Confirming without a pending draw does nothing. Confirming marks the drawn tile as
		  // taken in the same way a tap does, then clears the draw.
		  if(this.randomIndex != -1)
		  {
		    TextView tile = this.getTileView(this.randomIndex);
		    tile.setBackgroundResource(R.drawable.single_number_button_background_click);
		    this.pickedList.add(this.randomIndex);
		    this.tileAvailable.put(tile, Boolean.FALSE);
		    this.randomIndex = -1;
		    this.randomNumberLabel.setText("?");
		    this.confirmButton.setBackgroundResource(R.drawable.btn_radio_disable);
		    this.refreshButtons();
		  }
		 }
	 }
	 break;
	 case R.id.cancelButton:
	 {
	   // Undo pops the most recent pick, restores its tile's background and availability, and
	   // re-enables drawing because at least one tile is free again. It leaves any pending draw
	   // untouched.
	   if(this.pickedList.size() > 0)
	   {
		   int pickedCount = this.pickedList.size();
		   int lastIdx = pickedCount - 1;
		   int picked = this.pickedList.get(lastIdx).intValue();
		   TextView pickedView = this.getTileView(picked);
		   if(picked > 5)
			   pickedView.setBackgroundResource(R.drawable.single_number_button_background2_disable);
		   else
		    pickedView.setBackgroundResource(R.drawable.single_number_button_background_disable);
		   this.tileAvailable.put(pickedView, Boolean.TRUE);
		   this.pickedList.remove(lastIdx);
		   
		   this.randomAllowed = true;
		   this.randomButton.setBackgroundResource(R.drawable.btn_radio_select);
		   
		   // When lastIdx is 0, the removed entry was the first pick. Example: with picks [3,7],
		   // undo removes 7 and leaves [3]; a second undo removes 3 at lastIdx 0 and clears the
		   // selection.
		   if(lastIdx == 0)
		   {
			   this.selectedIndex = -1;
			   this.selectedNumberLabel.setBackgroundResource(R.drawable.single_number_button_background_click);
			   this.selectedNumberLabel.setText("?");
			   this.undoButton.setBackgroundResource(R.drawable.btn_radio_disable);
		   }
	   }
	 }
	 break;
	 case R.id.restartButton:
	 {
	  // Restart asks for confirmation first, and only the OK button resets the game.
	  LayoutInflater factory = LayoutInflater.from(this);
	  final View dLayout = factory.inflate(R.layout.msg_dialog, null);
	  AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialog_AppCompat_Light);
	  TextView msgTextView = dLayout.findViewById(R.id.msgText);
	  TextView okLabel = dLayout.findViewById(R.id.okLabel);
	  TextView cancelLabel = dLayout.findViewById(R.id.cancelLabel);
	  
	  if(null != msgTextView)
	   msgTextView.setText("确定刷新重开吗？");
	 
	  DialogInterface.OnClickListener okOCL = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dlg, int which) {
		   dlg.dismiss();
		   
		   selectedIndex = -1;
		   selectedNumberLabel.setBackgroundResource(R.drawable.single_number_button_background_click);
		   selectedNumberLabel.setText("?");
		   
		   randomIndex = -1;
		   // A fresh list replaces the old one, so picks and selection go back to their initial
		   // empty state.
		   pickedList = new ArrayList();
		   
		   tile0.setBackgroundResource(R.drawable.single_number_button_background_disable);
		   tile1.setBackgroundResource(R.drawable.single_number_button_background_disable);
		   tile2.setBackgroundResource(R.drawable.single_number_button_background_disable);
		   tile3.setBackgroundResource(R.drawable.single_number_button_background_disable);
		   tile4.setBackgroundResource(R.drawable.single_number_button_background_disable);
		   tile5.setBackgroundResource(R.drawable.single_number_button_background_disable);
		   
		   tile6.setBackgroundResource(R.drawable.single_number_button_background2_disable);
		   tile7.setBackgroundResource(R.drawable.single_number_button_background2_disable);
		   tile8.setBackgroundResource(R.drawable.single_number_button_background2_disable);
		   tile9.setBackgroundResource(R.drawable.single_number_button_background2_disable);
		   tile10.setBackgroundResource(R.drawable.single_number_button_background2_disable);
		   tile11.setBackgroundResource(R.drawable.single_number_button_background2_disable);
		   
		   // Every tile becomes pickable again, so refreshButtons will find a free tile and
		   // selectTile's lookups still succeed.
		   tileAvailable.put(tile0, Boolean.TRUE);
		   tileAvailable.put(tile1, Boolean.TRUE);
		   tileAvailable.put(tile2, Boolean.TRUE);
		   tileAvailable.put(tile3, Boolean.TRUE);
		   tileAvailable.put(tile4, Boolean.TRUE);
		   tileAvailable.put(tile5, Boolean.TRUE);
		   tileAvailable.put(tile6, Boolean.TRUE);
		   tileAvailable.put(tile7, Boolean.TRUE);
		   tileAvailable.put(tile8, Boolean.TRUE);
		   tileAvailable.put(tile9, Boolean.TRUE);
		   tileAvailable.put(tile10, Boolean.TRUE);
		   tileAvailable.put(tile11, Boolean.TRUE);
		   
		   randomAllowed = true;
		   randomNumberLabel.setText("?");
		   confirmButton.setBackgroundResource(R.drawable.btn_radio_disable);
		   undoButton.setBackgroundResource(R.drawable.btn_radio_disable);
		   randomButton.setBackgroundResource(R.drawable.btn_radio_select);
		   }
	   };
	  DialogInterface.OnClickListener cancelOCL = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dlg, int which) {
		   dlg.dismiss();
		  }
	  };
	  builder.setPositiveButton("确定", okOCL);
	  builder.setNegativeButton("取消", cancelOCL);
	  builder.setView(dLayout);
	  AlertDialog dialog = builder.create();
	  // With this off, back and outside touches do not dismiss the dialog, so only OK or cancel
	  // closes it.
	  dialog.setCancelable(false);
	  dialog.show();
	  
	 }
	 break;
	 // Each tile id maps to its fixed index 0..11, which getTileView reverses.
	 case R.id.tile0:
	 {
		 selectTile((TextView)v,0);
	 }
	 break;
	 case R.id.tile1:
	 {
		 selectTile((TextView)v,1);
	 }
	 break;
	 case R.id.tile2:
	 {
		 selectTile((TextView)v,2);
	 }
	 break;
	 case R.id.tile3:
	 {
		 selectTile((TextView)v,3);
	 }
	 break;
	 case R.id.tile4:
	 {
		 selectTile((TextView)v,4);
	 }
	 break;
	 case R.id.tile5:
	 {
		 selectTile((TextView)v,5);
	 }
	 break;
	 case R.id.tile6:
	 {
		 selectTile((TextView)v,6);
	 }
	 break;
	 case R.id.tile7:
	 {
		 selectTile((TextView)v,7);
	 }
	 break;
	 case R.id.tile8:
	 {
		 selectTile((TextView)v,8);
	 }
	 break;
	 case R.id.tile9:
	 {
		 selectTile((TextView)v,9);
	 }
	 break;
	 case R.id.tile10:
	 {
		 selectTile((TextView)v,10);
	 }
	 break;
	 case R.id.tile11:
	 {
		 selectTile((TextView)v,11);
	 }
	 break;
	 default:
	 {
	     
	 }
	 }
 }

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  
  // The layout must provide every id looked up below; a missing id yields null and the listener
  // calls that follow would throw.
  setContentView(R.layout.game_number_prediction);
  
  this.getSupportActionBar().hide();
  
  this.selectedNumberLabel = (TextView)this.findViewById(R.id.selectedNumber);
  this.randomNumberLabel = (TextView)this.findViewById(R.id.randomNumberLabel);
  this.randomButton = (TextView)this.findViewById(R.id.randomNumberButton);
  
  this.confirmButton = (TextView)this.findViewById(R.id.confirmButton);
  this.undoButton = (TextView)this.findViewById(R.id.cancelButton);
  this.restartButton = (TextView)this.findViewById(R.id.restartButton);
  
  this.selectedNumberLabel.setOnClickListener(this);
  this.randomNumberLabel.setOnClickListener(this);
  this.randomButton.setOnClickListener(this);
  this.confirmButton.setOnClickListener(this);
  this.undoButton.setOnClickListener(this);
  this.restartButton.setOnClickListener(this);
  
  this.tile0 = (TextView)this.findViewById(R.id.tile0);
  this.tile1 = (TextView)this.findViewById(R.id.tile1);
  this.tile2 = (TextView)this.findViewById(R.id.tile2);
  this.tile3 = (TextView)this.findViewById(R.id.tile3);
  this.tile4 = (TextView)this.findViewById(R.id.tile4);
  this.tile5 = (TextView)this.findViewById(R.id.tile5);
  this.tile6 = (TextView)this.findViewById(R.id.tile6);
  this.tile7 = (TextView)this.findViewById(R.id.tile7);
  this.tile8 = (TextView)this.findViewById(R.id.tile8);
  this.tile9 = (TextView)this.findViewById(R.id.tile9);
  this.tile10 = (TextView)this.findViewById(R.id.tile10);
  this.tile11 = (TextView)this.findViewById(R.id.tile11);
  
  this.tile0.setOnClickListener(this);
  this.tile1.setOnClickListener(this);
  this.tile2.setOnClickListener(this);
  this.tile3.setOnClickListener(this);
  this.tile4.setOnClickListener(this);
  this.tile5.setOnClickListener(this);
  this.tile6.setOnClickListener(this);
  this.tile7.setOnClickListener(this);
  this.tile8.setOnClickListener(this);
  this.tile9.setOnClickListener(this);
  this.tile10.setOnClickListener(this);
  this.tile11.setOnClickListener(this);
  
  // All 12 tiles start as available; refreshButtons and selectTile depend on each tile being
  // present as a key.
  this.tileAvailable.put(this.tile0, Boolean.TRUE);
  this.tileAvailable.put(this.tile1, Boolean.TRUE);
  this.tileAvailable.put(this.tile2, Boolean.TRUE);
  this.tileAvailable.put(this.tile3, Boolean.TRUE);
  this.tileAvailable.put(this.tile4, Boolean.TRUE);
  this.tileAvailable.put(this.tile5, Boolean.TRUE);
  this.tileAvailable.put(this.tile6, Boolean.TRUE);
  this.tileAvailable.put(this.tile7, Boolean.TRUE);
  this.tileAvailable.put(this.tile8, Boolean.TRUE);
  this.tileAvailable.put(this.tile9, Boolean.TRUE);
  this.tileAvailable.put(this.tile10, Boolean.TRUE);
  this.tileAvailable.put(this.tile11, Boolean.TRUE);
  
  View backbtn = this.findViewById(R.id.lefth_btn);
  
  backbtn.setOnClickListener(new View.OnClickListener() {
   public void onClick(View v) {
    
    BaseGameRandomActivity.this.onBackPressed();
   }
  });
  
  TextView templatetitle = (TextView)this.findViewById(R.id.templatetitle);
  
  templatetitle.setText(this.getString(R.string.random));
  
  // The hook runs last, so subclasses see fully wired views.
  OnActivityCreate();
 }

 @Override
 public final void onDestroy() {
  super.onDestroy();
  
  // The subclass hook runs after the framework teardown.
  this.OnActivityDestroy();
 }

 @Override
 public final void onResume() {
  super.onResume();
  
  HelperManager manager = HelperManager.getInstance(this);
  manager.showCp(this, true, false);
 }

 // Subclass hooks: after onCreate has set up the views, on destroy, and on an ad error.
 public void OnActivityCreate()
 {
 }

 public void OnActivityDestroy()
 {
 }

 public void onAdError(Object error)
 {
 }

 // disables random picking once every tile is taken and updates the undo button
 public final void refreshButtons()
 {
  // Stops at the first available tile. Only when none remain does it disable drawing and drop a
  // pending draw. The undo button is highlighted whenever at least one pick exists.
  boolean enablePick = false;
  Set set = this.tileAvailable.entrySet();
  for(Iterator iter = set.iterator(); iter.hasNext();)
  {
   Map.Entry me = (Map.Entry) iter.next();
   Boolean available = ((Boolean)me.getValue());
   if(available.booleanValue())
   {
    enablePick = true;
    break;
   }
  }
  if(!enablePick)
  {
   this.randomButton.setBackgroundResource(R.drawable.btn_radio_disable);
   this.randomAllowed = false;
   this.randomIndex = -1;
   this.randomNumberLabel.setText("?");
   this.confirmButton.setBackgroundResource(R.drawable.btn_radio_disable);
  }
  if(this.pickedList.size() > 0)
  {
   this.undoButton.setBackgroundResource(R.drawable.btn_radio_select);
  }
  else
  {
   this.undoButton.setBackgroundResource(R.drawable.btn_radio_disable);
  }
 }
 
 /**
  * Maps an index 0..11 to its tile view. Any other value falls back to tile0.
  */
 public final TextView getTileView(int idx)
 {
  TextView v = this.tile0;
  switch(idx)
  {
  case 0:
   v = this.tile0;
   break;
  case 1:
   v = this.tile1;
   break;
  case 2:
   v = this.tile2;
   break;
  case 3:
   v = this.tile3;
   break;
  case 4:
   v = this.tile4;
   break;
  case 5:
   v = this.tile5;
   break;
  case 6:
   v = this.tile6;
   break;
  case 7:
   v = this.tile7;
   break;
  case 8:
   v = this.tile8;
   break;
  case 9:
   v = this.tile9;
   break;
  case 10:
   v = this.tile10;
   break;
  case 11:
   v = this.tile11;
   break;
  default:
   break;
  }
  return v;
 }
}
