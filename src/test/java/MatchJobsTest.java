import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/** The match jobs, from the main menu's START, run from MainMidlet as the host starts it. */
public class MatchJobsTest {

	/**
	 * Colours as 0xRRGGBB, the form Phone.pixel gives.
	 */
	private static final int WHITE = 0xffffff, HUD = 0x3c2814, MARK = 0x5a3c1e, LOCK = 0x505050, NAME = 0x14146e;

	@Before
	public void start() throws Exception {
		Phone.startFresh();
	}

	private static Object scene() {
		return Phone.get("GameCanvas", "gameScene");
	}

	private static Object of(String name) {
		return Phone.field(scene(), name);
	}

	private static int value(String name) {
		return (Integer) of(name);
	}

	private static int page() {
		return (Integer) Phone.get("CricketScreen", "pageIndex");
	}

	static void untilPage(int page) {
		// state 0 is the main menu, as assertBackInTheMenu waits for it, so this only matches a
		// page of a running match.
		Phone.until("match page " + page, () -> Phone.get("GameCanvas", "state").equals(1) && page() == page);
	}

	private static Object store() {
		return Phone.get("CricketMenuScreen", "settingsStore");
	}

	/** Progress saved on an earlier day: the levels up to this one are open. */
	static void unlock(int level) {
		// Both the saved store and the menu's current level are set, so the start screen opens on
		// this level.
		Phone.set(store(), "unlockedLevel", level);
		Phone.set("CricketMenuScreen", "g_iGameLevel", level);
	}

	/** From the main menu's START, or the intro's fire, to the bowling. */
	static void play() {
		Phone.press(Phone.FIRE);
		untilPage(2);
		Phone.press(Phone.FIRE);
		untilPage(3);
	}

	private static DisplayAccess host() {
		return MIDletBridge.getMIDletAccess(Phone.midlet).getDisplayAccess();
	}

	private static void untilTheMeter() {
		// A meterValue above 1 is taken as the meter being up and running.
		Phone.until("the meter", () -> value("meterValue") > 1);
	}

	/** Presses 5 at the angle and power given, with the danger dots off the meter. */
	private static void swing(int angle, int power) {
		untilTheMeter();
		// The danger dot is hit when absAngle equals Math.abs(powerAngle), as swingOnTheDangerDot
		// sets it; -1 never equals an absolute value.
		Phone.set(scene(), "absAngle", -1);
		Phone.set(scene(), "absAngle2", -1);
		host().keyPressed('5');
		// Angle and power are set only once the meter reads 0, so they replace what the meter ran
		// to and the release swings with them.
		Phone.until("the swing", () -> value("meterValue") == 0);
		Phone.set(scene(), "powerAngle", angle);
		Phone.set(scene(), "powerLevel", power);
		host().keyReleased('5');
	}

	/** Presses 5 while the meter's angle stands on the danger dot. */
	private static void swingOnTheDangerDot() {
		untilTheMeter();
		host().keyPressed('5');
		// The angle keeps moving while 5 is down, so absAngle follows it until the swing is taken.
		while (value("meterValue") != 0)
			Phone.set(scene(), "absAngle", Math.abs(value("powerAngle")));
		host().keyReleased('5');
	}

	private static int ball(int index) {
		return ((int[]) of("ballScores"))[index];
	}

	/** With the target already reached, the end of a short, low ball wins the level. */
	static void winWithTheFirstBall() {
		// A target of 0 counts as already reached.
		Phone.set(scene(), "target", 0);
		swing(55, 0);
		untilPage(5);
	}

	private static void assertBackInTheMenu(String firstItem) {
		Phone.until("the menu", () -> Phone.get("GameCanvas", "state").equals(0));
		assertEquals(2, Phone.page());
		assertEquals(firstItem, ((String[]) Phone.get("CricketMenuScreen", "g_sListNames"))[0]);
	}

	@Test
	public void aBallBowledOnTheDangerDotIsAWicketAndAHitScoresItsDistance() {
		Phone.press(Phone.FIRE);
		untilPage(0);
		Phone.until("LOADING", () -> Phone.pixel(61, 292) == WHITE);
		untilPage(2);
		assertTrue(value("target") >= 24 && value("target") <= 32);
		Phone.press(Phone.FIRE);
		untilPage(3);

		// the bowler bowls, the meter slides in; 5 on the red dot's angle is bowled
		Phone.until("the meter in place", () -> value("meterY") == 25);
		swingOnTheDangerDot();
		Phone.until("the stumps fall", () -> ((int[]) Phone.field(of("stumpsSprite2"), "state"))[0] != 0);
		Phone.until("the wicket", () -> value("ballCount") == 1);
		// A wicket is kept as -2 in ballScores.
		assertEquals(-2, ball(0));
		assertEquals(1, value("wickets"));
		Phone.frames(2);
		assertEquals("W in the first ball's place", WHITE, Phone.pixel(11, 306));
		assertEquals("the 1 of OVERS : 0 . 1 inside the screen", WHITE, Phone.pixel(225, 286));

		// the next ball hit hard and low: the dino flies, and its distance gives the runs
		swing(0, 100);
		Phone.until("the dino flies", () -> of("batsmanAway").equals(false));
		Phone.until("the ball ends", () -> value("ballCount") == 2);
		int runs = ball(1);
		// A worked example: a runsThisBall of 3799 gives (3799 - 599) / 1600 + 1 = 3 runs.
		assertEquals((value("runsThisBall") - 599) / 1600 + 1, runs);
		assertEquals(runs, value("score"));
		assertEquals("4 or more show their message", runs > 3, of("showResult"));
		Phone.frames(2);
		assertEquals(HUD, Phone.pixel(31, 306));
		assertEquals("the runs in the second ball's place", WHITE, Phone.pixel(36, 306));
	}

