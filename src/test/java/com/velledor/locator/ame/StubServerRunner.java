/*
 * Launches the stub server with the running JVM's java binary, reads the server's first output
 * line to learn the port, and publishes the resulting URL through a static ApiClient field.
 */
package com.velledor.locator.ame;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import app.ui.util.ApiClient;

/**
 * Starts stubs/server as its own process on a free port and points the app's server setting at it.
 */
public class StubServerRunner {

    public Process process;
    public String url;

    public static StubServerRunner start(String dataFolder) throws Exception {
        StubServerRunner runner = new StubServerRunner();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        runner.process = new ProcessBuilder(java, "stubs/server/StubServer.java", "0", dataFolder).redirectErrorStream(true).start();
        // Blocks until the server prints a line or exits; because stderr is merged, a crash
        // message ends up in the exception.
        String line = new BufferedReader(new InputStreamReader(runner.process.getInputStream())).readLine();
        if (line == null || !line.startsWith("listening on ")) {
            runner.process.destroy();
            throw new IllegalStateException("stub server did not start: " + line);
        }
        runner.url = "http://127.0.0.1:" + line.substring("listening on ".length()) + "/";
        ApiClient.baseUrl = runner.url;
        return runner;
    }

    public void stop() {
        process.destroy();
    }
}
