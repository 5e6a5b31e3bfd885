package com.dordadex.butterfly.fragments.base;

import android.support.v4.app.Fragment;

/**
 * Base of the fragments shown as pages of the main pager.
 */
public abstract class BasePageFragment extends Fragment {
}
