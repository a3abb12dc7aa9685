/*
 * Checks the two stack widgets of saved bank cards under Robolectric. Cards are written through
 * the DataManager from Base's component, a widget is placed with ShadowAppWidgetManager, and
 * WidgetHost binds the matching RemoteViewsService factory the way a home screen would. Items are
 * applied inside a host collection that carries the provider's template tag, so a tap runs the
 * template's click listener; the activity it starts is read back from the shadow application.
 * Selected cards feed the own-cards widget and the rest feed the others'-cards widget, and the
 * tests expect card inserts and deletes to broadcast an update to each provider's placed widgets.
 */
package ir.mimelin.android.ui.widgets;

import static ir.mimelin.android.ui.widgets.WidgetHost.factory;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.database.bank.card.BankCard;
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The own-cards and others'-cards stack widgets, on the phone's card database as Base's DataManager keeps it. */
@RunWith(RobolectricTestRunner.class)
public class CardWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow lets createWidget place a widget for a provider class and layout, and getViewFor
     * return the views that provider set on it.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Looked up through Base's component on every call; the widget services are expected to read
     * the cards written through this same manager.
     */
    private static DataManager dataManager() {
        return Base.get().getComponent().dataManager();
    }

    /**
     * The uuid is set to the card number, so the extra_id checked after a tap equals the number.
     * The selected flag marks a card as the user's own: true lands in the own-cards stack, false
     * in the others' stack.
     */
    private static BankCard card(String number, String bank, String holder, boolean own) {
        BankCard card = new BankCard();
        card.setUuid(number);
        card.setCardNumber(number);
        card.setBankName(bank);
        card.setHolderName(holder);
        card.setSelected(own);
        return card;
    }

    /**
     * Reads the template the provider set as tag on stack_view and applies the factory's item
     * inside a WidgetHost.Collection holding that tag, so the item's click behaves as it would
     * under the provider's template.
     */
    private View item(int widgetId, RemoteViewsService.RemoteViewsFactory factory, int position) {
        Object template = widgets.getViewFor(widgetId).findViewById(R.id.stack_view).getTag();
        return new WidgetHost.Collection(app, template).hold(factory.getViewAt(position));
    }

    /** A tap on an item goes through the click listener the provider's template set on the widget's stack. */
    private Intent tapItem(int widgetId, View item) {
        AdapterView<?> stack = widgets.getViewFor(widgetId).findViewById(R.id.stack_view);
        // The item's parent is the host collection built in item(); position and id are 0 because
        // each item is held alone in its own collection.
        stack.getOnItemClickListener().onItemClick((AdapterView<?>) item.getParent(), item, 0, 0);
        // Runs whatever the click posted to the main looper before the next started activity is
        // read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * For views with their own click, such as the empty view; returns the activity the click
     * started, or null when none was started.
     */
    private Intent tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static int logo(View item) {
        // Robolectric's drawable shadow gives the resource id the drawable came from, so tests can
        // compare it with R.drawable ids.
        return shadowOf(((ImageView) item.findViewById(R.id.iv_card_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ownCardsWidgetStacksTheOwnCardsAndOpensTheCardList() {
        // One selected card and one not; the idle below lets work posted by the insert finish
        // before the widget is placed.
        dataManager().insertCards(card("6037991111111111", "melli", "علی رضایی", true),
                card("6104332222222222", "mellat", "سارا احمدی", false));
        shadowOf(getMainLooper()).idle();
        int id = widgets.createWidget(StackWidgetOriginCardProvider.class, R.layout.app_widget);

        RemoteViewsService.RemoteViewsFactory factory = factory(StackWidgetOriginCardService.class, id);
        // Only the selected card is counted by the own-cards factory.
        assertEquals(1, factory.getCount());
        View item = item(id, factory, 0);
        // The own stack labels its card with the origin string instead of the bank's name, while
        // the logo still follows the bank.
        assertEquals(app.getString(R.string.origin), ((TextView) item.findViewById(R.id.iv_card_bank)).getText().toString());
        assertEquals(R.drawable.ic_banklogo_melli, logo(item));
        assertNotNull(((ImageView) item.findViewById(R.id.iv_title)).getDrawable());
        assertNotNull(((ImageView) item.findViewById(R.id.iv_subtitle)).getDrawable());

        // The extras name the card by its uuid and carry position 2 for the own-cards widget; the
        // others' widget test below expects 1.
        Intent opened = tapItem(id, item);
        assertEquals(CardsListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("widget_click", opened.getAction());
        assertEquals("6037991111111111", opened.getStringExtra("extra_id"));
        assertEquals(2, opened.getIntExtra("extra_position", 0));
    }

    @Test
    public void othersCardsWidgetStacksTheOthersCardsAndOpensTheirTab() {
        dataManager().insertCards(card("6037991111111111", "melli", "علی رضایی", true),
                card("6104332222222222", "mellat", "سارا احمدی", false));
        shadowOf(getMainLooper()).idle();
        int id = widgets.createWidget(StackWidgetDestCardProvider.class, R.layout.app_widget);

        RemoteViewsService.RemoteViewsFactory factory = factory(StackWidgetDestCardService.class, id);
        assertEquals(1, factory.getCount());
        View item = item(id, factory, 0);
        // The expected label is the localized bank name, taken from a throwaway card with only the
        // bank set, so the test does not fix the translated text.
        assertEquals(card("", "mellat", "", false).getLocalizedBankName(),
                ((TextView) item.findViewById(R.id.iv_card_bank)).getText().toString());
        assertEquals(R.drawable.ic_banklogo_mellat, logo(item));

        Intent opened = tapItem(id, item);
        assertEquals(CardsListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6104332222222222", opened.getStringExtra("extra_id"));
        assertEquals(1, opened.getIntExtra("extra_position", 0));
    }

    @Test
    public void anEmptyStackShowsItsTextAndOpensAddCardForItsOwner() {
        int own = widgets.createWidget(StackWidgetOriginCardProvider.class, R.layout.app_widget);
        RemoteViewsService.RemoteViewsFactory factory = factory(StackWidgetOriginCardService.class, own);
        // With no cards inserted, the factory counts nothing and an out-of-range position gives
        // null instead of throwing.
        assertEquals(0, factory.getCount());
        assertNull(factory.getViewAt(0));

        View widget = widgets.getViewFor(own);
        assertNotNull(((ImageView) widget.findViewById(R.id.iv_empty_text)).getDrawable());
        // The empty view's click opens AddCardActivity; owns_the_card is true for the own widget
        // and false for the others' widget.
        Intent opened = tap(widget.findViewById(R.id.empty_view));
        assertEquals(AddCardActivity.class.getName(), opened.getComponent().getClassName());
        // The default passed is false, so a true result can only come from the extra itself.
        assertEquals(true, opened.getBooleanExtra("owns_the_card", false));

        int others = widgets.createWidget(StackWidgetDestCardProvider.class, R.layout.app_widget);
        assertEquals(0, factory(StackWidgetDestCardService.class, others).getCount());
        assertNotNull(((ImageView) widgets.getViewFor(others).findViewById(R.id.iv_empty_text)).getDrawable());
        // Here the default is true, so false must come from the extra.
        assertEquals(false, tap(widgets.getViewFor(others).findViewById(R.id.empty_view)).getBooleanExtra("owns_the_card", true));
    }

    /** The update each provider was sent last, with the ids of its placed widgets. */
    private int[] lastUpdate(Class<?> provider) {
        int[] ids = null;
        // Every recorded broadcast is walked and the ids of the last match are kept; null when the
        // provider got no update.
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            if (provider.getName().equals(sent.getComponent().getClassName()) && AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(sent.getAction()))
                ids = sent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        return ids;
    }

    @Test
    public void cardChangesUpdateBothWidgets() {
        int own = widgets.createWidget(StackWidgetOriginCardProvider.class, R.layout.app_widget);
        int others = widgets.createWidget(StackWidgetDestCardProvider.class, R.layout.app_widget);
        RemoteViewsService.RemoteViewsFactory ownStack = factory(StackWidgetOriginCardService.class, own);
        RemoteViewsService.RemoteViewsFactory othersStack = factory(StackWidgetDestCardService.class, others);
        BankCard mine = card("6037991111111111", "melli", "علی رضایی", true);

        // One own card through insertCard, then two others' cards through insertCards; each
        // provider is then expected to have been sent its single widget id.
        dataManager().insertCard(mine);
        dataManager().insertCards(card("6104332222222222", "mellat", "سارا احمدی", false),
                card("6219863333333333", "saman", "رضا کریمی", false));
        assertArrayEquals(new int[]{own}, lastUpdate(StackWidgetOriginCardProvider.class));
        assertArrayEquals(new int[]{others}, lastUpdate(StackWidgetDestCardProvider.class));
        // The broadcasts do not reload the factories; onDataSetChanged does, as a host would on an
        // update.
        ownStack.onDataSetChanged();
        othersStack.onDataSetChanged();
        assertEquals(1, ownStack.getCount());
        assertEquals(2, othersStack.getCount());

        // Clearing first means the next check only sees broadcasts caused by the delete.
        shadowOf(app).clearBroadcastIntents();
        dataManager().deleteCards(mine);
        assertArrayEquals(new int[]{own}, lastUpdate(StackWidgetOriginCardProvider.class));
        ownStack.onDataSetChanged();
        assertEquals(0, ownStack.getCount());
    }
}
