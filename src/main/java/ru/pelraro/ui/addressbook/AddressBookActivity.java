package ru.pelraro.ui.addressbook;

import android.app.Activity;
import android.os.Bundle;

import ru.pelraro.ui.BaseMailActivity;
import ru.pelraro.ui.addressbook.model.ContactViewState;

/**
 * A screen that shows the address book fragment its subclass makes and is told which contact the user chose.
 */
public abstract class AddressBookActivity extends BaseMailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            addFragment(android.R.id.content, createAddressBookFragment());
        }
    }

    protected abstract AddressBookFragment createAddressBookFragment();

    public abstract void onContactSelected(ContactViewState contactViewState, Activity source);
}
