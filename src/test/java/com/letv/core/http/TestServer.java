/*
 * Embedded JDK HttpServer on a free loopback port, shared by the HTTP request tests. Each request
 * is logged, then answered from a table keyed by path that answer() fills, with 404 and body
 * "none" for unknown paths. await lets a test run the Robolectric main looper while it waits for a
 * result that code under test posts there.
 */
package com.letv.core.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A server on 127.0.0.1 answering each path with a set status and body; logs "METHOD uri body". */
public class TestServer {
    /**
     * Copy-on-write because the server thread appends while the test thread reads; each entry is
     * method, URI with query, and body separated by spaces, so a body-less request ends in a
     * space.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Path mapped to {Integer status, String body}.
     */
    private final Map<String, Object[]> mAnswers = new ConcurrentHashMap<>();
    private final HttpServer mServer;

    public TestServer() throws IOException {
        // Port 0 makes the system pick a free port, read back by port().
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            Scanner in = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String body = in.hasNext() ? in.next() : "";
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // Looked up by path only, so the query string never changes which answer is given.
            Object[] answer = mAnswers.getOrDefault(exchange.getRequestURI().getPath(), new Object[] {404, "none"});
            byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            // For HttpServer a length of -1 means no body, while 0 would mean chunked encoding.
            exchange.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        mServer.start();
    }

    public TestServer answer(String path, int status, String body) {
        mAnswers.put(path, new Object[] {status, body});
        return this;
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Runs the main looper until done, for at most 5 seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Work posted to the main looper only runs when it is idled here, so polling alone
            // would never see such results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
