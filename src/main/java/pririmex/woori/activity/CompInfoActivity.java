/*
 * Shows the details carried in the ORDERDETAILTRUCK string array and offers two dial buttons and a
 * close button. onCreate reads the array once into orderDetails, then fills the text views from
 * fixed indexes 36 to 45. The button listeners read the same array later, when they are clicked.
 * Both the dial button and the phone text view use element 44 and fall back to element 42 when 44
 * is empty.
 */
package pririmex.woori.activity;

import pririmex.korea.util.TextUtil;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.dialog.AppUtils;
import pririmex.split.quick.R;

public class CompInfoActivity extends Activity
{
	/**
	 * Every read below assumes this is non-null and has at least 46 entries, because 45 is the
	 * highest index used; otherwise onCreate throws.
	 */
	public String[] orderDetails;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.q_compinfo);

		Intent intent;
		intent = getIntent();
		orderDetails = intent.getStringArrayExtra("ORDERDETAILTRUCK");

		TextView _tvCallcenterInfo;
		_tvCallcenterInfo = findViewById(R.id.q_tvCallcenterInfo);
		_tvCallcenterInfo.setText(orderDetails[45]);

        Button _btnCallcenterTelNo;
        _btnCallcenterTelNo = findViewById(R.id.q_btnCallcenterTelNo);
        _btnCallcenterTelNo.setOnClickListener(new View.OnClickListener()
        {
            @ Override
            public void onClick(View v)
            {
				// Always dials element 42, whatever element 44 holds.
				TextUtil.makeCall(CompInfoActivity.this, orderDetails[42]);
            }
        });

		Button _btnTelNo;
		_btnTelNo = findViewById(R.id.q_btnTelNo);
		_btnTelNo.setOnClickListener(new View.OnClickListener()
		{
			@ Override
			public void onClick(View v)
			{
				// Dials element 44 unless it is empty, then element 42; e.g. element 44 = "" dials
				// element 42. Element 44 must not be null, or length() throws.
				TextUtil.makeCall(CompInfoActivity.this, orderDetails[44].length() > 0 ? orderDetails[44] : orderDetails[42]);
			}
		});

        Button _btnClose;
        _btnClose = findViewById(R.id.q_btnClose);
        _btnClose.setOnClickListener(new View.OnClickListener()
        {
            @ Override
            public void onClick(View v)
            {
                finish();
            }
        });

		TextView _tvCompName, _tvOwner, _tvRegNo, _tvAddr, _tvBussType, _tvBussItem, _tvTelNo, _tvFaxNo;

		_tvCompName = findViewById(R.id.q_tvCompName);
		_tvOwner = findViewById(R.id.q_tvOwner);
		_tvRegNo = findViewById(R.id.q_tvRegNo);
		_tvAddr = findViewById(R.id.q_tvAddr);
		_tvBussType = findViewById(R.id.q_tvBussType);
		_tvBussItem = findViewById(R.id.q_tvBussItem);
		_tvTelNo = findViewById(R.id.q_tvTelNo);
		_tvFaxNo = findViewById(R.id.q_tvFaxNo);

		_tvCompName.setText(orderDetails[37]);
		_tvOwner.setText(orderDetails[38]);
		_tvRegNo.setText(orderDetails[36]);
		_tvAddr.setText(orderDetails[39]);
		_tvBussType.setText(orderDetails[41]);
		_tvBussItem.setText(orderDetails[40]);

		// Uses the same fallback as the second dial button, so the number shown is the number that
		// button calls.
		if ( orderDetails[44].length() > 0 )
		{
			_tvTelNo.setText(orderDetails[44]);
		}
		else _tvTelNo.setText(orderDetails[42]);

		_tvFaxNo.setText(orderDetails[43]);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
