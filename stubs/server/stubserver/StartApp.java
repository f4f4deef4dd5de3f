package stubserver;

import com.alviren.app.education.practice.AppTestSupport;
import com.alviren.app.education.practice.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

/**
 * The app's start in its host: starts the stub server, launches the launcher activity under
 * Robolectric and prints what the screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer.start();
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppTestSupport.settle();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        for (String text : AppTestSupport.texts(activity)) {
            System.out.println(text);
        }
    }
}
