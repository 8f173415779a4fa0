/*
 * Response whose body carries only a FundInfo. Both the body class and FundInfo are registered
 * with the XStream instance, and getDataBodyType names DataBodyImpl as the target class.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.FundInfo;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

public class LimitOrderCancleResEntity extends BaseResEntity
{
	private static final long serialVersionUID = -4384144318141481893L;

	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		aliasFieldWithClass(xstream,
				LimitOrderCancleResEntity.DataBodyImpl.class);

		aliasFieldWithClass(xstream, FundInfo.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return LimitOrderCancleResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody
	{

		/**
		 * Null until deserialization or the setter fills it.
		 */
		private FundInfo fundInfo;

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
