package com.drarenix.wys.bean;

/**
 * EventBus event. msg1 names the event (see Constant.Event); msg2 carries an optional value.
 */
public class MessageEvent {

    public String msg1;
    public String msg2;

    public MessageEvent(String msg1) {
        this.msg1 = msg1;
    }

    public MessageEvent(String msg1, String msg2) {
        this.msg1 = msg1;
        this.msg2 = msg2;
    }
}
