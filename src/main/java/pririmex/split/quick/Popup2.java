/*
 * Shows a plain notice with a title and message from the intent extras, even over the lock screen,
 * with the weight and money rows hidden. Pressing OK opens Main. If fewer than two of the up to 10
 * running tasks checked have this package's activity on top, Main is launched as a new
 * launcher-style task; otherwise Main is started directly from this activity.
 */
package pririmex.split.quick;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class Popup2 extends Activity {
	public Intent intent;

	/** Called when the activity is first created. */
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification2);
        // These flags wake the screen and show the notice over the keyguard.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
				  WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				  WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
		);
        
        intent = getIntent();
		
        String message = intent.getStringExtra("message");
		intent.getStringExtra("imageUrl");
		String contentTitle = intent.getStringExtra("contentTitle");
		intent.getStringExtra("tickerText");
		intent.getStringExtra("PushOrder");
		intent.getStringExtra("OrderSeq");
		intent.getStringExtra("Group");
		
		
		TextView tvCenter = (TextView)findViewById(R.id.tvTitle);
		tvCenter.setText(contentTitle);
		
		TextView tvContent = (TextView)findViewById(R.id.tvCenter); 
		tvContent.setText(message);
		
        // The shared layout's weight and amount rows are removed, since this notice carries only
        // text.
        LinearLayout ll = (LinearLayout)findViewById(R.id.ll_weight);
        ll.setVisibility(View.GONE);
        
        ll = (LinearLayout)findViewById(R.id.ll_money);
        ll.setVisibility(View.GONE);
		 

        
        Button okButton = (Button)findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View arg0) {
				
				intent.getStringExtra("OrderSeq");
				intent.getStringExtra("Group");
				
				ActivityManager mm = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
				
				   List<ActivityManager.RunningTaskInfo> list = mm.getRunningTasks(10);
				   
				   int cnt = 0;
				   // The package of each task's top activity is logged, and the tasks that belong
				   // to this app are counted.
				   for(int i=0; i < list.size(); i++ ) {
					   ComponentName cmp = list.get(i).topActivity;
					   Log.i("tag",cmp.getPackageName());
				       if(cmp.getPackageName().compareTo(getPackageName()) == 0) 
				       {
				           cnt++;
				       }
				   }
				// The launch carries no extras, so Main receives no order data from this notice.
				if(cnt<2)
				{
					Intent intent2 = new Intent();
					intent2.setAction(Intent.ACTION_MAIN);
					intent2.addCategory(Intent.CATEGORY_LAUNCHER);
					ComponentName cn = new ComponentName("pririmex.split.quick","pririmex.split.quick.Main");
					intent2.setComponent(cn);
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
							Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					startActivity(intent2);
					finish();	
				}
				else
				{
					// The app already has tasks open, so Main is started from here without the
					// new-task flags.
					Log.i("tag", "기존푸쉬");
					Intent intent2 = new Intent(Popup2.this,Main.class);
					startActivity(intent2);
					finish();	
				}
			}
		});
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
