/*
 * Lets the user file a complaint for one order, or see a complaint already filed, over
 * SocketService. onCreate binds the service, registers ComplaintReceiver for "COMPLAINT_ACTIVITY"
 * and fills the type spinner. Once the service connects, a command 315 request asks for any
 * existing complaint. The reply, delivered to the receiver, either shows a message or fills
 * complaintView and the spinner. Apply sends command 316 with one Y flag for the chosen spinner
 * position. A 316 reply of OK closes the screen. onDestroy unbinds the service and unregisters the
 * receiver.
 */
package pririmex.woori.activity;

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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.listeners.BaseActivity;
import app.databinding.ComplaintFormBinding;
import app.global.AppState;
import app.listeners.ComplaintDismissListener;
import app.listeners.ComplaintExitListener;
import app.net2.RequestPacket;
import app.net2.ResponsePacket;
import androidx.core.content.ContextCompat;
import pririmex.split.quick.R;
import pririmex.woori.model.ComplaintView;
import pririmex.woori.service.SocketService;

import java.util.Objects;

public class ComplaintActivity extends BaseActivity
{
    private final static String TAG = "ComplaintActivity";

    public static final int DEFAULT_FLAG = 0x00000000;

    public SocketService socketService;

    /**
     * Kept so onDestroy can unregister the same instance onCreate registered.
     */
    public ComplaintReceiver receiver;

    /**
     * Replaced in onCreate by the orderNumber extra. Sent as the second field of both request
     * packets.
     */
    public String orderNumber = "";

    public ComplaintFormBinding binding;

    public ComplaintView complaintView;

    /**
     * Set only by the connection callbacks below.
     */
    public boolean bound = false;

    /**
     * Holds bindService's return value. onDestroy checks this flag, not bound, because unbinding a
     * connection that was never bound throws IllegalArgumentException.
     */
    private boolean bindRequested = false;

    public final ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            SocketService.LocalBinder binder = (SocketService.LocalBinder) service;

            // The detail request is sent here, not in onCreate, because socketService only exists
            // once the connection is made. The callback runs on the main thread after onCreate, so
            // orderNumber has already been read.
            socketService = binder.getService();
            bound = true;

