package com.pelbelio.duck.rfx.core;

/**
 *
 * IControl.java
 * <p/>
 * 由于 activity之中的view需要加载数据源, 交互, 和关联数据源的更新显示, 所以, 定义为一种角色, 即IControl
 *
 */
public interface IControl {

    public void init();

    /**
     * Used by AbstractControl's constructor when no model is passed in.
     */
    public IModel bindingModel();

}
