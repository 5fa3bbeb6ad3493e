package stubs;

import java.io.File;
import java.net.Socket;

/** Starts stubs/van/VanServer.java (JDK single-file launcher) on one port for a test. */
public final class VanStandIn implements AutoCloseable {

    private Process process;

    public VanStandIn(int port) throws Exception {
        // The VAN ports lie in the ephemeral range, so a closed client connection's TIME_WAIT can
        // hold the port for up to a minute; the stand-in then exits and is started again.
        long end = System.currentTimeMillis() + 90000;
        process = start(port);
        while (true) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
                if (!process.isAlive()) process = start(port);
                Thread.sleep(200);
            }
        }
    }

    private static Process start(int port) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        return new ProcessBuilder(java, "stubs/van/VanServer.java", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        // the port is free again only once the process is gone
        process.waitFor();
    }
}
