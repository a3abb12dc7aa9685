/*
 * Checks DataManager's stored jobs against StubServer: sessions, login modes, the cached profile
 * and settings, recent numbers and saved bank cards. restarted builds a fresh component over the
 * same application, so whatever it reads must come from stored preferences or the database, not
 * from the first manager's memory. guestAndServerModes relies on each test starting from a fresh
 * application, as Robolectric provides.
 */
package ir.mimelin.android.data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ir.mimelin.android.Base;
import ir.mimelin.android.data.database.bank.card.BankCard;
import ir.mimelin.android.data.model.LoginResponse;
import ir.mimelin.android.data.model2.AppSettings;
import ir.mimelin.android.data.remote.model.UserPhoneNumber;
import ir.mimelin.android.data.remote.model.UserProfile;
import ir.mimelin.android.data.remote.request.AuthRequests;
import ir.mimelin.android.di.DaggerAppComponent;
import ir.mimelin.android.util.LoggedInMode;
import retrofit2.HttpException;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The data jobs through the DataManager that Base's component builds, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerJobsTest {
    private final StubServer server = StubServer.ensureStarted();

    private static DataManager dataManager() {
        return Base.get().getComponent().dataManager();
    }

    /** The app started again: a new component over the same stored preferences and database. */
    private static DataManager restarted() {
        // A new Dagger component over the same application shares no in-memory state with
        // dataManager().
        return DaggerAppComponent.builder().application(Base.get()).build().dataManager();
    }

    @Test
    public void logInStaysLoggedInUntilTheSessionIsCleared() {
        server.newUser("09121000001", "secret1");
        DataManager dm = dataManager();
        // Logs in with the password the server was just given; the returned tokens are then saved
        // as a server session.
        LoginResponse login = dm.login(new AuthRequests.PasswordRequest("09121000001", "secret1").toMap()).blockingFirst();
        dm.saveSession(LoggedInMode.LOGGED_IN_MODE_SERVER, login.getAccessToken(), login.getRefreshToken(), login.getTokenType());
        dm.setUserPhone("09121000001");

        // The restarted manager reads the mode and the phone from storage, and getUserInfo2
        // succeeds only because the stored token is sent.
        DataManager again = restarted();
        assertTrue(again.isServerMode());
        assertEquals("09121000001", again.getUserPhone());
        assertTrue(again.getUserInfo2().blockingFirst().getSuccess());

        // The session is cleared through the original dm; a restarted manager sees it, and the
        // next request carries no token, so the server answers 401.
        dm.clearSession();
        assertFalse(restarted().isServerMode());
        try {
            dm.getUserInfo2().blockingFirst();
            fail("the server answered a request without a session");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
    }

    @Test
    public void guestAndServerModes() {
        DataManager dm = dataManager();
        // Before any mode is set, the manager is in neither guest nor server mode.
        assertFalse(dm.isGuestMode() || dm.isServerMode());
        dm.setLoggedInMode(LoggedInMode.LOGGED_IN_MODE_GUEST);
        assertTrue(dm.isGuestMode());
        assertFalse(dm.isServerMode());
        // newUser's return value is used directly as the access token; saving a server session
        // replaces guest mode.
        dm.saveSession(LoggedInMode.LOGGED_IN_MODE_SERVER, server.newUser("09121000002", "secret2"), "", "Bearer");
        assertFalse(dm.isGuestMode());
        assertTrue(dm.isServerMode());
    }

    @Test
    public void profileAndSettingsAreCached() {
        DataManager dm = dataManager();
        dm.saveSession(LoggedInMode.LOGGED_IN_MODE_SERVER, server.newUser("09121000003", "secret3"), "", "Bearer");
        // The name goes to the server, and the cache is filled from the server's answer rather
        // than from the map that was sent.
        dm.updateUserInfo(Collections.singletonMap("name", "سارا")).blockingFirst();
        dm.setUserInfo(dm.getUserInfo2().blockingFirst().getUser());
        AppSettings settings = dm.getSetting();
        settings.setCountUpdatePopupDialog(2);
        dm.setSetting(settings);

        DataManager again = restarted();
        assertEquals("سارا", again.getUserInfo().getName());
        assertEquals(2, again.getSetting().getCountUpdatePopupDialog());
        // clearSession drops the cached profile but keeps the settings, so the count is still 2
        // afterwards.
        again.clearSession();
        assertNull(restarted().getUserInfo());
        assertEquals(2, restarted().getSetting().getCountUpdatePopupDialog());
    }

    private static UserPhoneNumber number(String phone) {
        return new UserPhoneNumber(phone, "mobile", "", "");
    }

    @Test
    public void recentNumbersKeepTheTenNewestUnknownOnes() {
        DataManager dm = dataManager();
        dm.setUserPhone("09120000000");
        UserProfile profile = new UserProfile();
        profile.setFavoriteNumbers(new ArrayList<>(Collections.singletonList(number("09350000000"))));
        dm.setUserInfo(profile);

        List<String> expected = new ArrayList<>();
        // Eleven numbers, 09121001000 to 09121001010, are added. With room for ten the oldest,
        // 1000, is dropped, so expected holds 1001 to 1010 in the order they were added.
        for (int i = 0; i <= 10; i++) {
            dm.addRecentNumber(number("0912100" + (1000 + i)));
            if (i > 0) expected.add("0912100" + (1000 + i));
        }
        // None of these three changes the list: the user's own phone, a favorite number, and 1005,
        // which is already there and keeps its place instead of moving.
        dm.addRecentNumber(number("09120000000"));
        dm.addRecentNumber(number("09350000000"));
        dm.addRecentNumber(number("09121001005"));

        List<String> stored = new ArrayList<>();
        // The list is read through a restarted manager, so it must have been stored.
        for (UserPhoneNumber n : restarted().getUsedNumbers().getRecentNumbers()) stored.add(n.getPhoneNumber());
        assertEquals(expected, stored);
    }

    private static BankCard card(String number, String bank, boolean own) {
        BankCard card = new BankCard();
        card.setCardNumber(number);
        card.setBankName(bank);
        card.setHolderName("علی رضایی");
        // setSelected marks a card as the user's own; getCards(true) returns own cards and
        // getCards(false) all the others.
        card.setSelected(own);
        return card;
    }

    @Test
    public void bankCardsStayOnThePhoneByOwner() {
        DataManager dm = dataManager();
        BankCard mine = card("6037991111111111", "melli", true);
        BankCard first = card("6104332222222222", "mellat", false);
        BankCard second = card("6219863333333333", "saman", false);
        dm.insertCard(mine);
        dm.insertCards(first, second);
        assertEquals(1, dm.getCards(true).size());
        assertEquals(2, dm.getCards(false).size());
        // Deleting one card leaves the other two in place; the restarted manager still finds both
        // of them.
        dm.deleteCards(first);

        DataManager again = restarted();
        assertEquals(mine.getCardNumber(), again.getCards(true).get(0).getCardNumber());
        List<BankCard> others = again.getCards(false);
        assertEquals(1, others.size());
        // Matching by uuid shows that the same stored card came back, with its holder name intact.
        assertEquals(second.getUuid(), others.get(0).getUuid());
        assertEquals("علی رضایی", others.get(0).getHolderName());
    }
}
