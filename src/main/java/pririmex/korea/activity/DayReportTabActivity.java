/*
 * Hosts three report screens as tabs inside an ActivityGroup. Each tab gets an icon-only TextView
 * indicator and an Intent that launches the activity at the same index in tabActivities, run
 * through the local activity manager. The window is also kept awake, and the first tab is
 * selected.
 */
package pririmex.korea.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;

import app.flags.AppGlobals;
import pririmex.split.quick.R;

public class DayReportTabActivity extends ActivityGroup
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
    	setContentView(R.layout.kor_dayreporttab);
    	
        // 화면 안 꺼지게 하기
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
        AppGlobals.currentActivity = this;
        
    	tabHost = (TabHost) findViewById(R.id.kor_tabHost);
    	
        // Intent-based tab content requires the TabHost to be set up with the group's
        // LocalActivityManager before any tab is added.
        tabHost.setup(getLocalActivityManager());
    	
    	tabIndicators = new TextView[tabActivities.length];
    	
    	// tabIcons is indexed in parallel with tabActivities, so both arrays must keep the same
    	// length.
    	for(int i = 0; i < tabActivities.length; i++)
    	{
    		tabIndicators[i] = new TextView(this);
    		tabIndicators[i].setText("");
    		tabIndicators[i].setGravity(Gravity.CENTER);
    		tabIndicators[i].setBackgroundResource(tabIcons[i]);
    		
    		Intent intent = new Intent(this, tabActivities[i]);
    		
    		// Tabs are tagged "TAB-0" through "TAB-2", following the order of the arrays.
    		tabHost.addTab(tabHost.newTabSpec("TAB-"+i).setIndicator(tabIndicators[i]).setContent(intent));
    	}
    	
    	tabHost.setCurrentTab(0);
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
	}
	
	public final Class[] tabActivities = { DayReportReserveHistoryActivity.class, DayReportDepositHistoryActivity.class, DayReportPerformHistoryActivity.class };
	public final int[] tabIcons = { R.drawable.kor_tab01, R.drawable.kor_tab02, R.drawable.kor_tab03 };
	
	public TextView[] tabIndicators = null;
	public TabHost tabHost = null;
}
