/*
 * Full-screen update prompt: it reads a version-check record from the launching intent and, when
 * one is present, wires the update button to open that record's links with an ACTION_VIEW intent.
 * The record is stored once in onCreate and only read afterwards by the click handler.
 */
package ir.mimelin.android.ui.main.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import ir.mimelin.android.R
import ir.mimelin.android.data.model.update.VersionCheckResponse
import kotlinx.android.synthetic.main.activity_force_update.*

class ForceUpdateActivity : AppCompatActivity() {

    private var updateInfo: VersionCheckResponse.VersionCheck? = null

    //region ACTIVITY HOOKS
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)
        if (intent != null) {
            // Nullable cast, so a missing "param_object" extra leaves updateInfo null instead of
            // throwing.
            updateInfo = intent.getSerializableExtra("param_object") as VersionCheckResponse.VersionCheck?
        }

        // Without update data the button gets no listener and taps on it do nothing.
        if (updateInfo != null) {
            btnUpdate.setOnClickListener {
                openUpdateLink()
            }
        }

    }
    //endregion


    // Tries the primary link first and falls back to the second one if no app can open it
    private fun openUpdateLink() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo?.uri)))
        } catch (ex: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        updateInfo?.url
                    )
                )
            )
        }
    }

    companion object
}
