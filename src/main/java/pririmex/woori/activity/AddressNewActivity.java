/*
 * Lets the user pick delivery areas for one destination slot through three server lookups: a
 * top-level list, the sub-areas of the chosen top-level item, then the leaf names of each checked
 * sub-area. Binding to SocketService triggers the first request. sendRequest sends the current
 * selectedSido, selectedGu and requestStep, and AddressNewActivity reads every command 299 reply
 * against whatever requestStep holds when the reply arrives. Item clicks advance the step and send
 * the next request. The confirm button writes the picks into nested maps keyed by guIndex, saves
 * them as JSON in shared preferences together with the joined leaf string, and returns that string
 * to the caller; onCreate and the step 2 reply read those maps back so earlier picks reappear.
 */
package pririmex.woori.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.listeners.BaseActivity;
import app.databinding.AddressListBaseBinding;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;

import com.google.gson.Gson;

import pririmex.split.quick.R;
import pririmex.woori.model.AddressNew;
import pririmex.woori.service.SocketService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.AddressAdapter;

public class AddressNewActivity extends BaseActivity  {

    public SocketService socketService = null;
    public boolean bound = false;
    public AddressListBaseBinding binding;
    public AddressAdapter addressAdapter;
    public ArrayList<AddressNew> addresses = new ArrayList<AddressNew>();
    public AddressNewReceiver receiver;
    public String selectedSido = "";

    /**
     * Top-level items already chosen for this slot; step 1 rows found here are shown as selected,
     * and confirm adds or removes selectedSido here.
     */
    public ArrayList<String> guList = null;
    /**
     * Slot index to its guList, saved under the "sidoMap" preference key.
     */
    public HashMap<Integer, ArrayList<String>> sidoMap = new HashMap<Integer, ArrayList<String>>();
    /**
     * Sub-area items checked under selectedSido; it may be the very list object held in
     * guMapBySido, so a change to one shows in the other.
     */
    public ArrayList<String> dongList = null;
    /**
     * Top-level item to its list of checked sub-areas, for the current slot only.
     */
    public HashMap<String, ArrayList<String>> guMapBySido = new HashMap<String, ArrayList<String>>();
    /**
     * Slot index to its guMapBySido, saved under "indexGuMap".
     */
    public HashMap<Integer, HashMap<String, ArrayList<String>>> indexGuMap = new HashMap<Integer, HashMap<String, ArrayList<String>>>();

