// Stand-in for the VR library: a way of mapping the video onto the scene.
package com.asha.vrlib.strategy.projection;

public abstract class AbsProjectionStrategy {
}
