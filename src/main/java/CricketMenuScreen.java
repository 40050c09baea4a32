/*
 * Runs the game's front-end: a splash page that loads shared images, fonts, sound and settings one
 * step per frame, then the main menu and its sub-pages. The sub-pages are instructions, controls,
 * sound settings, local top scores, an online hall of fame, about, exit confirmation,
 * new-high-score name entry and score submission. Almost all state is static, so the current page,
 * selection, text lines and loaded resources are shared by every instance and are read or written
 * by GameCanvas and CricketScreen. The owner calls update() each frame to act on the key bitmasks
 * in GameCanvas.currentKeys and edgeKeys, and paint() to draw the current page. setPage() switches
 * pages and prepares each page's text. The fonts, background images and animations every later
 * page draws with are created on the splash page, and the menu is only entered from there after
 * loading.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.anim.AnimationLoader;
import app.font.BitmapFont;
import app.sound.SoundPlayer;
import app.store.SettingsStore;

/**
 * Page numbers shared by setPage, paint and update: 0 splash and loading, 2 main menu, 3
 * instructions, 4 controls, 5 sound settings, 6 local top scores, 7 hall of fame, 8 about, 9 exit
 * confirmation, 11 name entry, 12 score submission; 10 is not a page but starts the game.
 */
public final class CricketMenuScreen {
	/**
	 * Measures line widths in wrapText and is set on the Graphics in drawList, so wrapping and
	 * drawing agree on one metric.
	 */
	private static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Hall-of-fame fetch flags: the request flag is set by a key on page 7, the started flag keeps
	 * paint from creating more than one ScoreClient, and parseTopScores sets the ready flag.
	 */
	protected static boolean bGetScoreRequested;
	protected static boolean b_ScoreClientStarted;
	protected static boolean b_ScoreReady;
	private static int g_iCurrentPage;
	/**
	 * Highest unlocked level, loaded from settingsStore on the splash page and copied into
	 * CricketScreen.level when a new game starts.
	 */
	protected static int g_iGameLevel;
	/**
	 * Score and table slot recorded by checkScore and consumed when the entered name is stored on
	 * page 11; a position of -1 means the score did not qualify.
	 */
	protected static int g_iPlayerScore;
	private static int g_iPlayerPosition;
	/**
	 * Index into g_sListNames for the highlighted menu entry; update wraps it at both ends.
	 */
	private static int g_iSelectionIndex;
	/**
	 * Counts update calls on the splash page; values 1 to 6 each run one loading step and values
	 * above 50 leave for the menu. It also paces the splash animation through g_bLogoAnimCounter.
	 */
	private static int g_iLoadProgress;
	/**
	 * Paints waited on page 7 before the ScoreClient is created, so the waiting text is drawn at
	 * least once first.
	 */
	private static int g_iScoreWaitTimer;
	/**
	 * Paints left in the multi-tap window on page 11: every digit key press resets it to 20 and
	 * paint counts it down, and a repeat press of the same key cycles the last character only
	 * while it is above zero.
	 */
	private static int nameCursorTimer;
	/**
	 * Digit key of the previous multi-tap press, or -1 when the next press must start a new
	 * character.
	 */
	private static int lastKey;
	/**
	 * Index into the current key's character table for the last character entered.
	 */
	private static int charPosition;
	private static int g_iCurrentPageIndex;
	/**
	 * Lines per text page, written by drawList and used by update as a divisor when paging, so
	 * drawList has to run for a text page before its paging keys are handled.
	 */
	private static int g_iNumEntries;
	private static int g_iStartY;
	/**
	 * Scroll bookkeeping from initScroll: g_iScrollingSpeed is the content height minus the
	 * visible area, g_iDlbYStart is the current offset kept between -g_iScrollingSpeed and 0, and
	 * g_iDlbLastX holds the total content height.
	 */
	private static int g_iScrollingSpeed;
	private static int g_iScrollingEntryHeight;
	private static int g_iDlbYStart;
	private static int g_iDlbLastX;
	/**
	 * Menu labels in the order update's selection switch expects. paint overwrites entry 0 through
	 * an alias while paused, and the change stays in this shared array.
	 */
	private static String g_sListNames[];
	/**
	 * Ten hall-of-fame slots filled by parseTopScores and drawn by drawTopNames; "empty" and "--"
	 * mark unused slots.
	 */
	private static String namesList[];
	private static String scoreList[];
	/**
	 * Parallel arrays handed to SoundPlayer: each sound path uses the MIME type at the same index,
	 * and paint plays index 0 on the menu pages.
	 */
	private static String soundFiles[];
	private static String audioMimeTypes[];
	protected static String name;
	/**
	 * Wrapped lines of the current text page; setPage replaces it with a fresh vector from
	 * wrapText.
	 */
	private static Vector textLines;
	/**
	 * Name being typed on page 11, held to at most 8 characters by the multi-tap logic.
	 */
	private static StringBuffer sEnteredName;
	private static GameCanvas parentCanvas;
	private static ScoreClient scoreClient;
	private static Image introImage;
	private static Image arrowDownImage;
	static Image arrowRightImage;
	static Image titleImage;
	private static Image volumeImage;
	private static Image volumeBackImage;
	private static Image arrowUpImage;
	/**
	 * Multi-tap tables: in name entry the key bit 1 << n selects asciiTableN, a first press
	 * appends its element 0 and repeat presses cycle through the rest, wrapping to the start.
	 */
	private static char asciiTable0[] = {
		'0'
	};
	private static char asciiTable1[] = {
		'1', '.', '-'
	};
	private static char asciiTable2[] = {
		'a', 'b', 'c', '2'
	};
	private static char asciiTable3[] = {
		'd', 'e', 'f', '3'
	};
	private static char asciiTable4[] = {
		'g', 'h', 'i', '4'
	};
	private static char asciiTable5[] = {
		'j', 'k', 'l', '5'
	};
	private static char asciiTable6[] = {
		'm', 'n', 'o', '6'
	};
	private static char asciiTable7[] = {
		'p', 'q', 'r', 's', '7'
	};
	private static char asciiTable8[] = {
		't', 'u', 'v', '8'
	};
	private static char asciiTable9[] = {
		'w', 'x', 'y', 'z', '9'
	};
	protected static SettingsStore settingsStore;
	/**
	 * Slot 1 draws headings, the highlighted menu entry and softkey labels, slot 0 the other menu
	 * entries, and slot 2 body text; all three are created in loading step 6.
	 */
	protected static BitmapFont bmfFont[];
	protected static SoundPlayer s_SoundPlayer;
	/**
	 * Two HelpScene views over one animation loader, showing frames 0 and 1; drawBackground
	 * advances and draws both on every menu page.
	 */
	static HelpScene logoAnim;
	static HelpScene blockAnim;
	/**
	 * Splash graphics used only while page 0 is drawn; update drops them when loading ends.
	 */
	private Image logoImages[];
	private Image blockImages[];
	private Image splashLogoImage;
	/**
	 * Follows g_iLoadProgress upward by at most one per paint, and the splash frames advance on
	 * paints where it is even.
	 */
	private byte g_bLogoAnimCounter;
	/**
	 * The logo frame cycles 0 to 2 and the block counter 0 to 5; blocks are drawn only while their
	 * counter is below 3, so they show for half of each cycle.
	 */
	private byte g_bLogoFrameIndex = 0;
	private byte g_bBlockFrameIndex = 0;
	private int g_iSplashLogoX = 16;
	private int g_iSplashLogoY = 219;
	/**
	 * Top-left drawing position for each logo frame, indexed by g_bLogoFrameIndex.
	 */
	private int g_iLogoPositions[][] = {
		{
			79, 94
		}, {
			80, 105
		}, {
			79, 98
		}
	};
	/**
	 * Block positions, indexed by g_bLogoFrameIndex as paint uses them, the same index that picks
	 * the block image.
	 */
	private int g_iBlockPositions[][] = {
		{
			0, 118
		}, {
			39, 0
		}, {
			95, 0
		}
	};
	
