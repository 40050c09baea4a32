/*
 * Runs the whole game on one canvas. A dedicated thread requests a repaint about every 60 ms, and
 * each paint call first folds the key events gathered since the previous frame into static key
 * masks, then updates and draws either the menu or the game scene chosen by the static state
 * field. Key callbacks only set bits through mapKey, so input reaches the scenes once per frame.
 * exitGame saves settings and ends the MIDlet.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * GameCanvas:
 * ---------------------
 * Displays the gameCanvas, draws frame animation for every loop
 */
public final class GameCanvas extends FullCanvas implements Runnable {

    // Game Loop and Canvas
    private Thread gameThread;
    protected static CricketMenuScreen menuScene;
    protected static CricketScreen gameScene;
    static MainMidlet midlet;

    // Input handling bitmasks
    static int currentKeys = 0;
    /**
     * Bit set of keys currently held: a bit is set when a press arrives and cleared when a release
     * arrives, both applied at the start of paint.
     */
    static int edgeKeys = 0;
    /**
     * Filled by the key callbacks between frames and drained at the start of every paint; the
     * released mask works the same way.
     */
    private int pressedKeys = 0;
    private int releasedKeys = 0;

    // Global state flags
    static int state = 0;
    static boolean paused = false;
    static byte soundSettingsRow = 0;

    // Constructor
    public GameCanvas(MainMidlet midlet) {
        GameCanvas.midlet = midlet;
        menuScene = new CricketMenuScreen(this);
        gameThread = new Thread(this);
        gameThread.start();
    }

    // Core Callbacks

    public final void showNotify() {
    }

    public final void hideNotify() {
        if (paused && CricketScreen.pageIndex == 3) {
            CricketScreen.pageIndex = 4;
        }
    }

    public final void paint(Graphics g) {
        // currentKeys holds exactly the keys pressed since the last frame. Presses are OR-ed in
        // before releases are masked out, so a key pressed and released within one frame, say key
        // 5 (bit 32), shows in currentKeys as 32 but leaves bit 32 of edgeKeys cleared.
        currentKeys = pressedKeys;
        edgeKeys |= pressedKeys;
        edgeKeys &= ~releasedKeys;
        pressedKeys = 0;
        releasedKeys = 0;

        // Scene Update Logic
        switch (state) {
            // Update runs before painting so every frame is drawn with the state just computed
            // from this frame's input.
            case 0:
                menuScene.update();
                break;
            case 1:
                gameScene.update();
                break;
        }

        // Scene Rendering Logic
        switch (state) {
            case 0:
                menuScene.paint(g);
                break;
            case 1:
                gameScene.paint(g);
                break;
        }
    }

    // Game Loop (Runnable)

    public final void run() {
        // Loops only while the running thread is the one stored in gameThread.
        while (Thread.currentThread() == gameThread) {
            try {
                long startTime = System.currentTimeMillis(); // Start timing
                repaint(); // Refresh screen
                long endTime = System.currentTimeMillis(); // End timing
                // Sleeps for what remains of a 60 ms frame after the repaint request; if that call
                // took longer than 60 ms the argument is negative, Thread.sleep throws, and the
                // catch lets the loop go straight into the next frame.
                Thread.sleep(60 - (endTime - startTime));
            } catch (Exception e) {
                System.out.println("Exception in thread run");
            }
        }
    }

    // Game Termination
    public static void exitGame() {
        // Settings are saved before destroyApp, which itself saves again when the store is
        // non-null.
        CricketMenuScreen.settingsStore.save();
        midlet.destroyApp(true);
        midlet.notifyDestroyed();
    }

    // Key handling
    protected final void keyPressed(int key) {
        int heldKeyMask = mapKey(key);
        pressedKeys |= heldKeyMask;
    }

    protected final void keyReleased(int key) {
        int releasedKeyMask = mapKey(key);
        releasedKeys |= releasedKeyMask;
    }

    /**
     * Gives each recognised key its own bit so several held keys fit in one int: digits 0-9 take
     * bits 0-9, codes -1 to -8 bits 10-17, star bit 18 and pound bit 19. Unknown codes return 0
     * and change no mask.
     */
    private static int mapKey(int key) {
        switch (key) {
            // Number keys
            case KEY_NUM0:
                return 1;
            case KEY_NUM1:
                return 2;
            case KEY_NUM2:
                return 4;
            case KEY_NUM3:
                return 8;
            case KEY_NUM4:
                return 16;
            case KEY_NUM5:
                return 32;
            case KEY_NUM6:
                return 64;
            case KEY_NUM7:
                return 128;
            case KEY_NUM8:
                return 256;
            case KEY_NUM9:
                return 512;

            // Star and pound
            case KEY_STAR:
                return 262144;
            case KEY_POUND:
                return 524288;

            // Device-specific navigation and soft keys
            case -1:
                return 1024;
            case -2:
                return 2048;
            case -3:
                return 4096;
            case -4:
                return 8192;
            case -5:
                return 16384;
            case -6:
                return 32768;
            case -7:
                return 65536;
            case -8:
                return 131072;

            default:
                return 0;
        }
    }

}
