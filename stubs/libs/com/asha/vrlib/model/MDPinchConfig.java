// Stand-in for the VR library: pinch-zoom settings; nothing is rendered, so they are not kept.
package com.asha.vrlib.model;

public class MDPinchConfig {
    public MDPinchConfig setMin(float min) {
        return this;
    }

    public MDPinchConfig setMax(float max) {
        return this;
    }

    public MDPinchConfig setDefaultValue(float defaultValue) {
        return this;
    }
}
