/*
 * Hosts two embedded activities as tabs, OptionActivity and NearPushSettingActivity, each with a
 * text label built here. The arrays tabClasses, tabBackgrounds and tabTitles are read by the same
 * index, and tabLabels is sized from tabClasses. Each label is tagged "TAB-i", the same string
 * used as the tab spec tag. onTabChanged can therefore match the tabId it receives against the
 * label tags, coloring the selected label white and all others black.
 */
package pririmex.korea.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TabHost;
import android.widget.TextView;

import pririmex.split.quick.R;

public class SettingTabActivity extends TabActivity implements TabHost.OnTabChangeListener {
   /**
    * Index i of this array, tabBackgrounds and tabTitles describe tab i, so all three must keep
    * the same length and order.
    */
   public final Class[] tabClasses = new Class[]{OptionActivity.class, NearPushSettingActivity.class};
   public final int[] tabBackgrounds;
   public final String[] tabTitles;
   public TabHost.TabSpec tabSpec;
   public TabHost tabHost = null;
   public TextView[] tabLabels = null;

   public SettingTabActivity() {
      this.tabBackgrounds = new int[]{R.drawable.kor_tab_selector_background, R.drawable.kor_tab_selector_background};
      this.tabTitles = new String[]{"기사 설정", "오더 설정"};
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.kor_setting_tab_activity);
      this.tabHost = (TabHost)this.findViewById(android.R.id.tabhost);
      // Passing the local activity manager is required before adding tabs whose content is an
      // Intent.
      this.tabHost.setup(this.getLocalActivityManager());
      this.tabLabels = new TextView[this.tabClasses.length];

      for(int index = 0; index < this.tabClasses.length; ++index) {
         this.tabLabels[index] = new TextView(this);
         SpannableStringBuilder title = new SpannableStringBuilder(this.tabTitles[index]);
         // The size is 24, measured in dip because the second argument is true.
         AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(24, true);
         // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole title.
         title.setSpan(sizeSpan, 0, title.length(), 33);
         this.tabLabels[index].setText(title);
         this.tabLabels[index].setPadding(20, 20, 20, 20);
         // The first label starts white because tab 0 is selected at the end of onCreate. Others
         // start black (-16777216 is 0xFF000000).
         if (index == 0) {
            this.tabLabels[index].setTextColor(-1);
         } else {
            this.tabLabels[index].setTextColor(-16777216);
         }

         // Gravity 17 is CENTER.
         this.tabLabels[index].setGravity(17);
         this.tabLabels[index].setBackgroundResource(this.tabBackgrounds[index]);
         // The tag must equal the tab spec tag set below, since onTabChanged compares labels
         // against the tabId by this string.
         this.tabLabels[index].setTag("TAB-" + index);
         Intent intent = new Intent(this, this.tabClasses[index]);
         if (index == 0) {
            // Only the first tab's activity receives the "Tab" extra set to true.
            intent.putExtra("Tab", true);
         }

         this.tabSpec = this.tabHost.newTabSpec("TAB-" + index);
         this.tabSpec.setIndicator(this.tabLabels[index]);
         this.tabSpec.setContent(intent);
         this.tabHost.getTabWidget().setDividerDrawable(R.color.black);
         this.tabHost.addTab(this.tabSpec);
         this.tabHost.setOnTabChangedListener(this);
      }

      // Selects the first tab, matching the white color given to its label.
      this.tabHost.setCurrentTab(0);
   }

   @Override
   public final void onTabChanged(String tabId) {
      for(int child = 0; child < this.tabHost.getChildCount(); ++child) {
         for(int index = 0; index < this.tabLabels.length; ++index) {
            // For example, tabId "TAB-1" turns the second label white and the first black.
            if (this.tabLabels[index].getTag().toString().equals(tabId)) {
               this.tabLabels[index].setTextColor(-1);
            } else {
               this.tabLabels[index].setTextColor(-16777216);
            }
         }
      }

   }
}
