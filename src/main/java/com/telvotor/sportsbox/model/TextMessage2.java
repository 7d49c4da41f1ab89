/*
 * Same shape as TextMessage: a BaseChatResult subtype with one public text field.
 */
package com.telvotor.sportsbox.model;

public class TextMessage2 extends BaseChatResult {
    public String text;

    public TextMessage2(String text) {
        this.text = text;
    }
}
