/*
 * Lets the user pick the new-order alert sound from the NewOrderSound string array, shown as a
 * list of checkable rows whose check state lives in the sound array of SoundItem. Tapping a row
 * clears the other flags, marks that row, writes its name to the shared AppState.orderSound, and
 * loads the matching raw clip into a new one-stream SoundPool that replaces any earlier pool; what
 * happens once loading completes is up to SoundLoadCompleteListener. The OK button saves
 * AppState.orderSound under the "ORDERSOUND" preference. The close button does not save it,
 * although a tap has already changed the value in memory. Both buttons report RESULT_OK, and the
 * back key is swallowed.
 */
package pririmex.woori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import app.global.AppState;
import app.listeners.SoundLoadCompleteListener;

import pririmex.split.quick.R;

/**
 * 콜 수신 톤 설정
 */
public class SelectOrderSoundActivity extends Activity 
{
    /**
     * One pool exists at a time: a row tap stops and releases the previous pool before building
     * the next, and soundId holds the ID returned by the latest load.
     */
    public SoundPool soundPool;
    public int soundId;
    
    /**
     * A row's position is used both as the index into this array and as the switch case that picks
     * the raw clip, so the resource order and the case order must match.
     */
    public String names[];
    
    public SharedPreferences preferences;
    
    /**
     * Divisor for the row minimum height: the list height is split into this many rows.
     */
    public int listItemSize = 9;
    
