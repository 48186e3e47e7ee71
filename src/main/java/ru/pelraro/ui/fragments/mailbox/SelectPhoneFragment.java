package ru.pelraro.ui.fragments.mailbox;

import ru.pelraro.ui.addressbook.AddressBookFragment;

/**
 * The address book shown to pick a phone.
 */
public class SelectPhoneFragment extends AddressBookFragment {

    public static SelectPhoneFragment newInstance() {
        return new SelectPhoneFragment();
    }
}
