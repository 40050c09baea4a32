/**
 * Projectile:
 * ---------------------
 * Handles how the ball goes in the air when it's hit.
 */
public final class Projectile {

    /**
     * Current position, horizontal velocity, launch speed and angle, and the tick count used by
     * step; velocityX and the private velocityY stay stale until computeVelocity runs after
     * setAngleSpeed.
     */
    public int x, y, velocityX, speed, time, angle;
    private int originX, originY, velocityY;

    public final void setOrigin(int x, int y) {
        originX = x;
        originY = y;
        this.x = x;
        this.y = y;
    }

    public final void setAngleSpeed(int angle, int speed) {
        this.angle = angle;
        this.speed = speed;
    }

    public final void setTime(int time) {
        this.time = time;
    }

    public final void step() {
        x = originX + velocityX * time;
        // Integer ballistic path with a fixed downward pull: y gains (vy*t + t*t)/2. For vx 3 and
        // vy -10 at t 4, x moves 12 right and y moves (-40 + 16) >> 1 = -12, that is 12 up.
        y = originY + ((velocityY * time + time * time) >> 1);
        time++;
    }

    public final void computeVelocity() {
        // Horizontal and vertical components computed with fixed-point math
        math.FixedPoint degrees = new math.FixedPoint(angle);
        math.FixedPoint radians = math.FixedPoint.toRadians(degrees);
        math.FixedPoint cos = math.FixedPoint.cos(radians);
        math.FixedPoint sin = math.FixedPoint.sin(radians);
        velocityX = (int) (cos.multiply(speed).value());
        // Negated because screen y grows downward, so an angle between 0 and 180 degrees launches
        // upward.
        velocityY = -(int) (sin.multiply(speed).value());
    }
}