	static {
		Font.getFont(0, 1, 8);
		// Starts the multi-tap window full so the first repeat press on page 11 behaves like a
		// quick repeat.
		nameCursorTimer = 20;
		charPosition = 0;
		// Order must match update's page-2 switch: index 0 starts or resumes the game and index 7
		// opens the exit page.
		g_sListNames = (new String[] {
			"START", "INSTRUCTIONS", "CONTROLS", "SOUND SETTINGS", "TOP SCORE", "HALL OF FAME", "ABOUT", "EXIT"
		});
		namesList = (new String[] {
			"empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty"
		});
		scoreList = (new String[] {
			"--", "--", "--", "--", "--", "--", "--", "--", "--", "--"
		});
		soundFiles = (new String[] {
			"/sound/intro.wav", "/sound/wicket.wav", "/sound/runs.wav"
		});
		audioMimeTypes = (new String[] {
			"audio/x-wav", "audio/x-wav", "audio/x-wav"
		});
		new Vector();
		textLines = new Vector();
		sEnteredName = new StringBuffer();
	}
	
	/**
	 * Loads the three logo frames, three block frames and the splash logo for page 0. Any load
	 * failure is swallowed, leaving later slots null, and the page is still set to 0 so loading
	 * goes ahead.
	 */
	public CricketMenuScreen(GameCanvas parent) {
		try {
			logoImages = new Image[3];
			blockImages = new Image[3];
			for(byte i = 0; i < 3; i++) {
				logoImages[i] = Image.createImage("/synqualogo/logo" + (i + 1) + ".png");
				blockImages[i] = Image.createImage("/synqualogo/block" + (i + 1) + ".png");
			}

			splashLogoImage = Image.createImage("/synqualogo/synqua.png");
		}
		catch(Exception exception) {}
		// Kept statically because setPage(10) passes it to each new CricketScreen.
		parentCanvas = parent;
		setPage(0);
	}
	
	/**
	 * Sets g_iCurrentPage and resets that page's state. Text pages reset the page index and rewrap
	 * their text with '^' as a forced line break, and pages 4, 8 and 12 also compute a scroll
	 * range. Unknown numbers fall to default and leave the page unchanged.
	 */
	private void setPage(int nextPage) {
		switch(nextPage) {
			case 0: {
				g_iCurrentPage = 0;
				break;
			}
			
			case 2: {
				g_iCurrentPage = 2;
				break;
			}
			
			case 3: {
				g_iCurrentPage = 3;
				g_iCurrentPageIndex = 0;
				textLines.removeAllElements();
				textLines = wrapText("SELECT APPROPRIATE ^ANGLE AND POWER ^TO HIT THE BALL ^TO THE MAXIMUM ^DISTANCE. ^AVOID SELECTING ^ANGLE ON THE ^DANGER SPOTS ^INDICATED BY RED DOTS OR YOU LOSE A WICKET. CHASE THE TOTAL SET BY YOUR OPPONENT IN LIMITED OVERS TO BEAT THEM AND MOVE ON TO THE NEXT MATCH.", 100);
				break;
			}
			
			case 4: {
				g_iCurrentPage = 4;
				g_iCurrentPageIndex = 0;
				textLines.removeAllElements();
				textLines = wrapText("PRESS 5 / JOYSTICK TO WHACK THE DINO.", 100);
				// Scroll range for 15-pixel lines in an 80-pixel area; for example 7 lines give
				// 105 - 80 = 25 pixels of travel.
				initScroll(textLines, 80);
				break;
			}
			
			case 5: {
				g_iCurrentPage = 5;
				break;
			}
			
			case 6: {
				g_iCurrentPage = 6;
				break;
			}
			
			case 7: {
				g_iCurrentPage = 7;
				g_iCurrentPageIndex = 0;
				textLines.removeAllElements();
				textLines = wrapText("LIST OF TOP 10 PLAYERS AND THEIR SCORE. DOWNLOADING DATA MAY ^TAKE SOME TIME. THIS FUNCTIONALITY IS AVAILABLE ONLY WITH COMPATIBLE HANDSETS AND OPERATOR NETWORKS.", 100);
				// Clearing both flags makes the page open on its description instead of a stale
				// result or wait state.
				bGetScoreRequested = false;
				b_ScoreReady = false;
				break;
			}
			
			case 8: {
				g_iCurrentPage = 8;
				textLines.removeAllElements();
				g_iCurrentPageIndex = 0;
				textLines = wrapText("^CAVEMAN\'S CRICKET ^^DEVELOPED BY EXAMPLE STUDIO ^^LICENSED TO SAMPLE PUBLISHER", 100);
				initScroll(textLines, 80);
				break;
			}
			
			case 9: {
				g_iCurrentPage = 9;
				g_iCurrentPageIndex = 0;
				textLines.removeAllElements();
				textLines = wrapText("DO YOU REALLY WANT ^TO EXIT ?", 100);
				break;
			}
			
			case 10: {
				// Sets the menu as the page to come back to, then hands control to the game by
				// setting GameCanvas.state to 1. A new CricketScreen at g_iGameLevel is built only
				// when not paused. A paused game keeps its scene, and its level is reset to 1 if
				// above 4.
				setPage(2);
				if(!GameCanvas.paused) {
					try {
						GameCanvas.gameScene = new CricketScreen(parentCanvas);
						CricketScreen.level = g_iGameLevel;
					}
					catch(Exception ee) {
						System.out.println("error in creation game object menu class" + ee);
					}
				} else if(CricketScreen.level > 4) 
					CricketScreen.level = 1;
				GameCanvas.state = 1;
				// Stops menu music before the game runs; paint restarts sound index 0 when the
				// menu is shown again.
				s_SoundPlayer.stopSounds();
				break;
			}
			
			case 11: {
				g_iCurrentPage = 11;
				// lastKey of -1 makes the first key press append a character instead of cycling
				// one.
				nameCursorTimer = 20;
				lastKey = -1;
				break;
			}
			
			case 12: {
				g_iCurrentPage = 12;
				g_iCurrentPageIndex = 0;
				textLines.removeAllElements();
				textLines = wrapText("WANNA COMPETE WITH OTHER GAMERS? ^SUBMIT YOUR SCORE NOW ... ^^(NOTE: THIS FUNCTION IS AVAILABLE  ONLY WITH COMPATIBLE HANDSETS & OPERATOR NETWORKS.)", 100);
				initScroll(textLines, 100);
				break;
			}
			
			default: {
				break;
			}
		}
	}
	
