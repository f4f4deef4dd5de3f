package com.alviren.app.education.practice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alviren.app.education.practice.activity.LoginActivity;
import com.alviren.app.education.practice.activity.MainActivity;
import com.alviren.app.education.practice.fragment.HomeFragment;
import com.alviren.app.education.practice.util.MyAsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import stubserver.StubServer;

/** What the app's tests share: a fresh stub server, waiting for the network, signing in. */
public abstract class AppTestSupport {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    /** Lets the requests still running answer within this test, so that no answer reaches the next. */
    @After
    public void finishRequests() throws Exception {
        waitFor(AppTestSupport::requestsDone);
    }

    /**
     * Runs the main looper until the condition holds; fails after thirty seconds. The condition is
     * read under the stub server's lock, so what it and the test read of the server's state is
     * whole and seen as the server's threads left it.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            synchronized (StubServer.get()) {
                if (condition.call()) {
                    return;
                }
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    /** Lets pending requests finish and their answers arrive. */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        synchronized (StubServer.get()) {
            // what the server's threads wrote is seen from here on
        }
    }

    /** Signs in through the login form and returns the main screen it opens, its unread counts in. */
    public static MainActivity signIn(String account) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).edit().clear().commit();
        HomeFragment.unReadVos = null; // an earlier sign-in's counts, kept in the static
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText(account);
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> HomeFragment.unReadVos != null);
        settle();
        return main;
    }

    /** True once the app keeps an upload token, that is once the answer to its token request is in. */
    public static boolean uploadTokenKept() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).getString("image_token", null) != null;
    }

    /** The login token the app keeps, or null. */
    public static String loginToken() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("token", 0).getString("token", null);
    }

    /** True while the app keeps a login token. */
    public static boolean signedIn() {
        return loginToken() != null && !loginToken().isEmpty();
    }

    /** Opens the activity that the given one started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts a person sees under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first shown text view under the root with exactly this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of the type under the root, or null. */
    public static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the shown text as a person does: on the nearest view around it that reacts. */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** The row at the adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger held on the row at the child position until the long press shows. */
    public static void longPress(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger drag over the view from its middle by dy pixels (negative: upwards). */
    public static void pull(View view, float dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls the list of the refresh layout to its end and pulls the layout up past it. */
    public static void pullUp(View refresh) throws Exception {
        RecyclerView list = (RecyclerView) ((ViewGroup) refresh).getChildAt(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        pull(refresh, -300);
    }

    /** A small picture, as PNG bytes. */
    public static byte[] png() throws Exception {
        BufferedImage image = new BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0x3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Puts the photos into the Pictures folder, ticks them in the picker that the activity opened
     * last and hands the picker's answer back. Returns their paths.
     */
    public static List<String> pickPhotos(Activity from, String... names) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        List<String> paths = new ArrayList<>();
        for (String name : names) {
            File photo = new File(pictures, name);
            Files.write(photo.toPath(), png());
            paths.add(photo.getAbsolutePath());
        }
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, request).setup().get();
        AdapterView<?> grid = find(picker.getWindow().getDecorView(), AdapterView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (paths.contains(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        clickText(picker.getWindow().getDecorView(), "OK");
        shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        return paths;
    }

    /** A tap on the row at the position, as a finger gives it. */
    public static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * True once no request of the app's HTTP client is running: the answer of each, also one that
     * changes nothing on the screen, has then been posted to the main looper.
     */
    public static boolean requestsDone() {
        return ((ThreadPoolExecutor) MyAsyncHttpClient.getInstance().getThreadPool()).getActiveCount() == 0;
    }
}
