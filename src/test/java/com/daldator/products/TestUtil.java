package com.daldator.products;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daldator.products.ApiPackage.ApiConnect;
import com.daldator.products.database.CartDao;
import com.daldator.products.database.CartPojoClass;
import com.daldator.products.database.DatabaseClient;
import com.daldator.products.utility.SharedPreferences;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import shop.ShopServer;

final class TestUtil {
    private static ShopServer server;
    /**
     * One thread, so offMain jobs run one at a time, in the order they are submitted.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private TestUtil() {}

    /**
     * Starts the stand-in once, points the app at it, and drops what the app's singletons kept from
     * an earlier test. Razorpay's checkout leaves an AsyncTask waiting for a Play services answer
     * that never comes here, which would stall every later AsyncTask on the serial executor.
     */
    static synchronized ShopServer setUp() throws Exception {
        // The server and its port are shared by every test in the JVM, so the properties are set
        // only once.
        if (server == null) {
            server = new ShopServer(0);
            System.setProperty("shop.api.url", server.shopUrl());
            System.setProperty("pincode.api.url", server.pincodeUrl());
        }
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        // Field names must match the classes; a rename fails here with NoSuchFieldException.
        for (Class<?> type : new Class<?>[]{DatabaseClient.class, SharedPreferences.class}) {
            Field instance = type.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Drops a client that an earlier test pointed elsewhere.
        pointClientAt(null);
        return server;
    }

    /** Points the app's shop client at another base URL of this machine; null gives it back its own. */
    static void pointClientAt(String baseUrl) throws Exception {
        Field retrofit = ApiConnect.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // The retrofit field is static, hence the null target.
        retrofit.set(null, baseUrl == null ? null : new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create()).build());
    }

    /** A base URL on this machine where nothing listens. */
    static String closedPort() throws Exception {
        // The OS picks a free port, which is released again on return, so connecting to it is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Runs the (paused) main looper until cond is true; background threads keep running meanwhile. */
    static void idleMainUntil(BooleanSupplier cond) throws InterruptedException {
        // Waits at most 20 seconds. Each round gives the looper 10 ms and sleeps 10 ms of real
        // time so that HTTP threads can answer; the condition is checked only after a round, so
        // the looper always runs at least once.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            Thread.sleep(10);
        }
    }

    /** Room refuses the main thread: runs work on another one and waits for it. */
    static <T> T offMain(Callable<T> work) throws Exception {
        // A failure inside the work, assertions included, comes back wrapped in
        // ExecutionException.
        return BACKGROUND.submit(work).get();
    }

    static CartDao cartDao() {
        return DatabaseClient.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getAppDatabase().cartDao();
    }

    static List<CartPojoClass> cart() throws Exception {
        return offMain(() -> cartDao().getAll());
    }

    static <T extends Activity> T start(Activity from, Class<T> screen) throws InterruptedException {
        // This removes the intent from the queue, unlike peekNextStartedActivity; if nothing was
        // started it is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the list out, so that its rows are bound. */
    static RecyclerView layout(RecyclerView list) {
        // 1080×4000 exactly, tall enough to bind the first rows; a row that lies beyond the height
        // has no holder, and clickRow would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Lays the list out and clicks a view of one row (the row itself for 0). */
    static void clickRow(RecyclerView list, int position, int viewId) throws InterruptedException {
        // Waits until the list holds the row, because data comes in from background calls.
        idleMainUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    static void type(Activity activity, int viewId, String text) {
        ((EditText) activity.findViewById(viewId)).setText(text);
    }

    /** Signs in from the launcher with the code the stand-in sent, and returns the dashboard. */
    static DashBoard signIn(String mobile) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.tv_username, "Asha");
        type(login, R.id.tv_mobile, mobile);
        login.findViewById(R.id.btn_signIn).performClick();
        // Sign-in is done once the code dialog has appeared.
        idleMainUntil(() -> ShadowDialog.getLatestDialog() instanceof Dialog && ShadowDialog.getLatestDialog().findViewById(R.id.otp_view) != null);
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        ((EditText) otpDialog.findViewById(R.id.otp_view)).setText(server.sms(mobile));
        otpDialog.findViewById(R.id.btn_submit).performClick();
        return start(login, DashBoard.class);
    }
}
