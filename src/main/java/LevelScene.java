/*
 * Animates a level sprite at (120, 272), starting in IDLE. update advances the current animation
 * once per frame; IN is the only state with an automatic exit, switching to SLOW once its
 * animation reports finished, and FAST counts its updates in timer. Every other state stays until
 * setFrame is called from outside, which records the state and plays the animation of the same id.
 */
import app.anim.Animation;
import app.anim.AnimationLoader;

import javax.microedition.lcdui.Graphics;

public final class LevelScene extends Animation {

    // Animation state IDs
    private final static int IDLE = 0;
    private final static int IN = 1;
    private final static int OUT = 2;
    private final static int E_OUT = 3;
    private final static int SLOW = 4;
    private final static int FAST = 5;

    // Visibility and counters
    int timer = 0;
    private static int counter = 0;
    private int visible;
    private int state9;

    // Constructor
    LevelScene(AnimationLoader animationLoader, CricketScreen parent) {
        super(animationLoader);
        visible = 0;
        setFrame(IDLE);
        setPosition(120, 272);
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        draw(g, 0, 0, visible != 0);
        g.setClip(0, 0, 240, 320);
    }

    protected final void update() {
        switch (state9) {
            case IDLE:
                update(0);
                move(false, false);

                return;

            case IN:
                update(-1);
                move(false, false);
                // Checked after advancing, so SLOW begins on the frame IN reports finished and
                // gets its first update on the next call.
                if (isFinished()) {
                    setFrame(SLOW);
                    return;
                }
                break;

            case OUT:
                update(0);
                move(false, false);
                return;

            case E_OUT:
                update(0);
                move(false, false);
                return;

            case SLOW:
                update(0);
                move(false, false);

                return;

            case FAST:
                update(-1);
                move(false, false);
                timer++;
                break;

        }
    }

    /**
     * Ids outside 0-5 leave state9 and the animation untouched.
     */
    protected final void setFrame(int frame) {
        switch (frame) {
            case IDLE:
                state9 = IDLE;
                play(IDLE);
                return;

            case IN:
                state9 = IN;
                play(IN);
                return;

            case OUT:
                state9 = OUT;
                play(OUT);
                return;

            case E_OUT:
                state9 = E_OUT;
                play(E_OUT);
                return;

            case SLOW:
                state9 = SLOW;
                play(SLOW);
                return;

            case FAST:
                state9 = FAST;
                play(FAST);
                break;

        }
    }

}
