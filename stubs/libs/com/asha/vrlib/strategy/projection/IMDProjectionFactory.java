// Stand-in for the VR library: makes the projection for a mode id of the app's own.
package com.asha.vrlib.strategy.projection;

public interface IMDProjectionFactory {
    AbsProjectionStrategy createStrategy(int mode);
}
