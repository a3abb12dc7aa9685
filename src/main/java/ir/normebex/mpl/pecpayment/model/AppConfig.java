/*
 * Holds one shared configuration object, created when the class loads. The private constructor
 * leaves getInstance as the only way to reach it, so every setter changes state that all callers
 * see.
 */
package ir.normebex.mpl.pecpayment.model;

public final class AppConfig {
    private static AppConfig instance = new AppConfig();
    private String apiKey;
    private String merchantId;
    private String secret;
    private String terminalId;

    public static AppConfig getInstance() {
        return instance;
    }

    public final void setApiKey(String str) {
        this.apiKey = str;
    }

    public final void setSecret(String str) {
        this.secret = str;
    }

    public final void setMerchantId(String str) {
        this.merchantId = str;
    }

    public final void setTerminalId(String str) {
        this.terminalId = str;
    }

    private AppConfig() {
    }
}
