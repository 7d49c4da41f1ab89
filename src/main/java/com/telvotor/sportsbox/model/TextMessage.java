/*
 * Chat result holding one public text string; inherits the static type codes.
 */
package com.telvotor.sportsbox.model;

public class TextMessage extends BaseChatResult {
    public String text;

    public TextMessage(String text) {
        this.text = text;
    }
}
