// Stand-in for Anko's support-fragment intent helpers (org.jetbrains.anko:anko-support-v4-commons,
// which no registry serves): only the members the app calls.
package org.jetbrains.anko.support.v4

import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment

/** An explicit intent from the fragment's activity to the component T. */
inline fun <reified T : Any> Fragment.intentFor(): Intent = Intent(requireActivity(), T::class.java)

/** Offers the text to the apps that take plain text, through the system chooser. */
fun Fragment.share(text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, null))
}

/** Opens the SMS app with the number and text filled in. */
fun Fragment.sendSMS(number: String, text: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("sms:$number")).putExtra("sms_body", text))
}
