/*
 * Runs the score sprite as a state machine that starts in FACE_OUT. update advances the current
 * animation each frame and chains some states when their animations report finished: ONE_IN leads
 * to ONE_OUT, FOUR_OUT to LOCK, and FOUR_IN back to FACE_OUT. LOCK counts its updates in timer;
 * ONE_OUT and FACE_OUT hold until setFrame is called from outside, which records the state and
 * plays the animation of the same id.
 */
import app.anim.Animation;
import app.anim.AnimationLoader;

import javax.microedition.lcdui.Graphics;

public final class ScoreScene extends Animation {

    // Animation state IDs
    private final static int ONE_IN = 0;
    private final static int ONE_OUT = 1;
    private final static int LOCK = 2;
    private final static int FOUR_IN = 3;
    private final static int FOUR_OUT = 4;
    private final static int FACE_OUT = 5;

    // Visibility and counters
    int timer = 0;
    private static int counter = 0;
    private int visible;
    private int state6;
    
    ScoreScene(AnimationLoader animationLoader, CricketScreen parent) {
        super(animationLoader);
        visible = 0;
        setFrame(FACE_OUT);
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        draw(g, 0, 0, visible != 0);
        g.setClip(0, 0, 240, 320);
    }

    protected final void update() {
        switch (state6) {
            case ONE_IN:
                update(-1);
                move(false, false);
                // Checked after advancing, so ONE_OUT starts on the frame ONE_IN reports finished.
                if (isFinished()) {
                    setFrame(ONE_OUT);
                    return;
                }
                break;

            case ONE_OUT:
                update(0);
                move(false, false);
                return;

            case LOCK:
                update(0);
                move(false, false);
                timer++;
                return;

            case FOUR_IN:
                update(-1);
                move(false, false);
                if (isFinished()) {
                    setFrame(FACE_OUT);
                    return;
                }
                break;

            case FOUR_OUT:
                update(-1);
                move(false, false);
                // FOUR_OUT ends in LOCK, the only state that counts time.
                if (isFinished()) {
                    setFrame(LOCK);
                    return;
                }
                break;

            case FACE_OUT:
                update(0);
                move(false, false);
                break;
        }
    }

    /**
     * Ids outside 0-5 change nothing.
     */
    protected final void setFrame(int frame) {
        switch (frame) {
            case ONE_IN:
                state6 = ONE_IN;
                play(ONE_IN);
                return;

            case ONE_OUT:
                state6 = ONE_OUT;
                play(ONE_OUT);
                return;

            case LOCK:
                state6 = LOCK;
                play(LOCK);
                return;

            case FOUR_IN:
                state6 = FOUR_IN;
                play(FOUR_IN);
                return;

            case FOUR_OUT:
                state6 = FOUR_OUT;
                play(FOUR_OUT);
                return;

            case FACE_OUT:
                state6 = FACE_OUT;
                play(FACE_OUT);
                break;
        }
    }

}
