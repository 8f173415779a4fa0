/*
 * Feeds each reply shape the server returns through its ResEntity subclass and checks the parsed
 * lists and fields, including sparse and empty elements. The parse helper wraps a DataBody
 * fragment in the same header for every test and runs the entity's two-step handling. It then
 * hands the entity back for typed access through getDataBody. Two tests go beyond reply parsing:
 * one reads the control flags of a live feed line, and one serves an empty SOAP response from a
 * local HTTP server to KSoapUtils.
 */
package com.pelbelio.rfx.entity.server;

import com.pelbelio.rfx.core.util.KSoapUtils;
import com.pelbelio.rfx.entity.HistoryOrder;
import com.pelbelio.rfx.entity.HoldOrder;
import com.pelbelio.rfx.entity.NewQuotationEntity;
import com.pelbelio.rfx.entity.Order;
import com.pelbelio.rfx.entity.Product;
import com.pelbelio.rfx.entity.Storage;
import com.pelbelio.rfx.entity.server.base.BaseResEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Reply XML of each list-bearing shape (protocol.md §1.5, §2), parsed by its ResEntity.
 */
@RunWith(RobolectricTestRunner.class)
public class ResEntityParseTest {

    /**
     * Wraps the DataBody in a reply and parses it as JTWWebUtil does.
     */
    private static <T extends BaseResEntity> T parse(T entity, String code, String body) {
        // The header carries a fixed server time and the success status UL004 with its message, so
        // each test supplies only the request code and the body.
        String reply = "<JTW91G><MsgData><ResHeader><ServerTime>2015-01-02 15:30:00</ServerTime>"
                + "<Status><ReqCode>" + code + "</ReqCode><ResCode>UL004</ResCode><ResMsg>成功</ResMsg>"
                + "</Status></ResHeader><DataBody>" + body + "</DataBody></MsgData></JTW91G>";
        // handleServerData must run first: its result, as a string, is what convertServerData
        // reads, together with the DataBody type the entity reports.
        entity.convertServerData(entity.handleServerData(reply).toString(), entity.getDataBodyType());
        return entity;
    }

    /**
     * Open positions arrive as a list of Order elements inside Orders.
     */
    @Test
    public void openOrdersUC004() {
        // The second order carries only a few elements, so the list must still fill when most
        // fields are absent.
        OrdersResEntity entity = parse(new OrdersResEntity(), "UC004", "<Orders>"
                + "<Order><OrderId>100001</OrderId><PriceCode>XAU</PriceCode><ProductName>黄金</ProductName>"
                + "<ProductCode>01</ProductCode><OrderPrice>245.50</OrderPrice><Quantity>1.5</Quantity>"
                + "<UseQuantity>1</UseQuantity><RealPrice>245.00</RealPrice><OccMoney>2000.00</OccMoney>"
                + "<LossPrice>0</LossPrice><ProfitPrice>0</ProfitPrice><OrderType>0</OrderType>"
                + "<OrderTime>2015-01-02 15:30:05</OrderTime><TradeFee>10.00</TradeFee>"
                + "<StorageFee>0.00</StorageFee><TotalWeight>150</TotalWeight><ProfitLoss>-50.00</ProfitLoss></Order>"
                + "<Order><OrderId>100002</OrderId><ProductCode>02</ProductCode><OrderType>1</OrderType>"
                + "<Quantity>2</Quantity><UseQuantity>0.5</UseQuantity></Order></Orders>");
        // Status code and message come from the header, not from the DataBody.
        assertEquals("UL004", entity.getResCode());
        assertEquals("成功", entity.getResMsg());
        // getDataBody is given the entity's own DataBodyImpl class and returns the typed body that
        // holds its list.
        List<Order> orders = entity.getDataBody(OrdersResEntity.DataBodyImpl.class).getOrders();
        assertEquals(2, orders.size());
        Order first = orders.get(0);
        assertEquals("100001", first.getOrderId());
        assertEquals("245.50", first.getOrderPrice());
        assertEquals(1.5, first.getQuantity(), 0);
        // Numeric quantities become doubles, so UseQuantity 1 reads back as 1.0.
        assertEquals(1.0, first.getUseQuantity(), 0);
        // Money fields stay strings and keep the server's two decimals.
        assertEquals("-50.00", first.getProfitLoss());
        // The sparse second order still has its OrderType 1 and UseQuantity 0.5 mapped.
        assertEquals("1", orders.get(1).getOrderType());
        assertEquals(0.5, orders.get(1).getUseQuantity(), 0);
    }

