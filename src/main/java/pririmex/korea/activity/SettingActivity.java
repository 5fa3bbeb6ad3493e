/*
 * Shows a settings menu of two rows, each a title and description, through SettingListAdapter.
 * Tapping row 0 opens AutoBaechaActivity and tapping row 1 opens MoneyFilterActivity. The back
 * button and the back key both finish with RESULT_OK and the launching intent. onActivityResult
 * rebuilds the same two rows when request 1000 returns RESULT_OK, and finishes this screen when
 * any child returns RESULT_CANCELED.
 */
package pririmex.korea.activity;

import android.app.Activity;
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

import app.flags.AppGlobals;

import pririmex.split.quick.R;

import java.util.ArrayList;

public class SettingActivity extends Activity {
   public ListView list;
   /**
    * Backs the adapter. The same list object is passed to each adapter created here.
    */
   public ArrayList<SettingActivity.SettingItem> items = new ArrayList();

   public SettingActivity() {
      new Handler();
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is RESULT_OK and 0 is RESULT_CANCELED. Any other result code is ignored.
      if (resultCode != -1) {
         if (resultCode == 0) {
            this.finish();
            return;
         }
      } else if (requestCode == 1000) {
         // Cleared first so the rows are replaced, not added a second time.
         this.items.clear();
         // data must be non-null on this path, because getIntExtra is called on it.
         data.getIntExtra("Data", 0);
         SettingActivity.SettingItem item = new SettingActivity.SettingItem();
         item.title = "자동배차설정";
         item.description = "자동배차는 한번의 배차만 자동으로 수행한후 해지 됩니다.";
         this.items.add(item);
         item = new SettingActivity.SettingItem();
         item.title = "요금설정";
         item.description = "선택하신 요금에 오더만 보이게 됩니다.";
         this.items.add(item);
         // Rows get a sixth of the list height as their minimum, for example 100 px for a 600 px
         // list.
         this.list.setAdapter(new SettingActivity.SettingListAdapter(this.items, this.list.getHeight() / 6));
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.kor_setting);
      // Publishes this screen as the app-wide current activity.
      AppGlobals.currentActivity = this;

      for(int index = 0; index < 4; ++index) {
         AppGlobals.userInfo.cRegSi[index].compareTo("무");
      }

      Button backButton = (Button)this.findViewById(R.id.kor_btnBack);
      backButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            Intent intent = SettingActivity.this.getIntent();
            SettingActivity.this.setResult(-1, intent);
            SettingActivity.this.finish();
         }
      });
      this.list = (ListView)this.findViewById(R.id.kor_SettingList);
      // Removes the separators between rows.
      this.list.setDivider(null);
      this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent;
            // Positions match the order in which items are added below. Position 0 is the first
            // row and 1 the second, and other positions do nothing.
            if (position != 0) {
               if (position == 1) {
                  intent = new Intent(SettingActivity.this, MoneyFilterActivity.class);
                  SettingActivity.this.startActivity(intent);
               }
            } else {
               intent = new Intent(SettingActivity.this, AutoBaechaActivity.class);
               SettingActivity.this.startActivity(intent);
            }

         }
      });
      // The same two rows are built in onActivityResult, so both lists must be kept in the same
      // order as the click mapping.
      SettingActivity.SettingItem item = new SettingActivity.SettingItem();
      item.title = "자동배차설정";
      item.description = "자동배차는 한번의 배차만 자동으로 수행한후 해지 됩니다.";
      this.items.add(item);
      item = new SettingActivity.SettingItem();
      item.title = "요금설정";
      item.description = "선택하신 요금에 오더만 보이게 됩니다.";
      this.items.add(item);
      this.list.setAdapter(new SettingActivity.SettingListAdapter(this.items, this.list.getHeight() / 6));
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back (key 4) is consumed on key down so that onKeyUp handles it alone.
      if (keyCode == 4) {
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }
   }

   @Override
   public final boolean onKeyUp(int keyCode, KeyEvent event) {
      // Releasing back finishes with RESULT_OK, the same result as the back button.
      if (keyCode == 4) {
         Intent intent = this.getIntent();
         this.setResult(-1, intent);
         this.finish();
         return true;
      } else {
         return super.onKeyUp(keyCode, event);
      }
   }

   public final class SettingItem {
      public String title = "";
      public String description = "";
   }

   public final class SettingListAdapter extends BaseAdapter {
      public ArrayList<SettingActivity.SettingItem> items = null;
      public int minHeight;

      public SettingListAdapter(ArrayList<SettingActivity.SettingItem> items, int minHeight) {
         this.items = items;
         this.minHeight = minHeight;
         float density = SettingActivity.this.getResources().getDisplayMetrics().density;
      }

      @Override
      public final int getCount() {
         return this.items.size();
      }

      @Override
      public final Object getItem(int position) {
         return null;
      }

      @Override
      public final long getItemId(int position) {
         return 0L;
      }

      @Override
      public final View getView(int position, View convertView, ViewGroup parent) {
         // Inflates a row layout only when no recycled view is given. A recycled view just gets
         // new text.
         if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)SettingActivity.this.getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.kor_settingsub, (ViewGroup)null);
         }

         SettingActivity.SettingItem item = this.items.get(position);
         TextView titleView = (TextView)convertView.findViewById(R.id.kor_tvTitle);
         titleView.setText(item.title);
         TextView descriptionView = (TextView)convertView.findViewById(R.id.kor_tvTitleSub);
         descriptionView.setText(item.description);
         // Applies the height computed by the activity from the list height.
         convertView.setMinimumHeight(this.minHeight);
         return convertView;
      }
   }
}
