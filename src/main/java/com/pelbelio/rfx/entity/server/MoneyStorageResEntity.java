/*
 * Response whose body pairs a FundInfo with a list of Storage records. FundInfo and Storage are
 * registered with XStream together with the body class, and getDataBodyType names DataBodyImpl as
 * the class the body is parsed into.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.FundInfo;
import com.pelbelio.rfx.entity.Storage;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class MoneyStorageResEntity extends BaseResEntity
{

	private static final long serialVersionUID = -4679729377329971392L;

	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		aliasFieldWithClass(xstream, MoneyStorageResEntity.DataBodyImpl.class);

		aliasFieldWithClass(xstream, FundInfo.class);
		aliasFieldWithClass(xstream, Storage.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return MoneyStorageResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody
	{

		private FundInfo fundInfo;
		/**
		 * Null until filled, so callers that iterate it must handle null.
		 */
		private ArrayList<Storage> storages;

		public FundInfo getFundInfo()
		{
			return fundInfo;
		}

		public void setFundInfo(FundInfo fundInfo)
		{
			this.fundInfo = fundInfo;
		}

		public ArrayList<Storage> getStorages()
		{
			return storages;
		}

		public void setStorages(ArrayList<Storage> storages)
		{
			this.storages = storages;
		}

	}

}
