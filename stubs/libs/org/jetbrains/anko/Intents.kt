// Stand-in for Anko's intent helpers (org.jetbrains.anko:anko-commons, which no registry serves):
// only the members the app calls.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent

/** An explicit intent for the component T. */
inline fun <reified T : Any> Context.intentFor(): Intent = Intent(this, T::class.java)

/** Offers the text to the apps that take plain text, through the system chooser. */
fun Context.share(text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, null))
}
