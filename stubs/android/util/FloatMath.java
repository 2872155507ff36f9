// Stand-in for android.util.FloatMath, which Android SDK 35 no longer has: the one member the project calls.
package android.util;

public final class FloatMath {
    private FloatMath() {
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }
}
