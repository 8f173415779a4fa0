/*
 * Tells XStream how to read the product-list response: setDataBodyAlias names the elements of the
 * body class and of Product, and getDataBodyType names the body class to build.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.pelbelio.rfx.entity.server.block.DataBody;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;

/**
 * Response listing the products.
 */
public class ProductResEntity extends BaseResEntity
{
	private static final long serialVersionUID = -2582122471962440029L;

	@Override
	public void setDataBodyAlias(XStream xstream)
	{
		aliasFieldWithClass(xstream, ProductResEntity.DataBodyImpl.class);

		// Product's fields get upper-cased element names too, so each Product element fills a
		// Product directly.
		aliasFieldWithClass(xstream, Product.class);
	}

	@Override
	public Class<? extends DataBody> getDataBodyType()
	{
		return ProductResEntity.DataBodyImpl.class;
	}

	public static class DataBodyImpl implements DataBody
	{
		/**
		 * Filled from the Products element; null when the reply has none.
		 */
		private ArrayList<Product> products;

		public ArrayList<Product> getProducts()
		{
			return products;
		}

		public void setProducts(ArrayList<Product> products)
		{
			this.products = products;
		}
	}
}
