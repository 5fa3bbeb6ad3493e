/*
 * Shows the guide layout and closes itself when its cancel button is pressed. Nothing else happens
 * on this screen, so it returns straight to whichever activity opened it.
 */
package pririmex.woori.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.CancelButtonBaseBinding;

import pririmex.split.quick.R;

import app.listeners.BaseActivity;

public class HopeGuideActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        CancelButtonBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.q_hope_guide_activity);
        binding.cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                HopeGuideActivity.this.finish();
            }
        });
    }
}
