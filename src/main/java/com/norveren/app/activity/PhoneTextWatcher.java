package com.norveren.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the phone page's clear button while the number field holds text, and hides it when the
 * field is empty.
 */
class PhoneTextWatcher implements TextWatcher {
    private final GDPhonePageActivity activity;

    PhoneTextWatcher(GDPhonePageActivity gdPhonePageActivity) {
        this.activity = gdPhonePageActivity;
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
            this.activity.clearBtn.setVisibility(View.VISIBLE);
        } else {
            this.activity.clearBtn.setVisibility(View.GONE);
        }
    }
}
