/*
 * Message subtype that carries only a public, mutable imgUrl string.
 */
package com.telvotor.sportsbox.model;

public class ImageMessage extends Message{
    public String imgUrl;

    public ImageMessage(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
