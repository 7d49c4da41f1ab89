package com.telvotor.sportsbox.interfaces;

/**
 * Callback for a tap on one chat row; the message is passed untyped, so the receiver must check
 * its class.
 */
public interface ChatItemClickListener {

    /**
     * code names the action (1 option, 2 update, 3 submit, 4 and 5 watch a report); message is
     * what that action carries.
     */
    public void click(int code, Object message);
}
