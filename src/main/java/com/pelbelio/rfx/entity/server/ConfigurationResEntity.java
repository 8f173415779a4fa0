/*
 * Tells XStream how to read the settings response. setDataBodyAlias uses aliasFieldWithClass to
 * name the elements of the body class and of each Configuration, and getDataBodyType names that
 * same body class. The aliases have to be registered on the XStream instance before it parses, or
 * the elements will not map onto these classes.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

/**
 * Response listing the system settings as key/value pairs.
 */
public class ConfigurationResEntity extends BaseResEntity
{
	private static final long serialVersionUID = 2797368300805600577L;

	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		// Maps the DataBodyImpl element to the body class and its Configurations child to the
		// configurations list.
		aliasFieldWithClass(xstream, ConfigurationResEntity.DataBodyImpl.class);

		// Each Configuration element maps here, with Key and Value children filling key and value.
		aliasFieldWithClass(xstream, ConfigurationResEntity.Configuration.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return ConfigurationResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody
	{
		/**
		 * Stays null when the reply has no Configurations element.
		 */
		private ArrayList<Configuration> configurations;

		public ArrayList<Configuration> getConfigurations()
		{
			return configurations;
		}

		public void setConfigurations(ArrayList<Configuration> configurations)
		{
			this.configurations = configurations;
		}
	}

	/**
	 * One setting, e.g. key "GDYXQ" with the pending-order validity in days (-1: the user picks).
	 */
	public static class Configuration
	{
		private String key;
		private String value;

		public String getKey()
		{
			return key;
		}

		public void setKey(String key)
		{
			this.key = key;
		}

		public String getValue()
		{
			return value;
		}

		public void setValue(String value)
		{
			this.value = value;
		}
	}
}
