/*
 * Drives one sprite animation as a small state machine. setFrame stores the state id and plays the
 * animation with that same id, and update, called once per game frame, advances the current
 * animation and may switch state. The constructor starts in IN at (-60, 272). PERFECT is the only
 * state that moves on by itself, to FLY_OUT once its animation reports finished; every other state
 * waits for a setFrame call from outside. STUMP_IN and WICKET also count frames in timer.
 */
import app.anim.Animation;
import app.anim.AnimationLoader;

import javax.microedition.lcdui.Graphics;

public final class BonusScene extends Animation {

    // Animation state IDs
    private final static int OUT = 0;
    private final static int IN = 1;
    private final static int PERFECT = 2;
    private final static int FLY_OUT = 3;
    private final static int STUMP_IN = 4;
    private final static int WICKET = 5;

    // Visibility and counters
    private static int counter = 0;
    public static int delay = 15;
    private int visible;
    /**
     * Package-visible frame counter, raised once per update only while in STUMP_IN or WICKET and
     * never reset here, so a reader outside the class sees the total across both states.
     */
    int timer = 0;
    boolean done;

    // Current animation state
    private int state8;

    // Constructor
    BonusScene(AnimationLoader animationLoader, CricketScreen parent) {
        super(animationLoader);
        visible = 0;
        setFrame(IN);
        setPosition(-60, 272);
    }

    /**
     * Sets the clip to the full 240x320 area before drawing and again afterwards, so the sprite is
     * bounded to the screen and the next painter starts from the same clip.
     */
    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        draw(g, 0, 0, visible != 0);
        g.setClip(0, 0, 240, 320);
    }

    protected final void update() {
        switch (state8) {
            case OUT:
                update(0);
                move(false, false);
                return;

            case IN:
                update(0);
                move(false, false);
                return;

            case PERFECT:
                update(-1);
                move(false, false);
                // Checked after advancing, so FLY_OUT starts on the frame the PERFECT sequence
                // reports finished.
                if (isFinished()) {
                    setFrame(FLY_OUT);
                }
                break;

            case FLY_OUT:
                update(0);
                move(false, false);
                return;

            case STUMP_IN:
                timer++;
                update(-1);
                move(false, false);
                return;

            case WICKET:
                timer++;
                update(-1);
                move(false, false);
                return;
        }
    }

    /**
     * Values other than the six ids match no case, leaving both state8 and the playing animation
     * unchanged.
     */
    protected final void setFrame(int frame) {
        switch (frame) {
            case OUT:
                state8 = OUT;
                play(OUT);
                return;

            case IN:
                state8 = IN;
                play(IN);
                return;

            case PERFECT:
                state8 = PERFECT;
                play(PERFECT);
                break;

            case FLY_OUT:
                state8 = FLY_OUT;
                play(FLY_OUT);
                return;

            case STUMP_IN:
                state8 = STUMP_IN;
                play(STUMP_IN);
                return;

            case WICKET:
                state8 = WICKET;
                play(WICKET);
                return;
        }
    }

}
