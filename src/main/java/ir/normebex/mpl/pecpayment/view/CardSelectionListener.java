package ir.normebex.mpl.pecpayment.view;

import ir.normebex.mpl.pecpayment.network.callback.PaymentCallback2;

/**
 * The purchase screen's saved-card list listener, told of a deleted card. Its statics are the
 * purchase clients' state: a saved card was chosen (its token goes with the Purchase), and the
 * Purchase answer's AutoConfirm.
 */
public abstract class CardSelectionListener implements PaymentCallback2 {
    public static boolean useCardToken;
    public static String cardToken;
    public static boolean autoConfirm;
}
