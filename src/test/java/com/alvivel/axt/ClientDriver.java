package com.alvivel.axt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alvivel.android.alo7jwt.JWTHandler;
import com.alvivel.axt.activity.CreatePictureActivity;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.base.BaseTabHomeActivity;
import com.alvivel.axt.activity.base.GuideActivity;
import com.alvivel.axt.activity.base.account.ExchangeTokenService;
import com.alvivel.axt.activity.base.entry.FirstActivity;
import com.alvivel.axt.lib.image.ImageResult;
import com.alvivel.axt.stubserver.AxtStubServer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.joda.time.DateTimeZone;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs a client the way a person would: from the launcher, through the app's own timers and jumps,
 * swiping the guide to its last page and tapping its button, and logging in with phone and password
 * against the local server, until the given screen (or no further step) is reached.
 */
public class ClientDriver {
    private Activity current;
    /** Runs on each screen the walk to the goal passes (the start, the guide, the sign-in). */
    public Consumer<Activity> onEachScreen = screen -> { };

    public Activity runToScreen(String phone, String password, Class<? extends Activity> goal) throws Exception {
        AxtStubServer.start();
        current = Robolectric.buildActivity(FirstActivity.class).setup().get();
        for (int step = 0; step < 400 && !goal.isInstance(current); step++) {
            pump();
            onEachScreen.accept(current);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(screen, next).setup().get();
            } else if (current instanceof GuideActivity) {
                ViewPager pager = current.findViewById(R.id.view_pager_picture);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                pump();
                clickShown(R.id.use_app, R.id.register_account);
            } else if (current instanceof LoginActivity && step % 50 == 0) {
                List<EditText> fields = new ArrayList<>();
                collect(current.getWindow().getDecorView(), EditText.class, fields);
                fields.get(0).setText(phone);
                fields.get(1).setText(password);
                clickShown(R.id.login_button);
            }
        }
        // the screen reached loads its data
        for (int i = 0; i < 5; i++) pump();
        return current;
    }

    /** Lets the main looper run for a while and gives background requests real time to answer. */
    public static void pump() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Pumps until the value is there (not null, not false): a server answer may take a while; at most about 15 s. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        T result = value.get();
        for (int i = 0; i < 50 && (result == null || Boolean.FALSE.equals(result)); i++) {
            pump();
            result = value.get();
        }
        return result;
    }

    /** The screen the app started last (null when none). */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen with the intent its caller builds and lets it load. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        pump();
        return activity;
    }

    /** Opens the screen the app started last (waiting for it, as a server answer may start it), with the intent it built. */
    public static Activity follow() throws Exception {
        pump();
        Intent next = await(ClientDriver::next);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** The app registers its subscribers on EventBus.getDefault(); a test's fresh app gets a new bus (call in @After). */
    public static void dropEventBus() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /**
     * China's time (+08:00) for each test, as the server keeps it and the app's phones have it ("now" is then the
     * same on both sides); after the test the bus is dropped, the server stopped (the next test starts one with
     * freshly seeded data) and the zone restored. Use as {@code @Rule public final TestRule chinaTime = ClientDriver.chinaTime();}
     */
    public static TestRule chinaTime() {
        return new ExternalResource() {
            private final TimeZone zone = TimeZone.getDefault();

            @Override
            protected void before() {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                DateTimeZone.setDefault(DateTimeZone.forID("Asia/Shanghai"));
            }

            @Override
            protected void after() {
                dropEventBus();
                AxtStubServer.stop();
                TimeZone.setDefault(zone);
                DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
            }
        };
    }

    /** Taps the view that opens a one-line edit screen (a name, ...), types the text there, saves and hands the result back. */
    public static void typeAndSave(Activity screen, int opener, String text) throws Exception {
        screen.findViewById(opener).performClick();
        Intent started = next();
        Activity edit = open(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        ((EditText) edit.findViewById(R.id.edit)).setText(text);
        edit.findViewById(R.id.lib_title_right_layout).performClick();
        shadowOf(screen).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /** Taps the view that offers the picture picker, takes its first choice and hands back a small picture as the chosen file; gives the picker's intent. */
    public static Intent pickPhoto(Activity screen, int opener) throws Exception {
        return pickPhotos(screen, opener, 1);
    }

    /** As pickPhoto, with n pictures chosen at once (the same small picture n times). */
    public static Intent pickPhotos(Activity screen, int opener, int n) throws Exception {
        screen.findViewById(opener).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent picker = next();
        ImageResult picked = new ImageResult();
        picked.statusCode = 1;
        picked.data = new ArrayList<>();
        for (int i = 0; i < n; i++) { // n different pictures
            File photo = new File(screen.getCacheDir(), "picked" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.data.add(photo.getPath());
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(CreatePictureActivity.KEY_IMAGE_RESULT, picked));
        return picker;
    }

    /** The shown texts of the screen (laid out on a tall phone-sized window), one per line. */
    public static String texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2 * HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, 2 * HEIGHT);
        return textsOf(root);
    }

    /** The texts of every row of a list, each row drawn by the list's adapter. */
    public static String rowTexts(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(textsOf(((ListAdapter) list.getAdapter()).getView(i, null, list)));
        }
        return out.toString();
    }

    /** Taps row i of a list whose rows handle their own taps, as the list shows it. */
    public static void tapRow(AdapterView<?> list, int i) {
        ((ListAdapter) list.getAdapter()).getView(i, null, list).performClick();
    }

    /** Runs the token exchange the app started (a service: the host starts it), and gives the access token it saved. */
    public static String exchangeToken() throws InterruptedException {
        Intent exchange = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (exchange != null && !ExchangeTokenService.class.getName().equals(exchange.getComponent().getClassName())) {
            exchange = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // the app's other services
        }
        Robolectric.buildService(ExchangeTokenService.class, exchange).create();
        return await(JWTHandler::getSavedAccessToken);
    }

    /** Selects the home's message tab and gives its row whose summary holds the text, once the tab shows it (null when none does). */
    public static View messageTabRow(BaseTabHomeActivity home, String summary) throws InterruptedException {
        home.getTabBar().select(1);
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        return await(() -> {
            texts(home); // lays the tab out, so the list has its rows
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView state = rows.getChildAt(i).findViewById(R.id.state);
                if (state != null && state.getText().toString().contains(summary)) return rows.getChildAt(i);
            }
            return null;
        });
    }

    private static String textsOf(View root) {
        List<TextView> texts = new ArrayList<>();
        collect(root, TextView.class, texts, false);
        StringBuilder out = new StringBuilder();
        for (TextView text : texts) {
            if (text.getText().length() > 0) out.append(text.getText()).append('\n');
        }
        return out.toString();
    }

    private void clickShown(int... ids) {
        for (int id : ids) {
            List<View> views = new ArrayList<>();
            collectById(current.getWindow().getDecorView(), id, views);
            for (View view : views) {
                if (view.isShown()) {
                    view.performClick();
                    return;
                }
            }
        }
    }

    private static void collectById(View view, int id, List<View> out) {
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectById(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        collect(view, type, out, true);
    }

    /** The views of the type in the tree; attached ones only when shown, rows not yet attached when visible. */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out, boolean attached) {
        if (type.isInstance(view) && (attached ? view.isShown() : view.getVisibility() == View.VISIBLE)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out, attached);
        }
    }

    /** The screen's class and its visible texts, one per line. */
    public String describe() {
        layout(current.getWindow().getDecorView());
        List<TextView> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), TextView.class, texts);
        StringBuilder out = new StringBuilder("Screen: " + current.getClass().getName() + "\n");
        for (TextView text : texts) {
            if (text.getText().length() > 0) out.append("  ").append(text.getText()).append('\n');
        }
        return out.toString();
    }

    private static final int WIDTH = 720, HEIGHT = 1280;

    /** Lays the screen out at the screenshot's size, so that lists have their rows. */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
    }

    public void screenshot(File png) throws Exception {
        View root = current.getWindow().getDecorView();
        layout(root);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
