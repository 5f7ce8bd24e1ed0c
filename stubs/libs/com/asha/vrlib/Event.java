// Stand-in for the VR library (app's modified copy): the events it posts on EventBus.
package com.asha.vrlib;

public class Event {
    // notice 2: the user tapped the video view.
    public static class VrlibMessageNotice {
        private final int notice;

        public VrlibMessageNotice(int notice) {
            this.notice = notice;
        }

        public int getNotice() {
            return notice;
        }
    }
}
