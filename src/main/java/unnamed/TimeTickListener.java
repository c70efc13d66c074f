package unnamed;

/**
 * Called once a minute (ACTION_TIME_TICK) by BaseStepProcessor's receiver.
 */
public interface TimeTickListener {
    void onTick();
}
