/*
 * Login response that, besides alias registration and body-type reporting, offers two shortcuts
 * that read the quotation address and port out of the parsed body. The body holds the login id,
 * the quote address and port as strings, and a nested UserLimitInfo. UserLimitInfo is registered
 * with XStream next to the body class so it can be read too. Both shortcuts go through
 * getDataBody, so they only work once a body has been parsed.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

public class LoginResEntity extends BaseResEntity
{

	private static final long serialVersionUID = 6358422706813612870L;

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return LoginResEntity.DataBodyImpl.class;
	}

	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		aliasFieldWithClass(xstream, LoginResEntity.DataBodyImpl.class);
		aliasFieldWithClass(xstream, LoginResEntity.UserLimitInfo.class);
	}

	public String getQuotationAddressIp()
	{
		// Reads the private field directly instead of through its getter, which the nested class
		// allows; it returns null if no address arrived.
		return getDataBody(DataBodyImpl.class).quotesAddressIP;
	}

	public int getQuotationAddressPort()
	{
		// Parses the string port, so "8080" yields 8080. A null or non-numeric value throws
		// NumberFormatException.
		return Integer
				.parseInt(getDataBody(DataBodyImpl.class).quotesPort);
	}

	public static class DataBodyImpl implements DataBody
	{
		private String loginId;
		private String quotesAddressIP;
		private String quotesPort;
		private UserLimitInfo userLimitInfo;

		public String getLoginId()
		{
			return loginId;
		}

		public void setLoginId(String loginId)
		{
			this.loginId = loginId;
		}

		public String getQuotesAddressIP()
		{
			return quotesAddressIP;
		}

		public void setQuotesAddressIP(String quotesAddressIP)
		{
			this.quotesAddressIP = quotesAddressIP;
		}

		public String getQuotesPort()
		{
			return quotesPort;
		}

		public void setQuotesPort(String quotesPort)
		{
			this.quotesPort = quotesPort;
		}

		public UserLimitInfo getUserLimitInfo()
		{
			return userLimitInfo;
		}

		public void setUserLimitInfo(UserLimitInfo userLimitInfo)
		{
			this.userLimitInfo = userLimitInfo;
		}

	}

	/**
	 * Trading limits and permission flags for the user; every permit flag keeps the server's
	 * string instead of a boolean.
	 */
	public static class UserLimitInfo
	{

		private String orderUnit;
		private double  minTrade;
		private double  maxTrade;
		private String permitRcash;
		private String permitCcash;
		private String permitDhuo;
		private String permitHshou;
		private String permitRstore;
		private String permitDelOrder;

		public String getOrderUnit()
		{
			return orderUnit;
		}

		public void setOrderUnit(String orderUnit)
		{
			this.orderUnit = orderUnit;
		}

		public double getMinTrade()
		{
			return minTrade;
		}

		/**
		 * Takes an int and widens it into the double field, so 5 is stored as 5.0. Through this
		 * setter, a limit with a fraction cannot be stored.
		 */
		public void setMinTrade(int minTrade)
		{
			this.minTrade = minTrade;
		}

		public double getMaxTrade()
		{
			return maxTrade;
		}

		public void setMaxTrade(int maxTrade)
		{
			this.maxTrade = maxTrade;
		}

		public String getPermitRcash()
		{
			return permitRcash;
		}

		public void setPermitRcash(String permitRcash)
		{
			this.permitRcash = permitRcash;
		}

		public String getPermitCcash()
		{
			return permitCcash;
		}

		public void setPermitCcash(String permitCcash)
		{
			this.permitCcash = permitCcash;
		}

		public String getPermitDhuo()
		{
			return permitDhuo;
		}

		public void setPermitDhuo(String permitDhuo)
		{
			this.permitDhuo = permitDhuo;
		}

		public String getPermitHshou()
		{
			return permitHshou;
		}

		public void setPermitHshou(String permitHshou)
		{
			this.permitHshou = permitHshou;
		}

		public String getPermitRstore()
		{
			return permitRstore;
		}

		public void setPermitRstore(String permitRstore)
		{
			this.permitRstore = permitRstore;
		}

		public String getPermitDelOrder()
		{
			return permitDelOrder;
		}

		public void setPermitDelOrder(String permitDelOrder)
		{
			this.permitDelOrder = permitDelOrder;
		}

	}

}
