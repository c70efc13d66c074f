/*
 * Maps each ThreadSafetyMode ordinal to a case number from 1 to 3; any constant not set in the
 * static block keeps the int default 0.
 */
package unnamed;

/**
 * Switch map for {@link ThreadSafetyMode}.
 */
public final class ThreadSafetyModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$ThreadSafetyMode = new int[ThreadSafetyMode.values().length];

    static {
        $SwitchMap$unnamed$ThreadSafetyMode[ThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        $SwitchMap$unnamed$ThreadSafetyMode[ThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        $SwitchMap$unnamed$ThreadSafetyMode[ThreadSafetyMode.NONE.ordinal()] = 3;
    }
}
