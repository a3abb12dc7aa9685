/*
 * Collects what a payment call needs: merchant and terminal ids, invoice id, amount and callback
 * URL, all as strings. Each starts null and setters do no checks, so a caller must set every field
 * that will be read. The amount stays text, with parsing left to its reader.
 */
package ir.normebex.mpl.pecpayment.model;

public final class PaymentParams {
    private String amount;
    private String callbackUrl;
    private String invoiceId;
    private String merchantId;
    private String terminalId;

    public final String getCallbackUrl() {
        return this.callbackUrl;
    }

    public final void setCallbackUrl(String str) {
        this.callbackUrl = str;
    }

    public final void setMerchantId(String str) {
        this.merchantId = str;
    }

    public final void setTerminalId(String str) {
        this.terminalId = str;
    }

    public final void setInvoiceId(String str) {
        this.invoiceId = str;
    }

    public final void setAmount(String str) {
        this.amount = str;
    }

    public final String getMerchantId() {
        return this.merchantId;
    }

    public final String getTerminalId() {
        return this.terminalId;
    }

    public final String getInvoiceId() {
        return this.invoiceId;
    }

    public final String getAmount() {
        return this.amount;
    }
}
