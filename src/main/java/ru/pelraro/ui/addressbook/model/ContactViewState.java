package ru.pelraro.ui.addressbook.model;

/**
 * A row of the address book: the contact it shows.
 */
public class ContactViewState {

    private final Contact contact;

    public ContactViewState(Contact contact) {
        this.contact = contact;
    }

    public Contact getContact() {
        return contact;
    }
}
