/*
 * Lets the user look up and submit a complaint for one order over the socket service. onCreate
 * binds SocketService and registers a receiver for the "COMPLAINT_ACTIVITY" action. Once the
 * binding connects, consult sends a lookup packet with command 315, and the reply prefills the
 * type spinner and the etc text box. The apply button sends the chosen type as command 316, and an
 * "OK" reply shows a toast and closes the screen. Binding callbacks arrive on the main thread
 * after onCreate returns, so orderNumber is already read when the lookup is sent.
 */
package pririmex.korea.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import android.util.Log;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.callback.ComplaintDismissDialogListener;
import app.callback.ComplaintFinishDialogListener;
import app.flags.AppGlobals;
import pririmex.korea.model.ComplaintView;
import pririmex.korea.service.SocketService;
import pririmex.split.quick.R;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import app.databinding2.ComplaintBindingBase;

import java.util.Objects;

public class ComplaintActivity extends AppCompatActivity {

    /**
     * Gives access to the spinner, the etc text box and the click-listener variable declared in
     * kor_activity_complaint.
     */
    public ComplaintBindingBase binding;

    /**
     * This field is null until onServiceConnected runs and again after a disconnect. A send
     * attempted while it is null throws inside the try blocks, where the exception is only logged.
     */
    public SocketService socketService = null;

    /**
     * Set from bindService's result and from the connection callbacks. It makes onDestroy unbind
     * only when a binding exists.
     */
    public boolean bound = false;

    /**
     * Registered in onCreate and unregistered in onDestroy. It only sees broadcasts carrying the
     * COMPLAINT_ACTIVITY action.
     */
    public ComplaintReceiver receiver;

    // 소켓으로 부터 민원 데이터를 정상으로 받았을때 화면 처리를 위해 사용
    public ComplaintView complaintView;

    /**
     * Spinner index 0 is the placeholder entry. The apply handler refuses to send while it is
     * still selected.
     */
    public static final int DEFAULT_POSITION = 0;

