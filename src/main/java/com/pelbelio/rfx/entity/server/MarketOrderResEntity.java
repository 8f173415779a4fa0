/*
 * Response whose body pairs a list of Order entries with a FundInfo. setDataBodyAlias registers
 * DataBodyImpl and Order with XStream, and getDataBodyType tells the base class to read the body
 * into DataBodyImpl.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.FundInfo;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class MarketOrderResEntity extends BaseResEntity
{
	/**
	 * The value is the same as in LimitOrdersResEntity; the constant matters only for Java
	 * serialization of this class.
	 */
	private static final long serialVersionUID = -3003894656180110360L;
	
	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		aliasFieldWithClass(xstream, MarketOrderResEntity.DataBodyImpl.class);

		aliasFieldWithClass(xstream, Order.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return MarketOrderResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody
	{
		private FundInfo fundInfo;
		private ArrayList<Order> orders;

		public ArrayList<Order> getOrders()
		{
			return orders;
		}

		public void setOrders(ArrayList<Order> orders)
		{
			this.orders = orders;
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
