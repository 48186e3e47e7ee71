package ru.pelraro.ui;

import androidx.fragment.app.Fragment;

/**
 * The headless fragment of a screen that its access events belong to: an event runs only while the fragment is
 * added, with the fragment's context.
 */
public class AccessFragment extends Fragment {
}