	public final void paint(Graphics g) {
		// Plays sound 0 on every paint except the splash and exit pages. A volume of 1 is the
		// muted floor set by the sound page, so it also suppresses playback.
		if(g_iCurrentPage == 0 || g_iCurrentPage == 9 || s_SoundPlayer.volume <= 1) {
		} else {
			s_SoundPlayer.playSound(0);
		}
		switch(g_iCurrentPage) {
			case 0: {
				// Clears the whole 240 by 320 screen before drawing the splash frames.
				g.setColor(-353703169);
				g.fillRect(0, 0, 240, 320);
				if(g_bLogoAnimCounter < g_iLoadProgress) {
					g_bLogoAnimCounter++;
				}
				if(g_bLogoAnimCounter % 2 == 0) {
					if(g_bLogoFrameIndex < 2) {
						g_bLogoFrameIndex++;
					} else {
						g_bLogoFrameIndex = 0;
					}
					// With a 0 to 5 counter and drawing only for values below 3, the blocks blink
					// on and off while the logo keeps cycling.
					if(g_bBlockFrameIndex < 5) {
						g_bBlockFrameIndex++;
					} else {
						g_bBlockFrameIndex = 0;
					}
				}
				if(g_bBlockFrameIndex < 3)
					g.drawImage(blockImages[g_bLogoFrameIndex], g_iBlockPositions[g_bLogoFrameIndex][0], g_iBlockPositions[g_bLogoFrameIndex][1], 20);
				g.drawImage(logoImages[g_bLogoFrameIndex], g_iLogoPositions[g_bLogoFrameIndex][0], g_iLogoPositions[g_bLogoFrameIndex][1], 20);
				g.drawImage(splashLogoImage, g_iSplashLogoX, g_iSplashLogoY, 20);
				break;
			}
			
			case 2: {
				drawBackground(g);
				// menuOptions aliases the shared label array, so while paused entry 0 reads PLAY
				// AGAIN when CricketScreen.inMatch is set and RESUME otherwise.
				String menuOptions[] = g_sListNames;
				if(GameCanvas.paused) 
					if(CricketScreen.inMatch)
						menuOptions[0] = "PLAY AGAIN";
					else
						menuOptions[0] = "RESUME";
				// Entries are 20 pixels apart (i * 40 >> 1), so index 3 sits at y 137 + 60 = 197;
				// anchor 17 is HCENTER | TOP in MIDP Graphics.
				for(int i = 0; i < menuOptions.length; i++)
					if(i == g_iSelectionIndex)
						bmfFont[1].drawString(g, menuOptions[i].toUpperCase(), 140, 137 + (i * 40 >> 1), 17, true);
					else
						bmfFont[0].drawString(g, menuOptions[i].toUpperCase(), 140, 137 + (i * 40 >> 1), 17, true);

				break;
			}
			
			case 3: {
				drawBackground(g);
				bmfFont[1].drawString(g, "INSTRUCTIONS", 150, 138, 17, true);
				drawList(g, textLines, 8, 15, 150, 160, g_iCurrentPageIndex);
				drawRightKey(g, "BACK");
				break;
			}
			
			case 4: {
				drawBackground(g);
				bmfFont[1].drawString(g, "CONTROLS", 150, 138, 17, true);
				drawList(g, textLines, 8, 15, 150, 182, g_iCurrentPageIndex);
				drawRightKey(g, "BACK");
				break;
			}
			
			case 5: {
				drawBackground(g);
				bmfFont[1].drawString(g, "SOUND SETTINGS", 90, 138, 20, true);
				g.drawImage(volumeBackImage, 86, 170, 20);
				// The clip shows 11 pixels of the volume bar per 10 percent, for example volume 50
				// gives (50 / 10) * 11 = 55 pixels; the clip is then reset to the full screen.
				g.setClip(86, 170, (s_SoundPlayer.volume / 10) * 11, 65);
				g.drawImage(volumeImage, 86, 170, 20);
				g.setClip(0, 0, 240, 320);
				// Volume 1 is the muted floor kept by update, so it is shown as 0%.
				if(s_SoundPlayer.volume == 1)
					bmfFont[2].drawString(g, "VOLUME (0%)", 96, 240, 20, true);
				else
					bmfFont[2].drawString(g, "VOLUME (" + s_SoundPlayer.volume + "%)", 96, 240, 20, true);
				g.setColor(0, 0, 0);
				// soundSettingsRow 0 frames the volume bar and row 1 frames the mute line,
				// matching the rows update adjusts.
				if(GameCanvas.soundSettingsRow == 0) {
					g.drawRect(81, 165, 120, 90);
				} else
				if(GameCanvas.soundSettingsRow == 1) 
					g.drawRect(81, 255, 120, 30);
				if(s_SoundPlayer.enabled)
					bmfFont[2].drawString(g, "MUTE OFF", 116, 267, 20, true);
				else
					bmfFont[2].drawString(g, "MUTE ON", 116, 267, 20, true);
				drawRightKey(g, "BACK");
				break;
			}
			
			case 6: {
				drawBackground(g);
				bmfFont[1].drawString(g, "TOP SCORE", 150, 138, 17, true);
				drawRightKey(g, "BACK");
				drawTopScores(g);
				break;
			}
			
			case 7: {
				drawBackground(g);
				bmfFont[1].drawString(g, "HALL OF FAME", 150, 138, 17, true);
				// Three states: description before a request, a waiting message while the request
				// is pending, and the downloaded table once parseTopScores has marked it ready.
				if(!bGetScoreRequested && !b_ScoreReady) {
					drawList(g, textLines, 7, 15, 150, 180, g_iCurrentPageIndex);
					drawLeftKey(g, "OK");
				} else if(bGetScoreRequested && !b_ScoreReady) {
					bmfFont[2].drawString(g, "GETTING SCORE ...", 160, 160, 17, true);
					// Waits five paints before creating ScoreClient(0), and the started flag keeps
					// later paints from creating another.
					if(g_iScoreWaitTimer < 5) {
						g_iScoreWaitTimer++;
					} else if(!b_ScoreClientStarted) {
						b_ScoreClientStarted = true;
						try {
							scoreClient = new ScoreClient(0);
						}
						catch(Exception e) {
							System.out.println("Exception in in");
						}
					}
				} else if(bGetScoreRequested && b_ScoreReady) 
					drawTopNames(g);
				drawRightKey(g, "BACK");
				break;
			}
			
			case 8: {
				drawBackground(g);
				bmfFont[1].drawString(g, "ABOUT", 150, 138, 17, true);
				drawList(g, textLines, 7, 15, 150, 180, g_iCurrentPageIndex);
				drawRightKey(g, "BACK");
				break;
			}
			
			case 9: {
				drawBackground(g);
				bmfFont[1].drawString(g, "EXIT", 150, 138, 17, true);
				drawList(g, textLines, 7, 15, 150, 180, g_iCurrentPageIndex);
				drawLeftKey(g, "YES");
				drawRightKey(g, "NO");
				break;
			}
			
			case 11: {
				drawBackground(g);
				// The window only counts down while the name is shorter than 8, so at 8 characters
				// it stays open and taps keep cycling the last character.
				if(sEnteredName.length() < 8 && nameCursorTimer > 0)
					nameCursorTimer--;
				bmfFont[2].drawString(g, "YOU HAVE A NEW", 150, 180, 17, true);
				bmfFont[2].drawString(g, "HIGH SCORE ...", 150, 194, 17, true);
				bmfFont[2].drawString(g, "ENTER YOUR NAME", 100, 240, 20, true);
				bmfFont[2].drawString(g, sEnteredName.toString().toUpperCase(), 120, 266, 20, true);
				// The cursor is placed 7 pixels per character after the name's start at x 120.
				bmfFont[2].drawString(g, "_", 120 + sEnteredName.toString().length() * 7, 270, 20, true);
				g.setClip(0, 0, 240, 320);
				g.setColor(6409208);
				g.drawRect(118, 260, 66, 20);
				drawLeftKey(g, "CLEAR");
				bmfFont[1].drawString(g, "OK", 120, 318, 33, true);
				drawRightKey(g, "CANCEL");
				break;
			}
			
			case 12: {
				drawBackground(g);
				drawList(g, textLines, 7, 15, 150, 180, g_iCurrentPageIndex);
				drawLeftKey(g, "OK");
				drawRightKey(g, "CANCEL");
				break;
			}
			
			default: {
				break;
			}
		}
	}
	
