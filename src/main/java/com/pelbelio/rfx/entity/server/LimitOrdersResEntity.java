/*
 * Response whose body pairs a list of HoldOrder entries with a FundInfo. setDataBodyAlias
 * registers DataBodyImpl and HoldOrder with XStream, and getDataBodyType points the base class at
 * DataBodyImpl. FundInfo is not passed to aliasFieldWithClass here, unlike in
 * LimitOrderCancleResEntity.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.FundInfo;
import com.pelbelio.rfx.entity.HoldOrder;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class LimitOrdersResEntity extends BaseResEntity
{
	private static final long serialVersionUID = -3003894656180110360L;


	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		aliasFieldWithClass(xstream, LimitOrdersResEntity.DataBodyImpl.class);

		aliasFieldWithClass(xstream, HoldOrder.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return LimitOrdersResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody
	{
		/**
		 * Both fields stay null until set, so callers must check before reading fundInfo or
		 * holdOrders.
		 */
		private FundInfo fundInfo;
		private ArrayList<HoldOrder> holdOrders;

		public ArrayList<HoldOrder> getHoldOrders()
		{
			return holdOrders;
		}

		public void setHoldOrders(ArrayList<HoldOrder> holdOrders)
		{
			this.holdOrders = holdOrders;
		}

		public FundInfo getFundInfo()
		{
			return fundInfo;
		}

		public void setFundInfo(FundInfo fundInfo)
		{
			this.fundInfo = fundInfo;
		}

	}
}
