/*
 * Shows the dropdown of the dialog's sourceCardInput when run, as a Runnable that can be posted
 * for later.
 */
package ir.normebex.mpl.pecpayment.view;

/** Opens the saved source cards' dropdown. */
final class SourceDropDownTask implements Runnable {

    private final CardToCardDialog dialog;

    SourceDropDownTask(CardToCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.sourceCardInput.showDropDown();
    }
}