	private static void drawBackground(Graphics g) {
		// Tiles the ground image four times at 64-pixel steps (i << 6), covering 256 pixels of the
		// 240-pixel width.
		for(int i = 0; i < 4; i++)
			g.drawImage(CricketScreen.groundImage, i << 6, 0, 20);

		g.drawImage(CricketScreen.hillImage, 0, 284, 20);
		g.drawImage(CricketScreen.treeImage, 0, 114, 20);
		g.drawImage(CricketScreen.bushImage, 0, 133, 20);
		g.drawImage(titleImage, 26, 70, 20);
		g.drawImage(CricketScreen.fenceImage, 0, 295, 20);
		// Both intro animations advance once per call, so they step once per paint on every page
		// that draws this background.
		logoAnim.update();
		logoAnim.paint(g);
		blockAnim.update();
		blockAnim.paint(g);
	}
	
	public final void update() {
		switch(g_iCurrentPage) {
			case 0: {
				// resources are loaded one step per frame while the splash screen is shown
				g_iLoadProgress++;
				try {
					// Each step ends with break, so exactly one step runs per frame; steps 7 to 50
					// do nothing and just keep the splash on screen.
					if(g_iLoadProgress == 1) {
						CricketScreen.treeImage = Image.createImage("/game/tree_back.png");
						CricketScreen.hillImage = Image.createImage("/game/ground.png");
						break;
					}
					if(g_iLoadProgress == 2) {
						CricketScreen.bushImage = Image.createImage("/game/tree_front.png");
						CricketScreen.fenceImage = Image.createImage("/game/grass.png");
						break;
					}
					if(g_iLoadProgress == 3) {
						CricketScreen.groundImage = Image.createImage("/game/bg_tile.png");
						break;
					}
					if(g_iLoadProgress == 4) {
						introImage = Image.createImage("/intro/intro.png");
						// One loader feeds both animations, each showing its own frame.
						AnimationLoader animLoader = new AnimationLoader("/intro/intro.anu", introImage, false);
						logoAnim = new HelpScene(animLoader);
						logoAnim.setFrame(0);
						blockAnim = new HelpScene(animLoader);
						blockAnim.setFrame(1);
						titleImage = Image.createImage("/intro/ck.png");
						break;
					}
					if(g_iLoadProgress == 5) {
						s_SoundPlayer = new SoundPlayer(soundFiles, audioMimeTypes);
						bmfFont = new BitmapFont[3];
						settingsStore = new SettingsStore("Template");
						settingsStore.load();
						s_SoundPlayer.enabled = settingsStore.soundEnabled;
						// An unlocked level of 0 or less is treated as fresh settings and recorded
						// as level 1.
						if(settingsStore.unlockedLevel > 0) {
							g_iGameLevel = settingsStore.unlockedLevel;
						} else {
							settingsStore.unlockedLevel = 1;
							g_iGameLevel = 1;
						}
						break;
					}
					if(g_iLoadProgress == 6) {
						Image.createImage("/intro/al.png");
						arrowRightImage = Image.createImage("/intro/ar.png");
						arrowUpImage = Image.createImage("/intro/au.png");
						arrowDownImage = Image.createImage("/intro/ad.png");
						volumeImage = Image.createImage("/intro/soundsettings.png");
						volumeBackImage = Image.createImage("/intro/soundsettings1.png");
						// Each row of the glyph table gives x, y, width and height in the font
						// image; the loop splits the rows into the separate arrays BitmapFont
						// takes.
						short tempBCP[][] = readShortTable("/intro/menufont.cpl");
						int fontX[] = new int[tempBCP.length];
						int fontY[] = new int[tempBCP.length];
						byte fontHeight[] = new byte[tempBCP.length];
						byte fontWidths[] = new byte[tempBCP.length];
						for(int i = 0; i < tempBCP.length; i++) {
							fontX[i] = tempBCP[i][0];
							fontY[i] = tempBCP[i][1];
							fontWidths[i] = (byte)tempBCP[i][2];
							fontHeight[i] = (byte)tempBCP[i][3];
						}

						// One character code per glyph row, in the same order as the rows of
						// menufont.cpl.
						byte halfCase[] = {
							65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 
							75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 
							85, 86, 87, 88, 89, 90, 48, 49, 50, 51, 
							52, 53, 54, 55, 56, 57, 58, 47, 46, 40, 
							41, 95, 39, 45, 33, 63, 37
						};
						byte bLineHeight = 17;
						byte bSpacing = 5;
						// Fonts 1 and 0 share the same glyph metrics and codes and differ only in
						// their image.
						loadFont(1, "/intro/menufont1.png", bLineHeight, bSpacing, halfCase, fontWidths, fontHeight, fontX, fontY, (byte)36, (byte)0, 240, 320);
						loadFont(0, "/intro/menufont.png", bLineHeight, bSpacing, halfCase, fontWidths, fontHeight, fontX, fontY, (byte)36, (byte)0, 240, 320);
						byte halfCase1[] = {
							65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 
							75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 
							85, 86, 87, 88, 89, 90, 48, 49, 50, 51, 
							52, 53, 54, 55, 56, 57, -87, 46, 44, 63, 
							33, 64, 39, 45, 95, 40, 41, 58, 59, 47, 
							37, 42, 35, 43, 60, 61, 62, 34, 36, 38
						};
						// Body font 2 uses its own glyph table and code list, with a smaller line
						// height and spacing.
						tempBCP = readShortTable("/intro/menu_description.cpl");
						fontX = new int[tempBCP.length];
						fontY = new int[tempBCP.length];
						fontHeight = new byte[tempBCP.length];
						fontWidths = new byte[tempBCP.length];
						for(int i = 0; i < tempBCP.length; i++) {
							fontX[i] = tempBCP[i][0];
							fontY[i] = tempBCP[i][1];
							fontWidths[i] = (byte)tempBCP[i][2];
							fontHeight[i] = (byte)tempBCP[i][3];
						}

						bLineHeight = 8;
						bSpacing = 4;
						loadFont(2, "/intro/menudescriptionfont.png", bLineHeight, bSpacing, halfCase1, fontWidths, fontHeight, fontX, fontY, (byte)36, (byte)2, 240, 320);
						break;
					}
					// About 45 idle frames after the last step, moves to the menu and releases the
					// splash images for garbage collection.
					if(g_iLoadProgress > 50) {
						setPage(2);
						g_iLoadProgress = 0;
						logoImages = null;
						blockImages = null;
						splashLogoImage = null;
					}
				}
				catch(Exception exception) { }
				break;
			}
			
			case 1: {
				// Mask 0x4020 returns to the menu; otherwise the counter cycles from 0 to 10.
				if((GameCanvas.currentKeys & 0x4020) != 0) 
					setPage(2);
				g_iLoadProgress++;
				if(g_iLoadProgress > 10) 
					g_iLoadProgress = 0;
				break;
			}
			
			case 2: {
				// Mask 0x404 moves the highlight to the previous entry, wrapping from 0 to 7, and
				// 0x900 moves to the next, wrapping from 7 to 0.
				if((GameCanvas.currentKeys & 0x404) != 0) {
					if(--g_iSelectionIndex < 0) 
						g_iSelectionIndex = g_sListNames.length - 1;
				} else if((GameCanvas.currentKeys & 0x900) != 0) 
					if(++g_iSelectionIndex > g_sListNames.length - 1)
						g_iSelectionIndex = 0;
				if((GameCanvas.currentKeys & 0x4020) != 0) {
					// Each selection index opens the page for the label at the same index of
					// g_sListNames.
					switch(g_iSelectionIndex) {
						case 0: {
							setPage(10);
							break;
						}
						
						case 1: {
							setPage(3);
							break;
						}
						
						case 2: {
							setPage(4);
							break;
						}
						
						case 3: {
							setPage(5);
							break;
						}
						
						case 4: {
							setPage(6);
							break;
						}
						
						case 5: {
							setPage(7);
							break;
						}
						
						case 6: {
							setPage(8);
							break;
						}
						
						case 7: {
							setPage(9);
							break;
						}
					}
				}
				break;
			}
			
			case 3: {
				// Masks 0x400 and 0x800 page through the text, capped at (lines - 1) / lines per
				// page; for example 17 lines at 8 per page allow page indexes 0 to 2. Mask 0x10000
				// returns to the menu.
				if((GameCanvas.currentKeys & 0x400) != 0 && g_iCurrentPageIndex != 0) 
					g_iCurrentPageIndex--;
				if((GameCanvas.currentKeys & 0x800) != 0 && g_iCurrentPageIndex < (textLines.size() - 1) / g_iNumEntries) 
					g_iCurrentPageIndex++;
				if((GameCanvas.currentKeys & 0x10000) != 0) 
					setPage(2);
				break;
			}
			
			case 4: {
				if((GameCanvas.currentKeys & 0x10000) != 0) 
					setPage(2);
				// Each edge-triggered mask changes the scroll offset by 6 pixels per frame in
				// total, after which it is clamped.
				if((GameCanvas.edgeKeys & 0x900) != 0) 
					g_iDlbYStart -= 2;
				if((GameCanvas.edgeKeys & 0x900) != 0) 
					g_iDlbYStart -= 4;
				if((GameCanvas.edgeKeys & 0x404) != 0) 
					g_iDlbYStart += 2;
				if((GameCanvas.edgeKeys & 0x404) != 0) 
					g_iDlbYStart += 4;
				if(g_iDlbYStart > 0) 
					g_iDlbYStart = 0;
				if(g_iDlbYStart < -g_iScrollingSpeed) 
					g_iDlbYStart = -g_iScrollingSpeed;
				break;
			}
			
			case 5: {
				// Mask 0x2000 raises the volume by 10 up to 100, and from the muted floor of 1 it
				// adds 9 to reach 10 and enables sound again.
				if((GameCanvas.currentKeys & 0x2000) != 0 && GameCanvas.soundSettingsRow == 0) {
					if(s_SoundPlayer.volume == 1) {
						s_SoundPlayer.enabled = true;
						s_SoundPlayer.volume += 9;
					} else if(s_SoundPlayer.volume < 100)
						s_SoundPlayer.volume += 10;
					s_SoundPlayer.applyVolume();
				}
				// Mask 0x1000 lowers the volume by 10. Reaching 0 or below stores the floor value
				// 1, stops playback and disables sound, so the bar and the 0% label agree.
				if((GameCanvas.currentKeys & 0x1000) != 0 && GameCanvas.soundSettingsRow == 0) {
					if(s_SoundPlayer.volume > 0) 
						s_SoundPlayer.volume -= 10;
					if(s_SoundPlayer.volume <= 0) {
						s_SoundPlayer.volume = 1;
						s_SoundPlayer.stopSounds();
						s_SoundPlayer.enabled = false;
					}
					s_SoundPlayer.applyVolume();
				}
				if((GameCanvas.currentKeys & 0x400) != 0 && GameCanvas.soundSettingsRow == 1) 
					GameCanvas.soundSettingsRow = 0;
				if((GameCanvas.currentKeys & 0x800) != 0 && GameCanvas.soundSettingsRow == 0) 
					GameCanvas.soundSettingsRow = 1;
				// Select toggles mute only on row 1, then on either row reapplies the volume,
				// stopping sounds first when disabled.
				if((GameCanvas.currentKeys & 0x4020) != 0) {
					if(GameCanvas.soundSettingsRow == 1) 
						s_SoundPlayer.enabled = !s_SoundPlayer.enabled;
					if(s_SoundPlayer.enabled) 
						s_SoundPlayer.applyVolume();
					else {
						s_SoundPlayer.stopSounds();
						s_SoundPlayer.applyVolume();
					}
				}
				if((GameCanvas.currentKeys & 0x10000) != 0) 
					setPage(2);
				break;
			}
			
			case 6: {
				if((GameCanvas.currentKeys & 0x10000) != 0) 
					setPage(2);
				break;
			}
			
			case 7: {
				if((GameCanvas.currentKeys & 0x400) != 0 && g_iCurrentPageIndex != 0) 
					g_iCurrentPageIndex--;
				if((GameCanvas.currentKeys & 0x800) != 0 && g_iCurrentPageIndex < (textLines.size() - 1) / g_iNumEntries) 
					g_iCurrentPageIndex++;
				// Mask 0x8000 starts the fetch that paint performs.
				if((GameCanvas.currentKeys & 0x8000) != 0 && !bGetScoreRequested) 
					bGetScoreRequested = true;
				if((GameCanvas.currentKeys & 0x10000) != 0) {
					// Back closes ScoreClient's static stream and connection, ignoring errors when
					// nothing is open, and clears every fetch flag so the next visit starts from
					// the description.
					try {
						ScoreClient.input.close();
						ScoreClient.input = null;
						ScoreClient.connection.close();
						ScoreClient.connection = null;
					}
					catch(Exception e) { }
					scoreClient = null;
					g_iScoreWaitTimer = 0;
					b_ScoreReady = false;
					b_ScoreClientStarted = false;
					bGetScoreRequested = false;
					setPage(2);
				}
				break;
			}
			
			case 8: {
				if((GameCanvas.currentKeys & 0x400) != 0 && g_iCurrentPageIndex != 0) 
					g_iCurrentPageIndex--;
				if((GameCanvas.currentKeys & 0x800) != 0 && g_iCurrentPageIndex < (textLines.size() - 1) / g_iNumEntries) 
					g_iCurrentPageIndex++;
				if((GameCanvas.currentKeys & 0x10000) != 0) 
					setPage(2);
				break;
			}
			
			case 9: {
				if((GameCanvas.currentKeys & 0x10000) != 0) 
					setPage(2);
				if((GameCanvas.currentKeys & 0x8000) != 0) {
					// On confirm, a paused game's higher level is recorded as unlocked, the sound
					// setting is copied into settingsStore, and GameCanvas.exitGame is called.
					if(GameCanvas.paused) 
						if(CricketScreen.level > g_iGameLevel)
							settingsStore.unlockedLevel = g_iGameLevel = CricketScreen.level;
					settingsStore.soundEnabled = s_SoundPlayer.enabled;
					GameCanvas.exitGame();
				}
				break;
			}
			
			case 11: {
				// multi-tap name entry: repeated presses of the same key within the timer cycle through its characters
				if(((GameCanvas.currentKeys & 0x4020) != 0) && (GameCanvas.currentKeys & 0x20) == 0 && sEnteredName.length() > 0) {
					name = sEnteredName.toString();
					sEnteredName.setLength(0);
					settingsStore.insertEntry(g_iPlayerPosition, g_iPlayerScore, name);
					setPage(12);
					System.out.println(name + " g_iPlayerPosition " + g_iPlayerPosition);
				}
				if((GameCanvas.currentKeys & 0x10000) != 0) {
					sEnteredName.setLength(0);
					setPage(2);
				}
				// Deletes the last character, and lastKey of -1 makes the next key press append.
				if((GameCanvas.currentKeys & 0x8000) != 0 && sEnteredName.length() > 0) {
					sEnteredName.setLength(sEnteredName.length() - 1);
					lastKey = -1;
				}
				if((GameCanvas.currentKeys & 1) != 0) {
					// Appends a new character when under 8 characters and either the key differs
					// from the last one or the window has run out. Otherwise it cycles the last
					// character through this key's table. Example: two quick presses of bit 4
					// append 'a' then change it to 'b'; a third press after 20 idle paints appends
					// another 'a'.
					if(sEnteredName.length() < 8 && ((lastKey != 0) || (lastKey == 0 && nameCursorTimer == 0))) {
						lastKey = 0;
						charPosition = 0;
						sEnteredName.append(asciiTable0[charPosition]);
					} else
					if(sEnteredName.length() < 8 || sEnteredName.length() == 8 && nameCursorTimer > 0) {
						// Wraps to the first entry after the last, so asciiTable0 with one entry
						// always yields '0'.
						if(charPosition < asciiTable0.length - 1)
							charPosition++;
						else
							charPosition = 0;
						sEnteredName.setCharAt(sEnteredName.length() - 1, asciiTable0[charPosition]);
					}
					nameCursorTimer = 20;
				}
				if((GameCanvas.currentKeys & 2) != 0) {
					// Bit 2 cycles through '1', '.' and '-', three entries before wrapping.
					if(sEnteredName.length() < 8 && ((lastKey != 1) || (lastKey == 1 && nameCursorTimer == 0))) {
						lastKey = 1;
						charPosition = 0;
						sEnteredName.append(asciiTable1[charPosition]);
					} else
					if(sEnteredName.length() < 8 || sEnteredName.length() == 8 && nameCursorTimer > 0) {
						if(charPosition < asciiTable1.length - 1)
							charPosition++;
						else
							charPosition = 0;
						sEnteredName.setCharAt(sEnteredName.length() - 1, asciiTable1[charPosition]);
					}
					nameCursorTimer = 20;
				}
				if((GameCanvas.currentKeys & 4) != 0) {
					if(sEnteredName.length() < 8 && ((lastKey != 2) || (lastKey == 2 && nameCursorTimer == 0))) {
						lastKey = 2;
						charPosition = 0;
						sEnteredName.append(asciiTable2[charPosition]);
					} else
					if(sEnteredName.length() < 8 || sEnteredName.length() == 8 && nameCursorTimer > 0) {
						if(charPosition < asciiTable2.length - 1)
							charPosition++;
						else
							charPosition = 0;
						sEnteredName.setCharAt(sEnteredName.length() - 1, asciiTable2[charPosition]);
					}
					nameCursorTimer = 20;
				}
				if((GameCanvas.currentKeys & 8) != 0) {
					if(sEnteredName.length() < 8 && ((lastKey != 3) || (lastKey == 3 && nameCursorTimer == 0))) {
						lastKey = 3;
						charPosition = 0;
						sEnteredName.append(asciiTable3[charPosition]);
					} else
					if(sEnteredName.length() < 8 || sEnteredName.length() == 8 && nameCursorTimer > 0) {
						if(charPosition < asciiTable3.length - 1)
							charPosition++;
						else
							charPosition = 0;
						sEnteredName.setCharAt(sEnteredName.length() - 1, asciiTable3[charPosition]);
					}
					nameCursorTimer = 20;
				}
				if((GameCanvas.currentKeys & 0x10) != 0) {
					if(sEnteredName.length() < 8 && ((lastKey != 4) || (lastKey == 4 && nameCursorTimer == 0))) {
						lastKey = 4;
						charPosition = 0;
						sEnteredName.append(asciiTable4[charPosition]);
					} else
					if(sEnteredName.length() < 8 || sEnteredName.length() == 8 && nameCursorTimer > 0) {
						if(charPosition < asciiTable4.length - 1)
							charPosition++;
						else
							charPosition = 0;
						sEnteredName.setCharAt(sEnteredName.length() - 1, asciiTable4[charPosition]);
					}
					nameCursorTimer = 20;
				}
				// Bit 0x20 is also in the 0x4020 submit mask, so this key enters letters without
				// submitting the name.
				if((GameCanvas.currentKeys & 0x20) != 0) {
					if(sEnteredName.length() < 8 && ((lastKey != 5) || (lastKey == 5 && nameCursorTimer == 0))) {
						lastKey = 5;
						charPosition = 0;
						sEnteredName.append(asciiTable5[charPosition]);
					} else
					if(sEnteredName.length() < 8 || sEnteredName.length() == 8 && nameCursorTimer > 0) {
						if(charPosition < asciiTable5.length - 1)
							charPosition++;
						else
							charPosition = 0;
						sEnteredName.setCharAt(sEnteredName.length() - 1, asciiTable5[charPosition]);
					}
					nameCursorTimer = 20;
				}
				if((GameCanvas.currentKeys & 0x40) != 0) {
					if(sEnteredName.length() < 8 && ((lastKey != 6) || (lastKey == 6 && nameCursorTimer == 0))) {
						lastKey = 6;
						charPosition = 0;
						sEnteredName.append(asciiTable6[charPosition]);
					} else
					if(sEnteredName.length() < 8 || sEnteredName.length() == 8 && nameCursorTimer > 0) {
						if(charPosition < asciiTable6.length - 1)
							charPosition++;
						else
							charPosition = 0;
						sEnteredName.setCharAt(sEnteredName.length() - 1, asciiTable6[charPosition]);
					}
					nameCursorTimer = 20;
				}
				// asciiTable7 and asciiTable9 hold five entries, so these keys take five presses
				// to wrap where most take four.
				if((GameCanvas.currentKeys & 0x80) != 0) {
					if(sEnteredName.length() < 8 && ((lastKey != 7) || (lastKey == 7 && nameCursorTimer == 0))) {
						lastKey = 7;
						charPosition = 0;
						sEnteredName.append(asciiTable7[charPosition]);
					} else
					if(sEnteredName.length() < 8 || sEnteredName.length() == 8 && nameCursorTimer > 0) {
						if(charPosition < asciiTable7.length - 1)
							charPosition++;
						else
							charPosition = 0;
						sEnteredName.setCharAt(sEnteredName.length() - 1, asciiTable7[charPosition]);
					}
					nameCursorTimer = 20;
				}
				if((GameCanvas.currentKeys & 0x100) != 0) {
					if(sEnteredName.length() < 8 && ((lastKey != 8) || (lastKey == 8 && nameCursorTimer == 0))) {
						lastKey = 8;
						charPosition = 0;
						sEnteredName.append(asciiTable8[charPosition]);
					} else
					if(sEnteredName.length() < 8 || sEnteredName.length() == 8 && nameCursorTimer > 0) {
						if(charPosition < asciiTable8.length - 1)
							charPosition++;
						else
							charPosition = 0;
						sEnteredName.setCharAt(sEnteredName.length() - 1, asciiTable8[charPosition]);
					}
					nameCursorTimer = 20;
				}
				if((GameCanvas.currentKeys & 0x200) != 0) {
					if(sEnteredName.length() < 8 && ((lastKey != 9) || (lastKey == 9 && nameCursorTimer == 0))) {
						lastKey = 9;
						charPosition = 0;
						sEnteredName.append(asciiTable9[charPosition]);
					} else
					if(sEnteredName.length() < 8 || sEnteredName.length() == 8 && nameCursorTimer > 0) {
						if(charPosition < asciiTable9.length - 1)
							charPosition++;
						else
							charPosition = 0;
						sEnteredName.setCharAt(sEnteredName.length() - 1, asciiTable9[charPosition]);
					}
					nameCursorTimer = 20;
				}
				break;
			}
			
			case 12: {
				// Mask 0x8000 creates ScoreClient(1) and returns to the menu straight away; mask
				// 0x10000 returns without it.
				if((GameCanvas.currentKeys & 0x8000) != 0) {
					scoreClient = new ScoreClient(1);
					setPage(2);
				}
				if((GameCanvas.currentKeys & 0x10000) != 0) 
					setPage(2);
				if((GameCanvas.currentKeys & 0x400) != 0 && g_iCurrentPageIndex != 0) 
					g_iCurrentPageIndex--;
				if((GameCanvas.currentKeys & 0x800) != 0 && g_iCurrentPageIndex < (textLines.size() - 1) / g_iNumEntries) 
					g_iCurrentPageIndex++;
				if((GameCanvas.currentKeys & 0x10000) != 0) 
					setPage(2);
				break;
			}
			
			default: { }
		}
	}
	
