package com.telvotor.sportsbox.interfaces;

/**
 * Callback for a tap on one chat row; the message is passed untyped, so the receiver must check
 * its class.
 */
public interface ChatItemClickListener {

    /**
     * position is the row index; message is whatever object backs that row.
     */
    public void click(int position, Object message);
}
