package ru.pelraro.logic.content.impl;

import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the address view models of an address line, none muted yet.
 */
public class AddressViewModelsLoader {

    public static List<AddressViewModel> load(String email) {
        List<AddressViewModel> addresses = new ArrayList<>();
        if (email != null) {
            for (Rfc822Token token : Rfc822Tokenizer.tokenize(email)) {
                if (token.getAddress() != null && !token.getAddress().isEmpty()) {
                    addresses.add(new AddressViewModel(token.getAddress(), false));
                }
            }
        }
        return addresses;
    }

    /** An address and whether the account mutes notifications of its mail. */
    public static class AddressViewModel {

        private final String email;
        private final boolean muted;

        public AddressViewModel(String email, boolean muted) {
            this.email = email;
            this.muted = muted;
        }

        public String getEmail() {
            return email;
        }

        public boolean isMuted() {
            return muted;
        }
    }
}