	private static void drawList(Graphics g, Vector vList, int numItems, int tickInterval, int position, int startY, int pageIndex) {
		// pages is the last page index, for example 17 lines at 7 per page gives 2. The position
		// argument is recomputed from pageIndex, and numItems is stored for update's paging limit.
		int pages = (vList.size() - 1) / numItems;
		position = pageIndex * numItems;
		g_iNumEntries = numItems;
		g_iStartY = startY;
		g.setColor(0xff0000);
		g.setFont(smallFont);
		if(position + numItems < vList.size()) {
			for(int i = position; i < position + numItems; i++) {
				bmfFont[2].drawString(g, vList.elementAt(i).toString(), 150, g_iStartY, 17, true);
				g_iStartY += 15;
			}

		} else {
			for(int i = position; i < vList.size(); i++) {
				bmfFont[2].drawString(g, vList.elementAt(i).toString(), 150, g_iStartY, 17, true);
				g_iStartY += 15;
			}

		}
		// Arrows use the static g_iCurrentPageIndex, which every caller also passes as pageIndex:
		// down while not on the last page, up while past the first.
		if(pages != 0) {
			if(g_iCurrentPageIndex >= 0 && g_iCurrentPageIndex < pages)
				g.drawImage(arrowDownImage, 150, 296, 17);
			if(g_iCurrentPageIndex > 0 && g_iCurrentPageIndex <= pages)
				g.drawImage(arrowUpImage, 150, 280, 17);
		}
	}
	
