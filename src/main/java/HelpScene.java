/*
 * Holds one help-screen sprite at (120, 240) with two states, IDLE and APPEAR, each of which just
 * advances its animation on every update. Neither state switches by itself, so changes come only
 * from setFrame. The constructor calls no setFrame, so state7 begins as IDLE through its default
 * value.
 */
import app.anim.Animation;
import app.anim.AnimationLoader;

import javax.microedition.lcdui.Graphics;

/**
 * HelpScene:
 * ---------------------
 * Displays help screen with animations for controls and gameplay tips.
 */
public final class HelpScene extends Animation {

    // Animation state IDs
    private final static int IDLE = 0;
    private final static int APPEAR = 1;

    // Visibility and counters
    private static int counter = 0;
    private int visible = 0;
    private int state7;

    HelpScene(AnimationLoader animationLoader) {
        super(animationLoader);
        setPosition(120, 240);
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        draw(g, 0, 0, visible != 0);
        g.setClip(0, 0, 240, 320);
    }

    protected final void update() {
        switch (state7) {
            case IDLE:
                update(0);
                move(false, false);
                return;

            case APPEAR:
                update(0);
                move(false, false);
                break;
        }
    }

    /**
     * Keeps state7 equal to the animation id being played; other values are ignored.
     */
    protected final void setFrame(int frame) {
        switch (frame) {
            case IDLE:
                state7 = IDLE;
                play(IDLE);
                return;

            case APPEAR:
                state7 = APPEAR;
                play(APPEAR);
                break;
        }
    }

}
