/*
 * The receiving side of ITouchEventNotify, which is handed the GridChart that triggered the event.
 */
package com.pelbelio.rfx.ui.weight;

/**
 * 该接口用于响应ITouchEventNotify对象发出的事件。
 */
public interface ITouchEventResponse {
    public void notifyEvent(GridChart caller);
}
