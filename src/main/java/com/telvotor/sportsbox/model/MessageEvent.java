package com.telvotor.sportsbox.model;

/**
 * EventBus message; "exit" finishes every open screen.
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
