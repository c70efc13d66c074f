/*
 * Thin BaseTracker subclass that calls init() right after the base constructor and hands
 * getConfig, release and getResult straight to the superclass.
 */
package unnamed;

@Deprecated
public class LegacyStepPresenter extends BaseTracker {

    public LegacyStepPresenter(TrackerContext context, TrackerConfig config) {
        super(context, config);

        init();
    }

    @Override
    public TrackerConfig getConfig() {
        return super.getConfig();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public TrackerResult getResult() {
        return super.getResult();
    }
}
