/*
 * Checks Projectile's velocity, computed through FixedPoint, against Math.cos and Math.sin to
 * within one unit, and that a flight starts at its origin, rises and falls back.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The ball's flight: Projectile's velocity through math.FixedPoint, over every quadrant. */
public class ProjectileTest {

	/**
	 * Screen y grows downward, so the expected y is minus the sine term: 60 degrees at 100 expects
	 * x 50 and y -86.6.
	 */
	private static void assertVelocity(int degrees, int magnitude) {
		Projectile ball = new Projectile();
		ball.setAngleSpeed(degrees, magnitude);
		ball.computeVelocity();
		ball.setOrigin(0, 0);
		ball.setTime(2);
		ball.step();
		// at time 2 the ball stands at 2 * velocityX, velocityY + 2
		double radians = Math.toRadians(degrees);
		assertEquals(degrees + " x", magnitude * Math.cos(radians), ball.velocityX, 1.0);
		assertEquals(degrees + " y", -magnitude * Math.sin(radians), ball.y - 2, 1.0);
	}

	@Test
	public void velocityFollowsTheAngleInEveryQuadrant() {
		assertVelocity(0, 100);
		assertVelocity(60, 100);
		assertVelocity(90, 57);
		assertVelocity(140, 32);
		assertVelocity(225, 80);
		assertVelocity(300, 40);
		// A negative angle and 725, two turns plus 5 degrees, test the reduction of out-of-range
		// angles.
		assertVelocity(-55, 65);
		assertVelocity(725, 90);
	}

	@Test
	public void flightStartsAtTheOriginAndFallsBack() {
		Projectile ball = new Projectile();
		ball.setOrigin(100, 252);
		ball.setAngleSpeed(45, 20);
		ball.computeVelocity();
		ball.setTime(0);
		ball.step();
		assertEquals(100, ball.x);
		assertEquals(252, ball.y);
		int highest = ball.y;
		for (int t = 1; t < 60; t++) {
			ball.step();
			highest = Math.min(highest, ball.y);
		}
		// At 45 degrees and speed 20, x gains 14 per step (20 * cos 45 is about 14.1), so after 59
		// steps x is 100 + 826.
		assertEquals(100 + 14 * 59, ball.x);
		assertEquals(true, highest < 252 && ball.y > 252);
	}
}
