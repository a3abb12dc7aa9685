/*
 * Sends real requests through `DataManager` to `StubServer` and records which view methods
 * `BaseObserver` calls for three failures. These are an error body from the server, a refused
 * unauthorised request, and no connection at all. The view is a dynamic proxy that logs every call
 * with its arguments, so each test compares the exact list of calls in order.
 */
package ir.mimelin.android.data.api;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import ir.mimelin.android.Base;
import ir.mimelin.android.R;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.model.BaseModel;
import ir.mimelin.android.data.remote.request.AuthRequests;
import ir.mimelin.android.ui.base.view.MvpView;
import ir.mimelin.android.util.SchedulerTransformer;
import okhttp3.Headers;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Server errors reach the screen: BaseObserver turns each failure into the view calls it names. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private final StubServer server = StubServer.ensureStarted();
    /**
     * Filled by the proxy view and by `handleResponse`. JUnit makes a new test instance for each
     * test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    /** Subscribes as a presenter does and returns the view calls made once the answer is in. */
    private <T extends BaseModel> List<String> viewCalls(Observable<T> request, boolean showErrorWithCode) throws Exception {
        // Every `MvpView` method goes to this handler. It records the method name followed by
        // `Arrays.toString` of the arguments, such as "showMessageRes[<id>]". It returns false for
        // boolean methods, since a null there could not be unboxed to a primitive.
        MvpView view = (MvpView) Proxy.newProxyInstance(MvpView.class.getClassLoader(), new Class[]{MvpView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // The third argument decides whether server errors are shown with their code. The
        // error-body test passes true and expects `showMessageWithCode`.
        request.compose(new SchedulerTransformer().<T>applySchedulers()).subscribeWith(new BaseObserver<T>(view, true, showErrorWithCode) {
            @Override
            protected void handleResponse(T response) {
                calls.add("handleResponse");
            }
        });
        // Polls for up to ten seconds, idling the main looper so callbacks posted there run. It
        // stops at the first recorded call, so every expected call must arrive in that same idle
        // pass.
        for (long end = System.currentTimeMillis() + 10_000; calls.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return calls;
    }

    @Test
    public void errorBodyReachesTheView() throws Exception {
        server.newUser("09122000001", "right");
        DataManager dm = Base.get().getComponent().dataManager();
        // The user exists but the password is wrong, so the server answers with an error body. Its
        // message goes both to the subtitle and, with code 201, to `showMessageWithCode`.
        List<String> seen = viewCalls(dm.login(new AuthRequests.PasswordRequest("09122000001", "wrong").toMap()), true);
        assertEquals(Arrays.asList("hideProgress", "showSubtitle[رمز عبور نادرست است]",
                "showMessageWithCode[رمز عبور نادرست است, 201]"), seen);
    }

    @Test
    public void unauthorizedAsksToLogIn() throws Exception {
        DataManager dm = Base.get().getComponent().dataManager();
        // This test logs nobody in, so the request is refused. The observer asks the user to log
        // in and then shows the empty state.
        assertEquals(Arrays.asList("hideProgress", "showMessageRes[" + R.string.you_must_login + "]", "showEmptyState"),
                viewCalls(dm.getUserInfo2(), false));
    }

    @Test
    public void lostConnectionShowsConnectionError() throws Exception {
        Context app = Base.get();
        Resources res = app.getResources();
        // Only the base URL is overridden, pointing at a local port with no listener, so the
        // request cannot connect. Every other resource still resolves normally.
        Resources offline = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.api_base_url ? "http://127.0.0.1:1/" : super.getString(id);
            }
        };
        // The API is built directly with empty headers instead of through `DataManager`, so only
        // this call sees the changed URL.
        ApiService api = new LocalDataSource(Headers.of(), new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return offline;
            }
        });
        assertEquals(Arrays.asList("hideProgress", "showErrorRes[" + R.string.connection_error + "]"),
                viewCalls(api.getUserInfo2(), false));
    }
}
