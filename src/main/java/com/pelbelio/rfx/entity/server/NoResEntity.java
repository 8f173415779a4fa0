/*
 * Response type for replies with no body: nothing is registered with XStream, and the body type is
 * NullDataBody.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.base.NullDataBody;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

public class NoResEntity extends BaseResEntity {

	private static final long serialVersionUID = 3552819334352633461L;

	@Override
	public void setDataBodyAlias(XStream xstream) {
	}

	@Override
	public Class<? extends DataBody> getDataBodyType() {
		return NullDataBody.class;
	}

}