    @Test
    public void pendingOrdersUC002() {
        PendingOrdersResEntity entity = parse(new PendingOrdersResEntity(), "UC002", "<HoldOrders>"
                + "<HoldOrder><HoldOrderId>200001</HoldOrderId><ProductCode>01</ProductCode>"
                + "<ProductName>黄金</ProductName><OrderType>0</OrderType><Quantity>1.5</Quantity>"
                + "<HoldPrice>240.00</HoldPrice><FrozenMoney>3000.00</FrozenMoney><ProfitPrice>0</ProfitPrice>"
                + "<LossPrice>239.00</LossPrice><ValidTime>2015-01-05 00:00:00</ValidTime>"
                + "<OrderTime>2015-01-02 15:31:00</OrderTime></HoldOrder></HoldOrders>");
        // Quantity is a double here too, while prices and times stay as the server's text.
        HoldOrder order = entity.getDataBody(PendingOrdersResEntity.DataBodyImpl.class).getHoldOrders().get(0);
        assertEquals("200001", order.getHoldOrderId());
        assertEquals(1.5, order.getQuantity(), 0);
        assertEquals("240.00", order.getHoldPrice());
        assertEquals("239.00", order.getLossPrice());
        assertEquals("2015-01-05 00:00:00", order.getValidTime());
        // An empty wrapper is an empty list (the screen clears its rows), not a null one.
        PendingOrdersResEntity empty = parse(new PendingOrdersResEntity(), "UC002", "<HoldOrders/>");
        assertTrue(empty.getDataBody(PendingOrdersResEntity.DataBodyImpl.class).getHoldOrders().isEmpty());
    }

    @Test
    public void productsUC013AndConfigurationsUC014() {
        // The sparse second product shows that the list still fills when most elements are
        // missing.
        ProductResEntity products = parse(new ProductResEntity(), "UC013", "<Products>"
                + "<Product><ProductCode>01</ProductCode><ProductName>黄金</ProductName><GoodsCode>XAU</GoodsCode>"
                + "<PriceCode>XAU</PriceCode><AdjustBase>0.01</AdjustBase><AdjustCount>2</AdjustCount>"
                + "<PriceDot>50</PriceDot><ValueDot>1</ValueDot><SetBase>100</SetBase><HoldBase>100</HoldBase>"
                + "<OrdeMoney>2000</OrdeMoney><MaxPrice>50</MaxPrice><MinPrice>0</MinPrice><MaxTime>0</MaxTime>"
                + "<State>0</State><Unit>100</Unit><BuyPrice>245.50</BuyPrice><SellPrice>245.00</SellPrice>"
                + "<NewDataDate>2015-01-02 15:30:00</NewDataDate></Product>"
                + "<Product><ProductCode>02</ProductCode><PriceCode>XAG</PriceCode><AdjustCount>0</AdjustCount>"
                + "<Unit>10</Unit><State>1</State></Product></Products>");
        List<Product> list = products.getDataBody(ProductResEntity.DataBodyImpl.class).getProducts();
        assertEquals(2, list.size());
        Product gold = list.get(0);
        assertEquals("XAU", gold.getGoodsCode());
        assertEquals("0.01", gold.getAdjustBase());
        // AdjustCount and Unit parse to ints while State stays a string, as the assertions on the
        // second product show.
        assertEquals(2, gold.getAdjustCount());
        assertEquals(100, gold.getUnit());
        assertEquals("245.50", gold.getBuyPrice());
        assertEquals("2015-01-02 15:30:00", gold.getNewDataDate());
        assertEquals("XAG", list.get(1).getPriceCode());
        assertEquals(10, list.get(1).getUnit());
        assertEquals("1", list.get(1).getState());

        // Configurations are plain key and value pairs, both kept as strings.
        ConfigurationResEntity config = parse(new ConfigurationResEntity(), "UC014", "<Configurations>"
                + "<Configuration><Key>GDYXQ</Key><Value>3</Value></Configuration></Configurations>");
        ConfigurationResEntity.Configuration entry = config
                .getDataBody(ConfigurationResEntity.DataBodyImpl.class).getConfigurations().get(0);
        assertEquals("GDYXQ", entry.getKey());
        assertEquals("3", entry.getValue());
    }

    @Test
    public void fundsAndStoragesUC012() {
        // FundInfo is a single element and Storages is a list, side by side in one DataBody.
        MoneyStorageResEntity entity = parse(new MoneyStorageResEntity(), "UC012", "<FundInfo>"
                + "<CashUser>demo01</CashUser><SubUser>demo01</SubUser><TanUser>demo01</TanUser><State>2</State>"
                + "<Money>100000.00</Money><OccMoney>2000.00</OccMoney><FrozenMoney>500.00</FrozenMoney>"
                + "<OpenBank>-</OpenBank><BankAccount>-</BankAccount><AccountName>-</AccountName>"
                + "<BankCard>-</BankCard><ConBankType>0</ConBankType></FundInfo>"
                + "<Storages><Storage><Key>XAU</Key><Name>黄金</Name><Value>200</Value></Storage>"
                + "<Storage><Key>XAG</Key><Name>白银</Name><Value>5</Value></Storage></Storages>");
        MoneyStorageResEntity.DataBodyImpl body = entity.getDataBody(MoneyStorageResEntity.DataBodyImpl.class);
        assertEquals("100000.00", body.getFundInfo().getMoney());
        assertEquals("2000.00", body.getFundInfo().getOccMoney());
        assertEquals("500.00", body.getFundInfo().getFrozenMoney());
        // Storage values stay strings, and the list keeps the reply's order.
        List<Storage> storages = body.getStorages();
        assertEquals(2, storages.size());
        assertEquals("XAG", storages.get(1).getKey());
        assertEquals("白银", storages.get(1).getName());
        assertEquals("5", storages.get(1).getValue());
    }

