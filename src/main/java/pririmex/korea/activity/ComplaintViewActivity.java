/*
 * Shows, read-only, a complaint passed in as a serialized ComplaintView extra. It binds the object
 * to the layout and labels the complaint with the first flag set to "Y". For the etc type it also
 * shows the free text. The up arrow and the close button both finish the screen.
 */
package pririmex.korea.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import pririmex.korea.model.ComplaintView;
import pririmex.split.quick.R;
import app.databinding2.ComplaintDetailBindingBase;

public class ComplaintViewActivity extends AppCompatActivity {

    public ComplaintDetailBindingBase binding;

    /**
     * This stays null when the extra is absent, and then the layout keeps its default contents.
     */
    public ComplaintView complaintView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.kor_activity_complaint_view);

        binding.setClickListener(clickListener);

        Intent intent = getIntent();
        if (intent != null) {
            complaintView = (ComplaintView) intent.getSerializableExtra("complaintView");
        }

        if (complaintView != null) {
            binding.setComplaint(complaintView);

            // Uses the same priority order as ComplaintActivity's receiver. Objects built there
            // always have non-null flag strings, so equals cannot throw.
            if (complaintView.waitType.equals("Y"))
                binding.nameText.setText(getString(R.string.complaint_wait_type));
            else if (complaintView.cancelType.equals("Y"))
                binding.nameText.setText(getString(R.string.complaint_cancel_type));
            else if (complaintView.lossType.equals("Y"))
                binding.nameText.setText(getString(R.string.complaint_loss_type));
            else if (complaintView.curseType.equals("Y"))
                binding.nameText.setText(getString(R.string.complaint_curse_type));
            else if (complaintView.etcType.equals("Y")) {
                binding.nameText.setText(getString(R.string.complaint_etc_type));
                // Only the etc type has body text. Other types leave bodyText as bound.
                binding.bodyText.setText(complaintView.etcContent);
            }
        }
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both ids close the screen, and any other clicked id is ignored.
            if (view.getId() == R.id.complaint_view_up_indicator_image ||
                view.getId() == R.id.complaint_view_close_button) {
                finish();
            }
        }
    };
}
