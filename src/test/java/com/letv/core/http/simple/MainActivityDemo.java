package com.letv.core.http.simple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The demo: starts the content server stand-in (stubs/ContentServer.java), runs MainActivity in
 * Robolectric against it through the JVM proxy setting, prints what the screen shows, and stops
 * the stand-in. Not part of the test run: mvn -q test -Dtest=MainActivityDemo
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityDemo {

    @Test
    public void run() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "stubs/ContentServer.java", "0").redirectErrorStream(true).start();
        try {
            // The server's first output line must end with its port, which is read after the last
            // space.
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            // MainActivity calls a fixed host, so the JVM proxy setting routes it to the local
            // server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
            System.out.println("MainActivity shows: " + MainActivityTest.showScreen());
        } finally {
            // In finally, so the child process never outlives the run.
            server.destroy();
        }
    }
}
