/*
 * A single-method callback returning an ItemGroup and an int code.
 */
package ir.normebex.mpl.pecpayment.network.callback;

import ir.normebex.mpl.pecpayment.model.ItemGroup;

/** The transfer's answer. */
public interface CardListCallback2 {
    void onTransferResult(ItemGroup group, int code);
}
