/*
 * Single no-argument callback method sucess, so a lambda can implement it.
 */
package com.telvotor.sportsbox.interfaces;

public interface SpeechInitListener {
    void sucess();
}