            // Complaint Detail
            DataSend_ComplaintDetail();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0)
        {
            // After a disconnect, any send hits a null socketService; the NullPointerException is
            // caught and logged in the send methods.
            socketService = null;
            bound = false;
        }
    };

    public final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
        {
            // Position 5 unlocks the free-text field. Any other position, the initial 0 included,
            // disables and clears it.
            if (i == 5)
            {
                binding.descriptionEdit.setEnabled(true);
                Drawable drawable = ContextCompat.getDrawable(ComplaintActivity.this, R.drawable.border_edit_text);
                binding.descriptionEdit.setBackground(drawable);
            }
            else
            {
                binding.descriptionEdit.setEnabled(false);
                binding.descriptionEdit.setText(null);
                Drawable drawable = ContextCompat.getDrawable(ComplaintActivity.this, R.drawable.border_edit_text_disable);
                binding.descriptionEdit.setBackground(drawable);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView)
        {

        }
    };

    public final View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Dispatches by view id. The layout wires these views to this listener through
            // binding.setClickListener.
            if (view.getId() == R.id.complaint_up_indicator_image)
            {
                // up indicator button
                showExitDialog();
            }
            else if (view.getId() == R.id.view_complaint_text)
            {
                // view complaint
                Intent intent = new Intent(ComplaintActivity.this, ComplaintViewActivity.class);
                // complaintView stays null until a 315 reply with at least 11 parts arrives.
                // ComplaintViewActivity then skips filling its views.
                intent.putExtra("complaintView", complaintView);
                startActivity(intent);
            }
            else if (view.getId() == R.id.complaint_apply_button)
            {
                // Position 0 means no type is chosen. A dialog is shown and nothing is sent.
                if (binding.typeSpinner.getSelectedItemPosition() == 0)
                {
                    AlertDialog dialog = new AlertDialog.Builder(ComplaintActivity.this)
                            .setTitle(getString(R.string.complaint_title))
                            .setMessage(getString(R.string.complaint_apply_empty_message))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.stringOk), new ApplyEmptyDialogListener())
                            .create();
                    dialog.show();
                }
                else
                {
                    // Complaint Apply
                    DataSend_ComplaintApply();
                }
            }
        }
    };

    public final class ComplaintReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // The same string as the filter registered in onCreate and the tag passed to DataSend.
            if (Objects.equals(intent.getAction(), "COMPLAINT_ACTIVITY"))
            {
                Bundle extras = intent.getExtras();
                if (extras != null)
                {
                    ResponsePacket packet = extras.getParcelable("DATA");
                    if (packet != null)
                    {
                        int code = packet.command;
                        // 315 is the command DataSend_ComplaintDetail sends and 316 the one
                        // DataSend_ComplaintApply sends; other commands are ignored.
                        if (code == 315)
                        {
                            // 소켓 수신 data 파싱(접수 불만사항)
                            String[] complaintResult = packet.data.split("\u0018");
                            if (packet.type == 105)
                            {
                                binding.descriptionText.setVisibility(View.GONE);

                                if (complaintResult.length > 1)
                                {
                                    // 알림 메시지 창
                                    AlertDialog dialog = new AlertDialog.Builder(ComplaintActivity.this)
                                            .setTitle(getString(R.string.complaint_title))
                                            .setMessage(complaintResult[0] + "\n" + complaintResult[1])
                                            .setCancelable(false)
                                            .setPositiveButton(getString(R.string.stringOk), new ComplaintExitListener(ComplaintActivity.this))
                                            .create();
                                    dialog.show();
                                }
                            }
                            else
                            {
                                // 이미 접수된 불만사항 표시
                                if (complaintResult.length > 10)
                                {
                                    // This point needs at least 11 parts, indexes 0 to 10. A
                                    // 9-part reply instead takes the else branch, hides
                                    // descriptionText and leaves complaintView unchanged.
                                    binding.descriptionText.setVisibility(View.VISIBLE);

                                    complaintView = new ComplaintView();

                                    complaintView.orderNumber = complaintResult[0];
                                    complaintView.start = complaintResult[1];
                                    complaintView.end = complaintResult[2];
                                    complaintView.riderName = complaintResult[3];
                                    complaintView.riderMobile = complaintResult[4];
                                    complaintView.waitType = complaintResult[5];
                                    complaintView.cancelType = complaintResult[6];
                                    complaintView.lossType = complaintResult[7];
                                    complaintView.curseType = complaintResult[8];
                                    complaintView.etcType = complaintResult[9];
                                    complaintView.etcContent = complaintResult[10]; // 기타 상세사항

                                    // Only the first Y in the order wait, cancel, loss, curse, etc
                                    // picks a spinner position from 1 to 5; e.g. flags N,Y,Y,N,N
                                    // select 2. With no Y, the spinner keeps its current position.
                                    if (complaintView.waitType.equals("Y"))
                                    {
                                        // 대기
                                        binding.typeSpinner.setSelection(1);
                                    }
                                    else if (complaintView.cancelType.equals("Y"))
                                    {
                                        binding.typeSpinner.setSelection(2);
                                    }
                                    else if (complaintView.lossType.equals("Y"))
                                    {
                                        binding.typeSpinner.setSelection(3);
                                    }
                                    else if (complaintView.curseType.equals("Y"))
                                    {
                                        binding.typeSpinner.setSelection(4);
                                    }
                                    else if (complaintView.etcType.equals("Y"))
                                    {
                                        // 기타
                                        binding.typeSpinner.setSelection(5);
                                        // 기타 edittext activate
                                        binding.descriptionEdit.setEnabled(true);
                                        // The field is enabled and filled here directly. The
                                        // listener, when it handles position 5, enables the field
                                        // but does not clear it, so etcContent stays.
                                        Drawable drawable = ContextCompat.getDrawable(ComplaintActivity.this, R.drawable.border_edit_text);
                                        binding.descriptionEdit.setBackground(drawable);
                                        // 기타 상세사항
                                        binding.descriptionEdit.setText(complaintView.etcContent);
                                    }
                                }
                                else
                                {
                                    binding.descriptionText.setVisibility(View.GONE);
                                }
                            }
                        }
                        else if (code == 316)
                        {
                            // 소켓 수신 data 파싱(접수 결과)
                            String[] complaintResult = packet.data.split("\u0018");
                            // Replies with fewer than two parts are ignored. If part 0 is OK the
                            // screen closes; otherwise part 1 is the message shown.
                            if (complaintResult.length > 1)
                            {
                                if (complaintResult[0].equals("OK"))
                                {
                                    // 저장 완료 메시지 toast
                                    Toast.makeText(ComplaintActivity.this, getString(R.string.complaint_apply_complete), Toast.LENGTH_SHORT).show();
                                    // 어플 뷰 종료
                                    finish();
                                }
                                else
                                {
                                    // 저장 실패 다이얼로그
                                    AlertDialog dialog = new AlertDialog.Builder(ComplaintActivity.this)
                                            .setTitle(getString(R.string.complaint_title))
                                            .setMessage(complaintResult[1])
                                            .setCancelable(false)
                                            .setPositiveButton(getString(R.string.stringOk), new ComplaintDismissListener(ComplaintActivity.this))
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

    public void showExitDialog()
    {
        // Not cancelable, so the user must choose: OK finishes the activity, and Close only
        // dismisses the dialog through ExitDialogCancelListener.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.complaint_title))
                .setMessage(getString(R.string.complaint_exit_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.stringOk),
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                                finish();
                            }
                        })
                .setNegativeButton(getString(R.string.stringClose), new ExitDialogCancelListener())
                .create();
        dialog.show();
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through the confirmation dialog instead of finishing at once.
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // binding must exist before the receiver and the connection callbacks run, since both
        // change its views.
        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_complaint);

        // bind socket service
        if (!bound)
        {
            // bind socket service
            Intent intent = new Intent(this, SocketService.class);
            // BIND_AUTO_CREATE starts the service if needed. bound is still false on a new
            // instance, so this branch always runs.
            bindRequested = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // broadcast receiver 불만 사항 관련 메시지 수신
        receiver = new ComplaintReceiver();
        // On S and later the receiver is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            registerReceiver(receiver, new IntentFilter("COMPLAINT_ACTIVITY"), RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(receiver, new IntentFilter("COMPLAINT_ACTIVITY"));
        }

        // 불만 타입 spinner
        String[] types = getResources().getStringArray(R.array.complaint_type_array);
        // Spinner positions follow complaint_type_array. Positions 1 to 5 match the five Y/N flags
        // that apply sends and that 315 replies carry.
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.typeSpinner.setAdapter(adapter);

        binding.typeSpinner.setOnItemSelectedListener(itemSelectedListener);

        // button click listener
        binding.setClickListener(clickListener);

        // 전달 받은 parameter
        Intent intent = getIntent();
        if (intent != null)
        {
            String order = intent.getStringExtra("orderNumber");
            // A missing extra becomes "", so orderNumber is never null.
            orderNumber = (order == null) ? "" : order;
        }
    }

    @Override
    public void onDestroy()
    {
        // Socket Service 종료
        super.onDestroy();

        // Cleared before unbinding, so the unbind call runs at most once.
        if (bindRequested)
        {
            bindRequested = false;
            bound = false;
            // Unbinding Socket Service
            unbindService(serviceConnection);
        }

        // Unregistering pairs with the registration in onCreate; without it the activity's
        // receiver would stay registered after destroy.
        if (receiver != null)
        {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Sends command 315 with the fields GET, orderNumber, R and riderCode; the reply arrives
     * through ComplaintReceiver. Any exception, a null socketService included, is only logged.
     */
    private void DataSend_ComplaintDetail()
    {
        try
        {
            RequestPacket packet = new RequestPacket();

            packet.type = 101;

            packet.command = 315;

            packet.addField("GET");
            packet.addField(orderNumber);
            packet.addField("R");
            packet.addField(AppState.riderCode);

            packet.endFields();

            packet.build();

            socketService.DataSend(packet, "COMPLAINT_ACTIVITY");
        }
        catch (Exception ex)
        {
            Log.e(TAG, "Exception - " + ex);
        }
    }

    /**
     * Sends command 316 with ten fields: empty, orderNumber, R, riderCode, five Y/N flags for
     * spinner positions 1 to 5, then the description or empty. E.g. position 3 gives N,N,Y,N,N and
     * an empty description. Exactly one flag is Y, because the click listener stops position 0.
     */
    private void DataSend_ComplaintApply()
    {
        try
        {
            RequestPacket packet = new RequestPacket();

            packet.type = 101;

            packet.command = 316;

            packet.addField("");
            packet.addField(orderNumber);
            packet.addField("R");
            packet.addField(AppState.riderCode);

            // 대기
            if (binding.typeSpinner.getSelectedItemPosition() == 1)
            {
                packet.addField("Y");
            }
            else
            {
                packet.addField("N");
            }
            if (binding.typeSpinner.getSelectedItemPosition() == 2)
            {
                packet.addField("Y");
            }
            else
            {
                packet.addField("N");
            }
            if (binding.typeSpinner.getSelectedItemPosition() == 3)
            {
                packet.addField("Y");
            }
            else
            {
                packet.addField("N");
            }
            if (binding.typeSpinner.getSelectedItemPosition() == 4)
            {
                packet.addField("Y");
            }
            else
            {
                packet.addField("N");
            }
            // 기타
            if (binding.typeSpinner.getSelectedItemPosition() == 5)
            {
                packet.addField("Y");
                // Only position 5 sends the typed text; at other positions the field has already
                // been cleared and an empty string is sent.
                packet.addField(binding.descriptionEdit.getText().toString());
            }
            else
            {
                packet.addField("N");
                packet.addField("");
            }

            packet.endFields();

            packet.build();

            // The same tag routes the 316 reply back to ComplaintReceiver.
            socketService.DataSend(packet, "COMPLAINT_ACTIVITY");
        }
        catch (Exception ex)
        {
            Log.e(TAG, "Exception - " + ex);
        }
    }
}
