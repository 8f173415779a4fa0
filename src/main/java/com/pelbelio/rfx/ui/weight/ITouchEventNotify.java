/*
 * A contract for a broadcaster that keeps ITouchEventResponse listeners, removes them by index,
 * and notifies all of them with a GridChart.
 */
package com.pelbelio.rfx.ui.weight;

public interface ITouchEventNotify {

    //刷新所有的控件
    public void notifyEventAll(GridChart view);

    public void addNotify(ITouchEventResponse notify);

    public void removeNotify(int indexOfNotify);

    public void removeAllNotify();

}
