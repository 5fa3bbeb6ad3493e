/*
 * Shows a checklist of region names read from the "sido" asset and keeps the lines of the "dong"
 * asset by matching index, so row i of regions pairs with line i of dongNames. Rows whose name is
 * found in the incoming GuName start checked, and tapping a row toggles it unless the combined
 * entry count would pass 300. OK joins the checked names and entries, trims the entries to 300,
 * saves both to default SharedPreferences under keys built from GuIndex and returns them in the
 * result intent. Cancel returns without data, and Init unchecks every row.
 */
package pririmex.split.quick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ui.handlers.DialogHelper;
import ui.handlers.ParcelableState;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressList extends Activity {
    public Button okButton;
    public Button cancelButton;
    public Button initButton;

    public ListView addressListView;

    /**
     * Index and name of the district passed by the caller; guIndex also forms the preference keys
     * and is sent back as RESULTDONGINDEX.
     */
    public int guIndex = 0;
    public String guName = "";
    public SharedPreferences prefs;

    /**
     * Filled by the OK handler: resultGuName joins the checked row texts directly, and
     * resultDongName joins their entry lines, each of which already ends with a comma.
     */
    public String resultDongName = "";
    public String resultGuName = "";

    /**
     * Parallel lists filled line by line from the assets; an asset that fails to open or read
     * leaves its list short or empty, because the exceptions are caught and ignored.
     */
    public ArrayList<String> sidoNames = new ArrayList<String>();
    public ArrayList<String> dongNames = new ArrayList<String>();
    /**
     * Static and rebuilt on every onCreate; the item click handler, the button handler and the
     * adapter all read and change these same ParcelableState objects, with flags[0] as the checked
     * mark.
     */
    public static ArrayList<ParcelableState> regions;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address);

        // 화면 꺼짐,ON유지...
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        okButton = (Button) findViewById(R.id.btnOK);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        initButton = (Button) findViewById(R.id.btnInit);
        addressListView = (ListView) findViewById(R.id.list_viralAddress_addr);

        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        initButton.setOnClickListener(clickListener);

        okButton.setTypeface(null);
        cancelButton.setTypeface(null);
        initButton.setTypeface(null);

        guIndex = getIntent().getIntExtra("GuIndex", 0);
        guName = getIntent().getStringExtra("GuName");

        regions = new ArrayList<ParcelableState>();
        try {
            InputStream is = getAssets().open("sido");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String str;
            while ((str = br.readLine()) != null) { // 한 줄씩 읽기.
                sidoNames.add(str);
            }
            br.close();
        } catch (Exception e) {
        }

        try {
            InputStream is = getAssets().open("dong");
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            String str;
            while ((str = br.readLine()) != null) { // 한 줄씩 읽기.
                // The trailing comma lets the entries of several rows be joined by plain
                // concatenation: lines "a,b" and "c" become "a,b,c,", which split(",") turns into
                // three entries because trailing empty strings are dropped.
                dongNames.add(str + ",");
            }
            br.close();
        } catch (Exception e) {
        }
        try {
            for (int i = 0; i < sidoNames.size(); i++) {
                ParcelableState state = new ParcelableState();
                state.text = sidoNames.get(i);
                // Each region name is used as a regular expression and searched anywhere in
                // guName, so a row starts checked when its name occurs inside the caller's
                // district name. A null GuName makes the first matcher call throw, the catch ends
                // the loop, and the list stays empty.
                Pattern pat = Pattern.compile(sidoNames.get(i));
                Matcher mat = pat.matcher(guName);
                if (mat.find()) {
                    state.flags[0] = true;
                }

                regions.add(state);
            }

        } catch (Exception e) {

        }

        ListView listView = (ListView) findViewById(R.id.list_viralAddress_addr);

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // state is the same object held in regions, so toggling its flag below already
                // changes the list; the set call only stores it back.
                ParcelableState state = regions.get(position);

                int i = 0;
                String temp0 = "";
                try {
                    // Gathers the entry lines of every row that is currently checked, relying on
                    // regions and dongNames sharing indexes.
                    for (i = 0; i < sidoNames.size(); i++) {

                        if (regions.get(i).flags[0] == true) {
                            temp0 += dongNames.get(i);
                        }
                    }
                } catch (Exception e) {

                }

                String[] strArray0 = temp0.split(",");
                String[] strArray1 = dongNames.get(position).split(",");

                // The limit is checked only when the tap would check a row; unchecking is always
                // allowed. Example: 280 checked entries plus a row of 25 gives 305, so the alert
                // is shown and the row stays unchecked.
                if (strArray0.length + strArray1.length > 300 && state.flags[0] == false) {
                    DialogHelper.showAlert(AddressList.this,"알림", "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.");

                    return;
                }

                String temp = dongNames.get(position);

                state.flags[0] = ! state.flags[0];

                regions.set(position, state);
                ListView listView = (ListView) findViewById(R.id.list_viralAddress_addr);
                // Redraws the visible rows so each checkbox picks up the new flag.
                listView.invalidateViews();

            }
        });

        // Before the first layout pass the list reports height 0, so the adapter starts with a
        // minimum row height of 0. The layout listener below replaces it once with half the
        // measured list height and then removes itself, so later layouts do not run it again.
        int h = listView.getHeight();
        int minHeigth = (h / 2);
        final AddressAdapter adapter = new AddressAdapter(minHeigth);
        listView.setAdapter(adapter);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                addressListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                adapter.minHeight = addressListView.getHeight() / 2;
                addressListView.invalidateViews();
            }
        });
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            okButton = (Button) findViewById(R.id.btnOK);
            cancelButton = (Button) findViewById(R.id.btnCancel);
            initButton = (Button) findViewById(R.id.btnInit);
            addressListView = (ListView) findViewById(R.id.list_viralAddress_addr);

            switch (view.getId()) {
                case R.id.btnInit:
                    if (regions.size() > 0) {
                        // Clears the check mark on every row in place; nothing is written to
                        // preferences.
                        for (int i = 0; i < regions.size(); i++) {
                            ParcelableState state = regions.get(i);
                            state.flags[0] = false;
                        }

                        ListView listView = (ListView) findViewById(R.id.list_viralAddress_addr);
                        listView.invalidateViews();
                    }
                    break;
                case R.id.btnOK:
                    // Walks the rows in list order, appending the text and entry line of each
                    // checked row and clearing its flag, so the output follows asset order, not
                    // tap order.
                    for (int i = 0; i < regions.size(); i++) {
                        if (regions.get(i).flags[0] == true) {
                            ParcelableState state = regions.get(i);
                            state.flags[0] = false;

                            resultGuName += state.text;
                            resultDongName += dongNames.get(i);
                        }
                    }

                    String[] strArray = resultDongName.split(",");

                    // keep only the first 300 destinations
                    if (strArray.length > 300) {
                        // Rebuilds the string from entries 0 to 299 with commas between them and
                        // no trailing comma; with 350 entries the last 50 are dropped and a toast
                        // reports it. At 300 entries or fewer the string keeps its trailing comma.
                        int l = 300;
                        String temp2 = "";
                        for (int h = 0; h < l; h++) {
                            if (h == l -1) {
                                temp2 += strArray[h];
                            } else {
                                temp2 += strArray[h] + ",";
                            }
                        }

                        Toast.makeText(AddressList.this, "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.", Toast.LENGTH_LONG).show();
                        resultDongName = temp2;
                    }

                    SharedPreferences.Editor editor = prefs.edit();


                    // The name is stored under RESULTGUNAME plus guIndex, but the entries under
                    // AUTODEST plus guIndex + 1: with GuIndex 2 the keys are RESULTGUNAME2 and
                    // AUTODEST3. commit writes synchronously before the result is returned.
                    editor.putString("RESULTGUNAME" + (guIndex), resultGuName);
                    editor.putString("AUTODEST" + (guIndex + 1), resultDongName);

                    editor.commit();// 변경된 내용을 저장

                    // The launching intent is reused as the result, so the caller also gets back
                    // the extras it sent.
                    Intent intent2 = getIntent();

                    intent2.putExtra("RESULTDONGINDEX", guIndex);
                    intent2.putExtra("RESULTDONGNAME", resultDongName);
                    intent2.putExtra("RESULTGUNAME", resultGuName);

                    setResult(RESULT_OK, intent2);

                    AddressList.this.finish();


                    break;
                case R.id.btnCancel:
                    Intent intent = getIntent();

                    // Cancel leaves preferences untouched and adds no result extras.
                    setResult(RESULT_CANCELED, intent);

                    AddressList.this.finish();
                    break;
            }
        }
    };

    /**
     * Draws one row per entry of regions; it holds no data of its own and reads the shared static
     * list on each call.
     */
    public final class AddressAdapter extends BaseAdapter {
        /**
         * Applied to every row in getView; the layout listener in onCreate sets it to half the
         * list height.
         */
        public int minHeight;

        /**
         * @param minHeight minimum height of each row
         */
        public AddressAdapter(int minHeight) {
            this.minHeight = minHeight;
        }

        @Override
        public final int getCount() {
            return regions.size();
        }

        @Override
        public final Object getItem(int position) {
            // getItem always returns null and getItemId returns 0; the click handler reads regions
            // by position instead.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // Reuses a recycled row when the list supplies one, otherwise inflates
            // address_list_row.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.address_list_row, null);
            } else
                view = convertView;

            ParcelableState state;
            // A position past the end of regions draws a blank default state instead of throwing.
            if (position < regions.size()) {
                state = regions.get(position);
            } else {
                state = new ParcelableState();
            }

            String temp = "";

            TextView textView = (TextView) view.findViewById(R.id.tvName);
            temp = state.text;
            textView.setText(temp);

            CheckBox checkBox = (CheckBox) view.findViewById(R.id.chkSendGBN);

            checkBox.setChecked(state.flags[0]);
            checkBox.setTag("" + position);

            // The checkbox only mirrors flags[0]; because it is not clickable, the tap goes to the
            // list's item click handler, which does the toggling and the limit check.
            checkBox.setClickable(false);

            view.setMinimumHeight(this.minHeight);
            return view;
        }
    }
}
