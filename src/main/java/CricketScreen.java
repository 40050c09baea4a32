/*
 * Runs the batting screen of a cricket game. update() reads key bits from GameCanvas.currentKeys
 * and moves between numbered pages kept in the static pageIndex, while paint() draws the current
 * page and, on the play page, also advances the whole ball simulation. Page 0 builds the sprites
 * one step per loadingCounter value, and that must finish before pages 1 to 3 touch them. On the
 * play page, drawPlayMatch scrolls three background layers, flies the ball with a Projectile,
 * tests box overlaps against stumps, fielders, pigs, the ground and a flying dino, and calls
 * recordBall to fill ballScores and score. A finished match adds into totalScore and leads to the
 * win or lose page.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.anim.AnimationLoader;
import app.anim.Animation;

/**
 * Much of the state is static (level, pageIndex, inMatch, totalScore, the layer offsets and scroll
 * speeds, several images), so it carries over when a new instance is built. The sprites created
 * during loading are per instance.
 */
final class CricketScreen
{
	/**
	 * Current level, 1 to 4. It picks the target and over count in resetOvers, which bowler
	 * setBowlerMode activates, and whether a second aim point is used.
	 */
	protected static int level;
	/**
	 * Page numbers: 0 loading, 1 level select, 2 match intro, 3 play, 4 pause menu, 5 win, 6 lose,
	 * 7 to 9 text placeholders, 10 leave the screen.
	 */
	protected static int pageIndex;

	/**
	 * Step number for the staged loading on page 0, incremented once per update there and shown as
	 * the loading percentage while it is 100 or less. resetLoading, the NEW GAME menu item and
	 * page 10 set it back to 0.
	 */
	private static int loadingCounter;
	/**
	 * Index into menuLabels for the pause menu, kept in 0..2 by wrap-around in update case 4.
	 */
	private static int menuSelection;
	/**
	 * Running score over a whole series of levels. Win and lose results add to it, and only
	 * resetLoading sets it back to 0.
	 */
	private static int totalScore;
	/**
	 * Set when a match ends or NEW GAME is chosen. It makes setBowlerMode clear per-ball state
	 * first, and it makes the paused loading path go to level select instead of straight to the
	 * intro.
	 */
	protected static boolean inMatch;
	private static String[] menuLabels = { "RESUME", "NEW GAME", "MAIN MENU" };

	static
	{
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}

	/**
	 * Drawn by drawBackground and drawScrollingBackground, which need these five images to be
	 * non-null before they run.
	 */
	static Image hillImage;
	static Image groundImage;
	static Image treeImage;
	static Image bushImage;
	private static Image house1Image;
	private static Image house2Image;
	static Image fenceImage;
	private static Image hudImage;
	private static Image lockImage;
	private static Image loadingImage;
	private Image cm1SpriteImage;
	private Image cm2SpriteImage;
	private Image cm3Image;
	private Image cm4Image;
	private Image dinoSpriteImage;
	private Image stumpsImage;
	private Image boardImage;
	private Image angleImage;
	private Image power0Image;
	private Image power100Image;
	private Image timeImage;
	private Image timeBarImage;
	private Image batsmanImage;
	private Image pigImage;
	private Image flyingDinoImage;

	/**
	 * True from the start of a delivery until the shot is launched. While it is true,
	 * drawPlayMatch runs the bowling and batting steps and skips the post-shot flight and bounce
	 * checks.
	 */
	private boolean batsmanAway;
	/**
	 * Set once the ball has touched the stumps, the ground or a pig. recordBall then scores 0
	 * instead of a catch, and fielder contact no longer counts as a wicket.
	 */
	private boolean ballInPlay;
	/**
	 * Set when a fielder box is hit. It stops the dino from being drawn and blocks the flying-dino
	 * check until resetMatch clears it.
	 */
	private boolean wicketFallen;
	/**
	 * Set by a timed-out meter or by a press on the marked angle. It sends the ball down the
	 * stumps-collision path, and recordBall marks a bowled wicket unless enough distance was run.
	 */
	private boolean dinoRunning;
	/**
	 * Makes drawPlayMatch reuse the meter board as a result banner. recordBall sets it for
	 * boundaries of 4 or more and for wickets.
	 */
	private boolean showResult;
	/**
	 * Added to bgNearOffset to turn a layer offset into a screen x for sprites that move with the
	 * near layer. With an offset of -720, that term adds nothing.
	 */
	private static int screenWidthBase = 720;
	/**
	 * The ball is stepped and follows the bowling path while its y is at most this. Once it passes
	 * below, the batting meter starts.
	 */
	private static int pitchLimitY = 273;
	/**
	 * Launch angle and speed that bowlOut passes to ballSprite.setAngleSpeed for every delivery.
	 */
	private static int bowlAngle = 140, bowlSpeed = 32;
	/**
	 * meterRadius is the length in pixels of the needle and the aim dots. maxAngle bounds the
	 * needle sweep to -55..55 degrees.
	 */
	private static int meterRadius = 65, maxAngle = 55;
	private static int powerMax = 100;
	private static int angleStep = 5;
	private static int powerStep = 10;
	/**
	 * The meter times out once meterValue exceeds 147. meterValue is also the visible width in
	 * pixels of the time bar.
	 */
	private static int timeLimit = 147;
	private static int groundY = 272;
	private static int maxWickets = 3;
	/**
	 * The loading sprite's introOffset runs from +240 down to -240 in steps of 6. Because 240 is a
	 * multiple of 6, it passes exactly through 0.
	 */
	private static int slideDistance = 240;
	private static int slideStep = 6;
	/**
	 * Start offset for all three layers is -720 - 110 = -830. At that offset the bowler-end
	 * stumps, drawn at bgNearOffset + 850, sit at x = 20.
	 */
	private static int offscreenOffset = 110;
	/**
	 * Each layer pattern repeats every 960 pixels. Copies are drawn at +960 and +1920, and offsets
	 * wrap by 960 once they pass below -1920.
	 */
	private int screenWidth = 960;
	private int halfWidth = 720; // 3/4
	private int doubleWidth = 1680;
	private int tripleWidth = 1920;
	/**
	 * 0 means no meter is shown. Any positive value makes paint draw the meter, and the value
	 * counts frames toward timeLimit.
	 */
	private int meterValue;
	/**
	 * Needle angle and power. Each meter frame they saw-tooth downward and jump back to the top,
	 * and their absolute values are what is drawn and what the launch uses.
	 */
	private int powerAngle;
	private int powerLevel;
	/**
	 * Top-left corner of the meter board. meterY animates from -102 (above the screen) down to 25
	 * while the board slides in.
	 */
	private int meterX = 30;
	private int meterY = -102;
	/**
	 * Per-frame slide of the board. It halves on even frames from 64 to 0 (64+32+16+8+4+2+1 = 127
	 * pixels), and for the result banner it turns negative and doubles to slide back out.
	 */
	private int meterSpeed = 64;
	/**
	 * Static count of play frames. Its parity picks the stumps frame and when the board moves, its
	 * value modulo 5 lengthens flying-dino carries, and page 10 checks whether it is zero.
	 */
	private static int frameCounter;
	/**
	 * Distance the ball has travelled after the shot, built from velocityX per frame and
	 * flying-dino carries. recordBall turns it into runs.
	 */
	private int runsThisBall;
	/**
	 * Angles in 0..55, multiples of 5, chosen at each delivery and marked on the meter as dots.
	 * absAngle2 is used only on levels 3 and 4 and always differs from absAngle.
	 */
	private int absAngle;
	private int aimX;
	private int aimY;
	private int absAngle2;
	private int aimX2;
	private int aimY2;
	/**
	 * flyingDinoCount counts spawnObstacles calls so that every third call creates a flying dino.
	 * flyingDinoDelay is above 0 while the ball is being carried, 0 when a catch by the flying
	 * dino is possible, and -10 after a release, which blocks a second catch in the same ball.
	 */
	private int flyingDinoCount;
	private int flyingDinoDelay;
	/**
	 * Signed slide position of the loading sprite, drawn at 100 + |introOffset|.
	 */
	private int introOffset;
	/**
	 * Number of sprite-timer ticks before a ball ends: 40 normally, 60 when a result banner is
	 * shown.
	 */
	private int resultDelay;

	private int score;
	private int target;
	/**
	 * Zero-based index of the over being played. drawScoreboard reads ballScores[overIndex*6 ..
	 * overIndex*6+5], and the match is lost when it reaches level + 1.
	 */
	private int overIndex;
	private int wickets;
	/**
	 * One slot per allowed ball: -1 not yet bowled, -2 wicket, 0 or more runs scored. Its length
	 * is 6 balls times the number of overs.
	 */
	private int[] ballScores;
	private int ballCount;

	/**
	 * Four bowler variants. Exactly one has done set to true after setBowlerMode, and that one is
	 * moved, drawn and collision-tested.
	 */
	private GameplayScene bowlerCm1;
	private OptionsScene bowlerCm2;
	private BonusScene bowlerCm3;
	private CreditsScene bowlerCm4;
	private LevelScene dinoSprite;
	/**
	 * Drives the flight of the dinoSprite, which is drawn at the ball's position, through
	 * setOrigin, setAngleSpeed, computeVelocity, setTime and step.
	 */
	private Projectile ballSprite;
	private PauseScene stumpsSprite;
	private PauseScene stumpsSprite2;
	private ScoreScene batsmanSprite;
	private TitleScene pigSprite1;
	private TitleScene pigSprite2;
	private ResultScene flyingDino;
	private MenuScene loadingSprite;
	private GameCanvas canvas;

	/**
	 * Scroll offsets of the far (tree), middle (hills, bushes, houses) and near (fence, sprites)
	 * layers, all measured in the 960-pixel repeat space.
	 */
	private static int bgFarOffset = -screenWidthBase - offscreenOffset;
	private static int bgMidOffset = -screenWidthBase - offscreenOffset;
	private static int bgNearOffset = -screenWidthBase - offscreenOffset;
	/**
	 * Per-frame layer speeds. After any launch or bounce, near is set to the ball's velocityX, far
	 * to a fifth of it and mid to two fifths; for example 20 gives 4 and 8.
	 */
	private static int scrollSpeed1 = 1;
	private static int scrollSpeed2 = 2;
	private static int scrollSpeed3 = 5;

	/**
	 * Loads what the loading page draws (loading animation, HUD, houses, stumps), then sets
	 * loading-page layer offsets and starts on page 0. If a load throws, the rest of the try block
	 * is skipped but the offsets and page are still set.
	 */
	public CricketScreen(GameCanvas canvas)
	{
		this.canvas = canvas;
		try
		{
			// These images are static, so the null checks load them only once across instances.
			if (loadingImage == null)
				loadingImage = Image.createImage("/game/loading.png");

			if (loadingSprite == null)
			{
				AnimationLoader loader = new AnimationLoader("/game/load.anu", loadingImage, false);
				loadingSprite = new MenuScene(loader);
			}

			if (hudImage == null)
				hudImage = Image.createImage("/game/hud.png");

			if (house1Image == null)
				house1Image = Image.createImage("/game/house1.png");

			if (house2Image == null)
				house2Image = Image.createImage("/game/house2.png");

			// Both stumps sprites are built from the same AnimationLoader. The first stands at the
			// bowler end and the second at the batting end.
			stumpsImage = Image.createImage("/game/stumps.png");
			AnimationLoader stumpsAnim = new AnimationLoader("/game/stumps.anu", stumpsImage, false);
			stumpsSprite = new PauseScene(stumpsAnim, this);
			stumpsSprite.setPosition(20, groundY + 6);

			stumpsSprite2 = new PauseScene(stumpsAnim, this);
			// This x is only a starting value. The loading page pins stumpsSprite2 at x = 20, and
			// the play page recomputes it every frame as bgNearOffset + 164.
			stumpsSprite2.setPosition(-666, groundY + 6);
		}
		catch (Exception ignored)
		{
		}

		// Offsets used by the loading page, which does not scroll. Case 100 of update replaces
		// them with -830 before play starts.
		bgNearOffset = -144;
		bgFarOffset = -700;
		bgMidOffset = -570;
		introOffset = slideDistance;
		setPageIndex(0);
	}

	/**
	 * Clears loadingCounter, the menu cursor and totalScore together, which starts a fresh series
	 * of levels.
	 */
	private static void resetLoading()
	{
		loadingCounter = 0;
		menuSelection = 0;
		totalScore = 0;
	}

	/**
	 * Activates the bowler for level mode 1..4 by setting done on exactly that one. When inMatch
	 * is set, resetMatch runs first; updateBowlerAnimation then places it and resetOvers sets the
	 * target and clears the score. The sprites made in loading steps 4 to 15 must exist before
	 * this is called; any other mode only resets resultDelay.
	 */
	private void setBowlerMode(int mode)
	{
		switch (mode)
		{
			case 1:
				if (inMatch)
				{
					resetMatch();
				}
				bowlerCm1.done = true;
				bowlerCm2.done = false;
				bowlerCm3.done = false;
				bowlerCm4.done = false;

				updateBowlerAnimation();
				resetOvers();

				break;

			case 2:
				if (inMatch)
				{
					resetMatch();
				}
				bowlerCm1.done = false;

				bowlerCm2.done = true;
				bowlerCm3.done = false;
				bowlerCm4.done = false;

				updateBowlerAnimation();
				resetOvers();

				break;

			case 3:
				if (inMatch)
				{
					resetMatch();
				}
				bowlerCm1.done = false;

				bowlerCm2.done = false;
				bowlerCm3.done = true;
				bowlerCm4.done = false;

				updateBowlerAnimation();
				resetOvers();

				break;

			case 4:
				if (inMatch)
				{
					resetMatch();
				}
				bowlerCm1.done = false;

				bowlerCm2.done = false;
				bowlerCm3.done = false;
				bowlerCm4.done = true;

				updateBowlerAnimation();
				resetOvers();

				break;

			default:
				break;
		}
		resultDelay = 40;
	}

