/*
 * Empty abstract parent of CallsFragment and ContactsFragment, adding nothing beyond Fragment.
 */
package com.fenbefen.main;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
