/*
 * Integer message codes, held as interface constants, for tagging handled messages.
 */
package com.telvotor.sportsbox.speech;

/**
 * 消息处理常量
 */
public interface MainHandlerConstant {

    int PRINT = 0;
    int UI_CHANGE_INPUT_TEXT_SELECTION = 1;
    int UI_CHANGE_SYNTHES_TEXT_SELECTION = 2;
    int INIT_SUCCESS = 2;
}
