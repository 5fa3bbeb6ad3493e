/*
 * Lets the user pick areas of one region and returns them as a comma-separated destination list.
 * Picking a region in the first list loads that region's name and detail files from the assets
 * into parallel lists, then swaps to a second list of checkable rows drawn by AddressRowAdapter.
 * Row clicks toggle checks under a 200-entry cap. OK joins the checked rows, trims to 200 entries,
 * writes them to the default preferences and returns them in the result intent; Init clears every
 * check.
 */
package pririmex.woori.activity;

import ui.handlers.DialogHelper;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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

import app.dialog.AppUtils;
import pririmex.split.quick.R;
import pririmex.woori.model.TelNoInfoItem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressListActivity extends Activity {

	/**
	 * Rebuilt in each onCreate and read by the adapter and every listener; index i here matches
	 * index i in sidoNames and dongNames.
	 */
	public static ArrayList<TelNoInfoItem> telNoInfoItems;

	public SharedPreferences preferences;

	// 구 이름
	public String guName = "";

	// 구 네임 인덱스
	public int guIndex = 0;

	// 선택된 주소들
	public String selectedGuNames = "";
	/**
	 * Built by OK by appending each checked row's detail string, whose lines each end in a comma.
	 */
	public String selectedDongNames = "";

	// 구동네임
	public ArrayList<String> sidoNames = new ArrayList<String>();
	/**
	 * Each entry is one line of the region's dong file plus a trailing comma, so joining entries
	 * gives a comma-separated list.
	 */
	public ArrayList<String> dongNames = new ArrayList<String>();

	/**
	 * The row position of a name here picks the asset files, so position 0 reads "1sido.txt" and
	 * "1dong.txt".
	 */
	public ArrayList<String> sidoList = new ArrayList<String>();

	public Button okButton;
	public Button initButton;
	public Button cancelButton;

	// 도착지지정 리스트뷰
	public ListView addressListView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.q_address);

		// Keeps the screen on while this activity is visible.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		okButton = (Button) findViewById(R.id.q_btnOK);
		cancelButton = (Button) findViewById(R.id.q_btnCancel);
		initButton = (Button) findViewById(R.id.q_btnInit);
		addressListView = (ListView) findViewById(R.id.q_list_viralAddress_addr);

		okButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
		initButton.setOnClickListener(buttonClickListener);

		okButton.setTypeface(null);
		cancelButton.setTypeface(null);
		initButton.setTypeface(null);

		Intent intent = getIntent();

		// 구인덱스 및 이름
		guIndex = intent.getIntExtra("GuIndex", 0);
		// May be null if the caller sent no "GuName"; it is only used as the text the area names
		// are matched against.
		guName = intent.getStringExtra("GuName");

		telNoInfoItems = new ArrayList<TelNoInfoItem>();

		// 시도 명칭
		sidoList.add("서울");
		sidoList.add("부산");
		sidoList.add("대구");
		sidoList.add("인천");
		sidoList.add("광주");
		sidoList.add("대전");
		sidoList.add("울산");
		sidoList.add("경기도");
		sidoList.add("강원도");
		sidoList.add("충청북도");
		sidoList.add("충청남도");
		sidoList.add("전라북도");
		sidoList.add("전라남도");
		sidoList.add("경상북도");
		sidoList.add("경상남도");
		sidoList.add("제주도");

		ArrayAdapter<String> billAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sidoList);
		ListView sidoLIst = (ListView) findViewById(R.id.q_list_sido);
		sidoLIst.setAdapter(billAdapter);
		sidoLIst.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		sidoLIst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
				try {
					// Assets are named by 1-based position and read as KSC5601; any read error is
					// ignored, leaving the lists as they are.
					InputStream is = getAssets().open((pos + 1) + "sido.txt");
					InputStreamReader isr = new InputStreamReader(is, "KSC5601");
					BufferedReader br = new BufferedReader(isr);

					String str;

					while ((str = br.readLine()) != null) {
						sidoNames.add(str);
					}
					br.close();

				} catch (Exception e) {
				}

				try {
					InputStream is = getAssets().open((pos + 1) + "dong.txt");
					InputStreamReader isr = new InputStreamReader(is, "KSC5601");
					BufferedReader br = new BufferedReader(isr);

					String str;

					while ((str = br.readLine()) != null) {
						// The trailing comma lets the detail strings of several checked rows be
						// joined by plain concatenation.
						dongNames.add(str + ",");
					}
					br.close();

				} catch (Exception e) {
				}

				TelNoInfoItem item;
				try {
					for (int tm = 0; tm < sidoNames.size(); tm++) {
						item = new TelNoInfoItem();

						item.sName = sidoNames.get(tm);

						// 해당자동입력 구의주소가 도착지에 있으면 선택표시
						Pattern pNumber = Pattern.compile(sidoNames.get(tm));
						Matcher mNumber = pNumber.matcher(guName);

						if (mNumber.find()) {
							item.bChecked[0] = true;
						}
						telNoInfoItems.add(item);
					}

				} catch (Exception e) {
				}

				ListView sidoView = (ListView) findViewById(R.id.q_list_sido);
				ListView addressView = (ListView) findViewById(R.id.q_list_viralAddress_addr);

				// The region list is hidden after the first pick, so the asset files are read only
				// once per activity.
				sidoView.setVisibility(View.GONE);
				addressView.setVisibility(View.VISIBLE);

				// Rows get at least half the list's current height, about two rows per screen.
				AddressRowAdapter adapter = new AddressRowAdapter(addressView.getHeight() / 2);
				addressView.setAdapter(adapter);
			}
		});

		// 리스트 항목 클릭 리스너
		ListView addressView = (ListView) findViewById(R.id.q_list_viralAddress_addr);
		addressView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
				TelNoInfoItem cNoInfoItem;

				cNoInfoItem = telNoInfoItems.get(pos);

				String separatedSeleteString = "";

				// Sums the entries of every checked row; an empty sum must give zero entries,
				// which the length check on the next line ensures.
				try {
					for (int tm = 0; tm < sidoNames.size(); tm++) {
						if (telNoInfoItems.get(tm).bChecked[0]) {
							separatedSeleteString += dongNames.get(tm);
						}
					}
				} catch (Exception e) {
				}

				String[] separatedSeleteStrings = separatedSeleteString.length() == 0 ? new String[0] : separatedSeleteString.split(",");
				String[] addAddressBuf = dongNames.get(pos).split(",");

				// Only adding is capped; unchecking is always allowed. For example, with 190
				// entries selected, checking a row with 15 more gives 205, which is over 200, so
				// the alert shows and nothing changes.
				if (separatedSeleteStrings.length + addAddressBuf.length > 200 && cNoInfoItem.bChecked[0] == false) {
					DialogHelper.showAlert(AddressListActivity.this, "알림", "도착지 지정은 200개까지만 가능 합니다.200개 이상 설정하신 도착지는 자동 삭제 됩니다.");
					return;
				}

				String tempAddress = dongNames.get(pos);
				cNoInfoItem.bChecked[0] = !cNoInfoItem.bChecked[0];
				telNoInfoItems.set(pos, cNoInfoItem);

				// 리스트를 다시 그려준다.
				ListView addressView = (ListView) findViewById(R.id.q_list_viralAddress_addr);
				addressView.invalidateViews();
			}
		});

	}

	public View.OnClickListener buttonClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Re-finds the views each time; the switch needs only addressListView.
			okButton = (Button) findViewById(R.id.q_btnOK);
			cancelButton = (Button) findViewById(R.id.q_btnCancel);
			initButton = (Button) findViewById(R.id.q_btnInit);
			addressListView = (ListView) findViewById(R.id.q_list_viralAddress_addr);

			switch (v.getId()) {
			case R.id.q_btnOK:
				// Clears each check while collecting, so the shared rows come back unchecked.
				for (int i = 0; i < telNoInfoItems.size(); i++) {
					if (telNoInfoItems.get(i).bChecked[0]) {
						TelNoInfoItem cNoInfoItem = telNoInfoItems.get(i);
						cNoInfoItem.bChecked[0] = false;

						// Area names are appended with no separator between them.
						selectedGuNames += cNoInfoItem.sName;
						selectedDongNames += dongNames.get(i);
					}
				}

				String[] separatedSeleteStrings = selectedDongNames.split(",");

				if (separatedSeleteStrings.length > 200) {

					String separatedSeleteString = "";

					// Keeps the first 200 entries and joins them with commas but none after the
					// last. For example, 230 entries become entries 0 to 199.
					for (int i = 0; i < 200; i++) {
						if (i == 199) {
							separatedSeleteString = separatedSeleteString + separatedSeleteStrings[i];
						} else {
							separatedSeleteString = separatedSeleteString + separatedSeleteStrings[i] + ",";
						}
					}

					Toast.makeText(AddressListActivity.this, "도착지 지정은 200개까지만 가능 합니다." + "200개 이상 설정하신 도착지는 자동 삭제 됩니다.",
							Toast.LENGTH_LONG).show();

					selectedDongNames = separatedSeleteString;

				}

				SharedPreferences.Editor preferencesEditor = preferences.edit();
				preferencesEditor.putString("RESULTGUNAME" + guIndex, selectedGuNames);
				// The two keys use different indexes: for guIndex 2 they are "RESULTGUNAME2" and
				// "AUTODEST3".
				preferencesEditor.putString("AUTODEST" + (guIndex + 1), selectedDongNames);

				preferencesEditor.commit();

				// Returns the launching intent with the selection added, so the caller also gets
				// its own extras back.
				Intent intent = getIntent();
				intent.putExtra("RESULTDONGINDEX", guIndex);
				intent.putExtra("RESULTDONGNAME", selectedDongNames);
				intent.putExtra("RESULTGUNAME", selectedGuNames);

				setResult(RESULT_OK, intent);
				finish();

				break;
			case R.id.q_btnCancel:
				setResult(RESULT_CANCELED, getIntent());
				finish();
				break;
			case R.id.q_btnInit:
				// 도착지리스트 크기
				int listSize = telNoInfoItems.size();
				TelNoInfoItem cNoInfoItem;

				if (listSize > 0) {
					for (int tm = 0; tm < listSize; tm++) {
						cNoInfoItem = telNoInfoItems.get(tm);
						cNoInfoItem.bChecked[0] = false;
					}

					addressListView.invalidateViews();
				}
				break;
			}
		}
	};

	/**
	 * Draws telNoInfoItems as name and checkbox rows; it reads the shared list directly, so
	 * callers redraw it with invalidateViews after a change.
	 */
	public final class AddressRowAdapter extends BaseAdapter {
		public int rowHeight;

		public AddressRowAdapter(int height) {
			rowHeight = height;
		}

		public int getCount() {
			return telNoInfoItems.size();
		}

		public Object getItem(int position) {
			// No item or id is given; the listeners index telNoInfoItems by position instead.
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TelNoInfoItem itemInfo;
			View v = null;

			v = convertView;

			// A recycled row is reused, and only a new row is inflated.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.q_address_list_row, null);
			}

			// A position past the end gets an empty item, so the row draws blank instead of
			// failing.
			if (position < telNoInfoItems.size()) {
				itemInfo = (TelNoInfoItem) telNoInfoItems.get(position);
			} else {
				itemInfo = new TelNoInfoItem();
			}

			TextView tvName = (TextView) v.findViewById(R.id.q_tvName);
			tvName.setText(itemInfo.sName);

			CheckBox chk = (CheckBox) v.findViewById(R.id.q_chkSendGBN);
			chk.setChecked(itemInfo.bChecked[0]);
			chk.setTag("" + position);
			// Makes the checkbox unclickable so taps reach the list's row listener, which owns the
			// toggle and the 200-entry cap.
			chk.setClickable(false);
			v.setMinimumHeight(rowHeight);

			return v;
		}
	}
}
