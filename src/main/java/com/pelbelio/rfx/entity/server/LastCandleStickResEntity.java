/*
 * Response whose body is a single candle string; only the body class is registered with XStream,
 * because the body holds no nested entity types.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

public class LastCandleStickResEntity extends BaseResEntity {
	private static final long serialVersionUID = 8941151084581215670L;

	@Override
	public void setDataBodyAlias(XStream xstream) {
		aliasFieldWithClass(xstream, LastCandleStickResEntity.DataBodyImpl.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType() {
		return LastCandleStickResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody {

		/**
		 * Kept as raw text, with no parsing into separate values done here.
		 */
		private String candle;

		public String getCandle() {
			return candle;
		}

		public void setCandle(String candle) {
			this.candle = candle;
		}

	}
}
