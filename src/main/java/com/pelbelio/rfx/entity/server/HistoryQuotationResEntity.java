/*
 * Defines the response whose body is a list of NewQuotationEntity objects. setDataBodyAlias
 * registers the body class and NewQuotationEntity with the XStream instance, and getDataBodyType
 * reports DataBodyImpl as the class the body is read into.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

public class HistoryQuotationResEntity extends BaseResEntity {

	@Override
	public void setDataBodyAlias(XStream xstream) {
		aliasFieldWithClass(xstream, DataBodyImpl.class);

		aliasFieldWithClass(xstream, NewQuotationEntity.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType() {
		return DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody {

		/**
		 * XStream matches elements to field names by default, so this capitalised name is part of
		 * the expected XML. The field stays null until deserialization or the setter fills it.
		 */
		private ArrayList<NewQuotationEntity> NewQuotationEntitys;

		public ArrayList<NewQuotationEntity> getNewQuotationEntitys() {
			return NewQuotationEntitys;
		}

		public void setNewQuotationEntitys(
				ArrayList<NewQuotationEntity> NewQuotationEntitys) {
			this.NewQuotationEntitys = NewQuotationEntitys;
		}

	}

}
