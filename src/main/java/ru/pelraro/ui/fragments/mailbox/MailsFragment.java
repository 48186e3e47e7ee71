package ru.pelraro.ui.fragments.mailbox;

import androidx.fragment.app.Fragment;

/**
 * The mail list screen of the mail tab (its smallest form: the mail tab app creates one per read).
 */
public class MailsFragment extends Fragment {
}
