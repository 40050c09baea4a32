/*
 * Runs the title sprite through four states: setFrame records the state and plays the animation of
 * the same id, and update advances it once per frame. APPEAR falls back to IDLE when its animation
 * reports finished, and DISAPPEAR moves on to MOVE the same way; IDLE and MOVE hold until setFrame
 * is called from outside. The constructor calls no setFrame, so state2 begins as IDLE by default.
 */
import app.anim.Animation;
import app.anim.AnimationLoader;

import javax.microedition.lcdui.Graphics;

/**
 * TitleScene:
 * ---------------------
 * Manages the animated title screen and stored animation states.
 */
public final class TitleScene extends Animation {

    // Animation state IDs
    private final static int IDLE = 0;
    private final static int APPEAR = 1;
    private final static int MOVE = 2;
    private final static int DISAPPEAR = 3;

    // Visibility and counters
    private static int counter = 0;
    private int visible = 0;
    private int timer = 0;
    private int state2;

    // Constructor
    TitleScene(AnimationLoader animationLoader, CricketScreen parent) {
        super(animationLoader);
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        draw(g, 0, 0, visible != 0);
        g.setClip(0, 0, 240, 320);
    }

    protected final void update() {
        switch (state2) {
            case IDLE:
                // IDLE counts its updates in timer, which no other state resets.
                timer++;
                update(0);
                move(false, false);
                return;

            case APPEAR:
                update(-1);
                move(false, false);
                // Checked after advancing, so IDLE starts on the frame APPEAR reports finished.
                if (isFinished()) {
                    setFrame(IDLE);
                    return;
                }
                break;

            case MOVE:
                update(0);
                move(false, false);
                return;

            case DISAPPEAR:
                update(-1);
                move(false, false);
                if (isFinished()) {
                    setFrame(MOVE);
                }
                break;
        }
    }

    /**
     * Unrecognised ids fall through and leave state2 as it was.
     */
    protected final void setFrame(int frame) {
        switch (frame) {
            case IDLE:
                state2 = IDLE;
                play(IDLE);
                return;

            case APPEAR:
                state2 = APPEAR;
                play(APPEAR);
                return;

            case MOVE:
                state2 = MOVE;
                play(MOVE);
                return;

            case DISAPPEAR:
                state2 = DISAPPEAR;
                play(DISAPPEAR);
                break;
        }
    }

}
