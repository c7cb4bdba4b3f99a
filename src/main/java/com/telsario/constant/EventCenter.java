/*
 * Carries an event code from EventBusConst together with an optional payload of any type; both are
 * fixed when the event is built.
 */
package com.telsario.constant;

/**
 * 事件中心
 */
public class EventCenter<T> {

    /**
     * The -1 default is always replaced, because both constructors assign eventCode.
     */
    private int eventCode = -1;
    private T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    /**
     * 只传递事件信息时使用此构造函数
     */
    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public int getEventCode() {
        return this.eventCode;
    }

    public T getData() {
        return this.data;
    }

}
