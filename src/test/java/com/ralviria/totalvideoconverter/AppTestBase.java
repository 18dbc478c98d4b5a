/*
 * Base class for the app's Robolectric tests. It resets process-wide state before each test and
 * can start a loopback HTTP server that plays the app server. It also has helpers to cut the
 * network, drain or wait on the main looper, read list rows and count shown interstitials. serve
 * sets the system property that ApiClient reads on every request, so it must run before the
 * request it should answer. stopServer shuts down any such server after each test.
 */
package com.ralviria.totalvideoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralviria.totalvideoconverter.utils.ConverterUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared set-up: the app's storage, the network state, the stub app server and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    Application app;
    HttpServer server;

    @Before
    public void setUpStorage() {
        app = RuntimeEnvironment.getApplication();
        // The broadcast manager is a process singleton; each test has a new application.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The app keeps its storage root for the process; Robolectric makes a new one per test.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ConverterUtils.storageRoot));
        // Deletes the video folder's files and then the folder, so each test starts with no
        // converted files; delete succeeds only on an empty folder, so a subfolder inside would
        // keep the folder.
        File folder = new File(ConverterUtils.videoFolder);
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing, and the loop condition covers that
        // case.
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        folder.delete();
    }

    @After
    public void stopServer() {
        // server is null in tests that never call serve.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves the files of folder as the app server, on a free loopback port. */
    void serve(String folder) throws Exception {
        // Port 0 lets the system choose a free port, which is read back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path, for example /photovideo_splash/105/1, resolves under folder; a
            // missing or non-regular file gives an empty body.
            Path file = Paths.get(folder, exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            // An empty body is answered 404 with length -1, which HttpServer takes to mean no
            // body, so an existing but empty file also reads as 404.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The trailing slash lets ApiClient append endpoints with no leading slash, as in
        // "photovideo_splash/105/9".
        System.setProperty("app.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    void offline() {
        // A null active network tells any caller of ConnectivityManager that there is no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void idle() {
        // Runs the tasks already queued on the main looper, including those posted from background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to 30 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1500 rounds of 20 ms come to about 30 s; the sleep gives background threads time to run,
        // and idle delivers what they have posted to the main thread.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    Intent nextStarted() {
        // Removes and returns the oldest activity intent not yet taken, or null when there is
        // none.
        return shadowOf(app).getNextStartedActivity();
    }

    void assertStarted(Class<?> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    static List<String> texts(AdapterView<?> list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh by the adapter with no recycled view, so rows that are not
            // on screen are read as well.
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static long shown(String adsTag) {
        return ShadowLog.getLogsForTag(adsTag).stream().filter(log -> log.msg.startsWith("interstitial shown")).count();
    }

    /** A one-second video with sound, made with the system's ffmpeg. */
    static File makeVideo(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Needs ffmpeg on the machine's PATH: lavfi makes a 160x120, 15 fps test pattern and a
        // sine tone, and -shortest ends the output at the shorter of the two, one second.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=size=160x120:rate=15:duration=1", "-f", "lavfi", "-i", "sine=duration=1",
                "-shortest", "-pix_fmt", "yuv420p", file.getPath()).inheritIO().start();
        // A non-zero exit fails the test before a broken input can reach the code under test.
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }
}
