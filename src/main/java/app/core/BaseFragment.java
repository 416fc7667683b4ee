/*
 * An abstract Fragment subclass that adds no members or behavior of its own.
 */
package app.core;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

}
