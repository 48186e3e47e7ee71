/*
 * Reads the device's phone entries into one contact per contact id when the view is built. It then
 * lists their names and hands the tapped contact to the host AddressBookActivity.
 */
package ru.pelraro.ui.addressbook;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.my.mail.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.ui.addressbook.model.Contact;
import ru.pelraro.ui.addressbook.model.ContactViewState;

/**
 * The device's contacts with their phones, a row per contact by name (by its first phone when it has none); a tap
 * tells the host activity which contact was chosen.
 */
public class AddressBookFragment extends Fragment {

    /**
     * Kept in the order of the name-sorted query, so a row's position in the list is also its
     * index here.
     */
    private final List<Contact> contacts = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.address_book, container, false);
        ListView list = view.findViewById(R.id.contacts_list);
        loadContacts();
        List<String> names = new ArrayList<>();
        for (Contact contact : contacts) {
            // A contact without a name shows its number
            names.add(contact.getName() != null ? contact.getName() : contact.getPhones().get(0));
        }
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        // The host must be an AddressBookActivity, or the cast fails on the first tap.
        list.setOnItemClickListener((parent, row, position, id) -> ((AddressBookActivity) requireActivity())
                .onContactSelected(new ContactViewState(contacts.get(position)), requireActivity()));
        return view;
    }

    private void loadContacts() {
        Map<Long, Contact> byId = new LinkedHashMap<>();
        // Each returned row is one phone number, sorted by display name; columns 0, 1 and 2 are
        // the contact id, name and number read below.
        try (Cursor cursor = requireContext().getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, Phone.DISPLAY_NAME)) {
            // A null cursor leaves the list empty; try-with-resources closes the cursor when
            // reading ends.
            while (cursor != null && cursor.moveToNext()) {
                Contact contact = byId.get(cursor.getLong(0));
                if (contact == null) {
                    // Example: rows (7, Ann, 111), (7, Ann, 222) and (9, no name, 333) give Ann
                    // with phones 111 and 222, then a contact shown as 333.
                    contact = new Contact(cursor.getString(1), new ArrayList<>());
                    byId.put(cursor.getLong(0), contact);
                }
                contact.getPhones().add(cursor.getString(2));
            }
        }
        // The linked map keeps contacts in the order their first row came, which is name order.
        contacts.addAll(byId.values());
    }
}
