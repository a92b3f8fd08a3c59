/*
 * Checks the Windows helpers RegistryIO, WindowsUtils, ProcessUtil, UpdateTimeTask and
 * ApplicationLauncher, each of which runs external commands. Each test seeds a text file those
 * commands read, then checks what they wrote back. standin places a file under STANDIN_DIR, or
 * target/standin when that is unset, and lines reads one back as a list, empty if absent. Tests
 * that change java.io.tmpdir or java.home restore them in finally blocks, so later tests see the
 * real values.
 */
package au.com.melvefen.util;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Against the stand-in commands of stubs/bin (on the PATH), with their state in $STANDIN_DIR. */
public class WindowsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates the parent folders first; null text leaves any existing file as it is, so a log can
	 * be located without resetting it.
	 */
	static Path standin(String file, String text) throws Exception {
		String dir = System.getenv("STANDIN_DIR");
		Path p = new File(dir != null ? dir : "target/standin", file).toPath();
		Files.createDirectories(p.getParent());
		if (text != null)
			Files.write(p, text.getBytes(StandardCharsets.UTF_8));
		return p;
	}

	static List<String> lines(Path p) throws Exception {
		// A file not yet written reads as no lines, so counts start at zero.
		return Files.exists(p) ? Files.readAllLines(p) : new ArrayList<String>();
	}

	/**
	 * Main class for the launched JVM: it prints its arguments joined by commas, so the parent can
	 * read them from the process output.
	 */
	public static class Echo {
		public static void main(String[] args) {
			System.out.print(String.join(",", args));
		}
	}

	@Test
	public void registry() throws Exception {
		String key = "HKEY_LOCAL_MACHINE\\SOFTWARE\\MelveFen";
		// Each line is key, value name, type and data, separated by tabs.
		standin("registry.txt", key + "\tInstallDir\tREG_SZ\tC:\\Program Files\\MelveFen\n" + key + "\tPort\tREG_DWORD\t8080\n"
				+ key + "\tScale\tREG_SZ\t1.5\n");
		RegistryIO reg = new RegistryIO();
		// Value names match regardless of case.
		assertEquals("C:\\Program Files\\MelveFen", reg.getString(key, "installdir"));
		assertEquals(Integer.valueOf(8080), reg.getInt(key, "Port"));
		assertEquals(1.5, reg.getDouble(key, "Scale"), 0);
		assertNull(reg.getString(key, "Missing"));
		// A value that is not an integer gives null from getInt.
		assertNull(reg.getInt(key, "Scale"));
	}

	@Test
	public void logOffUsers() throws Exception {
		String saved = System.getProperty("java.io.tmpdir");
		// Temp files go to a not yet existing folder inside the rule's root, so the final listing
		// shows whether anything was left behind.
		System.setProperty("java.io.tmpdir", tmp.getRoot() + "/w");
		// Each session line is user, session name, id and state; the third line belongs to the
		// user running the test.
		Path sessions = standin("sessions.txt", "alice console 1 Active\nbob - 3 Disc\n" + System.getProperty("user.name") + " rdp 5 Active\n");
		try {
			assertTrue(WindowsUtils.logOffUser("bob"));
			assertTrue(WindowsUtils.safeLogoffUser(System.getProperty("user.name")));
			assertFalse(WindowsUtils.logOffUser("ali"));
			// Of the three sessions only the named user's line is removed: the partial name
			// matches none, and the safe logoff of the current user returns true but leaves that
			// user's line.
			assertEquals(2, lines(sessions).size());
			assertFalse(lines(sessions).toString().contains("bob"));
			assertArrayEquals(new String[0], tmp.getRoot().list());
		} finally {
			System.setProperty("java.io.tmpdir", saved);
		}
	}

	@Test
	public void processesAndClock() throws Exception {
		Path clock = standin("clock.log", null);
		// The log is appended to across runs, so only lines after this count are checked.
		int before = lines(clock).size();
		ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
		// The command's output and errors are copied into the two streams, and 0 is its exit code.
		assertEquals(0, ProcessUtil.runCmdAndWait("TIME 09:15:00", out, err));
		assertEquals("09:15:00", lines(clock).get(before));
		// An unknown command exits with 1, and its error text goes to err.
		assertEquals(1, ProcessUtil.runCmdAndWait("nosuchcommand", out, err));
		assertTrue(err.toString().startsWith("'nosuchcommand' is not recognized"));
		new UpdateTimeTask(10, 30).execute();
		// UpdateTimeTask writes in the background, so the loop polls up to 100 times, 50 ms apart
		// (about five seconds), for the second new line.
		for (int i = 0; i < 100 && lines(clock).size() < before + 2; i++)
			Thread.sleep(50);
		// Hours and minutes are the ones given; the seconds are whatever was current.
		assertTrue(lines(clock).toString(), lines(clock).get(before + 1).matches("10:30:\\d\\d\\b.*"));
	}

	@Test
	public void launchJavaw() throws Exception {
		// java.home will point into a folder whose name contains a space.
		File jdk = tmp.newFolder("Program Files", "jdk");
		Files.createSymbolicLink(new File(jdk + "\\bin\\javaw").toPath(), new File("stubs/bin/javaw").getAbsoluteFile().toPath());
		String saved = System.getProperty("java.home");
		// launchJavaw reads java.home during the call, so restoring it straight after is enough.
		System.setProperty("java.home", jdk.getPath());
		Process p;
		try {
			// The classpath passed has a missing entry, followed by the directory holding Echo.
			String classes = new File(Echo.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
			p = ApplicationLauncher.launchJavaw(Echo.class, new String[] { "/nowhere", classes }, new String[] { "x", "y" });
		} finally {
			System.setProperty("java.home", saved);
		}
		assertEquals(0, p.waitFor());
		// The arguments reach Echo unchanged and in order.
		assertEquals("x,y", new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}
}
