/*
 * Adds nothing to DeFriendListAdapter; the constructor passes the context and list straight to it.
 */
package com.velratix.schoolu.adapter;

import android.content.Context;

import com.velratix.schoolu.model.Friend;

import java.util.List;

/**
 * Contact list of the contacts tab.
 */
public class DeAddressMultiChoiceAdapter extends DeFriendListAdapter {

    public DeAddressMultiChoiceAdapter(Context context, List<Friend> dataCollection) {
        super(context, dataCollection);
    }
}
