/*
 * Response whose body holds HistoryOrder records with a numeric page count. setDataBodyAlias
 * registers DataBodyImpl and HistoryOrder with XStream, and getDataBodyType names DataBodyImpl as
 * the class the body is parsed into.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.HistoryOrder;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class OpenRecordResEntity extends BaseResEntity
{

	private static final long serialVersionUID = 7403182279789118136L;

	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		aliasFieldWithClass(xstream, OpenRecordResEntity.DataBodyImpl.class);

		aliasFieldWithClass(xstream, HistoryOrder.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return OpenRecordResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody
	{
		/**
		 * This is an int, unlike the string pageCount in OverRecordResEntity and NewsResEntity, so
		 * a value that never arrives reads as 0, not null.
		 */
		private int pageCount;
		private ArrayList<HistoryOrder> historyOrders;

		public int getPageCount()
		{
			return pageCount;
		}

		public void setPageCount(int pageCount)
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
