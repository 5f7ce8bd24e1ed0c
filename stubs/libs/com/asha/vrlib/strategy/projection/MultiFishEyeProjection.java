// Stand-in for the VR library: the projection of a video made of several fish-eye images.
package com.asha.vrlib.strategy.projection;

import com.asha.vrlib.common.MDDirection;

public class MultiFishEyeProjection extends AbsProjectionStrategy {
    public MultiFishEyeProjection(float radius, MDDirection direction) {
    }
}
