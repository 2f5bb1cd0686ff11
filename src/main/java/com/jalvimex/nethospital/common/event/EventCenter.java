package com.jalvimex.nethospital.common.event;

/**
 * An EventBus message: a code (see Constants), its data and the screen that asked for it.
 */
public class EventCenter {
    private final int eventCode;
    private final String data;
    private final String source;

    public EventCenter(int eventCode, String data, String source) {
        this.eventCode = eventCode;
        this.data = data;
        this.source = source;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getSource() {
        return source;
    }
}