    /**
     * One entry per name, built in onCreate and shared by reference with the adapter, so the click
     * handler changes these items directly.
     */
    public SoundItem[] sound = null; 

    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.q_selectordersound);
        
        // 알림음 설정 저장 shared preference
        Button	btnOK = (Button) findViewById(R.id.q_btnOk);
        // Saves only when the list has its adapter; the value written is whatever the last row tap
        // put in AppState.orderSound.
        btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	ListView listView = (ListView)findViewById(R.id.q_CarWeightList);
        	    SoundListAdapter listAdapter = (SoundListAdapter)listView.getAdapter(); 
        	    if(listAdapter == null)
        	    	return;
        	    
            	SharedPreferences.Editor editor = preferences.edit();
        		editor.putString("ORDERSOUND", AppState.orderSound);
        		// commit writes synchronously, so the preference is stored before the result is
        		// set and the activity finishes.
        		editor.commit();
                
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // 나가기 버튼
        Button	btnClose = (Button) findViewById(R.id.q_btnClose);
        // Returns RESULT_OK without saving; AppState.orderSound still keeps any choice made by a
        // tap.
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        
        // 알림음 목록 설정
        names = getResources().getStringArray(R.array.NewOrderSound);
        
        sound = new SoundItem[names.length];
        
        for (int i = 0; i < names.length; i++) {        		     
        	sound[i] = new SoundItem();
        	sound[i].name = names[i];
            // Pre-checks each row whose name equals the current AppState.orderSound; if no name
            // matches, no row starts checked.
            if (AppState.orderSound.compareTo(sound[i].name) == 0) {
            	sound[i].checked = true;
            }
        }
        
        ListView listView = (ListView)findViewById(R.id.q_CarWeightList);
        // Each row's minimum height is the list height divided by listItemSize, e.g. 900 px / 9 =
        // 100 px.
        listView.setAdapter(new SoundListAdapter(this, sound, listView.getHeight() / listItemSize));         
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Row model holding the name shown and whether its check mark is on.
     */
    public final class SoundItem {
    	public String name;
    	public boolean checked;
    	
    	SoundItem() {
    		name = "";
    		checked = false;
    	}
    }
    
    /**
     * Adapter over the shared SoundItem array; getItem returns null and getItemId returns 0, so
     * callers must work from the position.
     */
    public final class SoundListAdapter extends BaseAdapter {
        public Context context;
        public SoundItem[] items;
        public int minItemHeight;
        
        public SoundListAdapter(Context context, SoundItem[] items, int minItemHeight) {
            this.context = context;
            this.items = items;
            this.minItemHeight = minItemHeight;
        }

        @Override
        public final int getCount() {
            return items.length;
        }
        
        @Override
        public final Object getItem(int i) {
            return null;
        }
        
        @Override
        public final long getItemId(int i) {
            return 0;
        }
        
        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
        	
    		// A new view is built on every call instead of reusing the recycled one, so each row
    		// always shows the current checked flag.
    		final CheckedTextView tv =  new CheckedTextView(context);
            if (i < items.length) {
            	tv.setText(items[i].name);
            	tv.setChecked(items[i].checked);
            }
            // The position is stored as a string tag and parsed back in the click handler to find
            // which item was tapped.
            tv.setTag("" + i);
            
            tv.setTextSize(20);
            tv.setPadding(20, 0, 0, 0);
            tv.setGravity(android.view.Gravity.CENTER_VERTICAL);
            tv.setTextColor(Color.WHITE);
            tv.setMinimumHeight(minItemHeight);
            
            // Uses the theme's multiple-choice indicator as the check mark; if the theme supplies
            // none, the row has no mark.
            TypedArray ta = context.getTheme().obtainStyledAttributes(new int[] { android.R.attr.listChoiceIndicatorMultiple });
            if (ta != null && ta.length() > 0) {
                Drawable checkMark = ta.getDrawable(0);
                tv.setCheckMarkDrawable(checkMark);
            }

            tv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(v instanceof CheckedTextView) {
                        
                    	String szIndex = ((CheckedTextView)v).getTag().toString();
                        int nIndex = 0;
                        try {
                            // A tag that fails to parse leaves nIndex at 0, which selects the
                            // first sound.
                            nIndex = Integer.parseInt(szIndex);
                        } catch (Exception e) {
                        }
                        
                        if (nIndex < items.length) {                       
                        	// All flags are cleared before one is set, so at most one row is
                        	// checked even though the mark looks like a checkbox.
                        	for (int j = 0; j < items.length; j++) {
                        		items[j].checked = false;
                        	}
                        	items[nIndex].checked = true;
                        	
                        	AppState.orderSound = names[nIndex];
                        	
                            // The old pool is stopped and released first, so repeated taps do not
                            // pile up pools.
                            if (soundPool != null) {
                            	soundPool.stop(soundId);
                            	soundPool.release();
                            	soundPool = null;
                            }

                    		AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    				.setUsage(AudioAttributes.USAGE_MEDIA)
                    				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    				.build();                    
                    		
                    		// A maximum of one stream means only one sound plays at a time.
                    		soundPool = new SoundPool.Builder()
                    				.setAudioAttributes(audioAttributes)
                    				.setMaxStreams(1)
                    				.build();
                           
                    		// Maps list position to a clip: position 0 loads order, 1 loads
                    		// dorchime, 2 loads dorchime2, and so on up to 11; a position with no
                    		// case loads nothing into the new pool.
                    		switch (nIndex) {
                    		case 0:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this, R.raw.order, 1);
                    			break;
                    		case 1:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this, R.raw.dorchime, 1);
                    			break;
                    		case 2:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this, R.raw.dorchime2, 1);
                    			break;	
                    		case 3:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this,
                    					R.raw.ahooga,
                    					1);
                    			break;
                    		case 4:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this,
                    					R.raw.threeton,
                    					1);
                    			break;
                    		case 5:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this,
                    					R.raw.toy,
                    					1);
                    			break;
                    		case 6:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this,
                    					R.raw.bambara,
                    					1);
                    			break;
                    		case 7:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this, R.raw.tring, 1);
                    			break;
                    		case 8:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this,
                    					R.raw.watersound,
                    					1);
                    			break;
                    		case 9:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this,
                    					R.raw.science,
                    					1);
                    			break;
                    		case 10:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this,
                    					R.raw.tada,
                    					1);
                    			break;
                    		case 11:
                    			soundId = soundPool.load(SelectOrderSoundActivity.this,
                    					R.raw.ahooga,
                    					1);
                    			break;
                    		}
                    		// The listener is attached after load is called; SoundPool loads
                    		// asynchronously, and what follows completion is decided by
                    		// SoundLoadCompleteListener.
                    		soundPool.setOnLoadCompleteListener(new SoundLoadCompleteListener(SelectOrderSoundActivity.this));

                            ListView listView = (ListView)findViewById(R.id.q_CarWeightList);
                            // Redraws all rows so getView rebuilds them from the new check flags.
                            listView.invalidateViews();
                        }
                    }
                }
            });
        	
            return tv;
        } 
    }
    
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK is consumed on both press and release, so the back key does nothing and the
        // screen closes only through its buttons.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	return true;
        } 
        
        return super.onKeyUp(keyCode, event);
    }
}
