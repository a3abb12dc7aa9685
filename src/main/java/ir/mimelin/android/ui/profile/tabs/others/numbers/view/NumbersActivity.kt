/*
 * Shows the user's own phone number together with the saved numbers in one list, and the recently
 * used numbers in a second list, each backed by a NumbersAdapter. The presenter is attached in
 * onCreate and asked for data through onViewPrepared only after both adapters exist. It answers
 * through showNumbers and the two remove callbacks. savedNumbers and recentlyUsedNumbers hold the
 * model objects in the same order as the adapters' rows, so one tapped position indexes both.
 * Adding and editing go through AddNumberActivity, and onActivityResult updates the model list and
 * the adapter together.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.helper.Operator.PersianNameFormatter
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity
import ir.mimelin.android.ui.profile.tabs.others.numbers.presenter.NumbersPresenter
import ir.mimelin.android.ui.useful.BottomSheetMenu
import ir.mimelin.android.ui.useful.models.ListItemModel
import ir.mimelin.android.ui.useful.models.MenuBottomSheetModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_numbers.*

class NumbersActivity : BaseActivity(), HasSupportFragmentInjector, NumbersView {

    // Attached in onCreate and detached in onDestroy; loading and deleting numbers go through it.
    @Inject
    lateinit var mPresenter: NumbersPresenter<NumbersView>

    // Handed to fragments through supportFragmentInjector so Dagger can inject them.
    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    // Created in setupRecyclerViews and null before that, which is why every use is a safe call.
    private var savedAdapter: NumbersAdapter? = null

    private var recentlyUsedAdapter: NumbersAdapter? = null

    // After showNumbers, index 0 holds the user's own number, just as row 0 of savedAdapter does,
    // so list indices and row positions line up.
    private val savedNumbers = ArrayList<UserPhoneNumber>()

    // Kept in the same order as the rows of recentlyUsedAdapter.
    private val recentlyUsedNumbers = ArrayList<UserPhoneNumber>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_numbers)

        // The view must be attached before setupListeners runs, because setupListeners ends by
        // calling onViewPrepared.
        mPresenter.attachView(this)

        setupListeners()
    }

    private fun setupListeners() {
        ivBack.setOnClickListener { onBackPressed() }

        // Opens the add screen without a position; the new number comes back under
        // REQUEST_ADD_PHONE_NUMBER.
        fab.setOnClickListener {
            startActivityForResult(Intent(this, AddNumberActivity::class.java)
                    .setAction("action_add"), REQUEST_ADD_PHONE_NUMBER)
        }
        // The adapters must exist before onViewPrepared, since showNumbers fills them through safe
        // calls that would otherwise do nothing.
        setupRecyclerViews()

        mPresenter.onViewPrepared()
    }

    private fun setupRecyclerViews() {

        with(rvSaved) { layoutManager = LinearLayoutManager(this@NumbersActivity, LinearLayoutManager.VERTICAL, false) }
        savedAdapter = NumbersAdapter(ArrayList(), this)
        rvSaved.adapter = savedAdapter

        with(rvRecently) { layoutManager = LinearLayoutManager(this@NumbersActivity, LinearLayoutManager.VERTICAL, false) }
        recentlyUsedAdapter = NumbersAdapter(ArrayList(), this)
        rvRecently.adapter = recentlyUsedAdapter

        // position indexes savedNumbers directly, which holds because both lists are built with
        // the user's own number first.
        savedAdapter?.listener = object : NumbersAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                showSavedNumberMenu(savedNumbers[position], position)
            }
        }

        recentlyUsedAdapter?.listener = object : NumbersAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                showRecentlyUsedNumberMenu(recentlyUsedNumbers[position], position)
            }
        }
    }

    // Edit sends the number and its row position to AddNumberActivity so that the result can
    // replace that same row; delete hands the number and position to the presenter.
    private fun showSavedNumberMenu(number: UserPhoneNumber, position: Int) {
        BottomSheetMenu(this)
                .setOnItemClickListener(object : BottomSheetMenu.OnItemClickListener {
                    override fun onItemClick(itemId: Int) {
                        when (itemId) {
                            MENU_EDIT -> startActivityForResult(Intent(this@NumbersActivity, AddNumberActivity::class.java)
                                    .putExtra("param_position", position)
                                    .putExtra("param_object", number)
                                    .setAction("action_edit"), REQUEST_EDIT_PHONE_NUMBER)
                            MENU_DELETE -> mPresenter.deleteNumber(number, position)
                        }
                    }
                })
                .addItem(MenuBottomSheetModel(R.color.colorBlack87, R.drawable.ic_edit_24, R.string.edit, MENU_EDIT))
                .addItem(MenuBottomSheetModel(R.color.colorHotPink, R.drawable.ic_bin_24, R.string.delete, MENU_DELETE))
                .show()
    }

    // Save sends the recent number and its position with action_add_recently; the delete item
    // calls the presenter's selectNumber with the number and position.
    private fun showRecentlyUsedNumberMenu(number: UserPhoneNumber, position: Int) {
        BottomSheetMenu(this)
                .setOnItemClickListener(object : BottomSheetMenu.OnItemClickListener {
                    override fun onItemClick(itemId: Int) {
                        when (itemId) {
                            MENU_ADD_TO_SAVED -> startActivityForResult(Intent(this@NumbersActivity, AddNumberActivity::class.java)
                                    .putExtra("param_position", position)
                                    .putExtra("param_object", number)
                                    .setAction("action_add_recently"), REQUEST_ADD_PHONE_RECENTLY)
                            MENU_DELETE -> mPresenter.selectNumber(number, position)
                        }
                    }
                })
                .addItem(MenuBottomSheetModel(R.color.colorBlack87, R.drawable.ic_cross_24, R.string.save, MENU_ADD_TO_SAVED))
                .addItem(MenuBottomSheetModel(R.color.colorHotPink, R.drawable.ic_bin_24, R.string.delete, MENU_DELETE))
                .show()
    }

    // Only RESULT_OK is handled, so a cancelled result changes nothing, while an OK result without
    // extras shows an error message.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.extras != null) {
                when (requestCode) {
                    REQUEST_ADD_PHONE_RECENTLY -> {
                        val number = data.getSerializableExtra("param_object") as UserPhoneNumber?
                        val position = data.getIntExtra("param_position", -1)

                        // selectNumber runs only if a position was sent and the same phone number
                        // still sits at that index of the recent list. For example, position 2
                        // with a matching number triggers it. Either way the number is then
                        // appended to the saved list and its adapter.
                        number?.apply {
                            if (position != -1 && phoneNumber == recentlyUsedNumbers[position].phoneNumber)
                                mPresenter.selectNumber(this, position)

                            savedNumbers.add(this)
                            savedAdapter?.addItem(returnPhoneNumber(this))
                        }
                    }
                    REQUEST_EDIT_PHONE_NUMBER -> {
                        val number = data.getSerializableExtra("param_object") as UserPhoneNumber?
                        val position = data.getIntExtra("param_position", -1)

                        // With no position (-1) the edit is dropped; otherwise the model and the
                        // row are replaced at the same index.
                        if (position != -1) number?.apply { savedNumbers[position] = this; savedAdapter?.updateItem(returnPhoneNumber(this), position); }
                    }
                    REQUEST_ADD_PHONE_NUMBER -> {
                        val number = data.getSerializableExtra("param_object") as UserPhoneNumber?
                        number?.apply {
                            savedNumbers.add(this)
                            savedAdapter?.addItem(returnPhoneNumber(this))
                        }
                    }
                }
            } else {
                showErrorRes(R.string.there_was_a_problem_with_the_operation)
            }
        }
    }

    // The model and the row are removed at the same index to keep them aligned; an out-of-range
    // position makes removeAt throw.
    override fun removeSavedNumber(position: Int) {
        savedNumbers.removeAt(position)
        savedAdapter?.removeItem(position)
    }

    override fun removeRecentlyUsedNumber(position: Int) {
        recentlyUsedNumbers.removeAt(position)
        recentlyUsedAdapter?.removeItem(position)
    }

    // Clears both adapters and both model lists first, so repeated calls rebuild the lists rather
    // than duplicating rows.
    override fun showNumbers(saved: ArrayList<UserPhoneNumber>, recently: ArrayList<UserPhoneNumber>, userPhone: String) {
        savedAdapter?.clearItems()
        recentlyUsedAdapter?.clearItems()
        savedNumbers.clear()
        recentlyUsedNumbers.clear()

        savedNumbers.run {
            // The user's own number is put first with the "me" nickname so that savedNumbers
            // matches the first adapter row built below.
            UserPhoneNumber(userPhone, nickname = getString(R.string.me)).also { add(it) }
            addAll(saved)
        }

        recentlyUsedNumbers.run { addAll(recently) }

        val listOfNumbers = java.util.ArrayList<ListItemModel>()
        val listOfRecents = java.util.ArrayList<ListItemModel>()

        // The user's row is built by hand rather than through returnPhoneNumber: it sets no
        // rightIconRes and always carries the "me" subtitle. An icon result of 0 means no operator
        // match and falls back to the SIM card icon.
        listOfNumbers.add(ListItemModel(leftIconRes =
        PersianNameFormatter.getIconRes(PersianNameFormatter.normalize(userPhone)).let { operatorIcon ->
            if (operatorIcon == 0) R.drawable.ic_simcard_24 else operatorIcon
        }, subTitle = getString(R.string.me), subTitleColor = resources.getColor(R.color.colorBlack54), title = userPhone,
                isSingleLineTitle = true, leftItemType = 2, rightItemType = 1, itemRecyclerViewType = 1, itemType = 2))

        for (i in saved)
            returnPhoneNumber(i).also { listOfNumbers.add(it) }

        savedAdapter?.addItems(listOfNumbers)

        // With no recent numbers the recent card is hidden and its adapter stays empty.
        if (recentlyUsedNumbers.size == 0)
            cvRecently.visibility = View.GONE
        else {
            for (i in recently)
                returnPhoneNumber(i).also { listOfRecents.add(it) }

            recentlyUsedAdapter?.addItems(listOfRecents)
        }
    }

    // Maps one number to a list row. The icon falls back in order: the operator icon from the
    // normalized phone number, then the one from the normalized provider (a null provider is
    // passed as an empty string), then the generic SIM card icon. A result of 0 from getIconRes
    // counts as no match.
    private fun returnPhoneNumber(i: UserPhoneNumber) = ListItemModel(
            itemRecyclerViewType = 1,
            leftIconRes = PersianNameFormatter.getIconRes(PersianNameFormatter.normalize(i.phoneNumber)).let {
                var icon = it
                if (icon == 0) {
                    icon = PersianNameFormatter.getIconRes(PersianNameFormatter.normalizeProvider(i.provider ?: ""))
                    if (icon == 0)
                        icon = R.drawable.ic_simcard_24
                }
                icon
            },
            title = i.phoneNumber,
            isSingleLineTitle = true,
            rightIconRes = R.drawable.ic_more_24,
            iconColorRes = R.color.colorSecondary,
            subTitleColor = resources.getColor(R.color.colorBlack54),
            leftItemType = 2,
            rightItemType = 2
    ).apply {
        // a nickname is shown as a second line
        if (i.nickname != "" && i.nickname != null) {
            itemType = 2
            subTitle = i.nickname
        } else {
            // A null or empty nickname leaves the subtitle unset and uses itemType 1.
            itemType = 1
        }
    }

    // The request codes are public; the menu ids are private and only have to differ from one
    // another within a single menu.
    companion object {
        const val REQUEST_ADD_PHONE_NUMBER = 21534
        const val REQUEST_EDIT_PHONE_NUMBER = 48654
        const val REQUEST_ADD_PHONE_RECENTLY = 12486

        private const val MENU_EDIT = 10100
        private const val MENU_DELETE = 10110
        private const val MENU_ADD_TO_SAVED = 13025
    }

    // Pairs with the attachView call in onCreate.
    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }
}