	private static short[][] readShortTable(String pathData) throws IOException {
		// Reads a big-endian stream: row count, column count, then rows * columns shorts in row
		// order; Java evaluates the two dimension expressions left to right, so the row count
		// comes first.
		DataInputStream dis = new DataInputStream(new String().getClass().getResourceAsStream(pathData));
		short shortTable[][] = new short[dis.readShort()][dis.readShort()];
		for(int i = 0; i < shortTable.length; i++) {
			for(int j = 0; j < shortTable[0].length; j++) 
				shortTable[i][j] = dis.readShort();
		}

		dis.close();
		return shortTable;
	}
	
	// splits text into lines narrower than 90 pixels; '^' forces a line break
	private static Vector wrapText(String stringData, int iTextWidth) {
		// A word collects characters until a space, then joins the line if line plus word measures
		// under 90 pixels, otherwise the line is emitted and the word starts the next one. A '^'
		// right after a space, as in the page texts, emits the line, and '^^' leaves an empty
		// line. The last word is placed the same way after the loop.
		Vector resultVector = new Vector(0);
		int lastPointer = stringData.length();
		int currentPointer = 0;
		StringBuffer textLine = new StringBuffer();
		StringBuffer wordString = new StringBuffer();
		while(currentPointer < lastPointer) {
			char bChar = stringData.charAt(currentPointer++);
			if(bChar == '^') {
				resultVector.addElement(textLine.toString());
				textLine.delete(0, textLine.length());
			} else
			if(bChar == ' ') {
				wordString.append(bChar);
				String sTestString = textLine.toString() + wordString.toString();
				if(smallFont.stringWidth(sTestString) < 90) {
					textLine.append(wordString);
					wordString.delete(0, wordString.length());
				} else {
					resultVector.addElement(textLine.toString());
					textLine.delete(0, textLine.length());
					textLine.append(wordString);
					wordString.delete(0, wordString.length());
				}
			} else
				wordString.append(bChar);
		}
		String sTestString = textLine.toString() + wordString.toString();
		if(smallFont.stringWidth(sTestString) < 90) {
			if(wordString.charAt(0) == '^') 
				wordString.deleteCharAt(0);
			textLine.append(wordString);
			resultVector.addElement(textLine.toString());
		} else {
			if(wordString.charAt(0) == '^')
				wordString.deleteCharAt(0);
			resultVector.addElement(textLine.toString());
			resultVector.addElement(wordString.toString());
		}
		return resultVector;
	}
	
