/*
 * Keeps one lazily created FeatureRequestManager, built with code 8 for ControllerBase, using
 * double-checked locking on the class object. The volatile field lets threads that skip the lock
 * still see a fully constructed instance.
 */
package app.featurerequest;

import app.tasks2.ControllerBase;

public final class FeatureRequestManager extends ControllerBase {
    public static volatile FeatureRequestManager instance;
    public static FeatureRequestManager fallbackInstance2;

    public FeatureRequestManager(int code) {
        super(code);
    }

    public static FeatureRequestManager getInstance2() {
        if (instance == null) {
            synchronized (FeatureRequestManager.class) {
                // Checked again under the lock so two threads racing past the outer check build
                // only one instance.
                if (instance == null) {
                    FeatureRequestManager created = new FeatureRequestManager(8);
                    FeatureRequestManager featureRequestManager = instance;
                    if (featureRequestManager != null) {
                        throw new RuntimeException("Use getInstance() method to get the single instance of this class");
                    }
                    instance = created;
                }
            }
        }
        return instance;
    }
}
