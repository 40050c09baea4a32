/*
 * Plays one of two menu animations, BOWLINGIN or BOWLINGOUT, starting with BOWLINGIN. update
 * advances whichever is current once per frame and never changes state itself, so switching needs
 * a setFrame call from outside.
 */
import app.anim.Animation;
import app.anim.AnimationLoader;

import javax.microedition.lcdui.Graphics;

public final class MenuScene extends Animation {

    private final static int BOWLINGIN = 0;
    private final static int BOWLINGOUT = 1;
    private static int counter = 0;
    private int visible = 0;
    private int state4;

    MenuScene(AnimationLoader animationLoader) {
        super(animationLoader);
        setFrame(0);
    }

    protected final void paint(Graphics g) {
        g.setClip(0, 0, 240, 320);
        draw(g, 0, 0, visible != 0);
        g.setClip(0, 0, 240, 320);
    }

    protected final void update() {
        switch (state4) {
        case BOWLINGIN:
            update(0);
            move(false, false);
            return;

        case BOWLINGOUT:
            update(0);
            move(false, false);
            break;
        }
    }

    /**
     * Records the state and plays the animation of the same id; any other value is ignored.
     */
    protected final void setFrame(int frame) {
        switch (frame) {
        case BOWLINGIN:
            state4 = BOWLINGIN;
            play(BOWLINGIN);
            return;

        case BOWLINGOUT:
            state4 = BOWLINGOUT;
            play(BOWLINGOUT);
            break;

        }
    }

}
