/*
 * Empty abstract Serializable base whose fixed serialVersionUID keeps stream compatibility.
 */
package com.pelbelio.duck.rfx.core.entity;

import java.io.Serializable;

public abstract class DKBaseEntity implements Serializable {
    private static final long serialVersionUID = -8833386266763681780L;
}
