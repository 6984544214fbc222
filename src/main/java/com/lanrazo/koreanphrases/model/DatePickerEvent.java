/*
 * Wraps one message string that is fixed at construction, since there is no setter.
 */
package com.lanrazo.koreanphrases.model;

public class DatePickerEvent {
    private String mMsg;

    public DatePickerEvent(String msg) {
        mMsg = msg;
    }

    public String getmMsg() {
        return mMsg;
    }
}
