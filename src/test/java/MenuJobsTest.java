/*
 * Drives the main menu of a game started anew before each test, with its record stores deleted and
 * an empty score server, by pressing keys through Phone and checking CricketMenuScreen's static
 * fields and pixels of the last drawn frame. highlightedRow finds the lit row on screen, not in
 * the game's state, and open uses it to walk down to a row before pressing fire. The last test
 * changes settings, exits, and starts the game again to read them back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The menu jobs, run from MainMidlet as the host starts it. */
public class MenuJobsTest {

	@Before
	public void start() throws Exception {
		Phone.startFresh();
	}

	/**
	 * Samples one pixel per row at x 140, y 137 + row * 20 + 7 (row 2 gives y 184): white means
	 * plain, and any other colour must be strongly red (red above 200, green below 100). A second
	 * non-white row fails the assertion, and -1 comes back when no row is lit.
	 */
	static int highlightedRow() {
		int found = -1;
		for (int row = 0; row < 8; row++) {
			int c = Phone.pixel(140, 137 + row * 20 + 7);
			if (c != 0xffffff) {
				assertEquals("row " + row + " is either plain or highlighted", -1, found);
				assertTrue((c >> 16) > 200 && ((c >> 8) & 0xff) < 100);
				found = row;
			}
		}
		return found;
	}

	private static Object sound(String name) {
		return Phone.field(Phone.get("CricketMenuScreen", "s_SoundPlayer"), name);
	}

	/**
	 * Because the lit row is read from the screen, this works from whatever row is lit now; each
	 * DOWN moves it one row before fire opens it.
	 */
	static void open(int row) {
		while (highlightedRow() != row)
			Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
	}

	@Test
	public void startLoadsEverythingAndShowsTheEightMenuItems() {
		assertEquals(8, ((String[]) Phone.get("CricketMenuScreen", "g_sListNames")).length);
		assertEquals(0, highlightedRow());
	}

	@Test
	public void upAndDownWrapAroundAndFiveOpensTheItem() {
		// From row 0, UP wraps to row 7; '8' then acts as DOWN and wraps to 0, and '2' acts as UP
		// and wraps back to 7.
		Phone.press(Phone.UP);
		assertEquals(7, highlightedRow());
		Phone.press('8');
		assertEquals(0, highlightedRow());
		Phone.press('2');
		assertEquals(7, highlightedRow());
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		assertEquals(1, highlightedRow());
		// Two DOWNs from 7 land on row 1, and '5' opens it as fire does.
		Phone.press('5');
		assertEquals(3, Phone.page());
	}

	@Test
	public void instructionsControlsAndAboutOpenAndBackReturns() {
		open(1);
		assertEquals(3, Phone.page());
		Phone.press(Phone.DOWN);
		// DOWN and UP step through the pages inside this item rather than moving the menu.
		assertEquals(1, Phone.get("CricketMenuScreen", "g_iCurrentPageIndex"));
		Phone.press(Phone.UP);
		assertEquals(0, Phone.get("CricketMenuScreen", "g_iCurrentPageIndex"));
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(2, Phone.page());
		open(2);
		assertEquals(4, Phone.page());
		Phone.press(Phone.RIGHT_SOFT);
		open(6);
		assertEquals(8, Phone.page());
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(2, Phone.page());
	}

	@Test
	public void soundSettingsChangeTheVolumeAndMute() {
		open(3);
		assertEquals(5, Phone.page());
		Phone.press(Phone.LEFT);
		assertEquals(90, sound("volume"));
		// the bar is filled 11 pixels for each 10%
		assertEquals(0x28aa28, Phone.pixel(86 + 98, 200));
		assertEquals(0x787878, Phone.pixel(86 + 100, 200));
		// Nine more LEFTs take 90 down to 1, not 0, and at 1 the sound turns off; one RIGHT gives
		// 10 and turns it back on.
		for (int i = 0; i < 9; i++)
			Phone.press(Phone.LEFT);
		assertEquals(1, sound("volume"));
		assertEquals(false, sound("enabled"));
		Phone.press(Phone.RIGHT);
		assertEquals(10, sound("volume"));
		assertEquals(true, sound("enabled"));
		// Fire on the first row leaves the sound on; on the second row fire turns it off, and LEFT
		// there leaves the volume alone.
		Phone.press(Phone.FIRE);
		assertEquals(true, sound("enabled"));
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(false, sound("enabled"));
		Phone.press(Phone.LEFT);
		assertEquals(10, sound("volume"));
		Phone.press(Phone.UP);
		Phone.press(Phone.LEFT);
		assertEquals(1, sound("volume"));
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(2, Phone.page());
	}

	@Test
	public void topScoreShowsTheFiveDefaultEntries() {
		open(4);
		assertEquals(6, Phone.page());
		for (int row = 0; row < 5; row++)
			assertEquals("entry " + row, 0x14146e, Phone.pixel(111, 183 + row * 20));
		assertFalse(Phone.pixel(111, 283) == 0x14146e);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(2, Phone.page());
	}

	@Test
	public void exitSavesTheUnlockedLevelAndSoundForTheNextStart() throws Exception {
		open(7);
		assertEquals(9, Phone.page());
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(2, Phone.page());

		// a level won earlier, and the sound turned on
		Object store = Phone.get("CricketMenuScreen", "settingsStore");
		// The field is public, so plain reflection marks level 3 as won without playing it.
		store.getClass().getField("unlockedLevel").setInt(store, 3);
		open(3);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(true, sound("enabled"));
		Phone.press(Phone.UP);
		Phone.press(Phone.RIGHT_SOFT);

		// The old MIDlet is kept so the wait can tell when the host has ended it after LEFT_SOFT
		// on the exit page.
		Object midlet = Phone.midlet;
		open(7);
		Phone.press(Phone.LEFT_SOFT);
		Phone.until("the MIDlet ends", () -> org.microemu.MIDletBridge.getCurrentMIDlet() != midlet);

		// start, unlike startFresh, keeps the record stores, so the level and sound saved on exit
		// come back.
		Phone.start();
		assertNotSame(midlet, Phone.midlet);
		assertEquals(3, Phone.get("CricketMenuScreen", "g_iGameLevel"));
		assertEquals(true, sound("enabled"));
	}
}
