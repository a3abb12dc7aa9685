package ir.mimelin.android;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * The app as the tests run it (robolectric.properties): {@link Base}, and when a test ends the
 * screens it started are destroyed, so no call of theirs answers into the next test.
 */
public class TestBase extends Base implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {}

    @Override
    public void prepareTest(Object test) {}

    @Override
    public void afterTest(Method method) {
        Screens.closeAll();
    }
}
