/*
 * Tells XStream how to read the open-orders response: setDataBodyAlias names the elements of the
 * body class and of Order, and getDataBodyType names the body class to build.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

/**
 * Response listing the open orders.
 */
public class OrdersResEntity extends BaseResEntity
{
	private static final long serialVersionUID = 7573293846696775209L;

	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		aliasFieldWithClass(xstream, OrdersResEntity.DataBodyImpl.class);

		// Order's fields get upper-cased element names too, so each Order element fills an Order
		// directly.
		aliasFieldWithClass(xstream, Order.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return OrdersResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody
	{
		/**
		 * Filled from the Orders element; null when the reply has none.
		 */
		private ArrayList<Order> orders;

		public ArrayList<Order> getOrders()
		{
			return orders;
		}

		public void setOrders(ArrayList<Order> orders)
		{
			this.orders = orders;
		}
	}
}
