/*
 * Rewrites the raw server text before parsing: handleServerData Base64-encodes the text between
 * each Detail tag pair, so markup inside a detail cannot break the surrounding XML. The body holds
 * a page count and a News list.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.News;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

import org.kobjects.base64.Base64;

public class NewsResEntity extends BaseResEntity
{

	private static final long serialVersionUID = 5711160637556910373L;

	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		aliasFieldWithClass(xstream, NewsResEntity.DataBodyImpl.class);

		aliasFieldWithClass(xstream, News.class);
	}

	// Base64-encodes the content of every <Detail> element before the XML is parsed
	@Override
	public Object handleServerData(Object serverData)
	{
		// A null input becomes "null". Each piece after the first starts with detail text. For
		// example, "<a><Detail>x</Detail></a>" gives "<a>" and "x</Detail></a>", and the second
		// piece is rebuilt with x encoded.
		String str = String.valueOf(serverData);
		String startTag = "<Detail>";
		String endTag = "</Detail>";
		String returnStr = "";
		String[] splits = str.split(startTag);
		int icount = splits.length;
		for (int i = 0; i < icount; i++)
		{
			String tmpstr = splits[i];
			if (tmpstr.contains(endTag))
			{
				String[] subSplits = tmpstr.split(endTag);
				tmpstr = startTag + getBase64Str(subSplits[0]) + endTag
						+ subSplits[1];
			}
			returnStr = returnStr + tmpstr;
		}
		// split drops trailing empty pieces, so input made only of start tags yields zero pieces
		// and the text is returned unchanged.
		if (icount <= 0)
		{
			returnStr = str;
		}
		return returnStr;
	}

	public String getBase64Str(String value)
	{
		// getBytes uses the platform default charset.
		return Base64.encode(value.getBytes());		
	}

	public String replase(String str)
	{
		return str.replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return NewsResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody
	{
		private String pageCount;
		private ArrayList<News> allNews;

		public String getPageCount()
		{
			return pageCount;
		}

		public void setPageCount(String pageCount)
		{
			this.pageCount = pageCount;
		}

		public ArrayList<News> getAllNews()
		{
			return allNews;
		}

		public void setAllNews(ArrayList<News> allNews)
		{
			this.allNews = allNews;
		}

	}

}
