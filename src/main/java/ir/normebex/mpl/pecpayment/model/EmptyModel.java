/*
 * Carries no data; RequestConfig holds one as its model.
 */
package ir.normebex.mpl.pecpayment.model;

public final class EmptyModel {
}
