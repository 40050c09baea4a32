/*
 * Runs one credits sprite as a state machine in which setFrame records the state and plays the
 * animation of the same id, and update advances it once per frame. Construction starts in IN at
 * (-60, 274). BY_OUT hands over to OUT when its animation reports finished; all other states stay
 * put until setFrame is called from outside, and WDO_IN and WDO_OUT also count frames in timer.
 */
import app.anim.Animation;
import app.anim.AnimationLoader;

import javax.microedition.lcdui.Graphics;

public final class CreditsScene extends Animation {

    private final static int BY_IN = 0;
    private final static int IN = 1;
    private final static int OUT = 2;
    private final static int WDO_IN = 3;
    private final static int WDO_OUT = 4;
    private final static int BY_OUT = 5;
    private static int counter = 0;
    public static int delay = 15;
    private int visible;
    private int state10;
    /**
     * Counts updates spent in WDO_IN or WDO_OUT; nothing in this class resets it, so it keeps
     * growing across both states until another class sets it.
     */
    int timer = 0;
    boolean done;

    CreditsScene(AnimationLoader animationLoader, CricketScreen parent) {
        super(animationLoader);
        visible = 0;
        setFrame(IN);
        setPosition(-60, 274);
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        draw(g, 0, 0, visible != 0);
        g.setClip(0, 0, 240, 320);
    }

    protected final void update() {
        switch (state10) {
            case BY_IN:
                update(0);
                move(false, false);
                return;

            case IN:
                update(0);
                move(false, false);
                return;

            case OUT:
                update(0);
                move(false, false);
                return;

            case WDO_IN:
                timer++;
                update(-1);
                move(false, false);
                return;

            case WDO_OUT:
                timer++;
                update(-1);
                move(false, false);
                return;

            case BY_OUT:
                update(-1);
                move(false, false);
                // Checked after advancing, so OUT starts on the frame the BY_OUT sequence reports
                // finished rather than one frame later.
                if (isFinished()) {
                    setFrame(OUT);
                }
                break;
        }
    }

    /**
     * An id outside 0-5 matches no case, so state10 and the running animation stay as they were.
     */
    protected final void setFrame(int frame) {
        switch (frame) {
            case BY_IN:
                state10 = BY_IN;
                play(BY_IN);
                return;

            case IN:
                state10 = IN;
                play(IN);
                return;

            case OUT:
                state10 = OUT;
                play(OUT);
                return;

            case WDO_IN:
                state10 = WDO_IN;
                play(WDO_IN);
                return;

            case WDO_OUT:
                state10 = WDO_OUT;
                play(WDO_OUT);
                return;

            case BY_OUT:
                state10 = BY_OUT;
                play(BY_OUT);
                break;
        }
    }

}