	/**
	 * Handles one tick of input and page logic. Pages 1 to 9 react to the key bits in
	 * GameCanvas.currentKeys; page 0 loads resources over several calls, and page 10 hands control
	 * back.
	 */
	public final void update()
	{
		switch (pageIndex)
		{
			case 0:
				// When not paused, each call runs the loading step for the current counter;
				// counter values with no case simply pass. At 100, loading ends by choosing the
				// next page.
				if (!GameCanvas.paused)
				{
					try
					{
						switch (loadingCounter)
						{
							case 0:
								if (hudImage == null)
								{
									hudImage = Image.createImage("/game/hud.png");
								}
								break;

							case 2:
								if (lockImage == null)
									lockImage = Image.createImage("/intro/lock.png");
								break;

							case 4:
								cm1SpriteImage = Image.createImage("/game/cm1_sprite.png");
								AnimationLoader cm1Anim = new AnimationLoader("/game/cm1.anu", cm1SpriteImage, false);
								bowlerCm1 = new GameplayScene(cm1Anim, this);
								break;

							case 5:
								dinoSpriteImage = Image.createImage("/game/dino_sprite.png");
								AnimationLoader dinoAnim = new AnimationLoader("/game/dino.anu", dinoSpriteImage, false);
								dinoSprite = new LevelScene(dinoAnim, this);
								// The flags are set here so the first delivery starts in the
								// pre-shot state, before resetMatch is ever called.
								batsmanAway = true;
								ballInPlay = false;
								wicketFallen = false;
								dinoRunning = false;
								break;

							case 6:
								ballSprite = new Projectile();
								break;

							case 8:
								boardImage = Image.createImage("/game/board.png");
								angleImage = Image.createImage("/game/angle.png");
								power0Image = Image.createImage("/game/power_0.png");
								power100Image = Image.createImage("/game/power_100.png");
								break;

							case 9:
								timeImage = Image.createImage("/game/time.png");
								timeBarImage = Image.createImage("/game/time_bar.png");
								break;

							case 10:
								batsmanImage = Image.createImage("/game/batsman.png");
								AnimationLoader batsmanAnim = new AnimationLoader("/game/batsman.anu", batsmanImage, false);
								batsmanSprite = new ScoreScene(batsmanAnim, this);
								batsmanSprite.setPosition(-656, groundY);
								break;

							case 11:
								pigImage = Image.createImage("/game/pig.png");
								AnimationLoader pigAnim = new AnimationLoader("/game/pig.anu", pigImage, false);
								pigSprite1 = new TitleScene(pigAnim, this);
								pigSprite2 = new TitleScene(pigAnim, this);
								pigSprite1.setFrame(0);
								pigSprite2.setFrame(2);
								flyingDinoCount = 0;
								// Places the pigs for the first time, so pigSprite1 and pigSprite2
								// have positions before play draws them.
								spawnObstacles();
								flyingDinoDelay = 0;
								break;

							case 12:
								flyingDinoImage = Image.createImage("/game/flying-dino1.png");
								break;

							case 13:
								cm2SpriteImage = Image.createImage("/game/cm2_sprite.png");
								AnimationLoader cm2Anim = new AnimationLoader("/game/cm2.anu", cm2SpriteImage, false);
								bowlerCm2 = new OptionsScene(cm2Anim, this);
								break;

							case 14:
								cm3Image = Image.createImage("/game/cm3.png");
								AnimationLoader cm3Anim = new AnimationLoader("/game/cm3.anu", cm3Image, false);
								bowlerCm3 = new BonusScene(cm3Anim, this);
								break;

							case 15:
								cm4Image = Image.createImage("/game/cm4.png");
								AnimationLoader cm4Anim = new AnimationLoader("/game/cm4.anu", cm4Image, false);
								bowlerCm4 = new CreditsScene(cm4Anim, this);
								// Last loading step; from here on all four bowlers exist for
								// setBowlerMode.
								resultDelay = 40;
								break;

							// Finishes loading. It marks GameCanvas.paused so a later reload skips
							// the image loading, resets the layers to -830, and goes to level
							// select when level > 1, or straight to the intro with the bowler set
							// up for level 1.
							case 100:
								resetLoading();
								inMatch = false;
								GameCanvas.paused = true;
								bgFarOffset = -screenWidthBase - offscreenOffset;
								bgMidOffset = -screenWidthBase - offscreenOffset;
								bgNearOffset = -screenWidthBase - offscreenOffset;
								if (level > 1)
								{
									setPageIndex(1);
								}
								else
								{
									setPageIndex(2);
									setBowlerMode(level);
								}
								System.out.println("  Loading all images ");
								break;

							default:
								break;
						}
					}
					catch (Exception exception)
					{
						System.out.println("exception in  g_iloadingCounter " + loadingCounter + " error is " + exception);
					}
				}
				else if (loadingCounter > 0x65)
				{
					setBowlerMode(level);
					bgFarOffset = -screenWidthBase - offscreenOffset;
					bgMidOffset = -screenWidthBase - offscreenOffset;
					bgNearOffset = -screenWidthBase - offscreenOffset;
					if (inMatch)
					{
						resetLoading();
						setPageIndex(1);
						inMatch = false;
					}
					else
					{
						setPageIndex(2);
						setBowlerMode(level);
					}
					System.out.println("  don't Load all images ");
				}
				// Runs on both paths, so the counter keeps rising after the final step; later
				// steps have no case.
				loadingCounter++;
				return;

			// Level select. Fire starts the intro for the chosen level. The two move groups step
			// level down or up within 1..unlockedLevel and wrap around.
			case 1:
				if (((GameCanvas.currentKeys & 0x4020) != 0) || ((GameCanvas.currentKeys & 0x20) != 0))
				{
					setPageIndex(2);
					setBowlerMode(level);
				}
				else if (((GameCanvas.currentKeys & 0x400) != 0) || ((GameCanvas.currentKeys & 0x4) != 0))
				{
					if (level > 1)
					{
						level--;
					}
					else
					{
						// Stepping below level 1 wraps to the highest unlocked level.
						level = CricketMenuScreen.settingsStore.unlockedLevel;
					}
				}
				else if (((GameCanvas.currentKeys & 0x800) != 0) || ((GameCanvas.currentKeys & 0x100) != 0))
				{
					// Steps up with wrap-around. With unlockedLevel 3, level 3 becomes 3 % 3 + 1 =
					// 1 and level 1 becomes 2.
					level = (level % CricketMenuScreen.settingsStore.unlockedLevel) + 1;
				}
				return;

			// Intro page. Fire starts play and stops the sound that the intro paint keeps
			// requesting.
			case 2:
				if (((GameCanvas.currentKeys & 0x4020) != 0) || ((GameCanvas.currentKeys & 0x20) != 0))
				{
					setPageIndex(3);
					CricketMenuScreen.s_SoundPlayer.stopSounds();
				}
				break;

			case 3:
				// This key bit opens the pause menu. The fire check below still runs in the same
				// tick.
				if ((GameCanvas.currentKeys & 0x10000) != 0)
				{
					setPageIndex(4);
				}
				if (((GameCanvas.currentKeys & 0x4020) != 0) || ((GameCanvas.currentKeys & 0x20) != 0))
				{
					// Fire while the meter is running zeroes meterValue. Paint only calls
					// drawPowerMeter while meterValue > 0, so this freezes powerAngle and
					// powerLevel at the values used by the launch.
					if (meterValue > 0)
					{
						meterValue = 0;
						int angle;
						// A press whose |powerAngle| equals absAngle, or absAngle2 on levels 3 and
						// 4, takes the same path as the meter timeout (frame 4 and dinoRunning).
						// Any other angle sets batsman frame 3, which drawPlayMatch turns into a
						// launched shot.
						if ((angle = Math.abs(powerAngle)) == absAngle || ((level == 3 || level == 4) && angle == absAngle2))
						{
							batsmanSprite.setFrame(4);
							dinoSprite.setFrame(4);
							dinoRunning = true;
						}
						else
						{
							batsmanSprite.setFrame(3);
						}
					}
				}
				break;

			// Pause menu with wrap-around cursor: up from 0 goes to 2, and down from 2 goes to 0.
			case 4:
				if ((GameCanvas.currentKeys & 0x404) != 0)
				{
					if (--menuSelection < 0)
					{
						menuSelection = 2;
					}
				}
				else if ((GameCanvas.currentKeys & 0x900) != 0 && ++menuSelection > 2)
				{
					menuSelection = 0;
				}
				if (((GameCanvas.currentKeys & 0x4020) != 0) || ((GameCanvas.currentKeys & 0x20) != 0))
				{
					switch (menuSelection)
					{
						case 0:
							setPageIndex(3);
							CricketMenuScreen.s_SoundPlayer.stopSounds();
							break;

						// NEW GAME reruns page 0 with the counter at 0. Because GameCanvas.paused
						// stays set from the first load, that pass skips image loading, and
						// inMatch makes it reset the match and return to level select.
						case 1:
							menuSelection = 0;
							loadingCounter = 0;
							inMatch = true;
							// Raises CricketMenuScreen.g_iGameLevel to the current level but never
							// lowers it.
							if (level >= CricketMenuScreen.g_iGameLevel)
							{
								CricketMenuScreen.g_iGameLevel = level;
							}
							setPageIndex(0);
							stumpsSprite2.setFrame(0);
							break;

						// MAIN MENU goes through page 10. frameCounter is left as it is, so a
						// nonzero count sends the next update of this screen back to play.
						case 2:
							menuSelection = 0;
							setPageIndex(10);
							break;

						default:
							break;
					}
					return;
				}
				return;

			// Win page. Fire advances to the next level, raising unlockedLevel when the new level
			// exceeds it, or after level 4 submits totalScore and leaves.
			case 5:
				if (((GameCanvas.currentKeys & 0x4020) != 0) || ((GameCanvas.currentKeys & 0x20) != 0))
				{
					if (level < 4)
					{
						level++;

						if (level > CricketMenuScreen.settingsStore.unlockedLevel)
						{
							CricketMenuScreen.settingsStore.unlockedLevel = CricketMenuScreen.g_iGameLevel = level;
						}
						setPageIndex(2);
						setBowlerMode(level);
					}
					else
					{
						GameCanvas.menuScene.checkScore(totalScore);

						if (level >= CricketMenuScreen.g_iGameLevel)
						{
							CricketMenuScreen.g_iGameLevel = level;
						}
						inMatch = true;
						// A zero frameCounter makes page 10 route the next entry through the
						// loading page.
						frameCounter = 0;
						setPageIndex(10);
					}
				}
				return;

			// Lose page. Fire submits totalScore and leaves through page 10 with frameCounter
			// cleared, the same way as finishing level 4.
			case 6:
				if (((GameCanvas.currentKeys & 0x4020) != 0) || ((GameCanvas.currentKeys & 0x20) != 0))
				{
					GameCanvas.menuScene.checkScore(totalScore);

					if (level >= CricketMenuScreen.g_iGameLevel)
					{
						CricketMenuScreen.g_iGameLevel = level;
					}
					inMatch = true;
					frameCounter = 0;
					setPageIndex(10);
				}
				return;

			// Placeholder pages that only chain to page 9, which submits the score and leaves.
			case 7:
				if (((GameCanvas.currentKeys & 0x4020) != 0) || ((GameCanvas.currentKeys & 0x20) != 0))
				{
					setPageIndex(9);
					return;
				}
				return;

			case 8:
				if ((GameCanvas.currentKeys & 0x4020) != 0)
				{
					setPageIndex(9);
					return;
				}
				return;

			case 9:
				if ((GameCanvas.currentKeys & 0x4020) != 0)
				{
					GameCanvas.menuScene.checkScore(totalScore);

					if (level >= CricketMenuScreen.g_iGameLevel)
					{
						CricketMenuScreen.g_iGameLevel = level;
					}
					inMatch = true;
					setPageIndex(10);
					return;
				}
				return;

			// Hands control back by setting GameCanvas.state to 0, then pre-selects where this
			// screen resumes: loading when frameCounter is 0, otherwise straight back to play.
			case 10:
				GameCanvas.state = 0;
				loadingCounter = 0;
				if (frameCounter == 0)
				{
					setPageIndex(0);
				}
				else
				{
					setPageIndex(3);
				}
				return;
		}
	}

	/**
	 * Starts a match for the current level. It sets a random target, allocates ballScores with 6
	 * slots per over (3, 3, 4 or 5 overs), fills them with -1, and zeroes score, balls, wickets
	 * and overIndex. level must be 1..4 on the first call, since only those branches allocate
	 * ballScores.
	 */
	private void resetOvers()
	{
		if (level == 1)
		{
			// nextInt() % 5 lies in -4..4, so the level 1 target is 24..32. The same pattern gives
			// 33..41 for level 2, 42..50 for level 3 and, with % 7, 53..65 for level 4.
			target = 28 + new Random().nextInt() % 5;
			ballScores = null;
			ballScores = new int[18];
		}
		else if (level == 2)
		{
			ballScores = null;
			ballScores = new int[18];
			target = 37 + new Random().nextInt() % 5;
		}
		else if (level == 3)
		{
			target = 46 + new Random().nextInt() % 5;
			ballScores = null;
			ballScores = new int[24];
		}
		else if (level == 4)
		{
			target = 59 + new Random().nextInt() % 7;
			ballScores = null;
			ballScores = new int[30];
		}
		score = 0;
		for (int i = 0; i < ballScores.length; i++)
		{
			ballScores[i] = -1;
		}
		ballCount = 0;
		wickets = 0;
		overIndex = 0;
	}

