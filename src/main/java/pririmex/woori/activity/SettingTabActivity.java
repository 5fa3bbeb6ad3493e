/*
 * Hosts the driver settings and order settings screens as two tabs, each running the activity
 * named in tabClasses. The arrays tabClasses, tabIcons and tabTitles are read by the same index,
 * so they must have equal lengths. Each tab's label is a TextView tagged with the same "TAB-i"
 * string used as that tab's id. That shared tag lets onTabChanged find the selected label, color
 * it white, and color the others black.
 */
package pririmex.woori.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.widget.TabHost;
import android.widget.TextView;

import pririmex.split.quick.R;

@SuppressWarnings("deprecation")
public class SettingTabActivity extends TabActivity implements TabHost.OnTabChangeListener
{
    public final Class[] tabClasses = new Class[] { OptionActivity.class,
    												 NearPushSettingActivity.class
    											     };

    public final int[] tabIcons =     new int[] { R.drawable.tab_selector_background,
    										R.drawable.tab_selector_background
    };
         
    public final String[] tabTitles = new String[] { "기사 설정", 
    												  "오더 설정" };	

    public TabHost tabHost = null;
    public TabHost.TabSpec tabSpec;

    public TextView[] tabViews = null;
    
    @Override     
    public final void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.q_setting_tab_activity);

        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must get the local activity manager before addTab, because these tabs launch
        // activities from intents.
        tabHost.setup(getLocalActivityManager());
        
        tabViews = new TextView[tabClasses.length];    	
        
        TextView tv;
        
        for (int i = 0; i < tabClasses.length; i++) {
        	tabViews[i] = tv = new TextView(SettingTabActivity.this);
            SpannableStringBuilder ssb = new SpannableStringBuilder(tabTitles[i]);
            // The true flag makes 24 a dip size, so the label scales with screen density.
            ssb.setSpan(new AbsoluteSizeSpan(24, true), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(ssb);
            tv.setPadding(20, 20, 20, 20);
            
            // Tab 0 starts white because it is the tab made current at the end of onCreate.
            if (i == 0)
                tv.setTextColor(Color.WHITE);
            else
                tv.setTextColor(Color.BLACK);

            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(tabIcons[i]);
            tv.setTag("TAB-" + i);

        	Intent intent = new Intent(SettingTabActivity.this, tabClasses[i]);

        	if (i == 0)
        	{
	        	// Only the first tab's activity receives the "Tab" extra, set to true.
	        	intent.putExtra("Tab", true);
        	}

        	// The spec tag must equal the view tag set above, because onTabChanged matches tabId
        	// against the view tags.
        	tabSpec = tabHost.newTabSpec("TAB-" + i);
	        tabSpec.setIndicator(tv);
	        tabSpec.setContent(intent);
	        
	        tabHost.getTabWidget().setDividerDrawable(R.color.black);
	        
	        tabHost.addTab(tabSpec);
	        tabHost.setOnTabChangedListener(this);
        }

        tabHost.setCurrentTab(0);
    }

    @Override
    public final void onTabChanged(String tabId)
    {
        for (int i = 0; i < tabHost.getChildCount(); i++) {
            for (int j = 0; j < tabViews.length; j++) {
                // continue skips the black assignment for the matching label, so only the label
                // whose tag equals tabId turns white.
                if (tabViews[j].getTag().toString().equals(tabId)) {
                	tabViews[j].setTextColor(Color.WHITE); 
                    continue;
                }
                
                tabViews[j].setTextColor(Color.BLACK); 
            }
        }
    }    
}
