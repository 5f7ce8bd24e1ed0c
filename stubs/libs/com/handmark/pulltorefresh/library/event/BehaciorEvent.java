// Stand-in for the pull-to-refresh library (app's modified copy): an EventBus event saying whether the
// bottom bar should show.
package com.handmark.pulltorefresh.library.event;

public class BehaciorEvent {
    private final boolean show;

    public BehaciorEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
