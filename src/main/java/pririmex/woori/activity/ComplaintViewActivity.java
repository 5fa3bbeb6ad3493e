/*
 * Shows, read-only, a complaint passed in by ComplaintActivity as a Serializable "complaintView"
 * extra. The object is handed to data binding, and the selected-type title is chosen from its Y
 * flags. If the extra is missing or null, no view is filled. Both close views finish the screen.
 */
package pririmex.woori.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.listeners.BaseActivity;
import app.databinding.ComplaintViewBinding;
import pririmex.split.quick.R;
import pririmex.woori.model.ComplaintView;

public class ComplaintViewActivity extends BaseActivity
{
    public ComplaintViewBinding binding;

    public ComplaintView complaintView;

    public final View.OnClickListener closeClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // The up indicator and the close button both share this listener through the binding.
            if (view.getId() == R.id.complaint_view_up_indicator_image
                    || view.getId() == R.id.complaint_view_close_button)
            {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.q_activity_complaint_view);

        binding.setClickListener(closeClickListener);

        Intent intent = getIntent();
        if (intent != null)
        {
            // Null when ComplaintActivity had no 315 record to pass.
            complaintView = (ComplaintView) intent.getSerializableExtra("complaintView");
        }

        if (complaintView != null)
        {
            binding.setComplaintView(complaintView);

            // Only the first Y in the order wait, cancel, loss, curse, etc sets the title. With no
            // Y, the title keeps its layout default.
            if (complaintView.waitType.equals("Y"))
            {
                binding.selectedTitleText.setText(getString(R.string.complaint_wait_type));
            }
            else if (complaintView.cancelType.equals("Y"))
            {
                binding.selectedTitleText.setText(getString(R.string.complaint_cancel_type));
            }
            else if (complaintView.lossType.equals("Y"))
            {
                binding.selectedTitleText.setText(getString(R.string.complaint_loss_type));
            }
            else if (complaintView.curseType.equals("Y"))
            {
                binding.selectedTitleText.setText(getString(R.string.complaint_curse_type));
            }
            else if (complaintView.etcType.equals("Y"))
            {
                binding.selectedTitleText.setText(getString(R.string.complaint_etc_type));
                // For the etc type, startText shows etcContent instead.
                binding.startText.setText(complaintView.etcContent);
            }
        }
    }
}
