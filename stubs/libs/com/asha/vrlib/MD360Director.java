// Stand-in for the VR library: an eye's camera; nothing is rendered, so it holds no settings.
package com.asha.vrlib;

public class MD360Director {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setPitch(float pitch) {
            return this;
        }

        public MD360Director build() {
            return new MD360Director();
        }
    }
}
