/*
 * Tells XStream how to read the update-check response. Its body has one text field, so
 * setDataBodyAlias needs to alias only the body class, and getDataBodyType names that class.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

/**
 * Response to the update check; holds the download address of a newer version.
 */
public class UpdateResEntity extends BaseResEntity
{
	private static final long serialVersionUID = -495341284346736012L;

	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		// The UpdateAddr element maps to updateAddr by the upper-casing rule of
		// aliasFieldWithClass.
		aliasFieldWithClass(xstream, UpdateResEntity.DataBodyImpl.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return UpdateResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody
	{
		/**
		 * Null when the reply has no UpdateAddr element.
		 */
		private String updateAddr;

		public String getUpdateAddr()
		{
			return updateAddr;
		}

		public void setUpdateAddr(String updateAddr)
		{
			this.updateAddr = updateAddr;
		}
	}
}