	/**
	 * Places the two pigs and possibly the active bowler ahead of the ball for the next stretch of
	 * the near layer, using coin flips for order. It is called at load, in resetMatch and each
	 * time the near layer wraps.
	 */
	private void spawnObstacles()
	{
		Random rng;
		// spread is in -3..3, shifting every placed sprite by -45..45 pixels; for example spread
		// -2 puts a slot at 320 - 30 = 290.
		int spread = (rng = new Random()).nextInt() % 4;
		if (Math.abs(rng.nextInt()) % 2 == 0)
		{
			pigSprite1.setPosition(320 + spread * 15, groundY + 6);
			if (Math.abs(rng.nextInt()) % 2 == 0)
			{
				pigSprite2.setPosition(480 + spread * 15, groundY + 8);
				// The bowler is only repositioned once the near layer has scrolled at least one
				// full 960-pixel span, that is after the shot has carried the view that far.
				if (bgNearOffset <= -960)
				{
					if (bowlerCm1.done)
					{
						bowlerCm1.setPosition(800 + spread * 15, groundY);
					}
					else if (bowlerCm2.done)
					{
						bowlerCm2.setPosition(800 + spread * 15, groundY);
					}
					else if (bowlerCm3.done)
					{
						bowlerCm3.setPosition(800 + spread * 15, groundY);
					}
					else if (bowlerCm4.done)
					{
						bowlerCm4.setPosition(800 + spread * 15, groundY);
					}
				}
			}
			else
			{
				if (bgNearOffset <= -960)
				{
					if (bowlerCm1.done)
					{
						bowlerCm1.setPosition(480 + spread * 15, groundY);
					}
					else if (bowlerCm2.done)
					{
						bowlerCm2.setPosition(480 + spread * 15, groundY);
					}
					else if (bowlerCm3.done)
					{
						bowlerCm3.setPosition(480 + spread * 15, groundY);
					}
					else if (bowlerCm4.done)
					{
						bowlerCm4.setPosition(480 + spread * 15, groundY);
					}
				}
				pigSprite2.setPosition(800 + spread * 15, groundY + 8);
			}
		}
		else
		{
			pigSprite2.setPosition(320 + spread * 15, groundY + 8);
			if (Math.abs(rng.nextInt()) % 2 == 0)
			{
				pigSprite1.setPosition(480 + spread * 15, groundY + 6);
				if (bgNearOffset <= -960)
				{
					if (bowlerCm1.done)
					{
						bowlerCm1.setPosition(800 + spread * 15, groundY);
					}
					else if (bowlerCm2.done)
					{
						bowlerCm2.setPosition(800 + spread * 15, groundY);
					}
					else if (bowlerCm3.done)
					{
						bowlerCm3.setPosition(800 + spread * 15, groundY);
					}
					else if (bowlerCm4.done)
					{
						bowlerCm4.setPosition(800 + spread * 15, groundY);
					}
				}
			}
			else
			{
				if (bgNearOffset <= -960)
				{
					if (bowlerCm1.done)
					{
						bowlerCm1.setPosition(480 + spread * 15, groundY);
					}
					else if (bowlerCm2.done)
					{
						bowlerCm2.setPosition(480 + spread * 15, groundY);
					}
					else if (bowlerCm3.done)
					{
						bowlerCm3.setPosition(480 + spread * 15, groundY);
					}
					else if (bowlerCm4.done)
					{
						bowlerCm4.setPosition(480 + spread * 15, groundY);
					}
				}
				pigSprite1.setPosition(800 + spread * 15, groundY + 6);
			}
		}
		// Every third call creates a new flying dino at x = 320, y = 160..220 (160 + |spread| *
		// 20), replacing any that is still flying.
		flyingDinoCount++;
		if (flyingDinoCount % 3 == 0)
		{
			AnimationLoader flyAnim = new AnimationLoader("/game/flyingdino1.anu", flyingDinoImage, false);
			flyingDino = new ResultScene(flyAnim, this, 0);
			flyingDino.setPosition(320, 160 + (Math.abs(spread) * 20));
		}
	}

	/**
	 * Static backdrop for the menu-style pages. Anchor 20 is Graphics.TOP | Graphics.LEFT, and the
	 * four ground tiles are drawn 64 pixels apart (i << 6).
	 */
	private static void drawBackground(Graphics g)
	{
		for (int i = 0; i < 4; i++)
		{
			g.drawImage(groundImage, i << 6, 0, 20);
		}
		g.drawImage(hillImage, 0, 284, 20);
		g.drawImage(treeImage, 0, 114, 20);
		g.drawImage(bushImage, 0, 133, 20);
		g.drawImage(CricketMenuScreen.titleImage, 26, 70, 20);
		g.drawImage(fenceImage, 0, 295, 20);
		// The menu screen's shared animations are advanced here, so each page that calls
		// drawBackground also steps them once per paint.
		CricketMenuScreen.logoAnim.update();
		CricketMenuScreen.logoAnim.paint(g);
		CricketMenuScreen.blockAnim.update();
		CricketMenuScreen.blockAnim.paint(g);
	}

	/**
	 * Draws the far and middle layers for the current offsets. Each element is drawn at its
	 * pattern position, again 960 pixels later, and a third time at +1920 when the offset is past
	 * -1680, so the screen stays covered as the offsets move through -1920..0.
	 */
	private void drawScrollingBackground(Graphics g)
	{
		int i;
		for (i = 0; i < 4; i++)
		{
			g.drawImage(groundImage, i << 6, 0, 20);
		}
		// The base copy is only drawn while the offset is at least -960. Below that it lies fully
		// left of the screen.
		if (bgFarOffset >= -screenWidth)
		{
			for (i = 0; i < 3; i++)
			{
				// Tree x is i*240 + i*40, giving 0, 280 and 560 before the offset.
				g.drawImage(treeImage, i * 240 + ((i << 1) * 20) + bgFarOffset, 80, 20);
				if (bgFarOffset < -halfWidth)
				{
					g.drawImage(treeImage, i * 240 + ((i << 1) * 20) + bgFarOffset + screenWidth, 80, 20);
				}
			}
		}
		for (i = 0; i < 3; i++)
		{
			g.drawImage(treeImage, i * 240 + ((i << 1) * 20) + bgFarOffset + screenWidth, 80, 20);
			if (bgFarOffset < -doubleWidth)
			{
				g.drawImage(treeImage, i * 240 + ((i << 1) * 20) + bgFarOffset + screenWidth + screenWidth, 80, 20);
			}
		}
		if (bgMidOffset >= -screenWidth)
		{
			for (i = 0; i < 4; i++)
			{
				g.drawImage(hillImage, i * 240 + bgMidOffset, 240, 20);
				if (bgMidOffset < -halfWidth)
				{
					g.drawImage(hillImage, i * 240 + bgMidOffset + screenWidth, 240, 20);
				}
			}
		}
		for (i = 0; i < 4; i++)
		{
			g.drawImage(hillImage, i * 240 + bgMidOffset + screenWidth, 240, 20);
			if (bgMidOffset < -doubleWidth)
			{
				g.drawImage(hillImage, i * 240 + bgMidOffset + screenWidth + screenWidth, 240, 20);
			}
		}
		if (bgMidOffset >= -screenWidth)
		{
			for (i = 0; i < 4; i++)
			{
				g.drawImage(bushImage, i * 240 + bgMidOffset, 96, 20);
				if (bgMidOffset < -halfWidth)
				{
					g.drawImage(bushImage, i * 240 + bgMidOffset + screenWidth, 96, 20);
				}
			}
		}
		for (i = 0; i < 4; i++)
		{
			g.drawImage(bushImage, i * 240 + bgMidOffset + screenWidth, 96, 20);
			if (bgMidOffset < -doubleWidth)
			{
				g.drawImage(bushImage, i * 240 + bgMidOffset + screenWidth + screenWidth, 96, 20);
			}
		}
		if (bgMidOffset >= -screenWidth)
		{
			for (i = 0; i < 2; i++)
			{
				// House2 x is 200 + i*440 plus 16 for odd i, giving 200 and 656 before the offset.
				g.drawImage(house2Image, i * 240 + ((i << 1) * 100) + bgMidOffset + 200 + ((i % 2 == 0) ? -(i << 4) : (i << 4)), 203, 20);
				if (bgMidOffset < -halfWidth)
				{
					g.drawImage(house2Image, (200 + i * 240) + ((i << 1) * 100) + bgMidOffset + screenWidth + ((i % 2 == 0) ? -(i << 4) : (i << 4)), 203, 20);
				}
			}
		}
		for (i = 0; i < 2; i++)
		{
			g.drawImage(house2Image, i * 240 + ((i << 1) * 100) + bgMidOffset + 200 + ((i % 2 == 0) ? -(i << 4) : (i << 4)) + screenWidth, 203, 20);
			if (bgMidOffset < -doubleWidth)
			{
				g.drawImage(house2Image, (200 + i * 240) + ((i << 1) * 100) + bgMidOffset + screenWidth + screenWidth + ((i % 2 == 0) ? -(i << 4) : (i << 4)), 203, 20);
			}
		}
		if (bgMidOffset >= -screenWidth)
		{
			for (i = 0; i < 2; i++)
			{
				// House1 x is i*440, giving 0 and 440, drawn in front of the second house row.
				g.drawImage(house1Image, i * 240 + ((i << 1) * 100) + bgMidOffset, 176, 20);
				if (bgMidOffset < -halfWidth)
				{
					g.drawImage(house1Image, i * 240 + ((i << 1) * 100) + bgMidOffset + screenWidth, 176, 20);
				}
			}
		}
		for (i = 0; i < 2; i++)
		{
			g.drawImage(house1Image, i * 240 + ((i << 1) * 100) + bgMidOffset + screenWidth, 176, 20);
			if (bgMidOffset < -doubleWidth)
			{
				g.drawImage(house1Image, i * 240 + ((i << 1) * 100) + bgMidOffset + screenWidth + screenWidth, 176, 20);
			}
		}
	}

	/**
	 * Resets per-ball state between deliveries: layers to -830 at default speeds, sprite timers to
	 * 0, meter above the screen, sprites to their start positions, fresh obstacles and cleared
	 * flags. It also advances overIndex when the balls already recorded fill a whole over.
	 */
	private void resetMatch()
	{
		bgFarOffset = -screenWidthBase - offscreenOffset;
		bgMidOffset = -screenWidthBase - offscreenOffset;
		bgNearOffset = -screenWidthBase - offscreenOffset;
		scrollSpeed1 = 1;
		scrollSpeed2 = 2;
		scrollSpeed3 = 5;

		batsmanAway = true;

		// Zeroing the timers stops the end-of-ball test in drawPlayMatch, which fires when any of
		// these exceeds resultDelay, from firing again at once.
		bowlerCm1.timer = 0;
		bowlerCm2.timer = 0;
		bowlerCm3.timer = 0;
		bowlerCm4.timer = 0;
		batsmanSprite.timer = 0;
		dinoSprite.timer = 0;

		meterY = -102;
		meterSpeed = 64;

		stumpsSprite.setPosition(20, groundY + 6);
		stumpsSprite2.setPosition(-666, groundY + 6);
		batsmanSprite.setPosition(-656, groundY);
		batsmanSprite.setFrame(5);
		stumpsSprite2.setFrame(0);
		flyingDinoCount = 0;
		spawnObstacles();
		ballInPlay = false;
		wicketFallen = false;
		dinoRunning = false;
		showResult = false;
		meterValue = 0;
		flyingDino = null;
		flyingDinoDelay = 0;
		runsThisBall = 0;
		// recordBall has already incremented ballCount, so after the 6th ball (ballCount 6) the
		// next delivery shows over 1.
		if (ballCount % 6 == 0)
		{
			overIndex++;
		}
		updateBowlerAnimation();
		resultDelay = 40;
	}

	/**
	 * Places the active bowler and the dino for a new delivery. Bowler 1 starts at x = 120 with
	 * frame 7; the others start at -60 with frame 1 and walk in from the left during play.
	 */
	private void updateBowlerAnimation()
	{
		if (bowlerCm1.done)
		{
			dinoSprite.setFrame(0);
			dinoSprite.setPosition(120, groundY);
			bowlerCm1.setFrame(7);
			bowlerCm1.setPosition(120, groundY);
		}
		else if (bowlerCm2.done)
		{
			dinoSprite.setFrame(0);
			dinoSprite.setPosition(-60, groundY);
			bowlerCm2.setFrame(1);
			bowlerCm2.setPosition(-60, groundY);
		}
		else if (bowlerCm3.done)
		{
			dinoSprite.setFrame(0);
			dinoSprite.setPosition(-60, groundY);
			bowlerCm3.setFrame(1);
			bowlerCm3.setPosition(-60, groundY);
		}
		else if (bowlerCm4.done)
		{
			dinoSprite.setFrame(0);
			dinoSprite.setPosition(-60, groundY);
			bowlerCm4.setFrame(1);
			bowlerCm4.setPosition(-60, groundY);
		}
	}

	/**
	 * Draws the batting meter and advances it one frame. It sweeps the needle and power, draws the
	 * aim dots, needle, power column and time bar, slides the board in, and ends the chance when
	 * the time runs out.
	 */
	private void drawPowerMeter(Graphics g)
	{
		// Saw-tooth sweep: 55, 50, ... -55, then back to 55, which is 23 positions. Since only the
		// absolute angle is drawn and used, the needle swings down to 0 and back up.
		if (powerAngle > -maxAngle)
		{
			powerAngle -= angleStep;
		}
		else
		{
			powerAngle = maxAngle;
		}
		// Power sweeps the same way from 100 to -100 in steps of 10, and its absolute value fills
		// the column.
		if (powerLevel > -powerMax)
		{
			powerLevel -= powerStep;
		}
		else
		{
			powerLevel = powerMax;
		}
		g.drawImage(boardImage, meterX, meterY, 20);
		math.FixedPoint angleValue = new math.FixedPoint(powerAngle);
		math.FixedPoint radians;
		math.FixedPoint cosValue = math.FixedPoint.cos(radians = math.FixedPoint.toRadians(angleValue));
		math.FixedPoint sinValue = math.FixedPoint.sin(radians);
		int lineX = (int) cosValue.multiply(meterRadius).value();
		int lineY = -(int) sinValue.multiply(meterRadius).value();
		int originX = meterX + 35;
		int originY = meterY + 87;
		// The aim dots blink: red when meterValue % 5 is 2, 3 or 4, and yellow when it is 0 or 1.
		if (meterValue % 5 > 1)
		{
			g.setColor(0xff0000);
		}
		else
		{
			g.setColor(0xffff00);
		}
		// Dot centre is the needle origin (meterX+35, meterY+87) plus the aim point from
		// computeAimAngles. The y part is forced upward with Math.abs.
		g.fillArc(originX + aimX - 4, originY - Math.abs(aimY) - 4, 8, 8, 0, 360);
		if (level == 3 || level == 4)
		{
			g.fillArc(originX + aimX2 - 4, originY - Math.abs(aimY2) - 4, 8, 8, 0, 360);
		}
		g.setColor(0xffffff);
		g.drawLine(originX, originY, originX + Math.abs(lineX), originY - Math.abs(lineY));
		g.drawImage(angleImage, originX - 10, originY - 55, 20);
		int powerX = meterX + 110;
		int powerY = meterY + 32;
		g.drawImage(power0Image, powerX, powerY, 20);
		// Only part of the full power image is shown. For |powerLevel| 40, (60/10)*6 = 36, so the
		// clip starts 46 pixels below powerY and is 24 high; at 100 it shows all 60 rows.
		g.setClip(powerX, powerY + 10 + ((100 - Math.abs(powerLevel)) / 10) * 6, 48, 60 - (((100 - Math.abs(powerLevel)) / 10) * 6));
		g.drawImage(power100Image, powerX, powerY, 20);
		// The clip is restored to the full 240 by 320 area after each partial draw.
		g.setClip(0, 0, 240, 320);
		int timeX = meterX + 18;
		int timeY = meterY + 10;
		g.drawImage(timeImage, timeX, timeY, 20);
		// The time bar grows one pixel per counted frame because its clip width is meterValue.
		g.setClip(timeX, timeY, meterValue, 20);
		g.drawImage(timeBarImage, timeX, timeY, 20);
		g.setClip(0, 0, 240, 320);
		// The board moves on even frames while meterSpeed is positive. On other frames the time
		// counts, so timing starts during the slide-in.
		if (meterSpeed > 0 && frameCounter % 2 == 0)
		{
			meterY += meterSpeed;
			meterSpeed >>= 1;
		}
		else
		{
			meterValue++;
		}
		// Timeout takes the same path as a press on the marked angle: batsman and dino frame 4
		// with dinoRunning set, and meterValue 0 hides the meter.
		if (meterValue > timeLimit)
		{
			meterValue = 0;
			batsmanSprite.setFrame(4);
			dinoSprite.setFrame(4);
			dinoRunning = true;
		}
	}

