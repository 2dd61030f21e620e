/*
 * Drives one plugin run for a test. The constructor makes plugins/explock and latest-version.txt
 * under the given folder, sets the standin.version and explock.updateUrl system properties,
 * redirects System.out into a buffer and builds the server. start, run and stop then each return
 * only what was printed since the previous such call. close restores System.out and clears both
 * properties; since these are process-wide, runs should not overlap and should end in
 * try-with-resources. assertHas and assertLacks check the captured text for substrings.
 */
package pl.pelsario.explock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.plugin.PluginDescriptionFile;

import standin.StandInServer;

/**
 * Starts explock from target/classes in the stand-in server, as the host does, in a fresh folder,
 * and gives back what it prints.
 */
class ServerRun implements AutoCloseable {
    /**
     * Read once when the class loads; if target/classes/plugin.yml cannot be read, the class fails
     * to initialise with the wrapped IOException as cause.
     */
    static final String VERSION = pluginVersion();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Captured here, before the constructor swaps System.out, so close can put back the real
     * console.
     */
    private final PrintStream console = System.out;
    private final Path pluginFolder;
    private final StandInServer server;

    ServerRun(Path folder, String serverVersion, String latestVersion) throws IOException {
        pluginFolder = Files.createDirectories(folder.resolve("plugins/explock"));
        // The expected newest version goes in as plain UTF-8 text, and this file's URI becomes the
        // explock.updateUrl value.
        Path latest = Files.write(folder.resolve("latest-version.txt"), latestVersion.getBytes(StandardCharsets.UTF_8));
        // The properties and the output redirect come before the server is built, so they are
        // already in place and its output is captured from construction on.
        System.setProperty("standin.version", serverVersion);
        System.setProperty("explock.updateUrl", latest.toUri().toString());
        // Autoflush is on, so every println reaches the buffer before take reads it.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new StandInServer(folder.toFile());
    }

    ServerRun(Path folder) throws IOException {
        // By default the server reports 1.12.2 and the latest version equals the plugin's own,
        // taken from plugin.yml.
        this(folder, "1.12.2", VERSION);
    }

    /** Writes a file into the plugin's folder, such as config.yml before the start. */
    ServerRun write(String name, String text) throws IOException {
        Files.write(pluginFolder.resolve(name), text.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(pluginFolder.resolve(name)), StandardCharsets.UTF_8);
    }

    String start() throws IOException {
        // Relative to the process working directory, the same place VERSION reads plugin.yml from.
        server.start(new File("target/classes"));
        return take();
    }

    /** Runs console lines and gives what they printed. */
    String run(String... lines) {
        for (String line : lines) {
            // Lines are handled in order, and the text of all of them comes back as one string.
            server.handle(line);
        }
        return take();
    }

    String stop() {
        server.stop();
        return take();
    }

    /**
     * Returns the buffer and empties it, so each call sees only new output: after start(),
     * run("x") returns only what handling x printed, not the startup lines.
     */
    private String take() {
        try {
            String text = out.toString("UTF-8");
            out.reset();
            return text;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        // Only restores process-wide state; it does not call server.stop.
        System.setOut(console);
        System.clearProperty("standin.version");
        System.clearProperty("explock.updateUrl");
    }

    /**
     * Fails on the first missing part and shows the whole text, so the failure message carries the
     * full output.
     */
    static void assertHas(String text, String... parts) {
        for (String part : parts) {
            if (!text.contains(part)) {
                throw new AssertionError("missing <" + part + "> in:\n" + text);
            }
        }
    }

    static void assertLacks(String text, String... parts) {
        for (String part : parts) {
            if (text.contains(part)) {
                throw new AssertionError("unexpected <" + part + "> in:\n" + text);
            }
        }
    }

    private static String pluginVersion() {
        try (InputStream in = Files.newInputStream(new File("target/classes/plugin.yml").toPath())) {
            return new PluginDescriptionFile(in).getVersion();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
