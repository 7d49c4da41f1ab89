/*
 * Single-method callback taking an int position, so a lambda can implement it.
 */
package com.telvotor.sportsbox.interfaces;

public interface SelectDataClickListener {
    public void click(int position);
}
