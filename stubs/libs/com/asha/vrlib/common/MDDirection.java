// Stand-in for the VR library: the direction in which a projection lays out its parts.
package com.asha.vrlib.common;

public enum MDDirection {
    VERTICAL
}
