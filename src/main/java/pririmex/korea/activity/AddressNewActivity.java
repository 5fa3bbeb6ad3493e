/*
 * Lets the user pick destination areas for one numbered slot in three levels: sido, then gu, then
 * the dong names of each checked gu. It then saves the result. Each level is fetched by
 * sendRequest through the bound SocketService, and AddressNewReceiver either rebuilds the list or
 * stores dongs according to the step field, which must be set before each request. Per-slot
 * choices live in nested maps keyed by slot index and sido. These are restored from
 * SharedPreferences as JSON and written back on confirm, together with a comma-joined dong string
 * that is also returned to the caller.
 */
package pririmex.korea.activity;

import android.app.Activity;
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

import com.google.gson.Gson;

import adapter.AddressAdapter;
import app.callback.BaseActivity;
import app.databinding2.RecyclerButtonsBaseBinding;
import pririmex.korea.model.AddressNew;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class AddressNewActivity extends BaseActivity
{
    /**
     * Rows shown by the adapter. They are cleared and refilled on every step 1 or step 2 reply, so
     * the list holds either sidos or the gus of one sido.
     */
    public ArrayList<AddressNew> addressList = new ArrayList<>();
    public AddressAdapter adapter;
    public RecyclerButtonsBaseBinding binding;
    /**
     * Sido last tapped. It is sent as the first request field and used as the key into guMap and
     * resultMap; it is still empty for the step 1 request.
     */
    public String selectedSido = "";

    /**
     * Slot index to the sidos chosen for that slot. It is restored in onCreate and saved as
     * "sidoMap" on confirm.
     */
    public HashMap<Integer, ArrayList<String>> sidoMap = new HashMap<>();
    /**
     * Sido list of the current slot, the same list object that sidoMap holds for guIndex, so edits
     * to one show in the other.
     */
    public ArrayList<String> selectedSidoList = null;

    /**
     * Sido to the gus checked under it, for the current slot only; indexGuMap holds one such map
     * per slot.
     */
    public HashMap<String, ArrayList<String>> guMap = new HashMap<>();
    public HashMap<Integer, HashMap<String, ArrayList<String>>> indexGuMap = new HashMap<>();
    /**
     * Checked gus of selectedSido. A step 2 reply that finds saved gus makes this the very list
     * stored in guMap; otherwise a fresh list is created. It stays null until the first step 2
     * reply.
     */
    public ArrayList<String> selectedGuList = null;

    public String selectedGu = "";
    /**
     * Level of the pending request: "1" for sidos, "2" for the gus of selectedSido, "3" for the
     * dongs of selectedGu. The receiver reads it to decide how to treat the reply, so it must be
     * set before each sendRequest.
     */
    public String step = "";
    /**
     * Slot index from the GuIndex extra. It keys every per-slot map and names the AUTODEST
     * preference, which uses the index plus one.
     */
    public int guIndex = 0;
    /**
     * Gu to its dongs as one comma-terminated string, for the sido being edited. On confirm it is
     * stored under that sido in resultMap.
     */
    public HashMap<String, String> dongMap = new HashMap<>();
    public HashMap<String, HashMap<String, String>> resultMap = new HashMap<>();
    public HashMap<Integer, HashMap<String, HashMap<String, String>>> indexResultMap = new HashMap<>();
    /**
     * Collects the joined dong names on confirm. The activity finishes right after, so it is
     * filled once per instance.
     */
    public StringBuilder resultBuilder = new StringBuilder();
    public SharedPreferences preferences;

    public boolean bound = false;
    public SocketService socketService;
    public AddressNewReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_address_new);
        binding.setClickListener(buttonClickListener);

        adapter = new AddressAdapter(addressList, addressClickListener);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        Intent intent = getIntent();
        if (intent != null)
        {
            guIndex = intent.getIntExtra("GuIndex", 0);
            Log.i("AddressNewActivity-D", "selectedAddressIndex - " + guIndex);

            Gson gson = new Gson();
            Type typeToken = new IntegerStringListMapTypeToken().getType();
            // A missing key reads as the empty string, which Gson parses to null. The null check
            // therefore covers the first run, leaving selectedSidoList empty.
            HashMap<Integer, ArrayList<String>> previousSidoMap = gson.fromJson(preferences.getString("sidoMap", ""), typeToken);
            Log.i("AddressNewActivity-D", "previousSidoMap - " + gson.toJson(previousSidoMap));

            if (previousSidoMap != null && previousSidoMap.size() > 0)
            {
                sidoMap.putAll(previousSidoMap);
                // A slot with no saved sidos gets null here, which the next line replaces with an
                // empty list.
                selectedSidoList = sidoMap.get(guIndex);

                if (selectedSidoList == null) selectedSidoList = new ArrayList<>();
                Log.i("AddressNewActivity-D", "sidoList - " + gson.toJson(selectedSidoList));
            }
            else
            {
                if (selectedSidoList == null) selectedSidoList = new ArrayList<>();
            }
        }

        // Binding is asynchronous, so the first sido request is sent from onServiceConnected
        // rather than here.
        if (bound == false) bound = bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        receiver = new AddressNewReceiver();
        // Replies arrive as broadcasts with action ADDRESS_NEW. On S and later the not-exported
        // flag keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            registerReceiver(receiver, new IntentFilter("ADDRESS_NEW"), Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(receiver, new IntentFilter("ADDRESS_NEW"));
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Unbinds only while bound is true; onServiceDisconnected also clears the flag.
        if (bound) {
            bound = false;
            unbindService(serviceConnection);
        }

        // Unregisters the receiver created in onCreate so replies no longer reach a finished
        // activity.
        if (receiver != null) unregisterReceiver(receiver);
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            socketService = binder.getService();
            bound = true;

            // 주소를 가져오기 위해 요청을 보냄
            step = "1";
            sendRequest();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            socketService = null;
            bound = false;
        }
    };

    /**
     * Handles taps on a row or its check box. A sido row starts the step 2 request for its gus. A
     * gu row either fetches its dongs or drops it, depending on its isChecked flag at the moment
     * this callback runs.
     */
    public final AddressAdapter.AddressItemListener addressClickListener = (view, position) -> {
        if (view.getId() == R.id.address_layout || view.getId() == R.id.address_check_box)
        {
            // 시도를 눌렀으면 시도 아래의 군구를 가져옴
            if ("1".equals(addressList.get(position).type))
            {
                selectedSido = addressList.get(position).item;
                Log.i("AddressNewActivity-D", "selectedSido - " + selectedSido);

                step = "2";
                sendRequest(); // 서버로 요청을 전송하여 군구 데이터를 받아오기
            }
            else if ("2".equals(addressList.get(position).type)) // 만약 군/구를 눌렀으면
            {
                // 체크된 상태이면 군/구정보를 서버에 전송하고 요청을 보낸다.
                if (addressList.get(position).isChecked)
                {
                    selectedGu = addressList.get(position).item;
                    step = "3";
                    sendRequest();
                }
                else
                {
                    // 만약 체크 해제된 상태이면 군구정보를 리스트에서 제거한다.
                    ArrayList<String> guList = guMap.get(selectedSido);
                    if (guList != null)
                    {
                        // Removes the gu from the stored list for this sido so a later confirm
                        // leaves it out. When selectedGuList is that same list, the second remove
                        // below finds nothing.
                        guList.remove(addressList.get(position).item);
                        guMap.put(selectedSido, guList);
                    }
                    selectedGuList.remove(addressList.get(position).item);
                    // Dropping the dong entry keeps this gu's dongs out of resultMap on confirm.
                    dongMap.remove(addressList.get(position).item);
                }
            }
        }
    };

    /**
     * Sends command 299 with the fields selectedSido, selectedGu and step, in that order. The
     * ADDRESS_NEW tag is the action AddressNewReceiver filters on. Any exception, including one
     * from socketService still being null before the bind completes, is caught and the request is
     * dropped.
     */
    public void sendRequest()
    {
        try {
            RequestPacket packet = new RequestPacket();
            packet.type = 101;
            packet.command = 299;
            packet.addField(this.selectedSido);
            packet.addField(this.selectedGu);
            packet.addField(this.step);
            packet.endFields();
            packet.build();

            socketService.DataSend(packet, "ADDRESS_NEW");
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Turns on the second and third buttons. It is called once at least one gu has dongs, either
     * fetched in step 3 or restored in step 2.
     */
    public final void enableButtons()
    {
        binding.secondButton.setEnabled(true);
        binding.secondButton.setTextColor(getResources().getColor(R.color.very_light_gray));
        binding.thirdButton.setEnabled(true);
        binding.thirdButton.setTextColor(getResources().getColor(R.color.very_light_gray));
    }

    /**
     * Handles the confirm, reset and cancel buttons. Only confirm writes preferences.
     */
    public final View.OnClickListener buttonClickListener = view ->
    {
        // 동 확인 버튼
        if (view.getId() == R.id.confirm_button)
        {
            // With at least one gu chosen, the sido is recorded for this slot. With none, the sido
            // and its saved maps are dropped, and the slot's other sidos are kept.
            if (selectedGuList.size() > 0)
            {
                if (!selectedSidoList.contains(selectedSido)) selectedSidoList.add(selectedSido);
                sidoMap.put(guIndex, selectedSidoList);

                guMap.put(selectedSido, selectedGuList);
                resultMap.put(selectedSido, dongMap);
            }
            else
            {
                selectedSidoList.remove(selectedSido);
                if (selectedSidoList.isEmpty()) sidoMap.remove(guIndex);
                else sidoMap.put(guIndex, selectedSidoList);

                guMap.remove(selectedSido);
                resultMap.remove(selectedSido);

                indexGuMap.remove(guIndex);
                indexResultMap.remove(guIndex);
            }

            // Rebuilds the result from every sido of this slot, not only the one being edited.
            // Each stored dong string ends with a comma, so appending them gives one
            // comma-separated list. For example, gu A with "x,y," and gu B with "z," give
            // "x,y,z,".
            ArrayList<String> tempList = sidoMap.get(guIndex);
            if (tempList != null)
            {
                for (int i = 0; i < tempList.size(); i++)
                {
                    ArrayList<String> guList = guMap.get(tempList.get(i));
                    HashMap<String, String> dongMap = resultMap.get(tempList.get(i));

                    if (guList != null)
                    {
                        for (int index = 0; index < guList.size(); index++)
                        {
                            String dong = dongMap.get(guList.get(index));
                            resultBuilder.append(dong);
                        }
                    }
                }
            }

            // split drops the trailing empty piece, so "x,y,z," counts as 3 names. Past 300 names
            // only the first 300 are kept, joined without a trailing comma. For example, with 350
            // names, indexes 0 to 299 survive, the other 50 are lost, and the toast tells the
            // user.
            String[] dongArray = resultBuilder.toString().split(",");
            if (dongArray.length > 300)
            {
                StringBuilder tempBuilder = new StringBuilder();
                for (int i = 0; i < 300; i++)
                {
                    if (i == 299)
                    {
                        tempBuilder.append(dongArray[i]);
                    }
                    else
                    {
                        tempBuilder.append(dongArray[i]);
                        tempBuilder.append(",");
                    }
                }
                Toast.makeText(this, "도착지 지정은 300개까지만 가능 합니다.300개 이상 설정하신 도착지는 자동 삭제 됩니다.", Toast.LENGTH_LONG).show();
                resultBuilder.delete(0, resultBuilder.length());
                resultBuilder.append(tempBuilder.toString());
            }

            // The current slot's maps are attached only when non-empty, so a slot with nothing
            // left stays out of the saved maps after the removals above.
            if (guMap.size() > 0) indexGuMap.put(guIndex, guMap);
            if (resultMap.size() > 0) indexResultMap.put(guIndex, resultMap);

            // An empty builder stores an empty string rather than null.
            String result = "";
            if (resultBuilder.length() != 0) result = resultBuilder.toString();

            Gson gson = new Gson();
            SharedPreferences.Editor editor = preferences.edit();
            // Slot 0 writes AUTODEST1, slot 1 writes AUTODEST2, and so on. The JSON maps carry
            // every slot loaded earlier, so those slots are written back along with this one.
            editor.putString("AUTODEST" + (guIndex + 1), result);
            editor.putString("sidoMap", gson.toJson(sidoMap));
            editor.putString("indexGuMap", gson.toJson(indexGuMap));
            editor.putString("indexResultMap", gson.toJson(indexResultMap));
            editor.apply();

            // Returns the slot index and the final dong list to the caller on the launching
            // intent.
            Intent intent = getIntent();
            intent.putExtra("RESULTDONGINDEX", guIndex);
            intent.putExtra("RESULTDONGNAME", resultBuilder.toString());

            setResult(Activity.RESULT_OK, intent);
            finish();

            Log.i("AddressNewActivity-D", "sidoMap - " + gson.toJson(sidoMap));
            Log.i("AddressNewActivity-D", "indexGuMap - " + gson.toJson(indexGuMap));
            Log.i("AddressNewActivity-D", "indexResultMap - " + gson.toJson(indexResultMap));

        }
        else if (view.getId() == R.id.reset_button)
        {
            // Reset applies only once gus are listed. It unchecks every row, empties the gu and
            // dong selections, and drops this slot's entry from sidoMap and this sido from
            // resultMap. Nothing is saved until confirm.
            if (step.equals("2") || step.equals("3"))
            {
                for (int i = 0; i < addressList.size(); i++)
                {
                    addressList.get(i).isChecked = false;
                }
                selectedGuList.clear();
                dongMap.clear();
                sidoMap.remove(guIndex);
                selectedSidoList.remove(selectedSido);
                resultMap.remove(selectedSido);

                adapter.notifyItemRangeChanged(0, addressList.size());
            }
        }
        else if (view.getId() == R.id.cancel_button)
        {
            // Result code 0 equals RESULT_CANCELED, and preferences are left untouched.
            setResult(0);
            finish();
        }
    };

    /**
     * Handles command 299 replies by the current step. Step 3 stores the dongs of selectedGu; any
     * other step replaces the list with the sidos or gus in the reply.
     */
    public final class AddressNewReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("ADDRESS_NEW"))
            {
                ResponsePacket packet = intent.getExtras().getParcelable("DATA");
                if (packet != null)
                {
                    switch (packet.command)
                    {
                        case 299:
                        {
                            if (step.equals("3"))
                            {
                                StringBuilder resultText = new StringBuilder();
                                // Only the part before the first record separator is used, and its
                                // items are split on the item separator.
                                String[] dataList = packet.data.split("\u0019\0", -1);
                                String[] addressArray = dataList[0].split("\u0018");

                                if (addressArray.length > 0)
                                {
                                    for (int i = 0; i < addressArray.length; i++)
                                    {
                                        // Each dong is followed by a comma, so "x" and "y" give
                                        // "x,y,". Confirm depends on this trailing comma when it
                                        // concatenates gus.
                                        resultText.append(addressArray[i]);
                                        resultText.append(",");
                                    }

                                    // A gu joins selectedGuList only here, after its dongs arrive,
                                    // so a gu whose reply never comes is not counted on confirm.
                                    selectedGuList.add(selectedGu);
                                    dongMap.put(selectedGu, resultText.toString());

                                    Log.i("AddressNewActivity-D", "selected gungu - " + selectedGu + "     response dongMap - " + resultText.toString());

                                    // 군구 클릭 시 버튼을 사용할 수 있게 한다.
                                    if (step.equals("3"))
                                    {
                                        enableButtons();
                                    }
                                }
                            }
                            else
                            {
                                String[] data = packet.data.split("\u0019\0", -1);
                                String[] addressArray = data[0].split("\u0018");

                                // Rows are replaced, and each takes the step as its type so the
                                // click listener can tell sido rows from gu rows.
                                addressList.clear();
                                if (addressArray.length > 0)
                                {
                                    for (int i = 0; i < addressArray.length; i++)
                                    {
                                        AddressNew address = new AddressNew();
                                        address.item = addressArray[i];
                                        address.type = step;

                                        // 시도부분
                                        if (address.type.equals("1"))
                                        {
                                            // Sidos already chosen for this slot are marked
                                            // selected.
                                            if (selectedSidoList.contains(address.item))
                                            {
                                                address.isSelected = true;
                                            }
                                        }
                                        else
                                        {
                                            address.isSelected = false;
                                        }

                                        addressList.add(address);
                                    }

                                    // Each step 2 reply reloads the saved per-slot gu and dong
                                    // maps from preferences and copies this slot's entries into
                                    // guMap and resultMap. putAll overwrites same-named keys
                                    // already in memory.
                                    if (step.equals("2"))
                                    {
                                        Gson gson = new Gson();
                                        Type typeToken = new ListMapTypeToken().getType();

                                        HashMap<Integer, HashMap<String, ArrayList<String>>> previousIndexGuMap = gson.fromJson(preferences.getString("indexGuMap", ""), typeToken);
                                        if (previousIndexGuMap != null && previousIndexGuMap.size() > 0)
                                        {
                                            Log.i("AddressNewActivity-D", "previousIndexGuMap - " + gson.toJson(previousIndexGuMap));

                                            indexGuMap.putAll(previousIndexGuMap);

                                            HashMap<String, ArrayList<String>> previousGuMap = previousIndexGuMap.get(guIndex);
                                            if (previousGuMap != null && previousGuMap.size() > 0)
                                            {
                                                guMap.putAll(previousGuMap);
                                                // selectedGuList becomes the list stored in guMap
                                                // for this sido. It is null when the sido has none,
                                                // and the check below then creates a new list.
                                                selectedGuList = guMap.get(selectedSido);
                                            }
                                        }

                                        Type gsonToken = new StringMapTypeToken().getType();

                                        HashMap<Integer, HashMap<String, HashMap<String, String>>> previousIndexResultMap = gson.fromJson(preferences.getString("indexResultMap", ""), gsonToken);

                                        if (previousIndexResultMap != null && previousIndexResultMap.size() > 0)
                                        {
                                            Log.i("AddressNewActivity-D", "previousIndexResultMap - " + gson.toJson(previousIndexResultMap));

                                            indexResultMap.putAll(previousIndexResultMap);
                                            HashMap<String, HashMap<String, String>> result = previousIndexResultMap.get(guIndex);
                                            if (result != null && result.size() > 0)
                                            {
                                                resultMap.putAll(result);
                                            }
                                        }

                                        if (selectedGuList == null)
                                        {
                                            selectedGuList = new ArrayList<>();
                                        }

                                        Log.i("AddressNewActivity-D", "guList - " + gson.toJson(selectedGuList));
                                        Log.i("AddressNewActivity-D", "resultMap - " + gson.toJson(resultMap));

                                        // For a sido already chosen for this slot, its saved gus
                                        // are checked and its saved dongs are copied into dongMap.
                                        // Buttons are enabled if any dongs were restored.
                                        if (selectedSidoList.contains(selectedSido))
                                        {
                                            ArrayList<String> previousGunGuList = guMap.get(selectedSido);
                                            if (previousGunGuList != null)
                                            {
                                                for (int i = 0; i < previousGunGuList.size(); i++)
                                                {
                                                    for (int j = 0; j < addressList.size(); j++)
                                                    {
                                                        if (addressList.get(j).item.equals(previousGunGuList.get(i)))
                                                        {
                                                            addressList.get(j).isChecked = true;
                                                        }
                                                    }
                                                }
                                            }

                                            if (resultMap.size() > 0)
                                            {
                                                HashMap<String, String> previousDongMap = resultMap.get(selectedSido);
                                                if (previousDongMap != null && previousDongMap.size() > 0)
                                                {
                                                    dongMap.putAll(previousDongMap);
                                                }
                                            }

                                            if (dongMap.size() > 0)
                                            {
                                                enableButtons();
                                            }
                                        }
                                    }

                                    // Redraws the whole list, since every row was replaced.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}
