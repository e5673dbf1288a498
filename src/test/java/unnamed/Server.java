package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: runs the community server stand-in (stubs/CommunityServer.java) as a process on a
 * free loopback port, keeps the rows it prints (what it kept from the app), and writes a copy of
 * game.jad pointing at it.
 */
public final class Server {
	public final int port;
	private final List<String> rows = new ArrayList<>();
	private Process process;

	public Server() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// a new stand-in: no sessions of an earlier one on this port
		Files.deleteIfExists(Path.of(System.getProperty("java.io.tmpdir"), "community-sessions-" + port + ".txt"));
		Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy())); // also when a test fails
		start();
	}

	/** Starts the stand-in (again) on this port and waits until it listens. */
	public void start() throws Exception {
		process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dsun.stdout.encoding=UTF-8",
				"stubs/CommunityServer.java", String.valueOf(port)).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		String line = out.readLine();
		if (line == null || !line.startsWith("community server")) {
			throw new IllegalStateException("stand-in did not start: " + line);
		}
		Thread reader = new Thread(() -> {
			try {
				for (String row; (row = out.readLine()) != null;) {
					synchronized (rows) {
						rows.add(row);
					}
				}
			} catch (Exception ignored) {
			}
		});
		reader.setDaemon(true);
		reader.start();
	}

	public void stop() throws Exception {
		process.destroy();
		process.waitFor();
	}

	/** The rows the stand-in has kept so far, fields joined by tabs. */
	public List<String> rows() {
		synchronized (rows) {
			return new ArrayList<>(rows);
		}
	}

	/** A copy of game.jad whose Server-URL is this stand-in. */
	public String jad() throws Exception {
		StringBuilder jad = new StringBuilder();
		for (String line : Files.readAllLines(Path.of("game.jad"))) {
			jad.append(line.startsWith("Server-URL:") ? "Server-URL: http://127.0.0.1:" + port : line).append('\n');
		}
		File file = File.createTempFile("game", ".jad");
		file.deleteOnExit();
		Files.writeString(file.toPath(), jad);
		return file.getPath();
	}
}
