/*
 * Lazily created singleton that fills the inherited SOAP settings (endpoint, namespace, action,
 * method name and timeout) and a table of selectable server addresses. It then optionally rewrites
 * the host part of every address from a JVM system property. The order in the constructor matters:
 * initServerAddress must run before replaceHost, because replaceHost reads the fields that
 * initServerAddress sets. Nested classes hold the request header values, the request codes and the
 * response codes that the controls compare against replies.
 */
package com.pelbelio.rfx.config;

import android.util.SparseArray;

import com.pelbelio.rfx.core.util.KSoapUtils;
import com.pelbelio.rfx.model.LoginModel;

public class ServerConfig extends KSoapUtils.Config {

	/**
	 * Created on the first getInstance call; the second null check inside the synchronized block
	 * keeps two threads from each building an instance.
	 */
	private static ServerConfig mInstance;
	private SparseArray<LoginModel.ServerAddress> mServerAddresses;
	private String mHistoryDownLoadAddress;
	private int mDefaultPosition = 0;
	private String mSimulationRegister;

	public static ServerConfig getInstance() {
		if (mInstance == null) {
			synchronized (ServerConfig.class) {
				if (mInstance == null) {
					mInstance = new ServerConfig();
				}
			}
		}
		return mInstance;
	}

	/**
	 * JVM system property which, when set, replaces the host of every address below, e.g.
	 * 127.0.0.1 to reach a server on this machine.
	 */
	public static final String HOST_PROPERTY = "rfx.server.host";

	private ServerConfig() {
		initServerAddress();
		// When the property is unset or empty, every address stays as initServerAddress set it.
		String host = System.getProperty(HOST_PROPERTY);
		if (host != null && host.length() > 0) {
			replaceHost(host);
		}
	}

	private void replaceHost(String host) {
		BASE_URL = withHost(BASE_URL, host);
		// Each entry is replaced with a new ServerAddress rather than changed in place, and the
		// keys stay 0 to 2.
		for (int i = 0; i < mServerAddresses.size(); i++) {
			LoginModel.ServerAddress address = mServerAddresses.valueAt(i);
			mServerAddresses.setValueAt(i, new LoginModel.ServerAddress(address.getName(),
					withHost(address.getAddress(), host)));
		}
		mSimulationRegister = withHost(mSimulationRegister, host);
		mHistoryDownLoadAddress = withHost(mHistoryDownLoadAddress, host);
	}

	private static String withHost(String url, String host) {
		return url.replaceFirst("//[^:/]+", "//" + host);
	}

	private void initServerAddress() {
		// These fields are not declared here; they come from KSoapUtils.Config and set up the SOAP
		// calls made through it.
		BASE_URL = "http://203.0.113.10:8622/jtwphone.svc";
		NAME_SPACE = "www.Iphone.com";
		SOAP_ACTION = "www.Iphone.com/Iphone/Process";
		METHOD_NAME = "Process";
		TIME_OUT = 60000;

		// The keys 0, 1 and 2 are the list positions; getDefaultPosition returns 0, which selects
		// the first entry.
		mServerAddresses = new SparseArray<LoginModel.ServerAddress>();
		mServerAddresses.put(0, new LoginModel.ServerAddress("交易服务器1", "http://203.0.113.10:8622/JtwPhone.svc"));
		mServerAddresses.put(1, new LoginModel.ServerAddress("交易服务器2", "http://203.0.113.11:8622/JtwPhone.svc"));
		mServerAddresses.put(2, new LoginModel.ServerAddress("模拟服务器", "http://203.0.113.11:8722/JtwPhone.svc"));
		mSimulationRegister = "http://203.0.113.11:8722/JtwPhone.svc";
		mHistoryDownLoadAddress = "http://203.0.113.10:8622/HistoryData/";
		
		mDefaultPosition = 0;
	}

	public SparseArray<LoginModel.ServerAddress> getServerAddresses() {
		// Returns the stored SparseArray itself, so any change a caller makes to it changes this
		// shared configuration.
		return mServerAddresses;
	}

	public String getHistoryDownLoadAddress() {
		return mHistoryDownLoadAddress;
	}

