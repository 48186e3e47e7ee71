package ru.pelraro.ui;

import androidx.fragment.app.Fragment;

/**
 * A screen of several mail pages that tells whether a fragment is the page shown now.
 */
public interface CurrentMailViewFragmentChecker {
    boolean isCurrentFragment(Fragment fragment);
}
