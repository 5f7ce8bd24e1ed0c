// Stand-in for the VR library: a hotspot in the VR scene.
package com.asha.vrlib.plugins.hotspot;

public interface IMDHotspot {
}
