/*
 * Plays the pause overlay sprite, starting in IN. Each update advances the current animation; none
 * of the three states switches to another by itself, so OUT and FREEZE are reached only through
 * setFrame from outside, which records the state and plays the animation with the same id.
 */
import app.anim.Animation;
import app.anim.AnimationLoader;

import javax.microedition.lcdui.Graphics;

/**
 * PauseScene:
 * ---------------------
 * Displays pause menu overlay during gameplay.
 */
public final class PauseScene extends Animation {

    // Animation state IDs
    private final static int IN = 0;
    private final static int OUT = 1;
    private final static int FREEZE = 2;

    // Visibility and counters
    private static int counter = 0;
    private int visible = 0;
    private int timer = 0;
    private int state12;

    PauseScene(AnimationLoader animationLoader, CricketScreen parent) {
        super(animationLoader);
        visible = 0;
        setFrame(IN);
    }

    /**
     * The clip is set to the full 240x320 screen around the draw, so the overlay can cover the
     * whole display and the next painter gets that same clip.
     */
    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        draw(g, 0, 0, visible != 0);
        g.setClip(0, 0, 240, 320);
    }

    protected final void update() {
        switch (state12) {
            case IN:
                timer++;
                update(0);
                move(false, false);
                return;

            case OUT:
                update(-1);
                move(false, false);
                break;

            case FREEZE:
                update(-1);
                move(false, false);
                return;
        }
    }

    /**
     * Unknown ids fall through without effect.
     */
    protected final void setFrame(int frame) {
        switch (frame) {
            case IN:
                state12 = IN;
                play(IN);
                return;

            case OUT:
                state12 = OUT;
                play(OUT);
                break;

            case FREEZE:
                state12 = FREEZE;
                play(FREEZE);
                return;
        }
    }

}
