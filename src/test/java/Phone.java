import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: starts MainMidlet in MicroEmulator's Headless host on the 240x320 screen,
 * gives keys to its GameCanvas through the host, and reads the game's state and its last whole frame.
 * The game's classes live in the host's MIDlet class loader, so they are reached by name.
 */
final class Phone {

	/**
	 * Key codes handed to the host. Digit keys are passed as their chars, such as '5'.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static final File HOME = new File(System.getProperty("user.home"), ".microemulator");
	static final Path JAD = Paths.get("target", "test.jad");
	static final String TOP = "ShowScore.asp?game=CavemanCricket&series=80&top=10";

	static HttpServer scoreServer;

	static MIDlet midlet;
	static Object canvas;
	/**
	 * volatile because the host's repaint thread writes it while the test thread reads it.
	 */
	static volatile BufferedImage frame;

	/** Starts the game as on a phone whose record stores are empty, with an empty stand-in score server. */
	static void startFresh() throws Exception {
		// Empties the host's folder, where --rms file keeps the record stores, so no saved
		// progress carries over.
		delete(HOME);
		if (scoreServer != null)
			scoreServer.stop(0);
		// Port 0 takes any free port; server() reads back the one chosen.
		scoreServer = ScoreServer.start(0);
		String jad = new String(Files.readAllBytes(Paths.get("CavemansCricket.jad")), "UTF-8");
		// A copy of the JAD whose Score-Server names this run's port.
		Files.write(JAD, jad.replaceAll("Score-Server: .*", "Score-Server: " + server()).getBytes("UTF-8"));
		start();
	}

	/** Starts the game, keeping what earlier runs saved, and waits for the main menu. */
	static void start() throws Exception {
		// The MIDlet current before the start, so the wait below only accepts a newer one.
		final MIDlet before = MIDletBridge.getCurrentMIDlet();
		if (canvas != null) {
			// end the last start's game loop: its repaints would size the new host's screen before the resize
			field(canvas.getClass(), canvas, "gameThread").set(canvas, null);
			// Gives the loop time to see the null thread and stop.
			frames(3);
		}
		Headless.main(new String[] { "--rms", "file", "--device", "org/microemu/device/resizable/device.xml",
				"--resizableDevice", "240", "320", "--propertiesjad", JAD.toString(), "MainMidlet" });
		until("the MIDlet shows its canvas", () -> {
			MIDlet m = MIDletBridge.getCurrentMIDlet();
			return m != null && m != before && m.getClass().getName().equals("MainMidlet")
					&& Display.getDisplay(m).getCurrent() != null;
		});
		midlet = MIDletBridge.getCurrentMIDlet();
		canvas = Display.getDisplay(midlet).getCurrent();
		EmulatorContext context = (EmulatorContext) field(DeviceFactory.getDevice().getDeviceDisplay(), "context");
		context.getDisplayComponent().addDisplayRepaintListener(image -> {
			BufferedImage screen = (BufferedImage) ((J2SEMutableImage) image).getImage();
			// A copy, so pixel reads a whole frame and not one the host is drawing over.
			BufferedImage copy = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_RGB);
			copy.getGraphics().drawImage(screen, 0, 0, null);
			frame = copy;
		});
		until("the main menu", () -> page() == 2);
		frames(2);
	}

	static String server() {
		return "127.0.0.1:" + scoreServer.getAddress().getPort();
	}

	/** Asks the stand-in score server for a page under /wapsite/, as the game's URLs do, and gives its answer. */
	static String ask(String page) {
		try (InputStream in = new URL("http://" + server() + "/wapsite/" + page).openStream()) {
			StringBuilder answer = new StringBuilder();
			// Each byte becomes one char.
			for (int c; (c = in.read()) != -1;)
				answer.append((char) c);
			return answer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static int page() {
		return (Integer) get("CricketMenuScreen", "g_iCurrentPage");
	}

	/** Presses and releases a key, each seen by one frame of the game loop. */
	static void press(int key) {
		DisplayAccess host = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		host.keyPressed(key);
		// The game loop zeroes pressedKeys and releasedKeys once it reads them. The loop runs on
		// its own thread, which is why it is waited for.
		until("the key is read", () -> (Integer) field(canvas, "pressedKeys") == 0);
		host.keyReleased(key);
		until("the release is read", () -> (Integer) field(canvas, "releasedKeys") == 0);
		frames(2);
	}

	static void frames(int n) {
		try {
			// 70 ms is taken as one frame of the game loop.
			Thread.sleep(70L * n);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** The colour at x, y of the last frame the game drew, as 0xRRGGBB. */
	static int pixel(int x, int y) {
		return frame.getRGB(x, y) & 0xffffff;
	}

	static Object get(String className, String name) {
		try {
			// The class is loaded through the MIDlet's class loader, and a static field is read
			// with a null target.
			return field(canvas.getClass().getClassLoader().loadClass(className), null, name).get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static Object field(Object target, String name) {
		try {
			return field(target.getClass(), target, name).get(target);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Sets a field of the game; a static one when target is a class name. */
	static void set(Object target, String name, Object value) {
		try {
			if (target instanceof String)
				field(canvas.getClass().getClassLoader().loadClass((String) target), null, name).set(null, value);
			else
				field(target.getClass(), target, name).set(target, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(Class<?> type, Object target, String name) throws Exception {
		// getDeclaredField sees only a class's own fields, so the superclasses are searched in
		// turn.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	interface Condition {
		boolean holds();
	}

	static void until(String what, Condition condition) {
		// Gives up after 20 seconds, polling every 10 ms.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static void delete(File f) {
		// listFiles gives null for a plain or missing file, which ends the recursion. A delete
		// that fails is ignored.
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				delete(c);
		f.delete();
	}
}