	/**
	 * Draws the current page. On the play page it also runs the simulation, so game speed follows
	 * the paint rate.
	 */
	public final void paint(Graphics g)
	{
		switch (pageIndex)
		{
			case 0:
				drawScrollingBackground(g);

				// The sprite slides from x = 340 in to 100 and back out: introOffset drops by 6
				// per paint from 240 to -240. It switches to frame 1 on reaching 0 and restarts
				// with frame 0.
				loadingSprite.setPosition(100 + Math.abs(introOffset), groundY);
				loadingSprite.update();
				loadingSprite.paint(g);

				stumpsSprite2.update();
				stumpsSprite2.setPosition(20, stumpsSprite2.getY());
				stumpsSprite2.paint(g);

				g.drawImage(fenceImage, 0, 256, 20);
				g.drawImage(hudImage, 0, 275, 20);
				// The percentage text is hidden once the counter passes 100, while the paused path
				// keeps counting to 102.
				if (loadingCounter <= 100)
				{
					CricketMenuScreen.bmfFont[0].drawString(g, "LOADING : " + loadingCounter + "%", 60, 290, 20, true);
				}

				if (introOffset > -slideDistance)
				{
					introOffset -= slideStep;
					if (introOffset == 0)
					{
						loadingSprite.setFrame(1);
					}
				}
				else
				{
					introOffset = slideDistance;
					loadingSprite.setFrame(0);
				}
				return;

			case 1:
				drawBackground(g);
				// Lists levels 1 to 4, with an arrow beside the chosen one and a lock beside any
				// level above unlockedLevel that is not chosen.
				for (int levelIndex = 1; levelIndex <= 4; levelIndex++)
				{
					if (level == levelIndex)
					{
						g.drawImage(CricketMenuScreen.arrowRightImage, 90, 160 - 4 + levelIndex * 24, 20);
					}
					else if (levelIndex > CricketMenuScreen.settingsStore.unlockedLevel)
					{
						g.drawImage(lockImage, 90, 160 + levelIndex * 24, 20);
					}
					CricketMenuScreen.bmfFont[2].drawString(g, "LEVEL " + levelIndex, 120, (160 + levelIndex * 25), 20, true);
				}
				return;

			case 2:
				drawBackground(g);
				// Requests sound 0 on every intro, win and lose paint when the volume setting is
				// above 1. The fire handler stops it on leaving the intro.
				if (CricketMenuScreen.s_SoundPlayer.volume > 1)
				{
					CricketMenuScreen.s_SoundPlayer.playSound(0);
				}
				if (level == 1)
				{
					// Anchor 17 is Graphics.TOP | Graphics.HCENTER, so each line is centred on x =
					// 144 (72 << 1); 73 << 1 on later pages is 146.
					CricketMenuScreen.bmfFont[2].drawString(g, "YOUR FIRST MATCH", 72 << 1, 160, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "IS AGAINST THE", 72 << 1, 174, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "DULIDOOS.", 72 << 1, 188, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "TRY TO CHASE THE", 72 << 1, 202, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "TARGET OF " + target + " SET", 72 << 1, 216, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "BY THEM IN 3 OVERS.", 72 << 1, 230, 17, true);
				}
				else if (level == 2)
				{
					CricketMenuScreen.bmfFont[2].drawString(g, "YOUR NEXT MATCH", 73 << 1, 160, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "IS AGAINST THE", 73 << 1, 174, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "WOOLIGUNS.", 73 << 1, 188, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "THEY ARE KNOWN", 73 << 1, 202, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "FOR THEIR EXPERT", 73 << 1, 216, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "FIELDING SKILLS.", 73 << 1, 230, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "TRY TO CHASE THE", 73 << 1, 244, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "TARGET OF " + target + " SET", 73 << 1, 258, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "BY THEM IN 3 OVERS.", 73 << 1, 272, 17, true);
				}
				else if (level == 3)
				{
					CricketMenuScreen.bmfFont[2].drawString(g, "ZOOK! OOL", 73 << 1, 137, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "KRUG ZAADA!- GOOD!", 73 << 1, 148, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "YOU HAVE ARMS OF", 73 << 1, 159, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, " ROCK! BUT THINGS", 73 << 1, 170, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "ARE GOING TO GET", 73 << 1, 181, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "REALLY UGLY NOW.", 73 << 1, 192, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "MUNDOOS HAS A", 73 << 1, 203, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "GREAT TEAM RECORD", 73 << 1, 214, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "IN BOTH BOWLING AS", 73 << 1, 225, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "WELL AS STRATEGIC", 73 << 1, 236, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "FIELD PLACEMENTS.", 73 << 1, 247, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "LET'S SEE IF", 73 << 1, 258, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "YOU CAN CHASE THE", 73 << 1, 269, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "BIG TOTAL OF " + target, 73 << 1, 280, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "IN 4 OVERS.", 73 << 1, 291, 17, true);
				}
				else if (level == 4)
				{
					CricketMenuScreen.bmfFont[2].drawString(g, "SHIKAKAKAKAKA!!!", 73 << 1, 160, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "YOU ARE NOW IN", 73 << 1, 172, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "THE FINALS OF THE", 73 << 1, 184, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "GREAT INTER TRIBE", 73 << 1, 196, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "JUNGLE CUP.", 73 << 1, 208, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "SMASH THE MIGHTY", 73 << 1, 220, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "FARTANS TO WIN THE", 73 << 1, 232, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "CAVEMAN CRICKET CUP.", 73 << 1, 244, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "TARGET TO BE CHASED", 73 << 1, 256, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "IS " + target + " IN 5 OVERS.", 73 << 1, 268, 17, true);
				}
				return;

			case 3:
				drawPlayMatch(g);
				return;

			case 4:
				drawBackground(g);

				int item;
				for (item = 0; item < 3; item++)
				{
					if (item == menuSelection)
					{
						// The selected label uses font 1 and the others font 0, spaced 20 pixels
						// apart (item * 40 >> 1).
						CricketMenuScreen.bmfFont[1].drawString(g, menuLabels[item], 140, 160 + (item * 40 >> 1), 17, true);
					}
					else
					{
						CricketMenuScreen.bmfFont[0].drawString(g, menuLabels[item], 140, 160 + (item * 40 >> 1), 17, true);
					}
				}
				return;

			case 5:
				drawBackground(g);
				if (CricketMenuScreen.s_SoundPlayer.volume > 1)
				{
					CricketMenuScreen.s_SoundPlayer.playSound(0);
				}
				if (level == 1)
				{
					CricketMenuScreen.bmfFont[2].drawString(g, "NEH-ZOOK!", 73 << 1, 160, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "WELL PLAYED!", 73 << 1, 174, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "YOU HAVE KNOCKED", 73 << 1, 188, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "OUT THE DULIDOOS", 73 << 1, 202, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "OUT OF THE INTER", 73 << 1, 216, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "TRIBE JUNGLE CUP.", 73 << 1, 230, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "NOW FOR ", 73 << 1, 244, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "THE NEXT ROUND.", 73 << 1, 258, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "SCORE :" + totalScore, 73 << 1, 272, 17, true);
				}
				else if (level == 2)
				{
					CricketMenuScreen.bmfFont[2].drawString(g, "ZOOK!! GOOD!!", 73 << 1, 160, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "THAT WAS A", 73 << 1, 174, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "CAKEWALK FOR YOU.", 73 << 1, 188, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "YOU SENT THE", 73 << 1, 202, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "WOOLIGUNS BACK", 73 << 1, 216, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "TO THE CAVEILLION.", 73 << 1, 230, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "SCORE : " + totalScore, 73 << 1, 244, 17, true);
				}
				else if (level == 3)
				{
					CricketMenuScreen.bmfFont[2].drawString(g, "THAT WAS FUN", 73 << 1, 160, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "WATCHING YOU", 73 << 1, 174, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "WHACK THEIR", 73 << 1, 188, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "DELIVERIES ALL", 73 << 1, 202, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "AROUND THE JUNGLE.", 73 << 1, 216, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "YOU TRULY DESERVE", 73 << 1, 230, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "TO PROCEED TO", 73 << 1, 244, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "THE NEXT LEVEL.", 73 << 1, 258, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "SCORE : " + totalScore, 73 << 1, 272, 17, true);
				}
				else if (level == 4)
				{
					CricketMenuScreen.bmfFont[2].drawString(g, "HOO HOO HOO!!!", 73 << 1, 160, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "TIME NEVER SAW", 73 << 1, 174, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "ANY TEAM WINNING", 73 << 1, 188, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "OVER THE FARTANS", 73 << 1, 202, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "UNTIL YOU DID IT.", 73 << 1, 216, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "KORNGRATULATIONS!!!", 73 << 1, 230, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "SCORE : " + totalScore, 73 << 1, 244, 17, true);
				}
				return;

			case 6:
				drawBackground(g);
				if (CricketMenuScreen.s_SoundPlayer.volume > 1)
				{
					CricketMenuScreen.s_SoundPlayer.playSound(0);
				}
				if (level <= 4)
				{
					CricketMenuScreen.bmfFont[2].drawString(g, "OOL NEH-SOKU!", 73 << 1, 160, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "YOU ARE DEAD MEAT!", 73 << 1, 174, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "WAS THAT", 73 << 1, 188, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "YOUR BEST?", 73 << 1, 202, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "YOU CAN DO", 73 << 1, 216, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "MUCH BETTER", 73 << 1, 230, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "THAT'S FOR SURE..", 73 << 1, 244, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "TRY AGAIN!", 73 << 1, 258, 17, true);
					CricketMenuScreen.bmfFont[2].drawString(g, "SCORE :" + totalScore, 73 << 1, 272, 17, true);
				}
				return;

			case 7:
				g.setColor(0xffb000b0);
				g.drawString("ULOOSE_PAGE", 120, 160, 17);
				return;

			case 8:
				g.setColor(0xffb000b0);
				g.drawString("UWIN_PAGE", 120, 160, 17);
				return;

			case 9:
				g.setColor(0xffb000b0);
				g.drawString("SCOREBOARD_PAGE", 120, 160, 17);
				return;
		}
	}

	/**
	 * Accepts page numbers 0 to 10 and ignores any other value, leaving pageIndex unchanged.
	 */
	private static void setPageIndex(int page)
	{
		switch (page)
		{
			case 0:
				pageIndex = page;
				break;

			case 1:
				pageIndex = page;
				break;

			case 2:
				pageIndex = page;
				break;

			case 3:
				pageIndex = page;
				break;

			case 4:
				pageIndex = page;
				break;

			case 5:
				pageIndex = page;
				break;

			case 6:
				pageIndex = page;
				break;

			case 7:
				pageIndex = page;
				break;

			case 8:
				pageIndex = page;
				break;

			case 9:
				pageIndex = page;
				break;

			case 10:
				pageIndex = page;
				break;

			default:
				return;
		}
	}

