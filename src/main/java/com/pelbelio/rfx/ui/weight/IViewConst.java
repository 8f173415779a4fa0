/*
 * An empty interface that declares no constants or methods.
 */
package com.pelbelio.rfx.ui.weight;

public interface IViewConst {
}
