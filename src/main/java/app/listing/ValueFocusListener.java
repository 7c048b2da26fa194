/*
 * Copies the amount in the owner's value field, parsed as currency, into owner.process.ratio
 * whenever that field gains or loses focus.
 */
package app.listing;

import android.view.View;

import app.util.CurrencyUtils;

public final class ValueFocusListener implements View.OnFocusChangeListener {

    public final TypeFragment owner;

    public ValueFocusListener(TypeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        owner.process.ratio = CurrencyUtils.parseAmount(owner.valueField.getText().toString());
    }
}
