/*
 * Base for tab fragments: it keeps an inflater built from the host activity and gives subclasses a
 * findViewById on the fragment's view. It also offers a title-only title bar, an isCreated flag
 * set through doCreated, and an empty doShowInFront hook.
 */
package com.jalvimex.nethospital.ui.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.ui.view.HeaderLayout;

/**
 * Base of the tab fragments.
 */
public class BaseFragment extends Fragment {

    protected LayoutInflater mInflater;
    protected boolean isCreated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity gives the host here.
        mInflater = LayoutInflater.from(getActivity());
    }

    protected View findViewById(int id) {
        // Works only after onCreateView has returned a view; before that getView is null.
        return getView().findViewById(id);
    }

    protected void initTopBarForOnlyTitle(String title) {
        HeaderLayout header = (HeaderLayout) findViewById(R.id.common_actionbar);
        if (header != null) {
            // A null left listener hides the back button, leaving a title-only bar.
            header.init(title, null);
        }
    }

    protected void doCreated() {
        isCreated = true;
    }

    /** Called when the fragment's tab comes to the front; tabs may override it. */
    public void doShowInFront() {
    }
}
