/*
 * Shows a two-row settings menu for auto dispatch and fare filtering; tapping a row opens its own
 * activity. Rows are SettingItem title and subtitle pairs held in the items list and drawn by
 * SettingListAdapter from the q_settingsub layout. onCreate builds the list and stores this screen
 * as AppState.currentActivity. onActivityResult rebuilds the same two rows after a RESULT_OK for
 * request 1000, and it finishes on any RESULT_CANCELED. The back key acts on release, reporting
 * RESULT_OK and finishing just as the exit button does.
 */
package pririmex.woori.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.global.AppState;

import pririmex.split.quick.R;

import java.util.ArrayList;

/**
 * 설정
 */
public class SettingActivity extends Activity
{
    public ListView settingList;
    /**
     * Backing list shared with the adapter; it is created in the constructor so it exists before
     * onCreate fills it.
     */
    public ArrayList<SettingItem> items;
    
    public SettingActivity() {
    	super();

    	Handler mHandler = new Handler();
    	
    	items = new ArrayList<SettingItem>();
    }
    
	@Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) 
    {
        super.onActivityResult(requestCode, resultCode, intent);
        
        // The outer switch is on resultCode, so a cancel closes this screen whichever request it
        // answers.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                        //자동배차,요금설정후 돌아왔을때 상태 변경
                    case 1000:
                        // Cleared before re-adding so the list holds exactly two rows rather than
                        // duplicates.
                        items.clear();
                        
                        int pos = intent.getIntExtra("Data", 0);
                        
                        SettingItem item = null;
                        
                        // These are the same rows onCreate builds, and the two blocks must stay in
                        // step because row position also picks the target activity in onItemClick.
                        item = new SettingItem();
                        item.title = "자동배차설정";
                        item.subtitle = "자동배차는 한번의 배차만 자동으로 수행한후 해지 됩니다.";
                        items.add(item);

                        item = new SettingItem();
                        item.title = "요금설정";
                        item.subtitle = "선택하신 요금에 오더만 보이게 됩니다.";
                        items.add(item);

                        // A new adapter is set so the list redraws with the rebuilt rows; row
                        // minimum height is one sixth of the list's current height.
                        settingList.setAdapter(new SettingListAdapter(items, settingList.getHeight() / 6));

                        break;
                }
                break;
                
            case RESULT_CANCELED:
            	finish();
                break;
        }                
    }	
	
    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_setting);
        
        // Stores this screen in the global AppState.currentActivity slot, which other code can
        // read.
        AppState.currentActivity = SettingActivity.this;

        for (int i = 0; i < 4; i++) {
            if (AppState.userInfo.cRegSi[i].compareTo("무") == 0)
          ;
        } 

        // 나가기
		Button btnBack = (Button) findViewById(R.id.q_btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
		
		settingList = (ListView) findViewById(R.id.q_SettingList);
		// With no divider, spacing between rows comes only from the row layout.
		settingList.setDivider(null);
		settingList.setOnItemClickListener (new AdapterView.OnItemClickListener()
        {
		    @Override
		    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) 
		    {
		    	// Positions follow the order the rows are added below: 0 is auto dispatch, 1 is
		    	// fare setting, and other positions do nothing. Both use startActivity, so their
		    	// results do not come back to onActivityResult.
		    	switch (position) {
		    	
		    	case 0:	//자동배차
		    			Intent intentBaecha = new Intent(SettingActivity.this, AutoBaechaActivity.class);					
						startActivity(intentBaecha);
		    			break;
		    			
		    	case 1:	//요금설정
		    			Intent intentMoney = new Intent(SettingActivity.this, MoneyFilterActivity.class);					
		    			startActivity(intentMoney);	
		    			break;	    			
		    	}
		    }
        });

        SettingItem item = null;
        
        item = new SettingItem();
        item.title = "자동배차설정";
        item.subtitle = "자동배차는 한번의 배차만 자동으로 수행한후 해지 됩니다.";
        items.add(item);

        item = new SettingItem();
        item.title = "요금설정";
        item.subtitle = "선택하신 요금에 오더만 보이게 됩니다.";
        items.add(item);
		
        settingList.setAdapter(new SettingListAdapter(items, settingList.getHeight() / 6));        
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Back is swallowed on press and handled on release in onKeyUp, so the screen finishes
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) 
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Gives the same result as the exit button, so the caller cannot tell the two apart.
            Intent intent = getIntent();
            setResult(RESULT_OK, intent);
            finish();
        	
        	return true;
        }
        
        return super.onKeyUp(keyCode, event);
    }    
    
    public final class SettingItem 
    {
    	public String title;
    	public String subtitle;    		
    	
    	SettingItem() {
    		title = "";
    		subtitle = "";
    	}    		
    }
    
    
    /**
     * Adapter over the items list; getItem returns null and getItemId returns 0, so the click
     * listener works from the position alone.
     */
    public final class SettingListAdapter extends BaseAdapter
    {
        public ArrayList<SettingItem> items;
        public int minItemHeight;
        
        public SettingListAdapter(ArrayList<SettingItem> items, int minItemHeight)
        {
            this.items = items;
            this.minItemHeight = minItemHeight;
            float scale = getResources().getDisplayMetrics().density;
        }

        @Override
        public final int getCount()
        {
            return items.size();
        }
        
        @Override
        public final Object getItem(int i)
        {
            return null;
        }
        
        @Override
        public final long getItemId(int i)
        {
            return 0;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup)
        {
        	LayoutInflater vi = null;
            
        	// Inflates only when no recycled view is passed in; a reused view is refilled with
        	// item i, so every field must be set on each call.
        	if (view == null) {
	        	vi = (LayoutInflater) SettingActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            view = vi.inflate(R.layout.q_settingsub, null);
	        }
        	
        	SettingItem item = items.get(i);
        	
            TextView title = (TextView) view.findViewById(R.id.q_tvTitle);
            title.setText(item.title);
            
            TextView titleSub = (TextView) view.findViewById(R.id.q_tvTitleSub);
            titleSub.setText(item.subtitle);

            view.setMinimumHeight(minItemHeight);
        	
            return view;
        }
    }
}
