/*
 * Reuses an address-book screen to pick a phone number: it supplies a SelectPhoneFragment as the
 * list and, when a contact is chosen, returns that contact's phone under "extra_phone" with
 * RESULT_OK and closes.
 */
package ru.pelraro.ui;

import android.app.Activity;
import android.content.Intent;

import dagger.hilt.android.AndroidEntryPoint;

import java.io.Serializable;

import ru.pelraro.ui.addressbook.AddressBookFragment;
import ru.pelraro.ui.addressbook.model.ContactViewState;
import ru.pelraro.ui.fragments.mailbox.SelectPhoneFragment;

@AndroidEntryPoint
public class SelectPhoneActivity extends Hilt_SelectPhoneActivity {

    @Override
    protected AddressBookFragment createAddressBookFragment() {
        return SelectPhoneFragment.newInstance();
    }

    @Override
    public void onContactSelected(ContactViewState contactViewState,
                                  Activity source) {
        Intent result = new Intent();
        // Takes the first element the phones collection's iterator yields; an empty collection
        // makes next() throw NoSuchElementException.
        result.putExtra("extra_phone", (Serializable) contactViewState.getContact().getPhones().iterator().next());
        setResult(RESULT_OK, result);
        finish();
    }
}
