package com.sylenix.upaythelife.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number in groups of four digits ("6222 0212 3456 7890"). The spaces are only for
 * reading: callers strip them before they use the number.
 */
public class BankCardTextWatcher implements TextWatcher {
    private final EditText editText;
    /**
     * Set while this watcher rewrites the text, so its own change is not formatted again.
     */
    private boolean formatting;

    private BankCardTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public static void bind(EditText editText) {
        editText.addTextChangedListener(new BankCardTextWatcher(editText));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String text = s.toString();
        String digits = text.replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (grouped.toString().equals(text)) {
            return;
        }
        // The cursor stays behind the same digit it was behind before the spaces moved.
        int cursor = editText.getSelectionEnd();
        int digitsBefore = 0;
        for (int i = 0; i < cursor && i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                digitsBefore++;
            }
        }
        int newCursor = digitsBefore + (digitsBefore > 0 ? (digitsBefore - 1) / 4 : 0);
        formatting = true;
        s.replace(0, s.length(), grouped);
        formatting = false;
        editText.setSelection(Math.min(newCursor, s.length()));
    }
}
