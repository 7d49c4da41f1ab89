/*
 * Holds two int image ids, one for the selected and one for the unselected state, plus a title.
 * All three are set in the constructor and can be changed later through setters.
 */
package com.telvotor.sportsbox.model;

public class PageIndicatorBean {

    private int selectedImageID;
    private int unSelectedImageID;
    private String title;

    public PageIndicatorBean(int selectedImageID, int unSelectedImageID, String title) {
        this.selectedImageID = selectedImageID;
        this.unSelectedImageID = unSelectedImageID;
        this.title = title;
    }

    public int getSelectedImageID() {
        return selectedImageID;
    }

    public void setSelectedImageID(int selectedImageID) {
        this.selectedImageID = selectedImageID;
    }

    public int getUnSelectedImageID() {
        return unSelectedImageID;
    }

    public void setUnSelectedImageID(int unSelectedImageID) {
        this.unSelectedImageID = unSelectedImageID;
    }

    /**
     * Returns an empty string instead of null, so callers can use the title without a null check.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
