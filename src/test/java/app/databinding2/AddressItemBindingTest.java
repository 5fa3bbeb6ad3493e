/*
 * Inflates the address row layout through DataBindingUtil and checks that it yields an
 * AddressItemBinding tied to its root view, with the expected view ids. It then checks that
 * setting the address variable fills the row text.
 */
package app.databinding2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pririmex.korea.BR;
import pririmex.korea.model.AddressNew;
import pririmex.split.quick.R;

/** The korea address row, bound through DataBindingUtil and the app's mappers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressItemBindingTest {

    @Test
    public void addressVariableFillsTheRowText() {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.kor_address_new_item, null, false);

        assertTrue(binding instanceof AddressItemBinding);
        AddressItemBinding row = (AddressItemBinding) binding;
        // getBinding on the root returns this same object only if the binding was attached to that
        // view when inflated.
        assertSame(row, DataBindingUtil.getBinding(row.getRoot()));
        // The addressDetailIcon field is bound to the view whose id is selected_city_image, so a
        // change of that id in the layout shows up here.
        assertEquals(R.id.selected_city_image, row.addressDetailIcon.getId());

        AddressNew address = new AddressNew();
        address.item = "서울특별시";
        // setVariable returns true only when the binding declares BR.address;
        // executePendingBindings then applies the value at once instead of on the next frame.
        assertTrue(row.setVariable(BR.address, address));
        row.executePendingBindings();

        assertEquals("서울특별시", row.addressText.getText().toString());
    }
}