	private static void initScroll(Vector linesVector, int visibleArea) {
		// For example 8 lines give 8 * 15 = 120 pixels of content, so a 100-pixel area leaves
		// g_iScrollingSpeed at 20.
		g_iScrollingEntryHeight = visibleArea;
		g_iScrollingSpeed = (g_iDlbLastX = linesVector.size() * 15) - g_iScrollingEntryHeight;
		g_iDlbYStart = 0;
	}
	
	private static void drawLeftKey(Graphics g, String sLeft) {
		// Anchor 36 is BOTTOM | LEFT, placing the label in the bottom-left corner; drawRightKey
		// uses 40, BOTTOM | RIGHT, for the opposite corner.
		bmfFont[1].drawString(g, sLeft, 2, 318, 36, true);
	}
	
	private static void drawRightKey(Graphics g, String sRight) {
		bmfFont[1].drawString(g, sRight, 238, 318, 40, true);
	}
	
	private static void drawTopScores(Graphics g) {
		// Rows are 20 pixels apart from y 180, one for each entry in settingsStore.names, each
		// with the score at the same index.
		bmfFont[2].drawString(g, "NAME", 110, 160, 17, true);
		bmfFont[2].drawString(g, "SCORE", 180, 160, 17, true);
		int names = settingsStore.names.length;
		for(int i = 0; i < names; i++) {
			bmfFont[2].drawString(g, settingsStore.names[i].toUpperCase(), 110, 180 + (i * 20), 17, true);
			bmfFont[2].drawString(g, ("" + settingsStore.scores[i]).toUpperCase(), 180, 180 + (i * 20), 17, true);
		}

	}
	
