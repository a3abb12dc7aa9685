/*
 * Lists the identity-verification states a user can be in, each tied to a raw string value and to
 * a UI label and color. fromValue turns a raw string back into a state, and toString gives the raw
 * string. getLabel and getColorRes map each state to resources.
 */
package ir.mimelin.android.helper

import ir.mimelin.android.Base
import ir.mimelin.android.R

/**
 * Enum:
 *  Represent authentication status of [User]
 */
enum class VerificationStatus(val value: String) {
    /**
     * ثبت نشده
     */
    UNVERIFIED("unverified"),
    /**
     * در انتظار تایید -> زرد
     */
    VERIFYING("verifying"),
    /**
     * ناقص -> خاکستری
     */
    MISSING_DOCUMENTS("missingDocuments"),
    /**
     * عدم تایید(مردود) -> قرمز
     */
    REJECTED("rejected"),
    /**
     * تایید شده -> سبزآبی
     */
    VERIFIED("verified");

    /**
     * Returns the raw value, so string templates and concatenation produce, for example,
     * missingDocuments rather than the enum name.
     */
    override fun toString(): String {
        return value
    }

    /**
     * An exhaustive when with no else, so a new state will not compile until it gets a label here
     * and a color below.
     */
    fun getLabel(): String {
        return when (this) {
            VerificationStatus.UNVERIFIED ->
                Base.get().getString(R.string.authentication_status_not_authorized)
            VerificationStatus.VERIFYING ->
                Base.get().getString(R.string.authentication_status_pending)
            VerificationStatus.MISSING_DOCUMENTS ->
                Base.get().getString(R.string.authentication_status_incomplete)
            VerificationStatus.VERIFIED ->
                Base.get().getString(R.string.authentication_status_authorized)
            VerificationStatus.REJECTED ->
                Base.get().getString(R.string.authentication_status_rejected)
        }
    }

    /**
     * UNVERIFIED and REJECTED share the same pink, so only the label tells them apart.
     */
    fun getColorRes(): Int {
        return when (this) {
            VerificationStatus.UNVERIFIED -> R.color.colorHotPink
            VerificationStatus.VERIFYING -> R.color.colorYellowOrange
            VerificationStatus.MISSING_DOCUMENTS -> R.color.colorLiveGray60
            VerificationStatus.VERIFIED -> R.color.colorGreenBlue
            VerificationStatus.REJECTED -> R.color.colorHotPink
        }
    }

    companion object {
        /**
         * Exact, case-sensitive match: missingDocuments gives MISSING_DOCUMENTS, while Verified,
         * an unknown string or null gives null.
         */
        fun fromValue(status: String?): VerificationStatus? {
            return when (status) {
                VerificationStatus.UNVERIFIED.value -> VerificationStatus.UNVERIFIED
                VerificationStatus.VERIFYING.value -> VerificationStatus.VERIFYING
                VerificationStatus.MISSING_DOCUMENTS.value -> VerificationStatus.MISSING_DOCUMENTS
                VerificationStatus.VERIFIED.value -> VerificationStatus.VERIFIED
                VerificationStatus.REJECTED.value -> VerificationStatus.REJECTED
                else -> null
            }
        }

    }
}
