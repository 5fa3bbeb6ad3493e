/*
 * Lets the user pick one of sixteen fixed provinces, then loads that province's area names and
 * their comma-separated destination lists from numbered asset files and shows them as a checkable
 * list. The lists sidoNames, dongEntries and addressItems share one index, so row i's name,
 * destination entries and checked flag are looked up by the same position. Area rows whose name is
 * found in the GuName extra start checked. Tapping a row toggles it, while keeping the total
 * destination count at 200 or fewer. The OK button joins the checked names and destinations, trims
 * the destinations to 200, stores both in default SharedPreferences and hands them back to the
 * caller through the launching intent.
 */
package pririmex.korea.activity;

import ui.handlers.DialogHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import pririmex.korea.model.TelNoInfoItem;
import pririmex.split.quick.R;
import pririmex.korea.util.DialogUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressListActivity extends Activity {

	/**
	 * Slot number passed in through the GuIndex extra, default 0; it picks the preference keys and
	 * is echoed back as RESULTDONGINDEX.
	 */
	public int guIndex = 0;
	public String guName = "";
	
	/* 주소 항목 */
	public static ArrayList<TelNoInfoItem>		addressItems;
	
	public Button okButton;
	public Button initButton;
	public Button cancelButton;
	public ListView   addressList;
	
	/**
	 * Built only when OK is pressed; names are appended back to back, while destinations keep the
	 * trailing commas added at load time.
	 */
	public String resultGuNames = "";
	public String resultDongNames = "";
	
	public SharedPreferences prefs;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kor_address);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// 화면 오브젝트 가져오기
		okButton = (Button)findViewById(R.id.kor_btnOK);
		cancelButton = (Button)findViewById(R.id.kor_btnCancel);
		initButton = (Button)findViewById(R.id.kor_btnInit);
		addressList = (ListView)findViewById(R.id.kor_list_viralAddress_addr);
		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		initButton.setOnClickListener(clickListener);
	    okButton.setTypeface(null);
	    cancelButton.setTypeface(null);
	    initButton.setTypeface(null);

		// The caller chooses which slot is edited and which names should start out checked.
		guIndex = getIntent().getIntExtra("GuIndex", 0);
		guName = getIntent().getStringExtra("GuName");
		
		// The field is static, so it is replaced here to drop rows left over from an earlier
		// instance.
		addressItems = new ArrayList<TelNoInfoItem>();
		
		provinceNames.add("서울");
		provinceNames.add("부산");
		provinceNames.add("대구");
		provinceNames.add("인천");
		provinceNames.add("광주");
		provinceNames.add("대전");
		provinceNames.add("울산");
		provinceNames.add("경기도");
		provinceNames.add("강원도");
		provinceNames.add("충청북도");
		provinceNames.add("충청남도");
		provinceNames.add("전라북도");
		provinceNames.add("전라남도");
		provinceNames.add("경상북도");
		provinceNames.add("경상남도");
		provinceNames.add("제주도");
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>
			(this, android.R.layout.simple_list_item_1, provinceNames);
	    ListView provinceList = (ListView)findViewById(R.id.kor_list_sido);
	    provinceList .setAdapter( adapter );
	    provinceList .setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	    provinceList .setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
	            InputStream stream = null;
	            AssetManager assetManager = getAssets();

	            try {
	                // Assets are numbered from 1 by list position, so tapping the third province
	                // (position 2) reads 3sido.txt here and 3dong.txt below. Any read error is
	                // swallowed, which leaves the list empty or partial.
	                stream = assetManager.open((position+1)  + "sido.txt");
	                InputStreamReader inputStreamReader = new InputStreamReader(stream, "KSC5601");
	                BufferedReader bufferReader = new BufferedReader(inputStreamReader);
	                String line;
	                while ((line = bufferReader.readLine()) != null) {
	                	sidoNames.add(line);
	                }
	                bufferReader.close();
	            } catch (Exception e) {
	            }
	            
	            try {
	                stream = assetManager.open((position+1) + "dong.txt");
	                InputStreamReader inputStreamReader = new InputStreamReader(stream, "KSC5601");
	                BufferedReader bufferReader = new BufferedReader(inputStreamReader);
	                String line;
	                while ((line = bufferReader.readLine()) != null) {
	                	// A comma is appended to each line so that entries from several rows can
	                	// be concatenated straight into one comma-separated list.
	                	dongEntries.add(line+",");
	                }
	                bufferReader.close();
	            } catch (Exception e) {
	            }
	            
	            try {
		            // Each area line becomes one row. Its name is compiled as a regex and searched
		            // anywhere in guName, so a name occurring inside guName starts the row
		            // checked.
		            for (int i = 0; i < sidoNames.size(); i++) {
		                TelNoInfoItem tAddressItem = new TelNoInfoItem();
		                tAddressItem.sName = sidoNames.get(i);
		                Matcher matcher1 = Pattern.compile(sidoNames.get(i)).matcher(guName);
		                if (matcher1.find()) {
		                	tAddressItem.bChecked[0] = true;
		                }
		                addressItems.add(tAddressItem);
		            }
	            } catch (Exception e) {
	            }
	            
	            ListView lv1 =(ListView)findViewById(R.id.kor_list_sido);
	            ListView lv2 =(ListView)findViewById(R.id.kor_list_viralAddress_addr);
	            
	            // The province list is swapped for the area list. Each row gets a minimum height
	            // of half the list's current height, so an 800 px list gives rows of at least 400
	            // px.
	            lv1.setVisibility(View.GONE);
	            lv2.setVisibility(View.VISIBLE);
	            lv2.setAdapter(new AddressRowAdapter (lv2.getHeight()/2));
	        }
	    });
	    
	    ListView listView = (ListView)findViewById(R.id.kor_list_viralAddress_addr);
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				TelNoInfoItem aItem = addressItems.get(position); 
	        	
	        	String allDongName = "";
	        	try {
		            // Adds up the destination entries of every row that is already checked,
		            // including the tapped row if it is checked.
		            for (int i = 0; i < sidoNames.size(); i ++) {
			        	if (addressItems.get(i).bChecked[0]) {
			        		allDongName = allDongName + dongEntries.get(i);
			        	}
		            }
	        	} catch (Exception e) {
	        	}
	        	
	            // An empty string split on commas yields one empty element, so an empty total is
	            // mapped to a zero-length array to keep the count at 0.
	            String dName[] = allDongName.length() == 0 ? new String[0] : allDongName.split(",");
	            String dName1[] = dongEntries.get(position).split(",");
				// Only checking is blocked: with 180 entries already checked and a tapped
				// unchecked row holding 30, 210 exceeds 200 and the alert is shown. Unchecking a
				// row is always allowed.
				if ((dName.length + dName1.length) > 200) {
    	        	if (!addressItems.get(position).bChecked[0]) {
				        DialogHelper.showAlert(AddressListActivity.this, "알림", "도착지 지정은 200개까지만 가능 합니다.200개 이상 설정하신 도착지는 자동 삭제 됩니다.");
	    	        	return;
	    	        }
				}

	            String allGuName = dongEntries.get(position);
				// The item is mutated in place, and invalidateViews redraws the rows so the
				// checkbox shows the new state.
				aItem.bChecked[0] = !aItem.bChecked[0];
				addressItems.set(position, aItem);
				
		        ListView addressList = (ListView)findViewById(R.id.kor_list_viralAddress_addr);
		        addressList.invalidateViews();
	        }
	    });

	}

	/**
	 * Handles all three buttons by view id. The views are looked up again on each click before
	 * use.
	 */
	private final class ButtonClickListener implements View.OnClickListener {

	    public final void onClick(View v) {
	    	okButton = (Button) findViewById(R.id.kor_btnOK);
			cancelButton = (Button) findViewById(R.id.kor_btnCancel);
			initButton = (Button) findViewById(R.id.kor_btnInit);
	    	addressList = (ListView) findViewById(R.id.kor_list_viralAddress_addr);
	    	switch(v.getId()) {
		        case R.id.kor_btnOK: // 선택완료
		        	{
		        		String dName[];
		        		// Collects checked rows in list order and clears their flags as it goes.
		        		for (int i = 0; i < addressItems.size(); i++) {
		        			if (addressItems.get(i).bChecked[0]) {
		        				TelNoInfoItem aItem = addressItems.get(i);
		                		aItem.bChecked[0] = false;
		                		resultGuNames = resultGuNames + aItem.sName;
		                		resultDongNames = resultDongNames + dongEntries.get(i);
		        			}
		        		}
		        		
		        		dName = resultDongNames.split(",");
		        		// Keeps the first 200 entries and joins them without a trailing comma. For
		        		// example, 250 entries become 200 entries separated by 199 commas.
		        		// Trailing empty strings are dropped by split, so the final comma from
		        		// loading does not count.
		        		if (dName.length > 200) {
		        			String newDongNames = "";
		        			for (int j = 0; j < 200; j++) {
		        				if (j == 199)
		        					newDongNames = newDongNames + dName[j];
		        				else
		        					newDongNames = newDongNames + dName[j] + ",";
		        			}

		        			Toast.makeText(AddressListActivity.this, "도착지 지정은 200개까지만 가능 합니다.200개 이상 설정하신 도착지는 자동 삭제 됩니다.", Toast.LENGTH_LONG).show();
		        			
		        			resultDongNames = newDongNames;
		        		}
		        		
		        		SharedPreferences.Editor edit = prefs.edit();
		        		// Name and destination keys use different offsets; guIndex 0 writes
		        		// RESULTGUNAME0 and AUTODEST1.
		        		edit.putString("RESULTGUNAME" + guIndex, resultGuNames);
		                edit.putString("AUTODEST"+(guIndex+1), resultDongNames);
		        		edit.commit();

		        		// The launching intent is reused as the result carrier, so its original
		        		// extras are returned as well.
		        		Intent intent = getIntent();
		        		intent.putExtra("RESULTDONGINDEX", guIndex);
		        		intent.putExtra("RESULTDONGNAME", resultDongNames);
		        		intent.putExtra("RESULTGUNAME", resultGuNames);
		        		setResult(RESULT_OK, intent);
		        		finish();
		        	}
		            break;
		        case R.id.kor_btnCancel:
	        	{
					Intent intent = getIntent();
					setResult(RESULT_CANCELED, intent);
					finish();
	        	}
		            break;
		        case R.id.kor_btnInit: // 초기화
	        		// Only clears the checked flags; the loaded rows and the current list stay as
	        		// they are.
	        		if (addressItems.size() > 0) {
		        		for (int i = 0; i < addressItems.size(); i++) {
		        			addressItems.get(i).bChecked[0] = false;
		        		}
		        		
		        		addressList.invalidateViews();
	        		}
	        		break;
	    	}
	    }
	}

	/* 버튼 클릭 이벤트 */
	public final ButtonClickListener   clickListener = new ButtonClickListener();

	/* 주소 항목 어댑터 - addressItems사용 */
	public final class AddressRowAdapter extends BaseAdapter {
		/**
		 * Applied as each row's minimum height in getView.
		 */
		public int rowHeight;
	
	    public AddressRowAdapter(int rowHeight) {
	        this.rowHeight = rowHeight;
	    }
	
	    /**
	     * Rows come straight from the static addressItems, so changes made by the click handlers
	     * show up after invalidateViews.
	     */
	    public int getCount() { 
	    	return addressItems.size();
	    }
	
	    /**
	     * Returns no item object. The click handlers read addressItems by position instead.
	     */
	    public Object getItem(int position) { 
	    	return null; 
	    }
	
	    public long getItemId(int position) { 
	    	return 0; 
	    }
	
	    public View getView(int position, View convertView, ViewGroup parent) {
	        if (convertView == null) {
		        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        convertView = inflater.inflate(R.layout.kor_address_list_row, null);
		    }
	
		    TelNoInfoItem item;
		    // Positions past the end fall back to a blank item rather than throwing.
		    if (position<addressItems.size())
		        item = addressItems.get(position);
		    else
		    	item = new TelNoInfoItem();
	        
		    TextView textView = (TextView) convertView.findViewById(R.id.kor_tvName);
		    textView.setText(item.sName);
		    
	        CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.kor_chkSendGBN);
	        checkBox.setChecked(item.bChecked[0]);
	        checkBox.setTag(""+position);
	        // With the checkbox not clickable, the tap reaches the list's item click listener,
	        // which enforces the 200 limit before toggling.
	        checkBox.setClickable(false);
	        
	        convertView.setMinimumHeight((int)rowHeight);
	
	        return convertView;
	    }
	}
	
	/**
	 * Lines from the selected province's sido and dong files, in file order; index i matches
	 * addressItems index i.
	 */
	public ArrayList<String> sidoNames = new ArrayList<String>();
	public ArrayList<String> dongEntries = new ArrayList<String>();
	public ArrayList<String> provinceNames = new ArrayList<String>();
}