	@Test
	public void usingUpTheOversLosesAndReachingTheTargetWinsTheNextLevel() {
		play();
		// the last ball of the third over
		Phone.set(scene(), "ballCount", 17);
		Phone.set(scene(), "overIndex", 2);
		swing(55, 0);
		untilPage(6);
		// A lost match scores nothing.
		assertEquals(0, Phone.get("CricketScreen", "totalScore"));
		// a total that beats no entry of the table goes straight to the menu
		Phone.press(Phone.FIRE);
		assertBackInTheMenu("PLAY AGAIN");

		Phone.press(Phone.FIRE);
		untilPage(1);
		play();
		winWithTheFirstBall();
		// Each ball to spare is worth 100: 18 balls, less the one bowled, gives 1700.
		assertEquals("17 balls to spare", 1700, Phone.get("CricketScreen", "totalScore"));
		Phone.press(Phone.FIRE);
		untilPage(2);
		assertEquals(2, Phone.get("CricketScreen", "level"));
		assertEquals(2, Phone.field(store(), "unlockedLevel"));
		assertEquals(true, Phone.field(of("bowlerCm2"), "done"));
	}

	@Test
	public void thePauseMenuResumesStartsANewGameOrGoesToTheMenu() {
		play();
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(4, page());
		Phone.press(Phone.FIRE);
		// FIRE on the pause menu's first item resumes.
		assertEquals("RESUME", 3, page());

		// another screen over the game, a call say, pauses it
		Display display = Display.getDisplay(Phone.midlet);
		// Another Displayable hides the canvas, and the game takes that as a pause.
		display.setCurrent(new Form("call"));
		Phone.until("the pause menu", () -> page() == 4);
		display.setCurrent((Displayable) Phone.canvas);

		// Two DOWNs reach the third item, which leaves for the menu. The menu then lists RESUME
		// first.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertBackInTheMenu("RESUME");
		Phone.press(Phone.FIRE);
		untilPage(3);

		Phone.press(Phone.RIGHT_SOFT);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals("NEW GAME", 0, page());
		untilPage(1);
	}

	@Test
	public void aboveLevelOneStartOffersTheUnlockedLevels() {
		unlock(3);
		Phone.press(Phone.FIRE);
		untilPage(1);
		Phone.frames(2);
		assertEquals(3, Phone.get("CricketScreen", "level"));
		// Level rows stand 24 pixels apart.
		assertEquals("the current level", MARK, Phone.pixel(91, 156 + 3 * 24 + 1));
		assertEquals("the locked level", LOCK, Phone.pixel(91, 160 + 4 * 24 + 1));

		// UP from 3 goes 2, 1, then wraps to 3, and DOWN wraps from 3 to 1. Locked level 4 is
		// never reached.
		int[] levels = { 2, 1, 3, 1, 2 };
		int[] keys = { Phone.UP, Phone.UP, Phone.UP, Phone.DOWN, Phone.DOWN };
		for (int i = 0; i < keys.length; i++) {
			Phone.press(keys[i]);
			assertEquals(levels[i], Phone.get("CricketScreen", "level"));
		}
		Phone.press(Phone.FIRE);
		untilPage(2);
		assertEquals(true, Phone.field(of("bowlerCm2"), "done"));
	}

	@Test
	public void winningTheCupAsksForANameAndTopScoreShowsIt() throws Exception {
		unlock(4);
		Phone.press(Phone.FIRE);
		untilPage(1);
		play();
		winWithTheFirstBall();
		Phone.press(Phone.FIRE);
		Phone.until("the name entry", () -> Phone.page() == 11);

		// the first key, and the same key again after CLEAR, each start a letter
		Phone.press('0');
		Phone.press(Phone.LEFT_SOFT);
		Phone.press('0');
		assertEquals("0", Phone.get("CricketMenuScreen", "sEnteredName").toString());
		Phone.press(Phone.LEFT_SOFT);

		// multi-tap: a key pressed again in the cursor's time gives its next letter
		Phone.press('2');
		Phone.press('2');
		Phone.until("the cursor's time", () -> Phone.get("CricketMenuScreen", "nameCursorTimer").equals(0));
		Phone.press('2');
		Phone.press('3');
		Phone.press(Phone.LEFT_SOFT);
		Phone.press('9');
		Phone.press('9');
		Phone.press('9');
		assertEquals("bay", Phone.get("CricketMenuScreen", "sEnteredName").toString());
		Phone.frames(2);
		assertEquals("the last letter", NAME, Phone.pixel(136, 266));
		assertFalse("a gap before the cursor", Phone.pixel(140, 272) == NAME);
		assertEquals("the cursor", NAME, Phone.pixel(141, 272));
		Phone.press(Phone.FIRE);
		assertEquals("SUBMIT YOUR SCORE", 12, Phone.page());
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(2, Phone.page());
		Phone.frames(5);
		// "null~~null" is the server's answer for no entries.
		assertEquals("CANCEL sends nothing", "null~~null", Phone.ask(Phone.TOP));

		Phone.start();
		assertEquals("bay", ((String[]) Phone.field(store(), "names"))[0]);
		// Level 4 plays five overs, 30 balls, so winning with the first leaves 29.
		assertEquals("29 balls to spare", 2900, ((int[]) Phone.field(store(), "scores"))[0]);
	}
}
