/*
 * Two callbacks keyed by a String planId; onStateClick also passes an int state.
 */
package com.telvotor.sportsbox.interfaces;

public interface SportPlanItemClick {

    void onStateClick(int state, String planId);

    void onItemClick(String planId);
}
