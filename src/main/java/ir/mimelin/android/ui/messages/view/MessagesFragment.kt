/*
 * Fragment that shows the message list in a RecyclerView with pull-to-refresh and opens a
 * message's detail screen on tap. Loaded messages are cached in an activity-scoped
 * MessagesViewModel, so a recreated fragment redisplays them without a new request. The presenter
 * is attached in onViewCreated and detached in onDestroyView, and in between it calls back into
 * showMessages, showProgress, hideProgress and updateItem. Tapping an unread message also asks the
 * presenter to mark it read, and the reply flips that row's flag.
 */
package ir.mimelin.android.ui.messages.view

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.MessagesResponse
import ir.mimelin.android.helper.OnItemClickListener
import ir.mimelin.android.helper.RecyclerItemClickListener
import ir.mimelin.android.helper.SpacingItemDecoration
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.messages.presenter.MessagesPresenter
import ir.mimelin.android.util.Logger
import kotlinx.android.synthetic.main.list_fragment_view.*
import org.jetbrains.anko.intentFor
import java.io.Serializable
import javax.inject.Inject

class MessagesFragment : BaseFragment(), MessagesView {

    @Inject
    lateinit var mPresenter: MessagesPresenter<MessagesView>

    private lateinit var mViewModel: MessagesViewModel
    private var adapter: MessagesAdapter? = null


    //region FRAGMENT HOOKS
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.list_fragment_view, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, not the fragment, so the cache outlives this fragment's view and
        // instance.
        mViewModel = ViewModelProviders.of(activity!!).get(MessagesViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Logger.logError("MessagesFragment onActivityCreated")
        val messages = mViewModel.messages
        // An empty cache triggers a fetch, so a list that really was empty is fetched again each
        // time the view is recreated.
        if (messages.isEmpty()) {
            Logger.logError("MessagesFragment , ViewModel data is empty. fetch from server")
            mPresenter.loadMessages()
        } else {
            Logger.logError("MessagesFragment , ViewModel data is not empty.")
            showMessages(messages)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Attached before the base call runs; by onActivityCreated the presenter already has this
        // view when loadMessages is called.
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(view: View) {
        rv.addItemDecoration(SpacingItemDecoration(activityRef ?: activity ?: Base.getInstance(), 88f))
        swipeRefreshLayout?.setColorSchemeResources(R.color.colorHotPink, R.color.colorPrimary, R.color.colorSecondary)
        swipeRefreshLayout?.setOnRefreshListener {
            // The cache is emptied so a later onActivityCreated fetches instead of reusing it,
            // then a new load starts.
            mViewModel.messages.clear()
            mPresenter.loadMessages()
        }

        rv.addOnItemTouchListener(RecyclerItemClickListener(activity, rv,
            object : OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    adapter?.getItem(position)?.let { item ->
                        startActivity(
                            requireActivity().intentFor<ShowMessageActivity>().putExtra("extra_message", item as Serializable)
                        )

                        // Only unread items trigger a request; the position is passed so
                        // updateItem can redraw that row later.
                        if (!item.isRead)
                            mPresenter.markAsRead(item, position)
                    }
                }

                override fun onItemLongClick(view: View, position: Int) {
                    /* no-op */
                }
            }))
        rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = MessagesAdapter(arrayListOf(), activityRef!!)
        rv.adapter = adapter

        setupPlaceholder()
        emptyState?.setLogo(R.drawable.ic_message_24)
        emptyState?.setDescription(getString(R.string.empty_state_messages))
    }
    //endregion


    //region MESSAGES CRUD
    override fun updateItem(position: Int) {
        // Called after a successful read request: marks the adapter's item read and redraws only
        // that row.
        adapter?.getItem(position)?.isRead = true
        adapter?.notifyItemChanged(position)
    }

    //endregion


    //region SUPER CALLS
    override fun showProgress() {
        // Set through post, so the spinner turns on when the view's queue runs it, while
        // hideProgress takes effect at once.
        swipeRefreshLayout?.post {
            swipeRefreshLayout?.isRefreshing = true
        }
    }

    override fun hideProgress() {
        swipeRefreshLayout?.isRefreshing = false
    }


    private fun setupPlaceholder() {
    }

    fun showEmptyList() {
        emptyState?.visibility = View.VISIBLE
    }

    fun hideEmptyState() {
        emptyState?.visibility = View.GONE
    }
    //endregion


    //region MESSAGES
    override fun showMessages(messages: ArrayList<MessagesResponse.Message>) {
        // The adapter is emptied before adding, so the list is replaced rather than appended to,
        // and the same list becomes the cached copy. For example, zero messages shows the empty
        // state view, while three hide it.
        adapter?.clearItems()
        mViewModel.messages = messages
        adapter?.addItems(messages)
        if (messages.size > 0) hideEmptyState() else showEmptyList()
    }
    //endregion


    //region UNSUBSCRIBES
    override fun onDestroyView() {
        Logger.logError("MessagesFragment onDestroyView")
        mPresenter.onDetach()
        super.onDestroyView()
    }
    //endregion

    companion object {
        /*
     Factory method for a new fragment instance
    */
        fun newInstance(): MessagesFragment {
            return MessagesFragment()
        }
    }

}
