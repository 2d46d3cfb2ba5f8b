/*
 * Holds the shared steps for the start-screen tests: resetting static app state, building
 * activities and draining the main looper, and polling until a condition holds. It also reads the
 * grid and writes catalogue data to a stub-server folder, to preferences, or to a local server.
 * Tests call reset before anything else, and the network helpers restore it when they finish. The
 * same catalogueJson output serves as both a server file and a cached preference value, so both
 * paths see one shape.
 */
package com.velledor.locator.ame.first;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velledor.locator.ame.R;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.ui.util.ApiClient;
import app.ui.util.AppLinks;
import app.ui.util.AppPrefs;

/** Shared steps of the start-screen and catalogue tests. */
class Screens {

    static void reset() {
        AppLinks.showRate = false;
        AppLinks.rateLater = false;
        // Tests that need a server override this; emptyAnswerFetchedOnce sets it back here when it
        // is done.
        ApiClient.baseUrl = "http://127.0.0.1:1/";
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup runs create, start and resume; the looper is then drained so posted work has run
        // before the activity is returned.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier ok) throws InterruptedException {
        // Up to 1000 rounds of draining the looper and sleeping 10 ms, about ten seconds, so
        // background fetches can post their results; the final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 1000 && !ok.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(ok.getAsBoolean());
    }

    static int count(RecyclerView list) {
        // -1 marks a list with no adapter yet, kept apart from an adapter holding 0 items.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static String title(RecyclerView list, int position) {
        // Needs the item to be laid out; a position with no bound view holder gives null here.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /** A catalogue of n apps named App0.. written as the server's data file. */
    static void catalogue(File dir, String name, int n) throws Exception {
        // The file name joins name with _18_417.json, so "splash" gives splash_18_417.json in the
        // server's folder.
        Files.write(new File(dir, name + "_18_417.json").toPath(), catalogueJson(n).getBytes(StandardCharsets.UTF_8));
    }

    static String catalogueJson(int n) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // A comma goes before every entry but the first; n = 2 gives entries App0 and App1,
            // and n = 0 gives an empty data array.
            data.append(i == 0 ? "" : ",").append("{\"application_name\":\"App").append(i)
                    .append("\",\"application_link\":\"https://play.example/").append(i).append("\",\"icon\":\"i.png\"}");
        }
        return "{\"ac_link\":\"https://more.example/\",\"privacy_link\":\"https://privacy.example/\",\"data\":[" + data + "]}";
    }

    /** Starts screen against a server that answers 200 with no body, and checks the catalogue is asked for once. */
    static void emptyAnswerFetchedOnce(Class<? extends Activity> screen) throws Exception {
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Requests under /app_name are the name upload, not catalogue fetches, so they are not
            // counted.
            if (!exchange.getRequestURI().getPath().startsWith("/app_name")) {
                calls.incrementAndGet();
            }
            // A length of -1 sends a 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        ApiClient.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            start(screen);
            waitFor(() -> calls.get() >= 1);
            // Keeps waiting after the first call, so a retry would be seen before the assert
            // requires exactly one.
            Thread.sleep(300);
            assertEquals(1, calls.get());
        } finally {
            server.stop(0);
            // Restores the base URL, so later steps in the same test do not aim at this stopped
            // server.
            reset();
        }
    }

    /** The catalogue of n apps cached under key, fetched seven hours ago. */
    static void staleCache(String key, int n) {
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).putString(key, catalogueJson(n));
        fetchedMinutesAgo(7 * 60);
    }

    /** Stores the catalogue fetch time, in the screens' own format, this many minutes ago. */
    static void fetchedMinutesAgo(int minutes) {
        // Multiplies by 60000L so the product is computed in long; for example, 360 minutes goes
        // back 21,600,000 ms.
        String time = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60000L));
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).putString("time_of_get_app_splash", time);
    }

    static String get(String url) throws Exception {
        // The \A delimiter makes the whole body one token; an empty body has no token and yields
        // an empty string.
        try (Scanner in = new Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }
}
