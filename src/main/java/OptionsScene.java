/*
 * Drives an options sprite, placed at (-60, 272) and started in OFF_IN, as a state machine in
 * which setFrame stores the state and plays the matching animation and update advances it each
 * frame. Only SOUND_OUT moves on by itself, to OFF_OUT once its animation reports finished. ON_OUT
 * and SOUND_IN count their updates in timer; the remaining states simply play until setFrame is
 * called from outside.
 */
import app.anim.Animation;
import app.anim.AnimationLoader;

import javax.microedition.lcdui.Graphics;

public final class OptionsScene extends Animation {

    private final static int ON_IN = 0;
    private final static int OFF_IN = 1;
    private final static int OFF_OUT = 2;
    private final static int ON_OUT = 3;
    private final static int SOUND_IN = 4;
    private final static int SOUND_OUT = 5;
    private static int counter = 0;
    public static int delay = 15;
    private int visible;
    private int state11;
    /**
     * Incremented in ON_OUT and SOUND_IN and never reset in this class, so its value accumulates
     * across both states.
     */
    int timer = 0;
    boolean done;

    OptionsScene(AnimationLoader animationLoader, CricketScreen parent) {
        super(animationLoader);
        visible = 0;
        setFrame(OFF_IN);
        setPosition(-60, 272);
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        draw(g, 0, 0, visible != 0);
        g.setClip(0, 0, 240, 320);
    }

    protected final void update() {
        switch (state11) {
            case ON_IN:
                update(0);
                move(false, false);
                return;

            case OFF_IN:
                update(0);
                move(false, false);
                return;

            case OFF_OUT:
                update(0);
                move(false, false);
                return;

            case ON_OUT:
                timer++;
                update(-1);
                move(false, false);
                return;

            case SOUND_IN:
                timer++;
                update(-1);
                move(false, false);
                return;

            case SOUND_OUT:
                update(-1);
                move(false, false);
                // Checked after advancing, so OFF_OUT starts on the frame SOUND_OUT reports
                // finished.
                if (isFinished()) {
                    setFrame(OFF_OUT);
                }
                break;
        }
    }

    /**
     * A frame outside 0-5 matches no case, so state11 and the running animation stay as they were.
     */
    protected final void setFrame(int frame) {
        switch (frame) {
            case ON_IN:
                state11 = ON_IN;
                play(ON_IN);
                return;

            case OFF_IN:
                state11 = OFF_IN;
                play(OFF_IN);
                return;

            case OFF_OUT:
                state11 = OFF_OUT;
                play(OFF_OUT);
                return;

            case ON_OUT:
                state11 = ON_OUT;
                play(ON_OUT);
                return;

            case SOUND_IN:
                state11 = SOUND_IN;
                play(SOUND_IN);
                return;

            case SOUND_OUT:
                state11 = SOUND_OUT;
                play(SOUND_OUT);
                break;
        }
    }

}