	/**
	 * Finds the first slot whose stored score is strictly lower than the new one. Example: stored
	 * 50, 40, 30 and a score of 40 give slot 2, because ties stay above. Any slot opens name
	 * entry, and no slot returns to the menu with the first entry highlighted.
	 */
	protected final void checkScore(int iPlayerScore) {
		g_iPlayerScore = iPlayerScore;
		name = "";
		g_iPlayerPosition = -1;
		int position = -1;
		int length = settingsStore.scores.length;
		for(int i = 0; i < length; i++) {
			if(iPlayerScore <= settingsStore.scores[i]) 
				continue;
			position = i;
			break;
		}

		g_iPlayerPosition = position;
		if(g_iPlayerPosition != -1) {
			for(int i = 0; i < 5; i++)
				System.out.println("" + settingsStore.names[i] + "   " + settingsStore.scores[i]);

			setPage(11);
		} else {
			g_iSelectionIndex = 0;
			setPage(2);
		}
	}
	
	private static void drawTopNames(Graphics g) {
		// Rows are 13 pixels apart from y 170, and a slot is skipped when its name or score is
		// null.
		for(int i = 0; i < namesList.length; i++)
			if(namesList[i] != null && scoreList[i] != null) {
				bmfFont[2].drawString(g, namesList[i].toUpperCase(), 75, 170 + (i * 13), 20, true);
				bmfFont[2].drawString(g, scoreList[i].toUpperCase(), 170, 170 + (i * 13), 20, true);
			}

	}
	
	// the received data holds name and score pairs, each value followed by a two-character separator starting with '~'
	static void parseTopScores(String rawScores) {
		// Resets all ten slots first, so fewer records leave the rest marked empty.
		for(int i = 0; i < 10; i++) {
			namesList[i] = "empty";
			scoreList[i] = "--";
		}

		int records = 0;
		String returnList = rawScores.trim();
		// The literal "null~~null" means no records and leaves every slot empty.
		if(!returnList.equals("null~~null")) {
			// Takes a name up to the first '~', skips it plus two characters, then does the same
			// for the score, while more than two characters remain. Example: "ann~~120~~bob~~90~~"
			// yields ann 120 and bob 90.
			for(; returnList.length() > 2; records++) {
				namesList[records] = returnList.substring(0, returnList.indexOf('~'));
				returnList = returnList.substring(namesList[records].length() + 2, returnList.length());
				scoreList[records] = returnList.substring(0, returnList.indexOf('~'));
				returnList = returnList.substring(scoreList[records].length() + 2, returnList.length());
			}

		}
		// Setting this switches page 7 from the waiting message to the table.
		b_ScoreReady = true;
	}
	
	private static void loadFont(int iFontNumber, String pathFont, byte bLineHeight, byte bSpacing, byte bCharactersData[], byte bCharWidth[], byte bCharHeight[], int iCharX[], int iCharY[], byte bAsciiStart, byte bPaintSpacing, int iDisplayWidth, int iDisplayHeight) {
		// Creates the font only if its slot is empty, so loading a slot again keeps the first
		// font.
		if(bmfFont[iFontNumber] == null) 
			bmfFont[iFontNumber] = new BitmapFont(pathFont, bLineHeight, bSpacing, bCharactersData, bCharWidth, bCharHeight, iCharX, iCharY, bAsciiStart, bPaintSpacing, iDisplayWidth, iDisplayHeight);
	}
}