	/**
	 * Runs and draws one frame of play in a fixed order: layer scrolling, the bowled ball, the
	 * shot launch, the flight and its hits (stumps, flying dino, ground, fielders, pigs), then the
	 * HUD, the result banner and the end-of-ball check. Many checks read sprite sequences and
	 * frames that their update() calls earlier in the same frame have just advanced, so reordering
	 * the blocks changes the outcomes.
	 */
	private void drawPlayMatch(Graphics g)
	{
		// After the shot, the layers move left at their speeds. Past -1920 they wrap forward by
		// 960 minus the speed so the motion stays smooth.
		if (!batsmanAway)
		{
			if (bgFarOffset > -tripleWidth)
			{
				bgFarOffset -= scrollSpeed1;
			}
			else
			{
				// For example, bgFarOffset -1921 with speed 1 becomes -960 - 1 - 1 = -962.
				bgFarOffset = (-screenWidth) - (-bgFarOffset - tripleWidth) - scrollSpeed1;
			}
		}
		if (!batsmanAway)
		{
			if (bgMidOffset > -tripleWidth)
			{
				bgMidOffset -= scrollSpeed2;
			}
			else
			{
				bgMidOffset = (-screenWidth) - (-bgMidOffset - tripleWidth) - scrollSpeed2;
			}
		}
		if (!batsmanAway)
		{
			if (bgNearOffset > -tripleWidth)
			{
				bgNearOffset -= scrollSpeed3;
			}
			else
			{
				// Each wrap of the near layer lays out a fresh set of pigs, bowler and flying dino
				// ahead of the ball.
				spawnObstacles();
				bgNearOffset = (-screenWidth) - (-bgNearOffset - tripleWidth) - scrollSpeed3;
			}
		}
		// Before the shot, while the active bowler is in its run-up state, the layers scroll back
		// toward -720 so the bowling end comes into view.
		if (batsmanAway && ((bowlerCm1.done && bowlerCm1.getSequence() == 2) || (bowlerCm2.done && ((bowlerCm2.getX() == 120 && bowlerCm2.getSequence() == 0)
				|| bowlerCm2.getSequence() == 2)) || (bowlerCm3.done && ((bowlerCm3.getX() == 120 && bowlerCm3.getSequence() == 0) || bowlerCm3.getSequence() == 3))
				|| (bowlerCm4.done && ((bowlerCm4.getX() == 120 && bowlerCm4.getSequence() == 0) || bowlerCm4.getSequence() == 2))))
		{
			if (bgFarOffset < -screenWidthBase)
			{
				bgFarOffset += scrollSpeed1;
			}
			if (bgMidOffset < -screenWidthBase)
			{
				bgMidOffset += scrollSpeed2;
			}
			if (bgNearOffset < -screenWidthBase)
			{
				bgNearOffset += scrollSpeed3;
			}
		}
		// Bowler 1 releases the ball when its sequence 3 is on frame 0. The other bowlers release
		// through their timers further down.
		if (batsmanAway && bowlerCm1.done && bowlerCm1.getSequence() == 3 && bowlerCm1.getFrame() == 0)
		{
			bowlOut();
		}
		// Bowled phase: the ball is in the air toward the batsman and the meter has not yet timed
		// out or been pressed on the marked angle.
		if (!dinoRunning && batsmanAway && (bowlerCm1.getSequence() == 4 || bowlerCm1.getSequence() == 3 || bowlerCm2.getSequence() == 2
				|| bowlerCm2.getSequence() == 5 || bowlerCm3.getSequence() == 3 || bowlerCm3.getSequence() == 2
				|| bowlerCm4.getSequence() == 2 || bowlerCm4.getSequence() == 5))
		{
			// The ball only moves once the active bowler has reached its release sequence or
			// frame.
			if (ballSprite.y <= pitchLimitY && (bowlerCm1.getSequence() == 4 || (bowlerCm1.getSequence() == 3 && bowlerCm1.getFrame() > 1)
					|| bowlerCm2.getSequence() == 2 || (bowlerCm2.getSequence() == 5 && bowlerCm2.getFrame() > 1) || bowlerCm3.getSequence() == 3
					|| bowlerCm3.getSequence() == 2 && bowlerCm3.getFrame() > 1
					|| bowlerCm4.getSequence() == 2 || (bowlerCm4.getSequence() == 5 && bowlerCm4.getFrame() > 1)))
			{
				ballSprite.step();
				// The dino is drawn at the ball's position shifted by the near layer and by two
				// velocity steps.
				dinoSprite.setPosition(ballSprite.x + bgNearOffset + screenWidthBase + (ballSprite.velocityX << 1), ballSprite.y);
			}

			// The camera follows the bowled ball, moving the layers by the speeds bowlOut set from
			// its velocity.
			if (ballSprite.y <= pitchLimitY)
			{
				bgNearOffset += scrollSpeed3;
				bgFarOffset += scrollSpeed1;
				bgMidOffset += scrollSpeed2;
			}
			else
			{
				// When the ball passes pitchLimitY, the meter starts once (the sequence 2 check
				// keeps it from restarting). The batsman goes to frame 0 and a new random angle,
				// power and aim are chosen.
				if (dinoSprite.getSequence() != 2)
				{
					dinoSprite.setFrame(2);
					batsmanSprite.setFrame(0);
					meterValue = 1;
					Random random;
					// nextInt() % 11 lies in -10..10, so powerAngle is a multiple of 5 in -45..55.
					// powerLevel likewise lies in -80..100 in steps of 10.
					powerAngle = ((((random = new Random()).nextInt() % (maxAngle / angleStep)) + 1) * angleStep);
					powerLevel = (((random.nextInt() % (powerMax / powerStep)) + 1) * powerStep);
					absAngle = Math.abs(powerAngle);

					if (level == 3 || level == 4)
					{
						// Redraws until the second aim angle differs from the first, so levels 3
						// and 4 show two distinct dots.
						do
						{
							absAngle2 = Math.abs((random.nextInt() % (maxAngle / angleStep)) + 1) * angleStep;
						} while (absAngle2 == absAngle);
					}
					computeAimAngles();
					meterSpeed = 64;
				}
			}

			if (ballSprite.y <= pitchLimitY)
			{
				if (bowlerCm1.done)
				{
					bowlerCm1.setPosition(120 + bgNearOffset + screenWidthBase, bowlerCm1.getY());
				}
				else if (bowlerCm2.done)
				{
					bowlerCm2.setPosition(120 + bgNearOffset + screenWidthBase, bowlerCm2.getY());
				}
				else if (bowlerCm3.done)
				{
					bowlerCm3.setPosition(120 + bgNearOffset + screenWidthBase, bowlerCm3.getY());
				}
				else if (bowlerCm4.done)
				{
					bowlerCm4.setPosition(120 + bgNearOffset + screenWidthBase, bowlerCm4.getY());
				}
			}
		}
		drawScrollingBackground(g);

		stumpsSprite.update();
		// Sprite x values follow the near layer: stumpsSprite at bgNearOffset + 850, stumpsSprite2
		// at bgNearOffset + 164, and the batsman at bgNearOffset + 214.
		stumpsSprite.setPosition(20 + bgNearOffset + screenWidthBase + offscreenOffset, stumpsSprite.getY());
		stumpsSprite.paint(g);

		stumpsSprite2.update();
		stumpsSprite2.setPosition(-556 - offscreenOffset + bgNearOffset + screenWidthBase + offscreenOffset, stumpsSprite2.getY());
		stumpsSprite2.paint(g);

		batsmanSprite.update();
		batsmanSprite.setPosition(-506 - offscreenOffset + bgNearOffset + screenWidthBase + offscreenOffset, batsmanSprite.getY());
		batsmanSprite.paint(g);

		// Launch moment: batsman sequence 3 reaching frame 3 sends the ball off from the dino's
		// position.
		if (batsmanSprite.getSequence() == 3 && batsmanSprite.getFrame() == 3)
		{
			ballSprite.setOrigin(dinoSprite.getX(), dinoSprite.getY());
			dinoSprite.setPosition(dinoSprite.getX(), dinoSprite.getY());
			// Launch angle |a| + 25 - |a|*16/100 and speed (|p| + 30 - |p|/4) / 2. For a = 40 and
			// p = 100 that gives 40 + 25 - 6 = 59 and 105 >> 1 = 52; p = 0 gives the minimum speed
			// 15.
			ballSprite.setAngleSpeed(Math.abs(powerAngle) + 25 - ((Math.abs(powerAngle) << 4) / 100), ((Math.abs(powerLevel) + 30) - (Math.abs(powerLevel) >> 2)) >> 1);
			ballSprite.computeVelocity();
			ballSprite.setTime(0);
			scrollSpeed3 = ballSprite.velocityX;
			scrollSpeed1 = scrollSpeed3 / 5;
			scrollSpeed2 = (scrollSpeed3 << 1) / 5;
			runsThisBall = 0;
			dinoSprite.setFrame(3);
			// Clearing batsmanAway switches every later block of this method to the post-shot
			// path.
			batsmanAway = false;
		}
		// The dino is only drawn while no fielder hit and no flying-dino carry is active. For
		// bowler 1 it is also hidden during part of the delivery animation; in its idle sequence
		// it switches to frame 1 after 10 ticks.
		if (bowlerCm1.done && ((bowlerCm1.getSequence() == 3 && bowlerCm1.getFrame() > 0) || (bowlerCm1.getSequence() == 0 && bowlerCm1.getFrame() < 4) || (bowlerCm1.getSequence() != 2 && bowlerCm1.getSequence() != 0 && bowlerCm1.getSequence() != 3)) && !wicketFallen && flyingDinoDelay <= 0)
		{
			dinoSprite.update();
			if (dinoSprite.getSequence() == 0)
			{
				dinoSprite.timer++;
				if (dinoSprite.timer > 10)
				{
					dinoSprite.setFrame(1);
					dinoSprite.timer = 0;
				}
			}
			dinoSprite.paint(g);
		}
		// For bowlers 2 to 4, an idle dino walks right by that bowler class's delay until x = 480,
		// and is hidden during the first two frames of the release sequence.
		if (bowlerCm2.done && !wicketFallen && flyingDinoDelay <= 0)
		{
			dinoSprite.update();
			if (dinoSprite.getSequence() == 0)
			{
				if (dinoSprite.getX() < 480)
				{
					dinoSprite.setX(dinoSprite.getX() + OptionsScene.delay);
				}
			}
			if (bowlerCm2.getSequence() != 5 || bowlerCm2.getFrame() >= 2)
			{
				dinoSprite.paint(g);
			}
		}
		if (bowlerCm3.done && !wicketFallen && flyingDinoDelay <= 0)
		{
			dinoSprite.update();
			if (dinoSprite.getSequence() == 0)
			{
				if (dinoSprite.getX() < 480)
				{
					dinoSprite.setX(dinoSprite.getX() + BonusScene.delay);
				}
			}
			if (bowlerCm3.getSequence() != 2 || bowlerCm3.getFrame() >= 2)
			{
				dinoSprite.paint(g);
			}
		}
		if (bowlerCm4.done && !wicketFallen && flyingDinoDelay <= 0)
		{
			dinoSprite.update();
			if (dinoSprite.getSequence() == 0)
			{
				if (dinoSprite.getX() < 480)
				{
					dinoSprite.setX(dinoSprite.getX() + CreditsScene.delay);
				}
			}
			if (bowlerCm4.getSequence() != 5 || bowlerCm4.getFrame() >= 2)
			{
				dinoSprite.paint(g);
			}
		}
		// Bowled path: the ball travels toward the batting-end stumps while it is still on frame
		// 0. Each frame, a 44 by 44 box at the dino is tested against a 24 by 60 box at the
		// stumps.
		if (dinoRunning && batsmanAway && stumpsSprite2.getSequence() == 0 && dinoSprite.getSequence() == 4)
		{
			int dinoX = dinoSprite.getX();
			int dinoTop = dinoSprite.getY() - 80;
			int boxX = stumpsSprite2.getX() - 12;
			int boxY = stumpsSprite2.getY() - 60;
			int[] dinoXs = new int[]
			{
				dinoX, dinoX + 44, dinoX + 44, dinoX
			};
			int[] dinoYs = new int[]
			{
				dinoTop, dinoTop, dinoTop + 44, dinoTop + 44
			};
			int[] boxXs = new int[]
			{
				boxX, boxX + 24, boxX + 24, boxX
			};
			int[] boxYs = new int[]
			{
				boxY, boxY, boxY + 60, boxY + 60
			};
			if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs))
			{
				// Frame parity picks which of the two broken-stumps frames is shown.
				if (frameCounter % 2 == 0)
				{
					stumpsSprite2.setFrame(1);
				}
				else
				{
					stumpsSprite2.setFrame(2);
				}
				if (CricketMenuScreen.s_SoundPlayer.volume > 1)
				{
					CricketMenuScreen.s_SoundPlayer.playSound(1);
				}
				ballSprite.setOrigin(dinoSprite.getX(), dinoSprite.getY());
				dinoSprite.setPosition(dinoSprite.getX(), dinoSprite.getY());
				// The ball deflects off the stumps 10 degrees higher and 5 slower. The wicket is
				// counted and recorded at once, and ballInPlay lets the next block keep it moving.
				ballSprite.setAngleSpeed(ballSprite.angle + 10, ballSprite.speed - 5);
				ballSprite.computeVelocity();
				ballSprite.setTime(1);
				ballInPlay = true;
				wickets++;
				recordBall();
			}
			else
			{
				ballSprite.step();
				dinoSprite.setPosition(ballSprite.x + bgNearOffset + screenWidthBase + ballSprite.velocityX, ballSprite.y);
				bgNearOffset += scrollSpeed3;
				bgFarOffset += scrollSpeed1;
				bgMidOffset += scrollSpeed2;
			}
		}
		// After a stumps hit, the ball keeps flying until its x drops to -50 or below.
		if (dinoRunning && ballInPlay && ballSprite.x > -50)
		{
			ballSprite.step();
			dinoSprite.setPosition(ballSprite.x, ballSprite.y);
		}
		if (flyingDino != null)
		{
			// The flying dino drifts left with the near layer and right by its own timer each
			// frame. It is dropped once its x passes 320.
			flyingDino.setPosition(flyingDino.getX() - scrollSpeed3 + flyingDino.timer, flyingDino.getY());
			flyingDino.update();
			flyingDino.paint(g);
			// A catch by the flying dino is only possible while flyingDinoDelay is exactly 0, so
			// only once per ball (it becomes -10 after release).
			if (flyingDinoDelay == 0 && !wicketFallen)
			{
				int dinoX = dinoSprite.getX();
				int dinoTop = dinoSprite.getY() - 80;
				int boxX = flyingDino.getX() - 24;
				int boxY = flyingDino.getY() - 50;
				int[] dinoXs = new int[]
				{
					dinoX + 4, dinoX + 40, dinoX + 40, dinoX + 4
				};
				int[] dinoYs = new int[]
				{
					dinoTop, dinoTop, dinoTop + 40, dinoTop + 40
				};
				int[] boxXs = new int[]
				{
					boxX, boxX + 20, boxX + 20, boxX
				};
				int[] boxYs = new int[]
				{
					boxY, boxY, boxY + 16, boxY + 16
				};
				if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs))
				{
					scrollSpeed3 = flyingDino.timer;
					scrollSpeed1 = scrollSpeed3 / 5;
					scrollSpeed2 = (scrollSpeed3 << 1) / 5;
					// Carry time in frames: 960 / timer plus 0..120. For example, timer 8 and
					// frameCounter 13 give 120 + 3*30 = 210 frames, during which the near layer
					// scrolls at the flying dino's timer speed.
					flyingDinoDelay = (screenWidth / flyingDino.timer) + (frameCounter % 5) * 30;
					flyingDino.setFrame(1);
					flyingDino.setX(120);
				}
			}
			if (flyingDino.getX() > 320)
			{
				flyingDino = null;
			}
		}
		// Post-shot flight. The ground is the box x 0..240, y 274..334, and an overlap there is a
		// bounce.
		if (!batsmanAway)
		{
			int dinoX = dinoSprite.getX();
			int dinoTop = dinoSprite.getY() - 80;
			int boxX = 0;
			int boxY = 0;
			int[] dinoXs = new int[]
			{
				dinoX, dinoX + 44, dinoX + 44, dinoX
			};
			int[] dinoYs = new int[]
			{
				dinoTop, dinoTop, dinoTop + 44, dinoTop + 44
			};
			int[] boxXs = new int[]
			{
				boxX, boxX + 240, boxX + 240, boxX
			};
			int[] boxYs = new int[]
			{
				boxY + 274, boxY + 274, boxY + 334, boxY + 334
			};
			if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs))
			{
				ballSprite.setOrigin(dinoSprite.getX(), dinoSprite.getY());
				dinoSprite.setPosition(dinoSprite.getX(), dinoSprite.getY());
				// Each ground bounce lowers the angle by 2 while it is above 10 and the speed by 3
				// while it is at least 5. Once the speed is 4 or less, the layers stop.
				if (ballSprite.angle > 10)
				{
					ballSprite.angle = ballSprite.angle - 2;
				}
				if (ballSprite.speed >= 5)
				{
					ballSprite.speed = ballSprite.speed - 3;
				}
				ballSprite.setAngleSpeed(ballSprite.angle, ballSprite.speed);
				ballSprite.computeVelocity();
				ballSprite.setTime(1);
				if (ballSprite.speed > 4)
				{
					scrollSpeed3 = ballSprite.velocityX;
					scrollSpeed1 = scrollSpeed3 / 5;
					scrollSpeed2 = (scrollSpeed3 << 1) / 5;
				}
				else
				{
					scrollSpeed3 = scrollSpeed2 = scrollSpeed1 = 0;
				}
				ballInPlay = true;
				flyingDinoDelay = 0;
			}
			// While the ball has speed above 4 and is not being carried, it advances with the dino
			// held at x = 100, and each frame adds velocityX to runsThisBall.
			if (ballSprite.speed > 4)
			{
				if (flyingDinoDelay <= 0)
				{
					ballSprite.step();
					dinoSprite.setPosition(100, ballSprite.y);
					runsThisBall += ballSprite.velocityX;
				}
				if (bowlerCm1.done)
				{
					// Until the near layer has scrolled a full 960 pixels, the bowler is pinned to
					// the layer; after that it slides left at the near speed, like the pigs.
					if (bgNearOffset > -screenWidth)
					{
						bowlerCm1.setPosition(120 + bgNearOffset + screenWidthBase - ballSprite.velocityX, bowlerCm1.getY());
					}
					else
					{
						bowlerCm1.setPosition(bowlerCm1.getX() - scrollSpeed3, bowlerCm1.getY());
					}
				}
				else if (bowlerCm2.done)
				{
					if (bgNearOffset > -screenWidth)
					{
						bowlerCm2.setPosition(120 + bgNearOffset + screenWidthBase - ballSprite.velocityX, bowlerCm2.getY());
					}
					else
					{
						bowlerCm2.setPosition(bowlerCm2.getX() - scrollSpeed3, bowlerCm2.getY());
					}
				}
				else if (bowlerCm3.done)
				{
					if (bgNearOffset > -screenWidth)
					{
						bowlerCm3.setPosition(120 + bgNearOffset + screenWidthBase - ballSprite.velocityX, bowlerCm3.getY());
					}
					else
					{
						bowlerCm3.setPosition(bowlerCm3.getX() - scrollSpeed3, bowlerCm3.getY());
					}
				}
				else if (bowlerCm4.done)
				{
					if (bgNearOffset > -screenWidth)
					{
						bowlerCm4.setPosition(120 + bgNearOffset + screenWidthBase - ballSprite.velocityX, bowlerCm4.getY());
					}
					else
					{
						bowlerCm4.setPosition(bowlerCm4.getX() - scrollSpeed3, bowlerCm4.getY());
					}
				}
			}
			else if (!wicketFallen && dinoSprite.getSequence() != 5)
			{
				// A ball that dies without a fielder hit ends here: the dino goes to frame 5 at x
				// = 120 and recordBall turns the distance into runs. The sequence 5 check keeps
				// this from repeating.
				dinoSprite.setPosition(120, groundY);
				dinoSprite.setFrame(5);
				recordBall();
			}
		}
		if (bowlerCm1.done)
		{
			bowlerCm1.update();
			bowlerCm1.paint(g);
		}
		if (bowlerCm2.done)
		{
			// Bowlers 2 to 4 walk right in sequence 1 until x > 300, then walk back left in
			// sequence 0 to x = 120. There they set the run-up scroll speed and count 8 ticks
			// before releasing through bowlOut.
			if (bowlerCm2.getSequence() == 1)
			{
				bowlerCm2.setX(bowlerCm2.getX() + OptionsScene.delay);
				if (bowlerCm2.getX() > 300)
				{
					bowlerCm2.setFrame(0);
				}
			}
			else if (bowlerCm2.getSequence() == 0)
			{
				if (bowlerCm2.getX() > 120)
				{
					bowlerCm2.setX(bowlerCm2.getX() - OptionsScene.delay);
				}
				else if (bowlerCm2.getX() == 120 && bowlerCm2.timer == 0)
				{
					scrollSpeed3 = OptionsScene.delay;
					scrollSpeed1 = scrollSpeed3 / 5;
					scrollSpeed2 = (scrollSpeed3 << 1) / 5;
					bowlerCm2.timer++;
				}
				else if (bowlerCm2.timer < 8)
				{
					bowlerCm2.timer++;
					if (bowlerCm2.timer == 8)
					{
						bowlerCm2.setFrame(5);
						bowlOut();
						bowlerCm2.timer = 0;
					}
				}
			}
			// These bowlers are painted before update() is called, unlike bowler 1, which is
			// updated first.
			bowlerCm2.paint(g);
			bowlerCm2.update();
		}
		if (bowlerCm3.done)
		{
			if (bowlerCm3.getSequence() == 1)
			{
				bowlerCm3.setX(bowlerCm3.getX() + BonusScene.delay);
				if (bowlerCm3.getX() > 300)
				{
					bowlerCm3.setFrame(0);
				}
			}
			else if (bowlerCm3.getSequence() == 0)
			{
				if (bowlerCm3.getX() > 120)
				{
					bowlerCm3.setX(bowlerCm3.getX() - BonusScene.delay);
				}
				else if (bowlerCm3.getX() == 120 && bowlerCm3.timer == 0)
				{
					scrollSpeed3 = BonusScene.delay;
					scrollSpeed1 = scrollSpeed3 / 5;
					scrollSpeed2 = (scrollSpeed3 << 1) / 5;
					bowlerCm3.timer++;
				}
				else if (bowlerCm3.timer < 8)
				{
					bowlerCm3.timer++;
					if (bowlerCm3.timer == 8)
					{
						bowlerCm3.setFrame(2);
						bowlOut();
						bowlerCm3.timer = 0;
					}
				}
			}
			bowlerCm3.paint(g);
			bowlerCm3.update();
		}
		if (bowlerCm4.done)
		{
			if (bowlerCm4.getSequence() == 1)
			{
				bowlerCm4.setX(bowlerCm4.getX() + CreditsScene.delay);
				if (bowlerCm4.getX() > 300)
				{
					bowlerCm4.setFrame(0);
				}
			}
			else if (bowlerCm4.getSequence() == 0)
			{
				if (bowlerCm4.getX() > 120)
				{
					bowlerCm4.setX(bowlerCm4.getX() - CreditsScene.delay);
				}
				else if (bowlerCm4.getX() == 120 && bowlerCm4.timer == 0)
				{
					scrollSpeed3 = CreditsScene.delay;
					scrollSpeed1 = scrollSpeed3 / 5;
					scrollSpeed2 = (scrollSpeed3 << 1) / 5;
					bowlerCm4.timer++;
				}
				else if (bowlerCm4.timer < 8)
				{
					bowlerCm4.timer++;
					if (bowlerCm4.timer == 8)
					{
						bowlerCm4.setFrame(5);
						bowlOut();
						bowlerCm4.timer = 0;
					}
				}
			}
			bowlerCm4.paint(g);
			bowlerCm4.update();
		}
		// Fielder collisions. For each bowler, the first box counts only when ballInPlay is set
		// and records the ball; the second box is a catch when ballInPlay is not set, adding a
		// wicket and playing sound 1. Each check skips the sequence numbers that its own hit
		// branches pass to setFrame.
		if (dinoSprite.getSequence() != 5)
		{
			if (!batsmanAway && bowlerCm1.done && flyingDinoDelay <= 0 && bowlerCm1.getSequence() != 6 && bowlerCm1.getSequence() != 5)
			{
				int dinoX = dinoSprite.getX();
				int dinoTop = dinoSprite.getY() - 80;
				int boxX = bowlerCm1.getX() - 35;
				int boxY = bowlerCm1.getY() - 80;
				int[] dinoXs = new int[]
				{
					dinoX + 4, dinoX + 40, dinoX + 40, dinoX + 4
				};
				int[] dinoYs = new int[]
				{
					dinoTop, dinoTop, dinoTop + 40, dinoTop + 40
				};
				int[] boxXs = new int[]
				{
					boxX, boxX + 35, boxX + 35, boxX
				};
				int[] boxYs = new int[]
				{
					boxY, boxY, boxY + 70, boxY + 70
				};
				// A hit stops all layers and sets the ball speed to 4, so the flight block stops
				// advancing it. recordBall then scores the distance so far, or 0.
				if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs) && ballInPlay)
				{
					bowlerCm1.setFrame(6);
					wicketFallen = true;
					ballSprite.speed = 4;
					scrollSpeed2 = 0;
					scrollSpeed1 = 0;
					scrollSpeed3 = 0;
					recordBall();
				}
			}
			if (!batsmanAway && bowlerCm2.done && flyingDinoDelay <= 0 && bowlerCm2.getSequence() != 4 && bowlerCm2.getSequence() != 3)
			{
				int dinoX = dinoSprite.getX();
				int dinoTop = dinoSprite.getY() - 80;
				int boxX = bowlerCm2.getX() - 40;
				int boxY = bowlerCm2.getY() - 80;
				int[] dinoXs = new int[]
				{
					dinoX + 4, dinoX + 40, dinoX + 40, dinoX + 4
				};
				int[] dinoYs = new int[]
				{
					dinoTop, dinoTop, dinoTop + 40, dinoTop + 40
				};
				int[] boxXs = new int[]
				{
					boxX, boxX + 35, boxX + 35, boxX
				};
				int[] boxYs = new int[]
				{
					boxY, boxY, boxY + 80, boxY + 80
				};
				if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs) && ballInPlay)
				{
					bowlerCm2.setFrame(4);
					wicketFallen = true;
					ballSprite.speed = 4;
					scrollSpeed2 = 0;
					scrollSpeed1 = 0;
					scrollSpeed3 = 0;
					recordBall();
				}
			}
			if (!batsmanAway && bowlerCm3.done && flyingDinoDelay <= 0 && bowlerCm3.getSequence() != 5 && bowlerCm3.getSequence() != 4)
			{
				int dinoX = dinoSprite.getX();
				int dinoTop = dinoSprite.getY() - 80;
				int boxX = bowlerCm3.getX() - 40;
				int boxY = bowlerCm3.getY() - 60;
				int[] dinoXs = new int[]
				{
					dinoX + 4, dinoX + 40, dinoX + 40, dinoX + 4
				};
				int[] dinoYs = new int[]
				{
					dinoTop, dinoTop, dinoTop + 40, dinoTop + 40
				};
				int[] boxXs = new int[]
				{
					boxX, boxX + 35, boxX + 35, boxX
				};
				int[] boxYs = new int[]
				{
					boxY, boxY, boxY + 60, boxY + 60
				};
				if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs) && ballInPlay)
				{
					bowlerCm3.setFrame(5);
					wicketFallen = true;
					ballSprite.speed = 4;
					scrollSpeed2 = 0;
					scrollSpeed1 = 0;
					scrollSpeed3 = 0;
					recordBall();
				}
			}
			if (!batsmanAway && bowlerCm4.done && flyingDinoDelay <= 0 && bowlerCm4.getSequence() != 4 && bowlerCm4.getSequence() != 3)
			{
				int dinoX = dinoSprite.getX();
				int dinoTop = dinoSprite.getY() - 80;
				int boxX = bowlerCm4.getX() - 20;
				int boxY = bowlerCm4.getY() - 60;
				int[] dinoXs = new int[]
				{
					dinoX + 4, dinoX + 40, dinoX + 40, dinoX + 4
				};
				int[] dinoYs = new int[]
				{
					dinoTop, dinoTop, dinoTop + 40, dinoTop + 40
				};
				int[] boxXs = new int[]
				{
					boxX, boxX + 35, boxX + 35, boxX
				};
				int[] boxYs = new int[]
				{
					boxY, boxY, boxY + 60, boxY + 60
				};
				if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs) && ballInPlay)
				{
					bowlerCm4.setFrame(4);
					wicketFallen = true;
					ballSprite.speed = 4;
					scrollSpeed2 = 0;
					scrollSpeed1 = 0;
					scrollSpeed3 = 0;
					recordBall();
				}
			}
			if (!batsmanAway && bowlerCm1.done && flyingDinoDelay <= 0 && bowlerCm1.getSequence() != 5 && bowlerCm1.getSequence() != 6)
			{
				int dinoX = dinoSprite.getX();
				int dinoTop = dinoSprite.getY() - 80;
				int boxX = bowlerCm1.getX() - 25;
				int boxY = bowlerCm1.getY() - 70;
				int[] dinoXs = new int[]
				{
					dinoX + 4, dinoX + 40, dinoX + 40, dinoX + 4
				};
				int[] dinoYs = new int[]
				{
					dinoTop, dinoTop, dinoTop + 40, dinoTop + 40
				};
				int[] boxXs = new int[]
				{
					boxX, boxX + 35, boxX + 35, boxX
				};
				int[] boxYs = new int[]
				{
					boxY, boxY, boxY + 45, boxY + 45
				};
				if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs))
				{
					// The ball has not yet bounced, so this is a catch: a wicket, and recordBall
					// writes -2.
					if (!ballInPlay)
					{
						bowlerCm1.setFrame(5);
						if (CricketMenuScreen.s_SoundPlayer.volume > 1)
						{
							CricketMenuScreen.s_SoundPlayer.playSound(1);
						}
						wickets++;
					}
					else
					{
						bowlerCm1.setFrame(6);
					}
					wicketFallen = true;
					ballSprite.speed = 4;
					scrollSpeed2 = 0;
					scrollSpeed1 = 0;
					scrollSpeed3 = 0;
					recordBall();
				}
			}
			if (!batsmanAway && bowlerCm2.done && flyingDinoDelay <= 0 && bowlerCm2.getSequence() != 3 && bowlerCm2.getSequence() != 4)
			{
				int dinoX = dinoSprite.getX();
				int dinoTop = dinoSprite.getY() - 80;
				int boxX = bowlerCm2.getX() - 40;
				int boxY = bowlerCm2.getY() - 90;
				int[] dinoXs = new int[]
				{
					dinoX + 4, dinoX + 40, dinoX + 40, dinoX + 4
				};
				int[] dinoYs = new int[]
				{
					dinoTop, dinoTop, dinoTop + 40, dinoTop + 40
				};
				int[] boxXs = new int[]
				{
					boxX, boxX + 35, boxX + 35, boxX
				};
				int[] boxYs = new int[]
				{
					boxY, boxY, boxY + 40, boxY + 40
				};
				if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs))
				{
					if (!ballInPlay)
					{
						bowlerCm2.setFrame(3);
						wickets++;
						if (CricketMenuScreen.s_SoundPlayer.volume > 1)
						{
							CricketMenuScreen.s_SoundPlayer.playSound(1);
						}
					}
					else
					{
						bowlerCm2.setFrame(4);
					}
					wicketFallen = true;
					ballSprite.speed = 4;
					scrollSpeed2 = 0;
					scrollSpeed1 = 0;
					scrollSpeed3 = 0;
					recordBall();
				}
			}
			if (!batsmanAway && bowlerCm3.done && flyingDinoDelay <= 0 && bowlerCm3.getSequence() != 4 && bowlerCm3.getSequence() != 5)
			{
				int dinoX = dinoSprite.getX();
				int dinoTop = dinoSprite.getY() - 80;
				int boxX = bowlerCm3.getX() - 40;
				int boxY = bowlerCm3.getY() - 90;
				int[] dinoXs = new int[]
				{
					dinoX + 4, dinoX + 40, dinoX + 40, dinoX + 4
				};
				int[] dinoYs = new int[]
				{
					dinoTop, dinoTop, dinoTop + 40, dinoTop + 40
				};
				int[] boxXs = new int[]
				{
					boxX, boxX + 35, boxX + 35, boxX
				};
				int[] boxYs = new int[]
				{
					boxY, boxY, boxY + 50, boxY + 50
				};
				if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs))
				{
					if (!ballInPlay)
					{
						bowlerCm3.setFrame(4);
						wickets++;
						if (CricketMenuScreen.s_SoundPlayer.volume > 1)
						{
							CricketMenuScreen.s_SoundPlayer.playSound(1);
						}
					}
					else
					{
						bowlerCm3.setFrame(5);
					}
					wicketFallen = true;
					ballSprite.speed = 4;
					scrollSpeed2 = 0;
					scrollSpeed1 = 0;
					scrollSpeed3 = 0;
					recordBall();
				}
			}
			if (!batsmanAway && bowlerCm4.done && flyingDinoDelay <= 0 && bowlerCm4.getSequence() != 3 && bowlerCm4.getSequence() != 4)
			{
				int dinoX = dinoSprite.getX();
				int dinoTop = dinoSprite.getY() - 80;
				int boxX = bowlerCm4.getX() - 20;
				int boxY = bowlerCm4.getY() - 85;
				int[] dinoXs = new int[]
				{
					dinoX + 4, dinoX + 40, dinoX + 40, dinoX + 4
				};
				int[] dinoYs = new int[]
				{
					dinoTop, dinoTop, dinoTop + 40, dinoTop + 40
				};
				int[] boxXs = new int[]
				{
					boxX, boxX + 35, boxX + 35, boxX
				};
				int[] boxYs = new int[]
				{
					boxY, boxY, boxY + 45, boxY + 45
				};
				if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs))
				{
					if (!ballInPlay)
					{
						bowlerCm4.setFrame(3);
						wickets++;
						if (CricketMenuScreen.s_SoundPlayer.volume > 1)
						{
							CricketMenuScreen.s_SoundPlayer.playSound(1);
						}
					}
					else
					{
						bowlerCm4.setFrame(4);
					}
					wicketFallen = true;
					ballSprite.speed = 4;
					scrollSpeed2 = 0;
					scrollSpeed1 = 0;
					scrollSpeed3 = 0;
					recordBall();
				}
			}
		}
		// The fence, on the near layer, is drawn over the sprites, using the same base, +960 and
		// +1920 copy rules as drawScrollingBackground.
		if (bgNearOffset >= -screenWidth)
		{
			for (int i = 0; i < 4; i++)
			{
				g.drawImage(fenceImage, i * 240 + bgNearOffset, 256, 20);
				if (bgNearOffset < -halfWidth)
				{
					g.drawImage(fenceImage, i * 240 + bgNearOffset + screenWidth, 256, 20);
				}
			}
		}
		for (int i = 0; i < 4; i++)
		{
			g.drawImage(fenceImage, i * 240 + bgNearOffset + screenWidth, 256, 20);
			if (bgNearOffset < -doubleWidth)
			{
				g.drawImage(fenceImage, i * 240 + bgNearOffset + screenWidth + screenWidth, 256, 20);
			}
		}
		// Pigs only appear once the near layer has scrolled a full 960 pixels. They then move left
		// at the near speed.
		if (bgNearOffset <= -screenWidth)
		{
			pigSprite1.setPosition(pigSprite1.getX() - scrollSpeed3, pigSprite1.getY());
			if (dinoSprite.getSequence() != 5)
			{
				int dinoX = dinoSprite.getX();
				int dinoTop = dinoSprite.getY() - 80;
				int boxX = pigSprite1.getX() - 34;
				int boxY = pigSprite1.getY() - 32;
				int[] dinoXs = new int[]
				{
					dinoX + 4, dinoX + 40, dinoX + 40, dinoX + 4
				};
				int[] dinoYs = new int[]
				{
					dinoTop, dinoTop, dinoTop + 40, dinoTop + 40
				};
				int[] boxXs = new int[]
				{
					boxX, boxX + 52, boxX + 52, boxX
				};
				int[] boxYs = new int[]
				{
					boxY, boxY, boxY + 32, boxY + 32
				};
				if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs))
				{
					ballSprite.setOrigin(dinoSprite.getX(), dinoSprite.getY());
					dinoSprite.setPosition(dinoSprite.getX(), dinoSprite.getY());
					// Pig 1 speeds the ball up: angle +2 above 10 degrees, and speed +8% from 15
					// upward (20 becomes 20 + 160/100 = 21), otherwise +1.
					if (ballSprite.angle > 10)
					{
						ballSprite.angle = ballSprite.angle + 2;
					}
					if (ballSprite.speed >= 15)
					{
						ballSprite.speed = ballSprite.speed + ((ballSprite.speed << 3) / 100);
					}
					else
					{
						ballSprite.speed = ballSprite.speed + 1;
					}
					ballSprite.setAngleSpeed(ballSprite.angle, ballSprite.speed);
					ballSprite.computeVelocity();
					ballSprite.setTime(1);
					if (ballSprite.speed > 4)
					{
						scrollSpeed3 = ballSprite.velocityX;
						scrollSpeed1 = scrollSpeed3 / 5;
						scrollSpeed2 = (scrollSpeed3 << 1) / 5;
					}
					else
					{
						scrollSpeed3 = scrollSpeed2 = scrollSpeed1 = 0;
					}
					pigSprite1.setFrame(1);
					ballInPlay = true;
				}
			}
			pigSprite1.update();
			pigSprite1.paint(g);
		}
		if (bgNearOffset <= -screenWidth)
		{
			pigSprite2.setPosition(pigSprite2.getX() - scrollSpeed3, pigSprite2.getY());
			if (dinoSprite.getSequence() != 5)
			{
				int dinoX = dinoSprite.getX();
				int dinoTop = dinoSprite.getY() - 80;
				int boxX = pigSprite2.getX() - 42;
				int boxY = pigSprite2.getY() - 15;
				int[] dinoXs = new int[]
				{
					dinoX + 4, dinoX + 40, dinoX + 40, dinoX + 4
				};
				int[] dinoYs = new int[]
				{
					dinoTop, dinoTop, dinoTop + 40, dinoTop + 40
				};
				int[] boxXs = new int[]
				{
					boxX, boxX + 92, boxX + 92, boxX
				};
				int[] boxYs = new int[]
				{
					boxY, boxY, boxY + 15, boxY + 15
				};
				if (polygonsOverlap(boxXs, boxYs, dinoXs, dinoYs))
				{
					ballSprite.setOrigin(dinoSprite.getX(), dinoSprite.getY());
					dinoSprite.setPosition(dinoSprite.getX(), dinoSprite.getY());
					if (ballSprite.angle > 10)
					{
						ballSprite.angle = ballSprite.angle + 2;
					}
					if (ballSprite.speed >= 5)
					{
						// Pig 2 slows the ball to 70% while its speed is at least 5; for example
						// 20 becomes 14.
						ballSprite.speed = (ballSprite.speed * 7) / 10;
					}
					ballSprite.setAngleSpeed(ballSprite.angle, ballSprite.speed);
					ballSprite.computeVelocity();
					ballSprite.setTime(1);
					if (ballSprite.speed > 4)
					{
						scrollSpeed3 = ballSprite.velocityX;
						scrollSpeed1 = scrollSpeed3 / 5;
						scrollSpeed2 = (scrollSpeed3 << 1) / 5;
					}
					else
					{
						scrollSpeed3 = scrollSpeed2 = scrollSpeed1 = 0;
					}
					pigSprite2.setFrame(3);
					ballInPlay = true;
				}
			}
			pigSprite2.update();
			pigSprite2.paint(g);
		}
		// Fills the strip under the play area before the meter and the HUD are drawn on top.
		g.setColor(139, 189, 138);
		g.fillRect(0, 276, 320, 44);
		// The meter is drawn, and advanced, only while meterValue is positive, so fire or the
		// timeout stop it by zeroing meterValue.
		if (meterValue > 0)
		{
			drawPowerMeter(g);
		}
		frameCounter++;
		if (flyingDinoDelay > 0)
		{
			// When the carry ends, the ball is released from below the flying dino at speed 40
			// with the angle mirrored (360 - angle). The delay is set to -10 so that no second
			// catch happens in this ball.
			if (--flyingDinoDelay == 0)
			{
				flyingDinoDelay = -10;
				flyingDino.setFrame(0);
				ballSprite.setOrigin(100, flyingDino.getY() + 34);
				dinoSprite.setPosition(100, flyingDino.getY() + 34);
				ballSprite.setTime(0);
				ballSprite.setAngleSpeed(360 - ballSprite.angle, 40);
				ballSprite.computeVelocity();
				ballSprite.angle = 360 - ballSprite.angle;
				scrollSpeed3 = ballSprite.velocityX;
				scrollSpeed1 = scrollSpeed3 / 5;
				scrollSpeed2 = (scrollSpeed3 << 1) / 5;
			}
			// Each frame of a carry adds the flying dino's timer to the ball's distance.
			runsThisBall += flyingDino.timer;
		}
		drawScoreboard(g);
		if (showResult)
		{
			g.drawImage(boardImage, meterX, meterY, 20);
			int textX = meterX + 22;
			int textY = meterY + 20;
			// Banner text for the last ball: boundaries of 4, 5, 6 or more, or a wicket. The text
			// depends on dinoRunning (bowled) or on ballInPlay not being set (caught), with
			// special text when the last two or three entries are wickets.
			if (ballScores[ballCount - 1] > 3)
			{
				switch (ballScores[ballCount - 1])
				{
					case 4:
						CricketMenuScreen.bmfFont[1].drawString(g, "4 RUNS!!", textX, textY, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "YOU SCORED", textX, textY + 18, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "A JUNGLE", textX, textY + 36, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "BOUNDRY.", textX, textY + 54, 20, true);
						break;

					case 5:
						CricketMenuScreen.bmfFont[1].drawString(g, "5 RUNS!!", textX, textY, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "YOU SCORED", textX, textY + 18, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "MORE THAN A", textX, textY + 36, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "JUNGLE BOUNDRY.", textX, textY + 54, 20, true);
						break;

					case 6:
						CricketMenuScreen.bmfFont[1].drawString(g, "6 RUNS!!", textX, textY, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "HOHAHOW!", textX, textY + 18, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "THAT WENT FOR", textX, textY + 36, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "A SIXER.", textX, textY + 54, 20, true);
						break;

					default:
						CricketMenuScreen.bmfFont[1].drawString(g, "JAMBO JAMBO!!", textX, textY, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "THAT WENT FAR", textX, textY + 18, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "AHEAD THAN", textX, textY + 36, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "A SIXER.", textX, textY + 54, 20, true);
						break;
				}
			}
			else if (dinoRunning)
			{
				if (ballCount >= 3 && ballScores[ballCount - 1] == -2
						&& ballScores[ballCount - 2] == -2 && ballScores[ballCount - 3] == -2)
				{
					CricketMenuScreen.bmfFont[1].drawString(g, "HAT TRICK -", textX, textY, 20, true);
					CricketMenuScreen.bmfFont[1].drawString(g, "MAAKAPAAV!", textX, textY + 16, 20, true);
					CricketMenuScreen.bmfFont[1].drawString(g, "YOU LOST", textX, textY + 32, 20, true);
					CricketMenuScreen.bmfFont[1].drawString(g, "THREE WICKETS", textX, textY + 48, 20, true);
					CricketMenuScreen.bmfFont[1].drawString(g, "IN A ROW.", textX, textY + 64, 20, true);
				}
				else
				{
					CricketMenuScreen.bmfFont[1].drawString(g, "ZOJAMBA!!", textX, textY, 20, true);
					CricketMenuScreen.bmfFont[1].drawString(g, "YOU GOT BOWLED", textX, textY + 16, 20, true);
					if (ballCount >= 2 && ballScores[ballCount - 1] == -2 && ballScores[ballCount - 2] == -2)
					{
						CricketMenuScreen.bmfFont[1].drawString(g, "SHAKLIBU!!", textX, textY + 32, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "YOU LOST", textX, textY + 48, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "ANOTHER WICKET", textX, textY + 64, 20, true);
					}
				}
			}
			else if (!ballInPlay)
			{
				if (ballCount >= 3 && ballScores[ballCount - 1] == -2
						&& ballScores[ballCount - 2] == -2 && ballScores[ballCount - 3] == -2)
				{
					CricketMenuScreen.bmfFont[1].drawString(g, "HAT TRICK -", textX, textY, 20, true);
					CricketMenuScreen.bmfFont[1].drawString(g, "MAAKAPAAV!", textX, textY + 16, 20, true);
					CricketMenuScreen.bmfFont[1].drawString(g, "YOU LOST", textX, textY + 32, 20, true);
					CricketMenuScreen.bmfFont[1].drawString(g, "THREE WICKETS", textX, textY + 48, 20, true);
					CricketMenuScreen.bmfFont[1].drawString(g, "IN A ROW.", textX, textY + 64, 20, true);
				}
				else
				{
					CricketMenuScreen.bmfFont[1].drawString(g, "BOOGA BOOGA!!", textX, textY, 20, true);
					CricketMenuScreen.bmfFont[1].drawString(g, "YOU GOT CAUGHT", textX, textY + 16, 20, true);
					if (ballCount >= 2 && ballScores[ballCount - 1] == -2 && ballScores[ballCount - 2] == -2)
					{
						CricketMenuScreen.bmfFont[1].drawString(g, "SHAKLIBU!!", textX, textY + 32, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "YOU LOST", textX, textY + 48, 20, true);
						CricketMenuScreen.bmfFont[1].drawString(g, "ANOTHER WICKET", textX, textY + 64, 20, true);
					}
				}
			}
			// The banner slides out for the last 8 ticks before the ball ends. Its speed doubles
			// from -1 to -64, moving 126 pixels up, from y = 25 back to -101.
			int slideOutTime = resultDelay - 8;
			if (dinoSprite.timer > slideOutTime || bowlerCm1.timer > slideOutTime || bowlerCm2.timer > slideOutTime
					|| bowlerCm3.timer > slideOutTime || bowlerCm4.timer > slideOutTime || batsmanSprite.timer > slideOutTime)
			{
				if (meterSpeed > -64)
				{
					meterSpeed <<= 1;
					meterY += meterSpeed;
				}
			}
			else if (meterSpeed > 0 && frameCounter % 2 == 0)
			{
				meterY += meterSpeed;
				meterSpeed >>= 1;
				if (meterSpeed == 0)
				{
					meterSpeed = -1;
				}
			}
		}
		// The ball ends once any sprite timer exceeds resultDelay. resetMatch prepares the next
		// ball, and the result is then checked: reaching the target wins, while running out of
		// overs or losing maxWickets loses.
		if (dinoSprite.timer > resultDelay || bowlerCm1.timer > resultDelay || bowlerCm2.timer > resultDelay
				|| bowlerCm3.timer > resultDelay || bowlerCm4.timer > resultDelay || batsmanSprite.timer > resultDelay)
		{
			resetMatch();
			if (level == 1)
			{
				if (score >= target)
				{
					// Win bonus on level 1: 100 per run plus 100 per unused ball out of 18, minus
					// 100 per wicket. Score 30 after 14 balls with 1 wicket adds 3000 + 400 - 100
					// = 3300.
					totalScore = totalScore + (score * 100) + ((18 - ballCount) * 100) - (wickets * 100);
					setPageIndex(5);
					return;
				}
				if (overIndex == 3 || wickets == maxWickets)
				{
					totalScore = totalScore + (score * 100) - (wickets * 100);
					setPageIndex(6);
					return;
				}
			}
			else if (level <= 4)
			{
				if (score >= target)
				{
					// On levels 2 to 4, the ball count is (level + 1) * 6, which gives 18, 24 and
					// 30, matching the size of ballScores. Score 48 after 20 balls with 2 wickets
					// on level 3 adds 4800 + 400 - 200 = 5000.
					totalScore = totalScore + (score * 100) + (((level + 1) * 6 - ballCount) * 100) - (wickets * 100);
					setPageIndex(5);
					return;
				}
				// Level n has n + 1 overs, so level 2 is lost after 3 overs, level 3 after 4 and
				// level 4 after 5.
				if (overIndex == level + 1 || wickets == maxWickets)
				{
					totalScore = totalScore + (score * 100) - (wickets * 100);
					setPageIndex(6);
					return;
				}
			}
		}
		else if (dinoSprite.getSequence() == 5 && dinoSprite.getFrame() > 10)
		{
			// After a ball that died in the field, the runs from the last slot are shown above the
			// dino once its sequence 5 passes frame 10.
			CricketMenuScreen.bmfFont[1].drawString(g, "" + ballScores[ballCount - 1], dinoSprite.getX() + 31, dinoSprite.getY() - 42, 20, true);
		}
	}

	/**
	 * Draws the HUD for the current over only: six slots starting at overIndex * 6, showing runs,
	 * W for -2, or _ for a ball not yet bowled.
	 */
	private void drawScoreboard(Graphics g)
	{
		g.drawImage(hudImage, 0, 275, 20);
		CricketMenuScreen.bmfFont[0].drawString(g, "SCORE : " + score + "/" + wickets, 10, 280, 20, true);
		for (int i = 0; i < 6; i++)
		{
			if (ballScores[overIndex * 6 + i] > -1)
			{
				CricketMenuScreen.bmfFont[0].drawString(g, " " + ballScores[overIndex * 6 + i], 10 + i * 20, 300, 20, true);
			}
			else if (ballScores[overIndex * 6 + i] == -2)
			{
				CricketMenuScreen.bmfFont[0].drawString(g, "W", 10 + i * 20, 300, 20, true);
			}
			else
			{
				CricketMenuScreen.bmfFont[0].drawString(g, "_", 10 + i * 20, 300, 20, true);
			}
		}
		// Balls are shown as overs.balls; for example, 14 balls gives "2 . 2".
		CricketMenuScreen.bmfFont[0].drawString(g, "OVERS : " + (ballCount / 6) + " . " + (ballCount % 6), 72 << 1, 280, 20, true);
		CricketMenuScreen.bmfFont[0].drawString(g, "TARGET : " + target, 72 << 1, 300, 20, true);
	}

	/**
	 * Writes the result of the current ball into ballScores[ballCount] and advances ballCount. It
	 * also sets resultDelay, and for wickets or boundaries it sets up the banner.
	 */
	private void recordBall()
	{
		if (runsThisBall >= 600)
		{
			// Each 1600 pixels of distance after the first 600 adds a run: 600 gives 1, 2199 gives
			// 2, 3799 gives 3, and 5399 gives 4, which shows the banner.
			ballScores[ballCount] = ((runsThisBall - 599) / 1600) + 1;
			score += ballScores[ballCount];
			if (ballScores[ballCount] > 3)
			{
				showResult = true;
				meterY = -102;
				meterSpeed = 64;
				resultDelay = 60;
				if (CricketMenuScreen.s_SoundPlayer.volume > 1)
				{
					CricketMenuScreen.s_SoundPlayer.playSound(2);
				}
			}
			else
			{
				resultDelay = 40;
			}
		}
		else if (dinoRunning)
		{
			// Bowled when the ball ran less than 600 on the stumps path; it is marked -2 and the
			// banner shows for 60 ticks.
			ballScores[ballCount] = -2;
			resultDelay = 60;
			showResult = true;
			meterY = -102;
			meterSpeed = 64;
		}
		else if (ballInPlay)
		{
			// The ball touched the ground, a pig or the stumps before stopping short, so it scores
			// 0 with no banner.
			ballScores[ballCount] = 0;
			score += ballScores[ballCount];
			resultDelay = 40;
		}
		else
		{
			// A fielder hit before any bounce counts as caught, -2, with the banner.
			ballScores[ballCount] = -2;
			showResult = true;
			meterY = -102;
			meterSpeed = 64;
			resultDelay = 60;
		}
		ballCount++;
	}

	/**
	 * Starts a delivery from (100, 252) with the fixed bowling angle and speed. Scrolling runs
	 * opposite to the ball's x velocity so the camera follows it toward the batsman, and the dino
	 * is set to frame 4 for the flight.
	 */
	private void bowlOut()
	{
		ballSprite.setOrigin(100, 252);
		dinoSprite.setPosition(100, 252);
		ballSprite.time = 0;
		ballSprite.setAngleSpeed(bowlAngle, bowlSpeed);
		ballSprite.computeVelocity();
		scrollSpeed3 = -ballSprite.velocityX;
		scrollSpeed1 = scrollSpeed3 / 5;
		scrollSpeed2 = (scrollSpeed3 << 1) / 5;
		dinoSprite.setFrame(4);
	}

	// Separating-axis test for two convex polygons given as x and y coordinate arrays.
	private static boolean polygonsOverlap(int[] px1, int[] py1, int[] px2, int[] py2)
	{
		// For each edge of the first polygon, then each edge of the second, the axis (y1 - y2, x2
		// - x1) is perpendicular to that edge, and both point sets are projected onto it.
		for (int edge = 0; edge < px1.length; edge++)
		{
			int x1 = px1[edge];
			int y1 = py1[edge];
			int x2 = px1[(edge + 1) % px1.length];
			int nx = -py1[(edge + 1) % px1.length] - (-y1);
			int ny = x2 - x1;
			long min1 = 0L;
			long max1 = 0L;

			int point;
			long projection;
			for (point = 0; point < px1.length; point++)
			{
				projection = nx * px1[point] + ny * py1[point];
				if (point == 0)
				{
					max1 = projection;
					min1 = projection;
				}
				if (projection < min1)
				{
					min1 = projection;
				}
				if (projection > max1)
				{
					max1 = projection;
				}
			}

			long min2 = 0L;
			long max2 = 0L;

			for (point = 0; point < px2.length; point++)
			{
				projection = nx * px2[point] + ny * py2[point];
				if (point == 0)
				{
					max2 = projection;
					min2 = projection;
				}
				if (projection < min2)
				{
					min2 = projection;
				}
				if (projection > max2)
				{
					max2 = projection;
				}
			}

			// Separated only when one range lies wholly beyond the other, so boxes that merely
			// touch still count as overlapping. For example, boxes [0,10] and [10,20] on x give
			// ranges that meet at -100 on the second axis and are not rejected.
			if (min2 < min1 && max2 < min1)
			{
				return false;
			}
			if (min2 > max1 && max2 > max1)
			{
				return false;
			}
		}

		for (int edge = 0; edge < px2.length; edge++)
		{
			int x1 = px2[edge];
			int y1 = py2[edge];
			int x2 = px2[(edge + 1) % px2.length];
			int nx = -py2[(edge + 1) % px2.length] - (-y1);
			int ny = x2 - x1;
			long min1 = 0L;
			long max1 = 0L;

			int point;
			long projection;
			for (point = 0; point < px1.length; point++)
			{
				projection = nx * px1[point] + ny * py1[point];
				if (point == 0)
				{
					max1 = projection;
					min1 = projection;
				}
				if (projection < min1)
				{
					min1 = projection;
				}
				if (projection > max1)
				{
					max1 = projection;
				}
			}

			long min2 = 0L;
			long max2 = 0L;

			for (point = 0; point < px2.length; point++)
			{
				projection = nx * px2[point] + ny * py2[point];
				if (point == 0)
				{
					max2 = projection;
					min2 = projection;
				}
				if (projection < min2)
				{
					min2 = projection;
				}
				if (projection > max2)
				{
					max2 = projection;
				}
			}

			if (min2 < min1 && max2 < min1)
			{
				return false;
			}
			if (min2 > max1 && max2 > max1)
			{
				return false;
			}
		}

		// No edge axis separated the two shapes; for the four-corner boxes used here that means
		// all eight axes were checked.
		return true;
	}

	/**
	 * Turns the chosen aim angles into dot offsets on a circle of radius meterRadius, through
	 * FixedPoint.toRadians, cos and sin. The x part is cos * 65 and the y part is -sin * 65;
	 * drawPowerMeter draws the y part upward.
	 */
	private void computeAimAngles()
	{
		math.FixedPoint angleValue = new math.FixedPoint(absAngle);
		math.FixedPoint radians;
		math.FixedPoint cosValue = math.FixedPoint.cos(radians = math.FixedPoint.toRadians(angleValue));
		math.FixedPoint sinValue = math.FixedPoint.sin(radians);
		aimX = (int) cosValue.multiply(meterRadius).value();
		aimY = -(int) sinValue.multiply(meterRadius).value();

		// The second dot is computed only on levels 3 and 4, the same levels that draw it and
		// accept it as a match.
		if (level == 3 || level == 4)
		{
			math.FixedPoint angleValue2 = new math.FixedPoint(absAngle2);
			math.FixedPoint radians2;
			math.FixedPoint cosValue2 = math.FixedPoint.cos(radians2 = math.FixedPoint.toRadians(angleValue2));
			math.FixedPoint sinValue2 = math.FixedPoint.sin(radians2);
			aimX2 = (int) cosValue2.multiply(meterRadius).value();
			aimY2 = -(int) sinValue2.multiply(meterRadius).value();
		}
	}
}
