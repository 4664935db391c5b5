package com.norveren.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the edit screen's clear-text button while the field holds text, and hides it when the
 * field is empty.
 */
class EditTextWatcher implements TextWatcher {

    final GDUserInfoEditActivity owner;

    EditTextWatcher(GDUserInfoEditActivity aTarget) {
        owner = aTarget;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }

}
