package ir.normebex.mpl.pecpayment.network.callback;

import ir.normebex.mpl.pecpayment.model.ItemGroup;

/** The transfer's answer, as the card-to-card dialog takes it. */
public interface CardListUpdateCallback extends CardListCallback2 {
    void onInquiryResult(ItemGroup group, int code);

    @Override
    default void onTransferResult(ItemGroup group, int code) {
        onInquiryResult(group, code);
    }
}
