/*
 * Response whose body is only a list of HoldOrder entries, with no FundInfo. setDataBodyAlias
 * registers DataBodyImpl and HoldOrder with XStream, and getDataBodyType names DataBodyImpl as the
 * class the body is parsed into.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.HoldOrder;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class PendingOrdersResEntity extends BaseResEntity
{
	private static final long serialVersionUID = 7272561665716236679L;

	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		aliasFieldWithClass(xstream, PendingOrdersResEntity.DataBodyImpl.class);

		aliasFieldWithClass(xstream, HoldOrder.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return PendingOrdersResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody
	{
		/**
		 * Null until deserialization or the setter fills it, so callers must check before
		 * iterating.
		 */
		private ArrayList<HoldOrder> holdOrders;

		public ArrayList<HoldOrder> getHoldOrders()
		{
			return holdOrders;
		}

		public void setHoldOrders(ArrayList<HoldOrder> holdOrders)
		{
			this.holdOrders = holdOrders;
		}
	}
}
