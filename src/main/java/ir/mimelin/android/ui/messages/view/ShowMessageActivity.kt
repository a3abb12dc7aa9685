/*
 * Detail screen for one message: it reads the message from the "extra_message" intent extra and
 * fills the title, body and time views, with the toolbar's action icon acting as back.
 */
package ir.mimelin.android.ui.messages.view

import android.os.Bundle
import android.text.util.Linkify
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.MessagesResponse
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.CustomToolbar
import kotlinx.android.synthetic.main.activity_show_message.*

class ShowMessageActivity : BaseActivity() {

    private var message: MessagesResponse.Message? = null

    //region ACTIVITY HOOKS
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_message)
        mToolbar.setIcon(R.drawable.ic_back_right_24)
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.ActionIconListener {
            override fun onActionIconClick() {
                onBackPressed()
            }
        })

        if (intent != null) {
            // Nullable cast: without the extra the text views keep their layout contents and the
            // toolbar title is left unset.
            message = intent.getSerializableExtra("extra_message") as MessagesResponse.Message?
        }

        message?.let {
            tvTitle.text = it.title
            tvDescription.text = it.body
            tvTime.text = it.formattedTime
            // Runs after the body text is set, since it turns web URLs in the view's current text
            // into clickable links.
            Linkify.addLinks(tvDescription, Linkify.WEB_URLS)
            mToolbar.title = getString(R.string.message_detail)
        }

    }
    //endregion

    companion object
}
