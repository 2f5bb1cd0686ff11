/*
 * A PtrFrameLayout that builds its own classic header in the constructor, so layouts need not add
 * one.
 */
package com.jalvimex.nethospital.ui.view.PtrCustomFrameLayout;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * A pull-to-refresh frame with ultra-ptr's classic header.
 */
public class PtrCustomFrameLayout extends PtrFrameLayout {

    public PtrCustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
        setHeaderView(header);
        // setHeaderView only places the header; registering it as a UI handler is what lets it
        // follow the pull state.
        addPtrUIHandler(header);
    }
}
