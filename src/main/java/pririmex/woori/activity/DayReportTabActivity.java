/*
 * Hosts three day-report screens as tabs inside an ActivityGroup, each tab running its own
 * activity through the group's LocalActivityManager. Each tab's activity class and background
 * drawable come from two parallel arrays at the same position.
 */
package pririmex.woori.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;

import app.global.AppState;
import pririmex.split.quick.R;

public class DayReportTabActivity extends ActivityGroup
{
	public android.widget.TabHost _TabHost = null;
    public TextView[] _TabView = null;
    public final Class<?>[] _TabClass = new Class<?>[] 
    {
        DayReportReserveHistoryActivity.class,
        DayReportDepositHistoryActivity.class,
        DayReportPerformHistoryActivity.class
    };
    
    /**
     * Indexed with the same position as _TabClass, so it needs at least as many entries, or the
     * setup loop goes out of bounds.
     */
    public final int[] _TabIcon = new int[] 
    {
        R.drawable.tab01,
        R.drawable.tab02,
        R.drawable.tab03
    }; 
    
    @Override
    public final void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.q_dayreporttab);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // 현재 엑티비티 지정
 		AppState.currentActivity = this;
 		        
        _TabHost = (android.widget.TabHost)findViewById(R.id.q_tabHost);
        // Passing the local activity manager is what lets addTab accept an Intent as tab content;
        // it must happen before any addTab.
        _TabHost.setup(getLocalActivityManager()); 
        _TabView = new TextView[_TabClass.length];
        
        for ( int i = 0; i < _TabClass.length; i++ ) 
        {
            _TabView[i] = new TextView(this);
            _TabView[i].setText("");
            _TabView[i].setGravity(Gravity.CENTER);
            _TabView[i].setBackgroundResource(_TabIcon[i]);
            Intent intent_ws = new Intent(this, _TabClass[i]);
            // Each tab is tagged "TAB-0", "TAB-1" and so on, and shows a blank TextView whose
            // background drawable is the tab image.
            _TabHost.addTab(_TabHost.newTabSpec("TAB-" + i).setIndicator(_TabView[i]).setContent(intent_ws)); 
        }
        _TabHost.setCurrentTab(0);
    }
    
    @Override
    public final void onDestroy()
    {
    	super.onDestroy();
    }
}
