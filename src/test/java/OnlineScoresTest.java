/*
 * Checks HALL OF FAME and score submission against the in-memory score server that
 * Phone.startFresh starts anew for each test and names in the test JAD. Tests seed or read scores
 * over HTTP with Phone.ask, open the list from the menu, and wait for b_ScoreReady before reading
 * CricketMenuScreen's namesList and scoreList.
 */
import static org.junit.Assert.assertEquals;

import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;

/** HALL OF FAME and the score submission, against the stand-in score server that the test JAD names. */
public class OnlineScoresTest {

	@Before
	public void start() throws Exception {
		Phone.startFresh();
	}

	private static Object menu(String name) {
		return Phone.get("CricketMenuScreen", name);
	}

	private static String[] list(String name) {
		return (String[]) menu(name);
	}

	/** From the main menu: HALL OF FAME, and its OK. */
	private static void openHallOfFame() {
		// Row 5 opens page 7, and LEFT_SOFT there starts the fetch that the tests wait on.
		MenuJobsTest.open(5);
		assertEquals(7, Phone.page());
		Phone.press(Phone.LEFT_SOFT);
	}

	@Test
	public void hallOfFameListsTheServersScoresHighestFirstAndBackReturns() {
		// Both entries use game CavemanCricket and series 80, the key that TOP asks for, so the
		// server returns wilma's 3400 before fred's 1200; slots past the answer read "empty" and
		// "--".
		Phone.ask("SubmitScore.asp?game=CavemanCricket&name=fred&score=1200&series=80");
		Phone.ask("SubmitScore.asp?game=CavemanCricket&name=wilma&score=3400&series=80");
		openHallOfFame();
		Phone.until("the scores", () -> menu("b_ScoreReady").equals(true));
		assertEquals("wilma", list("namesList")[0]);
		assertEquals("3400", list("scoreList")[0]);
		assertEquals("fred", list("namesList")[1]);
		assertEquals("1200", list("scoreList")[1]);
		assertEquals("empty", list("namesList")[2]);
		assertEquals("--", list("scoreList")[2]);

		// Going back clears both the request and the ready flags, so a later opening fetches
		// again.
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(2, Phone.page());
		assertEquals(false, menu("bGetScoreRequested"));
		assertEquals(false, menu("b_ScoreReady"));
	}

	@Test
	public void hallOfFameReadsAnAnswerThatComesInPieces() {
		// The new handler sends the first 14 bytes, "wilma~~3400~~f", waits five frames, then the
		// rest, so fred's name is split across the two pieces.
		Phone.scoreServer.removeContext("/wapsite/ShowScore.asp");
		Phone.scoreServer.createContext("/wapsite/ShowScore.asp", exchange -> {
			byte[] body = "wilma~~3400~~fred~~1200~~".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body, 0, 14);
			out.flush();
			Phone.frames(5);
			out.write(body, 14, body.length - 14);
			out.close();
		});
		openHallOfFame();
		Phone.until("the scores", () -> menu("b_ScoreReady").equals(true));
		assertEquals("fred", list("namesList")[1]);
		assertEquals("1200", list("scoreList")[1]);
	}

	@Test
	public void hallOfFameShowsTheEmptyListAndFallsBackWhenTheServerIsDown() {
		openHallOfFame();
		Phone.until("the scores", () -> menu("b_ScoreReady").equals(true));
		for (int i = 0; i < 10; i++)
			assertEquals("empty", list("namesList")[i]);
		Phone.press(Phone.RIGHT_SOFT);

		// With the server stopped the fetch fails, the request flag drops, the ready flag stays
		// false and the page stays at 7.
		Phone.scoreServer.stop(0);
		openHallOfFame();
		Phone.until("the fetch fails", () -> menu("bGetScoreRequested").equals(false));
		assertEquals(false, menu("b_ScoreReady"));
		assertEquals("its first screen", 7, Phone.page());
	}

	@Test
	public void okAfterANewHighScoreSubmitsItAndHallOfFameListsIt() {
		// Winning level 4 with the first ball leads to the name entry on page 11; a single '2'
		// gives the name "a", and OK on page 12 sends it with the 2900 shown in the cup test.
		MatchJobsTest.unlock(4);
		Phone.press(Phone.FIRE);
		MatchJobsTest.untilPage(1);
		MatchJobsTest.play();
		MatchJobsTest.winWithTheFirstBall();
		Phone.press(Phone.FIRE);
		Phone.until("the name entry", () -> Phone.page() == 11);
		Phone.press('2');
		Phone.press(Phone.FIRE);
		assertEquals(12, Phone.page());
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(2, Phone.page());
		Phone.until("the server has it", () -> Phone.ask(Phone.TOP).equals("a~~2900~~"));

		openHallOfFame();
		Phone.until("the scores", () -> menu("b_ScoreReady").equals(true));
		assertEquals("a", list("namesList")[0]);
		assertEquals("2900", list("scoreList")[0]);
	}
}
