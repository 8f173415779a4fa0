/*
 * Common base for the entity classes here; its constructor only calls DKBaseEntity's.
 */
package com.pelbelio.rfx.entity;

import com.pelbelio.duck.rfx.core.entity.DKBaseEntity;

public class BaseEntity extends DKBaseEntity{

    private static final long serialVersionUID = -6423589603570008182L;


    public BaseEntity() {
        super();
    }


}