    /**
     * On confirm, receives the leaf strings of every sub-area in the slot and then holds the
     * final, possibly trimmed, result.
     */
    public StringBuilder resultBuilder = new StringBuilder();
    public String selectedGu = "";
    // 조회 단계: "1" SIDO, "2" GUNGU(SIMPLE), "3" DONG
    public String requestStep = "";
    /**
     * Destination slot being edited, read from the GuIndex extra with 0 as default; it keys every
     * per-slot map and the AUTODEST preference.
     */
    public int guIndex = 0;
    /**
     * Sub-area item to its leaf names, each followed by a comma, e.g. a reply of A and B gives
     * "A,B,".
     */
    public HashMap<String, String> dongMap = new HashMap<String, String>();
    /**
     * Top-level item to its dongMap, saved per slot through indexResultMap.
     */
    public HashMap<String, HashMap<String, String>> resultMap = new HashMap<String, HashMap<String, String>>();
    /**
     * Slot index to its resultMap, saved under "indexResultMap".
     */
    public HashMap<Integer, HashMap<String, HashMap<String, String>>> indexResultMap = new HashMap<Integer, HashMap<String, HashMap<String, String>>>();

    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_address_new);
        binding.setClickListener(clickListener);

        // The adapter is given the addresses list itself, so the receiver refills that same list
        // and then only has to notify the adapter.
        addressAdapter = new AddressAdapter(addresses, itemListener);
        binding.addressList.setAdapter(addressAdapter);
        binding.addressList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.addressList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        Intent intent = getIntent();
        if (intent != null) {
            guIndex = intent.getIntExtra("GuIndex", 0);
            Log.i("AddressNewActivity-D", "selectedAddressIndex - " + guIndex);
            Gson gson = new Gson();
            // The type token supplies the generic Integer-keyed map type so Gson builds typed keys
            // and lists; on first use the stored value is the empty default, which Gson parses to
            // null.
            Type previousSidoMap = new SidoListTypeToken().getType();
            String sidoMapJson = prefs.getString("sidoMap", "");
            HashMap<Integer, ArrayList<String>> prevMap = gson.fromJson(sidoMapJson, previousSidoMap);
            Log.i("AddressNewActivity-D", "previousSidoMap - " + gson.toJson(prevMap));
            if (prevMap != null && prevMap.size() > 0) {
                sidoMap.putAll(prevMap);
                // guList is the same list object stored in sidoMap, so adds and removes on it also
                // change the map's entry.
                guList = sidoMap.get(guIndex);
                if (guList == null) {
                    guList = new ArrayList<String>();
                }
                Log.i("AddressNewActivity-D", "sidoList - " + gson.toJson(guList));
            } else {
                // Nothing saved yet: start the slot with an empty list so later contains, add and
                // remove calls have a list to work on.
                if (guList == null) {
                    guList = new ArrayList<String>();
                }
            }
        }

        // BIND_AUTO_CREATE starts the service if needed; the first request is sent from
        // onServiceConnected rather than here because socketService stays null until then.
        if (!bound) {
            bound = bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }

        receiver = new AddressNewReceiver();
        // From Android S on, the receiver is registered as not exported, so broadcasts from other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(receiver, new IntentFilter("ADDRESS_NEW"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, new IntentFilter("ADDRESS_NEW"));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unbind only after a successful bind; unbinding a connection that was never bound throws
        // IllegalArgumentException.
        if (bound) {
            bound = false;
            unbindService(serviceConnection);
        }

        // Unregisters the receiver registered in onCreate so it stops getting broadcasts once the
        // activity is gone.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }


    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            SocketService.LocalBinder localBinder = (SocketService.LocalBinder) service;
            socketService = localBinder.getService();
            bound = true;

            // Step 1 with empty selectedSido and selectedGu asks for the top-level list as soon as
            // the service can be used; its reply fills the screen for the first time.
            requestStep = "1";
            sendRequest(AddressNewActivity.this);
        }

        public void onServiceDisconnected(ComponentName arg0) {
            socketService = null;
            // The binding is still held until onDestroy unbinds it; the system reconnects it.
        }
    };


    public final class AddressNewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts with the ADDRESS_NEW action carry the response packet in the DATA
            // extra.
            if (intent.getAction().equals("ADDRESS_NEW")) {
                Bundle extras = intent.getExtras();
                ResponsePacket clsData = extras.getParcelable("DATA");
                if (clsData != null) {
                    if (clsData.command == 299) {
                        //DONG 조회
                        if (requestStep.equals("3")) {
                            // 레코드 구분자(0x19 0x00) 앞부분을 항목 구분자(0x18)로 분리
                            String[] addressResponse = clsData.data.split("\u0019\0", -1)[0].split("\u0018");
                            // Leaf reply for selectedGu: each name gets a trailing comma, e.g. X
                            // and Y become "X,Y,", which lets confirm concatenate strings from
                            // several sub-areas without adding separators.
                            StringBuilder dongMapBuilder = new StringBuilder();
                            if (addressResponse.length > 0) {
                                for (int i = 0; i < addressResponse.length; i++) {
                                    dongMapBuilder.append(addressResponse[i]);
                                    dongMapBuilder.append(",");
                                }
                                // dongList is set while handling a step 2 reply, so a step 3 reply
                                // depends on a step 2 reply having arrived earlier.
                                dongList.add(selectedGu);
                                dongMap.put(selectedGu, dongMapBuilder.toString());
                                Log.i("AddressNewActivity-D", "selected gungu - " + selectedGu + "     response dongMap - " + dongMapBuilder.toString());
                                if (requestStep.equals("3")) {
                                    enableButtons();
                                }
                            }
                        } else { //SIDO, GUNGU(SIMPLE) 조회
                            String[] addressResponse = clsData.data.split("\u0019\0", -1)[0].split("\u0018");
                            // Step 1 and step 2 replies replace the whole list; each row is tagged
                            // with the step that produced it, and the click listener branches on
                            // that tag.
                            addresses.clear();
                            if (addressResponse.length > 0) {
                                for (int i = 0; i < addressResponse.length; i++) {
                                    AddressNew address = new AddressNew();
                                    address.item = addressResponse[i];
                                    address.type = requestStep;
                                    // Only top-level rows get isSelected from guList; sub-area
                                    // rows start unselected and get isChecked further down from
                                    // saved picks.
                                    if (address.type.equals("1")) {
                                        if (guList.contains(address.item)) {
                                            address.isSelected = true;
                                        }
                                    } else {
                                        address.isSelected = false;
                                    }
                                    addresses.add(address);
                                }
                                // On a sub-area reply, the saved maps for this slot are reloaded
                                // so checks from an earlier visit are restored before the list is
                                // shown.
                                if (requestStep.equals("2")) { //GUNGU(SIMPLE) 조회
                                    Gson gson = new Gson();
                                    Type previousIndexGuMap = new GunguMapTypeToken().getType();
                                    String indexGuMapJson = prefs.getString("indexGuMap", "");
                                    HashMap<Integer, HashMap<String, ArrayList<String>>> prevIndexGuMap = gson.fromJson(indexGuMapJson, previousIndexGuMap);
                                    if (prevIndexGuMap != null && prevIndexGuMap.size() > 0) {
                                        Log.i("AddressNewActivity-D", "previousIndexGuMap - " + gson.toJson(prevIndexGuMap));
                                        indexGuMap.putAll(prevIndexGuMap);
                                        HashMap<String, ArrayList<String>> prevGuMapBySido = prevIndexGuMap.get(guIndex);
                                        if (prevGuMapBySido != null && prevGuMapBySido.size() > 0) {
                                            guMapBySido.putAll(prevGuMapBySido);
                                            // dongList becomes the saved list for selectedSido, or
                                            // null when that item has none saved; the null case is
                                            // replaced by a new list below.
                                            dongList = guMapBySido.get(selectedSido);
                                        }
                                    }

                                    // Same reload for the leaf strings: the saved resultMap of
                                    // this slot is merged in so confirm still has them.
                                    Type previousIndexResultMap = new AddressMapTypeToken().getType();
                                    String getPreviousIndexResultMapJson = prefs.getString("indexResultMap", "");
                                    HashMap<Integer, HashMap<String, HashMap<String, String>>> prevIndexResultMap = gson.fromJson(getPreviousIndexResultMapJson, previousIndexResultMap);
                                    if (prevIndexResultMap != null && prevIndexResultMap.size() > 0) {
                                        Log.i("AddressNewActivity-D", "previousIndexResultMap - " + gson.toJson(prevIndexResultMap));
                                        indexResultMap.putAll(prevIndexResultMap);
                                        HashMap<String, HashMap<String, String>> resultedMap = prevIndexResultMap.get(guIndex);
                                        if (resultedMap != null && resultedMap.size() > 0) {
                                            resultMap.putAll(resultedMap);
                                        }
                                    }

                                    // Gives step 3 replies and the click listener a list to add to
                                    // and remove from.
                                    if (dongList == null) {
                                        dongList = new ArrayList<String>();
                                    }
                                    Log.i("AddressNewActivity-D", "guList - " + gson.toJson(dongList));
                                    Log.i("AddressNewActivity-D", "resultMap - " + gson.toJson(resultMap));

                                    // State is restored only when selectedSido was committed to
                                    // this slot before; otherwise the sub-area list shows with
                                    // nothing checked.
                                    if (guList.contains(selectedSido)) {
                                        ArrayList<String> guListBySido = guMapBySido.get(selectedSido);
                                        if (guListBySido != null) {
                                            // The nested scan checks each row whose text equals a
                                            // saved sub-area, e.g. saved [G2] against rows G1, G2,
                                            // G3 checks only the second row.
                                            for (int i = 0; i < guListBySido.size(); i++) {
                                                for (int j = 0; j < addresses.size(); j++) {
                                                    if (addresses.get(j).item.equals(guListBySido.get(i))) {
                                                        addresses.get(j).isChecked = true;
                                                    }
                                                }
                                            }
                                        }
                                        if (resultMap.size() > 0) {
                                            HashMap<String, String> sidoListByGu = resultMap.get(selectedSido);
                                            if (sidoListByGu != null && sidoListByGu.size() > 0) {
                                                // Brings back the saved leaf strings of this
                                                // top-level item so confirm can use them without
                                                // repeating the step 3 requests.
                                                dongMap.putAll(sidoListByGu);
                                            }
                                        }
                                        // The second and third buttons stay disabled until there
                                        // is at least one leaf string to save.
                                        if (dongMap.size() > 0) {
                                            enableButtons();
                                        }
                                    }
                                }
                                addressAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns on the second and third buttons and lightens their text; nothing in this activity
     * disables them again.
     */
    public final void enableButtons() {
        binding.secondButton.setEnabled(true);
        binding.secondButton.setTextColor(getResources().getColor(R.color.very_light_gray));
        binding.thirdButton.setEnabled(true);
        binding.thirdButton.setTextColor(getResources().getColor(R.color.very_light_gray));
    }


    /**
     * Sends command 299 with selectedSido, selectedGu and requestStep as fields, tagged with the
     * ADDRESS_NEW action the receiver listens for; the reply is read using requestStep as it
     * stands when the reply arrives.
     */
    public static void sendRequest(AddressNewActivity addressNewActivity) {
        try {
            RequestPacket clsSend = new RequestPacket();
            clsSend.type = 101;
            clsSend.command = 299;
            clsSend.addField(addressNewActivity.selectedSido);
            clsSend.addField(addressNewActivity.selectedGu);
            clsSend.addField(addressNewActivity.requestStep);
            clsSend.endFields();
            clsSend.build();
            // socketService must be connected by this point; any exception while building or
            // sending is caught below and goes no further.
            addressNewActivity.socketService.DataSend(clsSend, "ADDRESS_NEW");
        } catch (Exception e) {
            e.toString();
        }
    }

    //sido, gungu 클릭 이벤트
    public final AddressAdapter.OnAddressItemClickListener itemListener = new AddressAdapter.OnAddressItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // A click on the row and a click on its checkbox are handled the same way.
            if (view.getId() == R.id.address_layout || view.getId() == R.id.address_check_box) {
                // Top-level click: remember the item and ask for its sub-areas; the current
                // selectedGu is sent along unchanged.
                if ("1".equals(addresses.get(position).type)) {
                    selectedSido = addresses.get(position).item; //sido 클릭
                    Log.i("AddressNewActivity-D", "selectedSido - " + selectedSido);
                    requestStep = "2"; //GUNGU(SIMPLE) 조회 설정
                    sendRequest(AddressNewActivity.this);
                } else if ("2".equals(addresses.get(position).type)) { //GUNGU(SIMPLE) 조회
                    // A checked row requests its leaf names with step 3; an unchecked row drops
                    // that sub-area from the selection maps without any request.
                    if (addresses.get(position).isChecked) { //GUNGU(SIMPLE) 선택
                        selectedGu = addresses.get(position).item;
                        requestStep = "3";// DONG 조회 설정
                        sendRequest(AddressNewActivity.this);
                    } else {
                        ArrayList<String> guListBySido = guMapBySido.get(selectedSido);
                        if (guListBySido != null) {
                            // guListBySido may be the same object as dongList, in which case the
                            // item is removed twice; removing an absent item leaves the list
                            // unchanged.
                            guListBySido.remove(addresses.get(position).item);
                            guMapBySido.put(selectedSido, guListBySido);
                        }
                        dongList.remove(addresses.get(position).item);
                        dongMap.remove(addresses.get(position).item);
                    }
                }
            }
        }
    };

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.confirm_button) { //확인 버튼을 클릭할 경우 이벤트

                String dongName = "";

                // With any gu selected, the current sido, its gu list and its dong strings are
                // committed under guIndex. Otherwise the sido is dropped and the guIndex entries
                // are removed, while the slot's sido list stays if other sidos remain in it.
                if (dongList.size() > 0) {
                    // Adds selectedSido only once, because the slot's leaf strings are gathered
                    // once per entry of this list.
                    if (!guList.contains(selectedSido)) {
                        guList.add(selectedSido);
                    }

                    sidoMap.put(guIndex, guList);
                    guMapBySido.put(selectedSido, dongList);
                    resultMap.put(selectedSido, dongMap);
                } else {
                    guList.remove(selectedSido);
                    if (guList.isEmpty()) {
                        sidoMap.remove(guIndex);
                    } else {
                        sidoMap.put(guIndex, guList);
                    }
                    guMapBySido.remove(selectedSido);
                    resultMap.remove(selectedSido);
                    indexGuMap.remove(guIndex);
                    indexResultMap.remove(guIndex);

                }

                // Builds the output from every top-level item in the slot, not just the current
                // one, appending the leaf strings of each checked sub-area in list order.
                ArrayList<String> guListBySido = sidoMap.get(guIndex);

                if (guListBySido != null) {
                    for (int i = 0; i < guListBySido.size(); i++) {
                        ArrayList<String> dongListByGu = guMapBySido.get(guListBySido.get(i));
                        HashMap<String, String> resultMapByDong = resultMap.get(guListBySido.get(i));

                        if (dongListByGu != null) {
                            for (int j = 0; j < dongListByGu.size(); j++) {
                                resultBuilder.append(resultMapByDong.get(dongListByGu.get(j)));
                            }
                        }
                    }
                }

                // Splitting on commas counts the names; the trailing comma of each leaf string
                // leaves an empty last piece that split drops, so "A,B,C," counts as 3.
                String[] addressResponse = resultBuilder.toString().split(",");

                // 도착지는 최대 300개까지만 유지
                if (addressResponse.length > 300) {
                    StringBuilder resultedBuilder = new StringBuilder();
                    // Keeps the first 300 names joined by commas with no trailing comma, e.g. 305
                    // names become names 0 to 299; under the cap the string keeps its trailing
                    // comma.
                    for (int k = 0; k < 300; k++) {
                        if (k == 299) {
                            resultedBuilder.append(addressResponse[k]);
                        } else {
                            resultedBuilder.append(addressResponse[k]);
                            resultedBuilder.append(",");
                        }
                    }

                    Toast.makeText(AddressNewActivity.this, "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.", Toast.LENGTH_LONG).show();
                    // Replaces the builder's content with the trimmed string so both the saved
                    // value and the returned extra use it.
                    resultBuilder.delete(0, resultBuilder.length());
                    resultBuilder.append(resultedBuilder.toString());
                }

                // Only non-empty maps are stored under the slot; an empty one leaves any earlier
                // entry in place unless the else branch above removed it.
                if (guMapBySido.size() > 0) {
                    indexGuMap.put(guIndex, guMapBySido);
                }

                if (resultMap.size() > 0) {
                    indexResultMap.put(guIndex, resultMap);
                }

                // dongName stays empty when nothing is selected, so the slot's AUTODEST entry is
                // overwritten with an empty string.
                if (resultBuilder.length() != 0) {
                    dongName = resultBuilder.toString();
                }

                Gson gson = new Gson();
                SharedPreferences.Editor prefsEditor = prefs.edit();
                // Slot 0 is saved as AUTODEST1, slot 1 as AUTODEST2 and so on; the three maps are
                // saved as JSON and read back by onCreate and by the step 2 reply.
                prefsEditor.putString("AUTODEST" + (guIndex + 1), dongName);
                prefsEditor.putString("sidoMap", gson.toJson(sidoMap));
                prefsEditor.putString("indexGuMap", gson.toJson(indexGuMap));
                prefsEditor.putString("indexResultMap", gson.toJson(indexResultMap));
                // apply writes to disk in the background, but the in-memory preferences hold the
                // new values at once.
                prefsEditor.apply();

                // Returns the caller's own intent with the slot index and the joined names added.
                Intent intent = getIntent();
                intent.putExtra("RESULTDONGINDEX", guIndex);
                intent.putExtra("RESULTDONGNAME", resultBuilder.toString());
                setResult(RESULT_OK, intent);
                finish();

                Log.i("AddressNewActivity-D", "sidoMap - " + gson.toJson(sidoMap));
                Log.i("AddressNewActivity-D", "indexGuMap - " + gson.toJson(indexGuMap));
                Log.i("AddressNewActivity-D", "indexResultMap - " + gson.toJson(indexResultMap));
            } else if (v.getId() == R.id.reset_button) { // reset 버튼 클릭시

                // Reset acts only once a top-level item has been chosen; it unchecks every row and
                // drops selectedSido and this slot's entry from the in-memory maps without saving.
                if (requestStep.equals("2") || requestStep.equals("3")) {
                    for (int i = 0; i < addresses.size(); i++) {
                        addresses.get(i).isChecked = false;
                    }
                    // When dongList came from guMapBySido, clearing it also empties the stored
                    // list, since both are the same object.
                    dongList.clear();
                    dongMap.clear();
                    sidoMap.remove(guIndex);
                    guList.remove(selectedSido);
                    resultMap.remove(selectedSido);

                    // Redraws every row so the cleared checkboxes show.
                    addressAdapter.notifyItemRangeChanged(0, addresses.size());
                }
            } else if (v.getId() == R.id.cancel_button) { // 취소 버튼 클릭시
                // Leaves without writing any preference or map.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    };


}
