/*
 * Static helpers that the Robolectric tests share. Only DataServer holds state: it owns a real
 * HTTP server on a fixed local port and must be closed, as with try-with-resources, so the next
 * test can bind that port again. await polls a condition while draining the main looper, which is
 * needed whenever results arrive on background threads before they reach the UI. prefs opens the
 * store the other tests seed and then read back.
 */
package dev.dorlerio.valorant.database.vdb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/** Shared helpers: the app's preferences, waiting for Volley, and a data server on the url_* port. */
final class TestSupport {
    static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        // Opens the file named after the package name, in private mode. This is the store the
        // tests expect the app to read and write.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** The text that a TextView of the activity shows. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Registers an e-mail app, so that a message/rfc822 send resolves as on a phone that has one. */
    static void installEmailClient() throws Exception {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(mail);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "message/rfc822");
        // An activity must declare CATEGORY_DEFAULT to receive an implicit intent through
        // startActivity. Without it, the send would still resolve to no activity.
        send.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(mail, send);
    }

    /** Runs the main looper until the condition holds; Volley answers on its own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The 15-second deadline counts from the first call. After it passes, the loop throws
        // AssertionError instead of hanging the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeps 20 ms between polls so background threads get time to post their results.
            Thread.sleep(20);
        }
        // One last idle runs anything posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serves the bodies that a test puts in, on the port that the url_* strings name; 404 otherwise. */
    static final class DataServer implements AutoCloseable {
        private final HttpServer server;
        private record Route(int status, String body) {
        }

        /**
         * A ConcurrentHashMap is used because the server's own thread reads routes while the test
         * thread adds them.
         */
        private final Map<String, Route> routes = new ConcurrentHashMap<>();

        DataServer() throws Exception {
            // Port 8765 is fixed, and a backlog of 0 uses the system default. If a server that was
            // never closed still holds the port, create throws a BindException.
            server = HttpServer.create(new InetSocketAddress(8765), 0);
            server.createContext("/", exchange -> {
                // Only the path is matched, so query strings are ignored. A path with no route
                // gets a 404 with an empty body.
                Route route = routes.getOrDefault(exchange.getRequestURI().getPath(), new Route(404, ""));
                byte[] body = route.body().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                // A length of -1 tells HttpServer there is no body. Otherwise the length is the
                // exact byte count in UTF-8, which can differ from the character count.
                exchange.sendResponseHeaders(route.status(), body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }

        /**
         * A later call for the same path replaces the earlier route. The method returns this so
         * calls can be chained.
         */
        DataServer serve(String path, int status, String body) {
            routes.put(path, new Route(status, body));
            return this;
        }

        DataServer serve(String path, String body) {
            return serve(path, 200, body);
        }

        @Override
        public void close() {
            // stop(0) closes at once, without waiting for exchanges in flight, and frees the port.
            server.stop(0);
        }
    }
}
