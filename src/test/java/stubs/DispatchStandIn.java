package stubs;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.UnaryOperator;

/** Starts stubs/dispatch/DispatchServer.java (JDK single-file launcher) on one port for a test. */
public final class DispatchStandIn implements AutoCloseable {

    private final Process process;

    public DispatchStandIn(int port) throws Exception {
        this(port, "stubs/dispatch/orders.txt");
    }

    /** The stand-in on a copy of its data file with each line changed by edit (the file is its second argument). */
    public static DispatchStandIn withData(int port, UnaryOperator<String> edit) throws Exception {
        Path data = Files.createTempFile("orders", ".txt");
        data.toFile().deleteOnExit();
        List<String> lines = Files.readAllLines(Paths.get("stubs/dispatch/orders.txt"));
        lines.replaceAll(edit);
        Files.write(data, lines);
        return new DispatchStandIn(port, data.toString());
    }

    private DispatchStandIn(int port, String data) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "stubs/dispatch/DispatchServer.java", String.valueOf(port), data)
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