	public int getDefaultPosition() {
		return mDefaultPosition;
	}

	public String getSimulationRegister() {
		return mSimulationRegister;
	}

	public static class ReqHeader {
		public static final String IP = "";
		public static final String MAC = "";
		public static final String OS_TYPE = "0";
	}

	/**
	 * Request codes UC000 to UC018, one for each server operation named by its constant.
	 */
	public static class Req {
		public static final String LOGIN = "UC000";
		public static final String LIMIT_ORDERS_UNDER = "UC001";
		public static final String LIMIT_ENTRY_INQUIRY = "UC002";
		public static final String LIMIT_ORDERS_CANCELLATION = "UC003";
		public static final String MARKET_ORDERS_INQUIRY = "UC004";
		public static final String SINGLE_MARKET_ORDERS = "UC005";
		public static final String MARKET_ORDERS_MODIFICATION = "UC006";
		public static final String MARKET_ORDERS_CANCELLATION = "UC007";
		public static final String OPEN_RECORDS_CHECK = "UC008";
		public static final String ORDERING_SINGLE_STROAGE = "UC009";
		public static final String RECYCING_ORDERS_STROAGE = "UC010";
		public static final String NEWS_BULLETIN_INQUIRY = "UC011";
		public static final String CAPITAL_STOCK_INFORMATION_INQUIRIES = "UC012";
		public static final String PRODUCT_CONFIGURATION = "UC013";
		public static final String SYSTEM_SETTINGS_LOADING = "UC014";
		public static final String SIMULATION_ACCOUNT_REGISTRATION = "UC015";
		public static final String LAST_K_LINE = "UC016";
		public static final String UPDATE_CHECKED = "UC017";
		public static final String OPEN_RECORDS_CHECK_WEBSERVICE = "UC018";
	}

	/**
	 * Response codes compared with getResCode; in the controls shown, UL001 marks a successful
	 * login, and UL004 marks a successful product, configuration, funds or order query.
	 */
	public static class Res {
		public static final String UL001 = "UL001";
		public static final String UL002 = "UL002";
		public static final String UL003 = "UL003";
		public static final String UL004 = "UL004";
		public static final String UL005 = "UL005";
		public static final String UL006 = "UL006";
		public static final String UL007 = "UL007";
		public static final String UL008 = "UL008";
		public static final String UL009 = "UL009";
		public static final String UL010 = "UL010";
		public static final String UL011 = "UL011";
		public static final String UL012 = "UL012";
		public static final String UL013 = "UL013";
		public static final String UL014 = "UL014";
		public static final String UL015 = "UL015";
		public static final String UL016 = "UL016";
		public static final String UL017 = "UL017";
		public static final String UL018 = "UL018";
		public static final String UL019 = "UL019";
		public static final String UL020 = "UL020";
		public static final String UL021 = "UL021";
		public static final String UL022 = "UL022";
		public static final String UL023 = "UL023";
		public static final String UL024 = "UL024";
		public static final String UL025 = "UL025";
		public static final String UL026 = "UL026";
		public static final String UL027 = "UL027";
		public static final String UL028 = "UL028";
		public static final String UL029 = "UL029";
		public static final String UL030 = "UL030";
		public static final String UL031 = "UL031";
		public static final String UL032 = "UL032";
		public static final String UL033 = "UL033";
		public static final String UL034 = "UL034";
		public static final String UL035 = "UL035";
		public static final String UL036 = "UL036";

		public static final String ERR001 = "ERR001";
	}

	public static final String RSA_PUBLIC_KEY = "MIGdMA0GCSqGSIb3DQEBAQUAA4GLADCBhwKBgQCDSuS0fJIepOd0PNudlcb4iUoG77hqjgHtpZe09VwT46PcJJQAq2Egde2dmhCoSHziHL20k7Q6h6GwSuKEaoCXZAJl5Gd5UwbJoQqIluuRv19WcGIZJ78a+43iK01OjpsTJx/e+A90Ui2I+tPTm9t8wGING1t8JGZC0Nvk/MYIjQIBAw==";
}
