/*
 * Sequences the gameplay sprite through a loop driven by update once per frame. It starts in
 * DOG_OUTSCENE at (120, 272) and waits there for 11 updates, then plays IDLE1, goes to
 * READY_TO_BOWL when that finishes, waits 22 more updates, then plays BOWLING_OUT and settles in
 * BOWLING_IN. The shared timer times both waits and is reset at each of those hand-overs. IDLE2
 * and the two RUN states are entered only through setFrame from outside; the RUN states keep
 * counting timer without resetting it.
 */
import app.anim.Animation;
import app.anim.AnimationLoader;

import javax.microedition.lcdui.Graphics;

/**
 * GameplayScene:
 * ---------------------
 * Manages the animated in-game visuals, such as player and dog animations.
 * Each state corresponds to a specific animation triggered during gameplay.
 */
public final class GameplayScene extends Animation {

    // Animation state IDs
    private final static int IDLE1 = 0;
    private final static int IDLE2 = 1;
    private final static int READY_TO_BOWL = 2;
    private final static int BOWLING_OUT = 3;
    private final static int BOWLING_IN = 4;
    private final static int RUN_OUTSCENE = 5;
    private final static int RUN_INSCENE = 6;
    private final static int DOG_OUTSCENE = 7;

    // Visibility and counters
    private static int counter = 0;
    private int visible = 0;
    /**
     * Shared frame counter. READY_TO_BOWL counts on from whatever value timer holds when it is
     * entered, which is 0 on the normal path because DOG_OUTSCENE resets it and the idle states
     * leave it alone.
     */
    int timer = 0;
    boolean done;

    // Current animation state
    private int state3;

    // Constructor
    GameplayScene(AnimationLoader animationLoader, CricketScreen parent) {
        super(animationLoader);
        visible = 0;
        setFrame(DOG_OUTSCENE);
        setPosition(120, 272);
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        draw(g, 0, 0, visible != 0);
        g.setClip(0, 0, 240, 320);
    }

    protected final void update() {
        switch (state3) {
            case IDLE1:
                update(-1);
                move(false, false);
                if (isFinished()) {
                    setFrame(READY_TO_BOWL);
                    return;
                }
                break;

            case IDLE2:
                update(-1);
                move(false, false);
                if (isFinished()) {
                    setFrame(READY_TO_BOWL);
                    return;
                }
                break;

            case READY_TO_BOWL:
                timer++;
                update(0);
                move(false, false);
                // With timer entering at 0, timer > 21 first holds on the 22nd update in this
                // state.
                if (timer > 21) {
                    setFrame(BOWLING_OUT);
                    // Reset after the switch so the next timed phase starts from zero.
                    timer = 0;
                    return;
                }
                break;

            case BOWLING_OUT:
                update(-1);
                move(false, false);
                if (isFinished()) {
                    setFrame(BOWLING_IN);
                    return;
                }
                break;

            case BOWLING_IN:
                update(0);
                move(false, false);
                return;

            case RUN_OUTSCENE:
                update(-1);
                move(false, false);
                timer++;
                return;

            case RUN_INSCENE:
                update(-1);
                move(false, false);
                timer++;
                break;

            case DOG_OUTSCENE:
                timer++;
                update(0);
                move(false, false);
                // With timer starting at 0, the increment above makes this true on the 11th
                // update.
                if (timer > 10) {
                    setFrame(IDLE1);
                    timer = 0;
                    return;
                }
                break;

            default:
        }
    }

    /**
     * Stores the state and plays the animation with the same id; an id outside 0-7 matches no case
     * and changes nothing.
     */
    protected final void setFrame(int frame) {
        switch (frame) {
            case IDLE1:
                state3 = IDLE1;
                play(IDLE1);
                return;

            case IDLE2:
                state3 = IDLE2;
                play(IDLE2);
                return;

            case READY_TO_BOWL:
                state3 = READY_TO_BOWL;
                play(READY_TO_BOWL);
                return;

            case BOWLING_OUT:
                state3 = BOWLING_OUT;
                play(BOWLING_OUT);
                return;

            case BOWLING_IN:
                state3 = BOWLING_IN;
                play(BOWLING_IN);
                return;

            case RUN_OUTSCENE:
                state3 = RUN_OUTSCENE;
                play(RUN_OUTSCENE);
                return;

            case RUN_INSCENE:
                state3 = RUN_INSCENE;
                play(RUN_INSCENE);
                break;

            case DOG_OUTSCENE:
                state3 = DOG_OUTSCENE;
                play(DOG_OUTSCENE);
                return;
        }
    }

}
