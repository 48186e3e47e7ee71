package ru.pelraro.ui.addressbook.model;

import java.util.List;

/**
 * A person of the device's address book with the phones it lists for them.
 */
public class Contact {

    private final String name;
    private final List<String> phones;

    public Contact(String name, List<String> phones) {
        this.name = name;
        this.phones = phones;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhones() {
        return phones;
    }
}