    /**
     * Kept as "" rather than null, because it is always added as a packet field.
     */
    public String orderNumber = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_complaint);

        // BIND_AUTO_CREATE starts the service if needed. The lookup request is sent from the
        // connection callback, not from here.
        if(!bound)  bound = bindService(new Intent(this, SocketService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        receiver = new ComplaintReceiver();
        // On Build.VERSION_CODES.S and later, the receiver is registered with
        // RECEIVER_NOT_EXPORTED, so broadcasts from other apps do not reach it. Older releases use
        // the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            registerReceiver(receiver, new IntentFilter("COMPLAINT_ACTIVITY") , Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, new IntentFilter("COMPLAINT_ACTIVITY"));

        // Positions 1 to 5 of this resource array line up with the five Y/N complaint flags in the
        // packets. Position 5 is the free-text etc type.
        String[] complaintTypeName = getResources().getStringArray(R.array.complaint_type_array);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, complaintTypeName);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.typeSpinner.setAdapter(adapter);

        // 민원유형의 선택을 리스너로 처리한다.
        binding.typeSpinner.setOnItemSelectedListener(spinnerListener);

        // 민원데이터를 조회하고 서버에 보내고 액티비티를 종료하는등의 버튼 처리를 리스너로 한번에 처리한다.
        binding.setClickListener(clickListener);

        // 서버로부터 data를 받아오기 위한 orderNumber를 받는다.
        Intent intent = getIntent();
        // A missing extra leaves orderNumber as "", so both packets are still built with four
        // leading fields.
        if (intent != null) {
            orderNumber = intent.getStringExtra("orderNumber");
            if (orderNumber == null) {
                orderNumber = "";
            }
        }
    }

    /**
     * Back does not close the screen directly. It goes through the same confirmation as the up
     * arrow.
     */
    @Override
    public final void onBackPressed() {
        showExitDialog();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // bound is cleared before unbinding, so a second onDestroy path cannot unbind twice.
        if (bound) {
            bound = false;
            unbindService(serviceConnection);
        }

        if (receiver != null) unregisterReceiver(receiver);
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. OK finishes the activity,
     * while Close only dismisses the dialog.
     */
    public final void showExitDialog() {
        AlertDialog exitDialog = new AlertDialog.Builder(ComplaintActivity.this)
                .setTitle(getString(R.string.complaint_title))
                .setMessage(getString(R.string.complaint_exit_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.stringOk), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.stringClose), new ExitCancelListener()).create();

        exitDialog.show();
    }

    /**
     * Position 5 enables the etc text box and gives it the normal border. Any other position
     * disables it, clears its text and switches to the disabled border, so text is only editable
     * for the etc type.
     */
    public final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (position == 5) {
                binding.complaintEtcEdit.setEnabled(true);
                Drawable drawable = AppCompatResources.getDrawable(ComplaintActivity.this, R.drawable.border_edit_text);
                binding.complaintEtcEdit.setBackground(drawable);
            }
            else {
                binding.complaintEtcEdit.setEnabled(false);
                binding.complaintEtcEdit.setText(null);
                Drawable drawable = AppCompatResources.getDrawable(ComplaintActivity.this, R.drawable.border_edit_text_disable);
                binding.complaintEtcEdit.setBackground(drawable);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    };

    /**
     * Handles three views by id: the up arrow asks to exit, the view link opens the complaint
     * detail, and the apply button validates and sends.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (view.getId() == R.id.complaint_up_indicator_image) {
                showExitDialog();
            }
            else if (view.getId() == R.id.view_complaint_text) {
                // complaintView is null until a valid 315 reply arrives. ComplaintViewActivity
                // then skips filling its views.
                Intent intent = new Intent(ComplaintActivity.this, ComplaintViewActivity.class);
                intent.putExtra("complaintView", complaintView);
                startActivity(intent);
            }
            else if (view.getId() == R.id.complaint_apply_button) {
                // 목록에서 기본인 [선택] 상태이면 error 메시지를 출력한다.
                if (binding.typeSpinner.getSelectedItemPosition() == DEFAULT_POSITION) {
                    AlertDialog dialog = new AlertDialog.Builder(ComplaintActivity.this)
                            .setTitle(getString(R.string.complaint_title))
                            .setMessage(getString(R.string.complaint_apply_empty_message))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.stringOk), new DismissDialogListener())
                            .create();

                    dialog.show();
                }
                else {
                    // The submit packet has eleven fields: "", orderNumber, "R", the menu name,
                    // five Y/N flags in spinner order, and the etc text. For example, position 3
                    // gives N, N, Y, N, N followed by "".
                    try {
                        // 서버로 전송할 패킷을 작성하는 객체
                        RequestPacket reqPacket = new RequestPacket();

                        // Packet 정의(체계코드)
                        reqPacket.type = 101;
                        reqPacket.command = 316;
                        // The first field is empty here, where the lookup in consult sends "GET".
                        reqPacket.addField("");
                        reqPacket.addField(orderNumber);
                        reqPacket.addField("R");
                        reqPacket.addField(AppGlobals.selectedMenuName);

                        // Exactly one of the five flags is "Y", because the position was already
                        // checked to be non-zero.
                        if (binding.typeSpinner.getSelectedItemPosition() == 1) reqPacket.addField("Y");
                        else reqPacket.addField("N");

                        if (binding.typeSpinner.getSelectedItemPosition() == 2) reqPacket.addField("Y");
                        else reqPacket.addField("N");

                        if (binding.typeSpinner.getSelectedItemPosition() == 3) reqPacket.addField("Y");
                        else reqPacket.addField("N");

                        if (binding.typeSpinner.getSelectedItemPosition() == 4) reqPacket.addField("Y");
                        else reqPacket.addField("N");

                        if (binding.typeSpinner.getSelectedItemPosition() == 5) {
                            reqPacket.addField("Y");
                            // The etc text is sent only with flag 5. Every other type sends an
                            // empty string in its place.
                            reqPacket.addField(binding.complaintEtcEdit.getText().toString());
                        }
                        else {
                            reqPacket.addField("N");
                            reqPacket.addField("");
                        }

                        // endFields and then build are called in the same order as in consult,
                        // before the packet is handed to the service.
                        reqPacket.endFields();

                        reqPacket.build();

                        // The second argument matches the action that ComplaintReceiver filters
                        // on, and the 316 reply is handled there.
                        socketService.DataSend(reqPacket, "COMPLAINT_ACTIVITY");
                    }
                    catch (Exception e) {
                        Log.e("ComplaintActivity", "Exception - " + e);
                    }
                }
            }
        }
    };

    /**
     * Casts the binder to SocketService.LocalBinder to get the service, then sends the lookup
     * immediately.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;
            socketService = binder.getService();
            bound = true;

            // consult runs on every connection. A reconnect after a service restart therefore
            // reloads the complaint.
            consult();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The service reference is dropped, so later sends fail until a new connection is
            // made.
            socketService = null;
            bound = false;
        }
    };

    /**
     * Sends a 315 lookup with fields "GET", orderNumber, "R" and the menu name. Any exception,
     * including a null service, is only logged.
     */
    private void consult() {
        try {
            // 서버로 전송할 패킷을 작성하는 객체
            RequestPacket reqPacket = new RequestPacket();

            // Packet 정의(체계코드)
            reqPacket.type = 101;
            reqPacket.command = 315;
            reqPacket.addField("GET");
            reqPacket.addField(orderNumber);
            reqPacket.addField("R");
            reqPacket.addField(AppGlobals.selectedMenuName);

            reqPacket.endFields();

            reqPacket.build();

            socketService.DataSend(reqPacket, "COMPLAINT_ACTIVITY");
        }
        catch (Exception e) {
            Log.e("ComplaintActivity", "Exception - " + e);
        }
    }

    /**
     * Dispatches replies by command: 315 fills or hides the form, and 316 ends the submit flow.
     */
    public final class ComplaintReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Objects.equals(intent.getAction(), "COMPLAINT_ACTIVITY")) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    ResponsePacket resPacket = bundle.getParcelable("DATA");
                    if (resPacket != null) {
                        if (resPacket.command == 315) {
                            String[] text = resPacket.data.split("\u0018");
                            // 서버로부터 정상적으로 받은 메시지인가 아니면 error 처리한 메시지인가?
                            if (resPacket.type == 105) {
                                // error 처리한 메시지는 민원text를 숨기고 메시지만 보여줌
                                binding.complaintEtcEdit.setVisibility(View.GONE);
                                // An error reply with fewer than two fields only hides the text
                                // box and shows no dialog.
                                if (text.length > 1) {
                                    AlertDialog dialog = new AlertDialog.Builder(ComplaintActivity.this)
                                            .setTitle(getString(R.string.complaint_title))
                                            .setMessage(text[0] + "\n" + text[1])
                                            .setCancelable(false)
                                            .setPositiveButton(getString(R.string.stringOk), new ComplaintDismissDialogListener(ComplaintActivity.this))
                                            .create();

                                    dialog.show();
                                }
                            }
                            else {
                                // column 수가 6보다 클 때 정상으로 받은 메시지
                                if (text.length > 6) {
                                    // At least seven fields are required. Fields 7 to 10 are
                                    // optional and default to "".
                                    binding.complaintEtcEdit.setVisibility(View.VISIBLE);
                                    complaintView = new ComplaintView();
                                    complaintView.orderNumber = text[0];
                                    complaintView.start = text[1];
                                    complaintView.end = text[2];
                                    complaintView.riderName = text[3];
                                    complaintView.riderMobile = text[4];
                                    complaintView.waitType = text[5];
                                    complaintView.cancelType = text[6];
                                    // 뒤쪽의 빈 column은 split 결과에서 빠질 수 있다.
                                    complaintView.lossType = text.length > 7 ? text[7] : "";
                                    complaintView.curseType = text.length > 8 ? text[8] : "";
                                    complaintView.etcType = text.length > 9 ? text[9] : "";
                                    complaintView.etcContent = text.length > 10 ? text[10] : "";

                                    // The first "Y" in the order wait, cancel, loss, curse, etc
                                    // picks spinner position 1 to 5. For example, [ord, a, b,
                                    // name, mobile, N, N, Y] has length 8, so lossType is "Y" and
                                    // position 3 is selected. If no flag is "Y", the selection is
                                    // left as it was.
                                    if (complaintView.waitType.equals("Y")) binding.typeSpinner.setSelection(1);
                                    else if (complaintView.cancelType.equals("Y")) binding.typeSpinner.setSelection(2);
                                    else if (complaintView.lossType.equals("Y")) binding.typeSpinner.setSelection(3);
                                    else if (complaintView.curseType.equals("Y")) binding.typeSpinner.setSelection(4);
                                    else if (complaintView.etcType.equals("Y")) {
                                        binding.typeSpinner.setSelection(5);
                                        binding.complaintEtcEdit.setEnabled(true);
                                        Drawable drawable = AppCompatResources.getDrawable(ComplaintActivity.this, R.drawable.border_edit_text);
                                        binding.complaintEtcEdit.setBackground(drawable);
                                        // The etc text box is enabled and filled here directly,
                                        // because the received etc content has to show in the box.
                                        binding.complaintEtcEdit.setText(complaintView.etcContent);
                                    }
                                }
                                else binding.complaintEtcEdit.setVisibility(View.GONE);
                            }
                        }
                        else if (resPacket.command == 316) {
                            String[] text = resPacket.data.split("\u0018");
                            // A reply with only one field is ignored, and the screen stays open.
                            if (text.length > 1) {
                                if (text[0].equals("OK")) {
                                    Toast.makeText(ComplaintActivity.this, getString(R.string.complaint_apply_complete), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                                else {
                                    // Any first field other than "OK" is treated as a failure, and
                                    // the second field is shown as the message.
                                    AlertDialog dialog = new AlertDialog.Builder(ComplaintActivity.this)
                                            .setTitle(getString(R.string.complaint_title))
                                            .setMessage(text[1])
                                            .setCancelable(false)
                                            .setPositiveButton(getString(R.string.stringOk), new ComplaintFinishDialogListener(ComplaintActivity.this))
                                            .create();

                                    dialog.show();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
