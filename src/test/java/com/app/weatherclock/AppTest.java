/*
 * Base for Robolectric tests. Each test gets a new HTTP server on a free local port that serves
 * files under stubs/json by request path and records every request URI. loadShippedData runs the
 * first-launch load and then points the quake and station URLs at that server. Helpers turn the
 * shadow network off, open drawer screens, and poll a condition while draining the main looper.
 */
package com.app.weatherclock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.weather.ui.CityRepository;
import app.weather.ui.NetworkUtil;

/**
 * What the tests share: a server on 127.0.0.1 for the JSON of stubs/json, the shipped data loaded
 * as a first launch loads it with the settings pointed at that server, and waits for background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public final Context context = RuntimeEnvironment.getApplication();
    public final NetworkUtil prefs = new NetworkUtil();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which serverUrl reads back; backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The full URI is recorded, query included, such as /stations.json?ids=12,40.
            requests.add(exchange.getRequestURI().toString());
            // Only the path picks the file, so /stations.json?ids=12 serves
            // stubs/json/stations.json, relative to the working directory.
            File file = new File("stubs/json" + exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A missing file gives 404 and HttpRequest keeps no body; an empty file gives 200 with
            // length -1, meaning no body, which readAll turns into "".
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
    }

    public String serverUrl(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void loadShippedData() throws Exception {
        new CityRepository().loadInitialData(context);
        // These puts come after the shipped settings, so they replace any shipped values for the
        // same keys; commit writes synchronously before the test goes on.
        prefs.store(context).edit().putString("eq_list_url", serverUrl("/eq_list.json"))
                .putString("station_url", serverUrl("/stations.json?ids=")).commit();
    }

    public void goOffline() {
        // With no active network, isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Opens MainActivity, shows its drawer from its button and taps the given item of it.
     */
    public Intent openFromDrawer(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_drawer_button).performClick();
        // Showing the fragment commits its transaction later; idling the main looper runs it, so
        // the tag lookup below finds the drawer and its view exists.
        ShadowLooper.idleMainLooper();
        ((BottomSheetFragment) main.getSupportFragmentManager().findFragmentByTag("drawer")).getView()
                .findViewById(item).performClick();
        return nextScreen(main);
    }

    public static void waitUntil(BooleanSupplier condition) {
        // Ten seconds from now.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test once the deadline passes while the condition is still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs posted main-thread work, such as handler messages sent by background tasks.
            ShadowLooper.idleMainLooper();
            // Gives pool threads a chance to run between checks.
            Thread.yield();
        }
    }

    public static Intent nextScreen(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // peek leaves the intent in place, while get consumes it, so a later call sees the next
        // one.
        return shadowOf(activity).getNextStartedActivity();
    }
}
