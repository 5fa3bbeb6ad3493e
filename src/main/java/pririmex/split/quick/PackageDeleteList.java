/*
 * Lists the installed packages from one of two name and label tables in AppUtils, chosen by the
 * TYPE extra, and opens the system uninstall screen for a tapped entry. Each return from that
 * screen rebuilds the list. The activity closes itself when no listed package remains installed or
 * the close button is pressed, and the back key does nothing. Rows are plain text views whose
 * minimum height is an eighth of the display height.
 */
package pririmex.split.quick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.AppUtils;

import java.util.ArrayList;

public class PackageDeleteList extends Activity {
	/**
	 * The adapter holds this same list object, and the click handler indexes it by list position.
	 */
	public ArrayList<PackageItem> packages = new ArrayList<PackageItem>();

	@Override
	public void onBackPressed() {
		// The back key is ignored, so only the close button or an empty list ends this screen.
		;
	}
	
	// PackageName, application 실행 파일 label을 모두 가지고 있는 리스트.
	public String[] packageNames = null;
	/**
	 * Read with the same index as packageNames, so it must be at least as long.
	 */
	public String[] packageLabels = null;

	// View에 표현될 Item에 대한 정의
	public final class PackageItem {
		public String label = "";
		public String packageName = "";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	
	}

	/**
	 * Rebuilds packages from scratch and attaches a new adapter; it looks up the list view, so
	 * setContentView must already have run.
	 */
	public void loadPackages() {
		
		packages.clear();

		for(int i = 0; i < packageNames.length; i++) {
			String packageName = packageNames[i];
			
			// 2 marks a package that could not be looked up; an installed package gets 0 when its
			// sharedUserId equals pririmex.elbis.quick ignoring case, and 1 otherwise.
			int nPackageAuth = 2;
			
			try {
				// Throws when the package is not installed, which leaves nPackageAuth at 2.
				PackageInfo pInfo = getPackageManager().getPackageInfo(packageName, 0);
				String sharedUserId = pInfo.sharedUserId;
				if(sharedUserId != null && sharedUserId.compareToIgnoreCase("pririmex.elbis.quick") == 0)
						nPackageAuth = 0;
				else
					nPackageAuth = 1;
					
			} catch (Exception e) {
			}		
			
			// Both 0 and 1 pass, so any installed package is listed whatever its shared user id.
			if(nPackageAuth < 2) {
				// Item 생성.
				PackageItem packageItem = new PackageItem();
				packageItem.label = packageLabels[i];
				packageItem.packageName = packageNames[i];
				
				packages.add(packageItem);
			}

		}
		
		// An empty result closes the screen, which is how it ends after the last listed package is
		// removed.
		if(packages.size() <= 0)
			finish();
		else {
			
			ListView listView = (ListView)findViewById(R.id.DeleteList);

			WindowManager windowManger = (WindowManager)getSystemService(WINDOW_SERVICE);
			Display display = windowManger.getDefaultDisplay();
			int nHeight = display.getHeight();

			// For example, a display 1920 pixels high gives a minimum row height of 240.
			listView.setAdapter(new PackageAdapter(this, packages, nHeight/8));
			
		}
		
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// 10000 is the request code used to start the uninstall screen, so the list is refreshed
		// whether or not the user confirmed removal.
		if(requestCode == 10000) 
			loadPackages();
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	//View에 표현될 Adpater
	public final class PackageAdapter extends BaseAdapter {
		public Context context;
		public ArrayList<PackageItem> items;
		public int itemHeight;
		
		
		public PackageAdapter(Context context, ArrayList<PackageItem> items, int itemHeight) {
			this.context = context;
			this.items = items;
			this.itemHeight = itemHeight;
			
		}
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Recycled rows are cast back to TextView, which holds because this adapter only ever
			// creates TextView rows.
			TextView textView = (TextView)convertView;
			
			if(textView == null)
				textView = new TextView(this.context);
			
			textView.setText(items.get(position).label);
			textView.setTextSize(25.0f);
			textView.setPadding(5,0,0,0);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.WHITE);
			textView.setMinimumHeight(itemHeight);
			
			return textView;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.packagedeletelist);
		
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// true selects mainActivityNames with networkNames; false or an absent extra selects
		// appPackageNames with networkDisplayNames.
		boolean isCheckMainAct = getIntent().getBooleanExtra("TYPE", false);
				
		if(isCheckMainAct) {
			packageNames = AppUtils.mainActivityNames;
			packageLabels = AppUtils.networkNames;
		}
		else {
			packageNames = AppUtils.appPackageNames;
			packageLabels = AppUtils.networkDisplayNames;	
		}
		
		loadPackages();
		
		ListView listView = (ListView)findViewById(R.id.DeleteList);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores a position beyond the current list.
				if(packages.size() > position) {
					Uri packageUri = Uri.fromParts("package", packages.get(position).packageName, null);
					Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
					startActivityForResult(intent, 10000);
				}					
				
			}
		});
		
		Button btnClose = (Button)findViewById(R.id.btnClose);
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});

	}

}
