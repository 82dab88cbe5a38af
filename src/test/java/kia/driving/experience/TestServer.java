package kia.driving.experience;

import java.io.File;
import java.io.IOException;

import standin.StandInServer;

/**
 * The stand-in server of stubs/server, started once for all tests on the port of the app's
 * api_base_url setting.
 */
public final class TestServer {

    private static StandInServer server;

    private TestServer() {
    }

    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = StandInServer.start(StandInServer.DEFAULT_PORT, new File("stubs/server/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
