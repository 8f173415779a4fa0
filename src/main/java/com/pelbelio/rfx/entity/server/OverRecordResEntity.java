/*
 * Response whose body holds HistoryOrder records with a string page count. Its body class is
 * OverRecordDataBody, not DataBodyImpl, and that class plus HistoryOrder are registered with
 * XStream. getDataBodyType directs parsing into OverRecordDataBody.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.HistoryOrder;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class OverRecordResEntity extends BaseResEntity
{
	private static final long serialVersionUID = -18417013704005941L;

	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		aliasFieldWithClass(xstream, OverRecordDataBody.class);

		aliasFieldWithClass(xstream, HistoryOrder.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return OverRecordDataBody.class;
	}

	public static class OverRecordDataBody implements DataBody
	{

		/**
		 * Kept as a string, so callers that need a number must parse it themselves and handle
		 * null.
		 */
		private String pageCount;
		private ArrayList<HistoryOrder> historyOrders;

		public String getPageCount()
		{
			return pageCount;
		}

		public void setPageCount(String pageCount)
		{
			this.pageCount = pageCount;
		}

		public ArrayList<HistoryOrder> getHistoryOrders()
		{
			return historyOrders;
		}

		public void setHistoryOrders(ArrayList<HistoryOrder> historyOrders)
		{
			this.historyOrders = historyOrders;
		}

	}
}
