/*
 * Creates the game canvas once and shows it, and saves the settings store when the app is
 * destroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MainMidlet:
 * ---------------------
 * Initializes the game canvas and manages app lifecycle
 */
public class MainMidlet extends MIDlet {

    private GameCanvas canvas;
    private boolean started = false;

    public void startApp() {
        // startApp may run again after a pause, so the flag keeps a second canvas and game thread
        // from being created.
        if (!started) {
            canvas = new GameCanvas(this);
            Display.getDisplay(this).setCurrent(canvas);
            started = true;
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        if (CricketMenuScreen.settingsStore != null) {
            CricketMenuScreen.settingsStore.save();
        }
    }
}
