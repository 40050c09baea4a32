package math;

/**
 * FixedPoint:
 * ---------------------
 * Integer fixed-point numbers with 16 fraction bits, for the trigonometry
 * of the ball's flight and the aiming meter on phones without floating point.
 */
public final class FixedPoint {

    /**
     * Sixteen fraction bits: a raw of 65536 is 1, and 32768 is one half.
     */
    private static final int SHIFT = 16;
    private static final long ONE = 1L << SHIFT;
    private static final long PI = 205887L; // pi * 2^16
    private static final long TWO_PI = PI << 1;

    private final long raw;

    public FixedPoint(int value) {
        this.raw = (long) value << SHIFT;
    }

    private FixedPoint(long raw) {
        this.raw = raw;
    }

    // degrees to radians
    public static FixedPoint toRadians(FixedPoint degrees) {
        // raw carries 2^16 and PI another 2^16, so dividing by 180 * 2^16 leaves one. For example,
        // 180 degrees gives 180 * 65536 * 205887 / (180 * 65536) = PI.
        return new FixedPoint(degrees.raw * PI / (180 * ONE));
    }

    // sine of an angle in radians, by its Taylor series over -pi..pi
    public static FixedPoint sin(FixedPoint radians) {
        // Java's % keeps the dividend's sign, so x lies strictly between -2pi and 2pi before being
        // folded into -pi..pi.
        long x = radians.raw % TWO_PI;
        if (x > PI) {
            x -= TWO_PI;
        } else if (x < -PI) {
            x += TWO_PI;
        }
        long term = x;
        long sum = x;
        for (int n = 1; n < 10; n++) {
            // Each term is the last one times -x^2 / ((2n)(2n+1)). The shift after each multiply
            // keeps 16 fraction bits.
            term = -((term * x >> SHIFT) * x >> SHIFT) / ((2 * n) * (2 * n + 1));
            sum += term;
        }
        return new FixedPoint(sum);
    }

    // cosine of an angle in radians
    public static FixedPoint cos(FixedPoint radians) {
        // cos x = sin(x + pi/2).
        return sin(new FixedPoint(radians.raw + (PI >> 1)));
    }

    public FixedPoint multiply(int factor) {
        return new FixedPoint(raw * factor);
    }

    // the integer part, rounded toward zero
    public long value() {
        // Division truncates toward zero, where >> would round -1.5 down to -2.
        return raw / ONE;
    }
}
