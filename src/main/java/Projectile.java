/**
 * Projectile:
 * ---------------------
 * Handles how the ball goes in the air when it's hit.
 */
public final class Projectile {

    public int x, y, velocityX, angle, time, speed;
    private int originX, originY, velocityY;

    public final void setOrigin(int x, int y) {
        originX = x;
        originY = y;
        this.x = x;
        this.y = y;
    }

    public final void setSpeedAngle(int speed, int angle) {
        this.speed = speed;
        this.angle = angle;
    }

    public final void setTime(int time) {
        this.time = time;
    }

    public final void step() {
        x = originX + velocityX * time;
        y = originY + ((velocityY * time + time * time) >> 1);
        time++;
    }

    public final void computeVelocity() {
        // Horizontal and vertical components computed with fixed-point math
        math.FixedPoint floatValue = new math.FixedPoint(speed);
        math.FixedPoint vel = math.FixedPoint.toRadians(floatValue);
        math.FixedPoint horizontalVel = math.FixedPoint.cos(vel);
        math.FixedPoint finalVel = math.FixedPoint.sin(vel);
        velocityX = (int) (horizontalVel.multiply(angle).value());
        velocityY = -(int) (finalVel.multiply(angle).value());
    }
}