    @Test
    public void historyUC008() {
        // PageCount sits beside the list in the DataBody and parses to an int.
        OpenRecordResEntity entity = parse(new OpenRecordResEntity(), "UC008", "<PageCount>2</PageCount>"
                + "<HistoryOrders><HistoryOrder><HistoryOrderId>300001</HistoryOrderId><OrderId>100001</OrderId>"
                + "<ProductName>黄金</ProductName><ProductCode>01</ProductCode><OrderPrice>245.50</OrderPrice>"
                + "<OverPrice>246.00</OverPrice><OrderType>0</OrderType><OverType>1</OverType>"
                + "<ProfitValue>50.00</ProfitValue><TradeFee>10.00</TradeFee><StorageFee>0.00</StorageFee>"
                + "<OverTime>2015-01-02 16:00:00</OverTime><OrderTime>2015-01-02 15:30:05</OrderTime>"
                + "<ProductMoney>2000.00</ProductMoney><ProfitPrice>0</ProfitPrice><LossPrice>0</LossPrice>"
                + "<Quantity>0.5</Quantity></HistoryOrder></HistoryOrders>");
        OpenRecordResEntity.DataBodyImpl body = entity.getDataBody(OpenRecordResEntity.DataBodyImpl.class);
        assertEquals(2, body.getPageCount());
        HistoryOrder order = body.getHistoryOrders().get(0);
        assertEquals("300001", order.getHistoryOrderId());
        assertEquals("246.00", order.getOverPrice());
        assertEquals("1", order.getOverType());
        // A partial close quantity of 0.5 comes back as a double.
        assertEquals(0.5, order.getQuantity(), 0);
    }

    @Test
    public void chartHistoryUC018() {
        HistoryQuotationResEntity entity = parse(new HistoryQuotationResEntity(), "UC018", "<NewQuotationEntitys>"
                + "<NewQuotationEntity><Type>D1</Type><QuotationCode>XAU</QuotationCode><Time>201501020000</Time>"
                + "<Open>244.10</Open><Hight>246.30</Hight><Lower>243.80</Lower><Close>245.00</Close>"
                + "<Count>1234</Count></NewQuotationEntity></NewQuotationEntitys>");
        // Candle prices parse to floats; 244.10 read from text equals the 244.10f literal exactly,
        // so a zero delta holds.
        NewQuotationEntity candle = entity.getDataBody(HistoryQuotationResEntity.DataBodyImpl.class)
                .getNewQuotationEntitys().get(0);
        // Type and Time stay strings, while Count parses to an int.
        assertEquals("D1", candle.getType());
        assertEquals("201501020000", candle.getTime());
        assertEquals(244.10f, candle.getOpen(), 0);
        assertEquals(243.80f, candle.getLower(), 0);
        assertEquals(245.00f, candle.getClose(), 0);
        assertEquals(1234, candle.getCount());
    }

    /** A feed line's control field: the first digit is control, the second def. */
    @Test
    public void quoteLineControlFlags() {
        // Here the last field, 10, gives control 1 and def 0.
        NewQuotationEntity.ControlInfo flags = new NewQuotationEntity(
                String.join("\t", "Real", "XAU", "20150102153000", "245", "245", "245", "245", "0", "10")).getControlInfo();
        assertEquals(1, flags.getControl());
        assertEquals(0, flags.getDef());
    }

    /** A reply whose response element is empty is no error: the request yields null. */
    @Test
    public void emptySoapReply() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the service
        // URL.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context answers every path, including /JtwPhone.svc, with the same SOAP
        // envelope.
        http.createContext("/", exchange -> {
            byte[] reply = ("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                    + "<ProcessResponse xmlns=\"www.Iphone.com\"/></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
            // The exact body length is declared before the bytes are written.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        http.start();
        try {
            // The config fields point the client at the local server with the service's namespace,
            // method and SOAP action.
            KSoapUtils.Config config = new KSoapUtils.Config();
            config.BASE_URL = "http://127.0.0.1:" + http.getAddress().getPort() + "/JtwPhone.svc";
            config.NAME_SPACE = "www.Iphone.com";
            config.METHOD_NAME = "Process";
            config.SOAP_ACTION = "www.Iphone.com/Iphone/Process";
            config.TIME_OUT = 5000;
            // KSoapUtils is used through a shared instance, so this config stays set for whatever
            // runs after this test.
            KSoapUtils.getInstance().setConfig(config);
            // An empty parameter map is enough, because the handler sends the same reply whatever
            // the request.
            assertNull(KSoapUtils.getInstance().requestWithText(new HashMap<String, Object>()));
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            http.stop(0);
        }
    }
}
