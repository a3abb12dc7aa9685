/*
 * Declares no fields or methods; instances carry no data.
 */
package ir.normebex.mpl.pecpayment.model;

public final class PlaceholderModel {
}
