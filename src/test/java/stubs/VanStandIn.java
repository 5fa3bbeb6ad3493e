package stubs;

import java.io.File;
import java.net.Socket;

/** Starts stubs/van/VanServer.java (JDK single-file launcher) on one port for a test. */
public final class VanStandIn implements AutoCloseable {

    private final Process process;

    public VanStandIn(int port) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "stubs/van/VanServer.java", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end || !process.isAlive()) throw e;
                Thread.sleep(200);
            }
        }
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        // the port is free again only once the process is gone
        process.waitFor();
    }
}
