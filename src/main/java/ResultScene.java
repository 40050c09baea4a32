/*
 * Shows the result sprite. The constructor picks WON when flag is 0, also setting timer to 8, and
 * LOST for any other flag, leaving timer at 0. update only advances the current animation and no
 * state changes by itself, so O_IN and O_OUT are entered only through setFrame from outside, which
 * records the state and plays the animation of the same id.
 */
import app.anim.Animation;
import app.anim.AnimationLoader;

import javax.microedition.lcdui.Graphics;

/**
 * ---------------------
 * Manages the dynamic animation sequence for game result screen.
 */
public final class ResultScene extends Animation {

    // Animation state IDs
    private final static int WON = 0;
    private final static int LOST = 1;
    private final static int O_IN = 2;
    private final static int O_OUT = 3;

    // Visibility and counters
    public static int count = 0;
    /**
     * Set to 8 for a win and left at its default 0 for a loss; nothing in this class changes it
     * afterwards.
     */
    int timer;
    private int visible = 0;
    private int state5;

    ResultScene(AnimationLoader animationLoader, CricketScreen parent,
            int flag) {
        super(animationLoader);
        if (flag == 0) {
            setFrame(WON);
            timer = 8;
            return;
        }
        setFrame(LOST);
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        draw(g, 0, 0, visible != 0);
        g.setClip(0, 0, 240, 320);
    }

    protected final void update() {
        switch (state5) {
            case WON:
                update(0);
                move(false, false);
                return;

            case LOST:
                update(0);
                move(false, false);
                return;

            case O_IN:
                update(0);
                move(false, false);
                return;

            case O_OUT:
                update(0);
                move(false, false);
                break;
        }
    }

    /**
     * Ids other than 0-3 leave the state and the animation unchanged.
     */
    protected final void setFrame(int frame) {
        switch (frame) {
            case WON:
                state5 = WON;
                play(WON);
                return;

            case LOST:
                state5 = LOST;
                play(LOST);
                return;

            case O_IN:
                state5 = O_IN;
                play(O_IN);
                return;

            case O_OUT:
                state5 = O_OUT;
                play(O_OUT);
                break;
        }
    }

}
