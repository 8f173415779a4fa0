/*
 * Stand-in for the trading server, written for this project: accounts, prices, orders and the
 * answer to every request code.
 */
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;

/**
 * The whole server state. Every answer is computed from the request and this state; all methods
 * that touch it are synchronized.
 */
final class Market {

    /** Result of one request: ResCode, ResMsg and the content of DataBody ("" for an empty one). */
    record Reply(String code, String msg, String body) {
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TICK = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter CANDLE = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
    /** Chart periods and their length in minutes (W1 and MN step by calendar week and month). */
    private static final Map<String, Integer> PERIODS = new LinkedHashMap<>();
    static {
        String[] names = {"M1", "M5", "M15", "M30", "H1", "H4", "D1", "W1", "MN"};
        int[] minutes = {1, 5, 15, 30, 60, 240, 1440, 10080, 43200};
        for (int i = 0; i < names.length; i++) {
            PERIODS.put(names[i], minutes[i]);
        }
    }
    private static final int HISTORY_CANDLES = 80;
    /** The live price stays within this share of the seed price. */
    private static final double BAND = 0.03;
    private static final double EPS = 1e-6;

    private final Random random = new Random();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> configurations = new LinkedHashMap<>();
    private final List<News> news = new ArrayList<>();
    private Properties seed;
    private int quotePort;
    private int latestVersion;
    private String updateAddr;
    private double feeRate;
    private double orderUnit;
    private double minTrade;
    private double maxTrade;
    private int nextOrderId;
    private int nextHoldId;
    private int nextHistoryId;

    private static final class Product {
        String code, name, goods, state;
        double base, priceDot, valueDot, setBase, holdBase, ordeMoney, maxPrice, seed, bid;
        int decimals, unit;
        LocalDateTime time;
        final Map<String, Candle> candles = new HashMap<>();

        double ask() {
            return round(bid + base * priceDot);
        }

        double round(double price) {
            return Math.round(price / base) * base;
        }

        String fmt(double price) {
            return String.format(Locale.ROOT, "%." + decimals + "f", price);
        }
    }

    private static final class Candle {
        final LocalDateTime start;
        double open, high, low, close;
        int count;

        Candle(LocalDateTime start, double open) {
            this.start = start;
            this.open = high = low = close = open;
        }
    }

    private static final class Account {
        String name, password, bindState;
        double money;
        final Map<String, Double> storage = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final List<Hold> holds = new ArrayList<>();
        /** Newest first. */
        final List<History> history = new ArrayList<>();
    }

    private static final class Order {
        String id, type;
        Product product;
        double price, quantity, use, occ, fee, loss, profit;
        LocalDateTime time;
    }

    private static final class Hold {
        String id, type;
        Product product;
        double price, quantity, frozen, loss, profit;
        LocalDateTime valid, time;
    }

    private static final class History {
        String id, orderId, type, overType, ltype;
        Product product;
        double orderPrice, overPrice, profitValue, fee, money, loss, profit, quantity;
        LocalDateTime orderTime, overTime;
    }

    private static final class News {
        String type, title, html;
        LocalDateTime time;
    }

    /** Reloads everything from seed.properties and drops sessions, orders and history. */
    synchronized void reset() {
        if (seed == null) {
            seed = new Properties();
            try (InputStream in = Market.class.getResourceAsStream("seed.properties")) {
                seed.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        LocalDateTime now = now();
        products.clear();
        accounts.clear();
        sessions.clear();
        configurations.clear();
        news.clear();
        quotePort = Integer.parseInt(seed.getProperty("quotePort"));
        latestVersion = Integer.parseInt(seed.getProperty("latestVersion"));
        updateAddr = seed.getProperty("updateAddr");
        feeRate = Double.parseDouble(seed.getProperty("feeRate"));
        orderUnit = Double.parseDouble(seed.getProperty("limit.OrderUnit"));
        minTrade = Double.parseDouble(seed.getProperty("limit.MinTrade"));
        maxTrade = Double.parseDouble(seed.getProperty("limit.MaxTrade"));
        nextOrderId = 100000;
        nextHoldId = 200000;
        nextHistoryId = 300000;
        for (String key : new TreeSet<>(seed.stringPropertyNames())) {
            String[] v = seed.getProperty(key).split("\\|", -1);
            String name = key.substring(key.indexOf('.') + 1);
            if (key.startsWith("product.")) {
                // name|code|AdjustBase|AdjustCount|PriceDot|ValueDot|SetBase|HoldBase|OrdeMoney|MaxPrice|Unit|State|bid
                Product p = new Product();
                p.code = name;
                p.name = v[0];
                p.goods = v[1];
                p.base = Double.parseDouble(v[2]);
                p.decimals = Integer.parseInt(v[3]);
                p.priceDot = Double.parseDouble(v[4]);
                p.valueDot = Double.parseDouble(v[5]);
                p.setBase = Double.parseDouble(v[6]);
                p.holdBase = Double.parseDouble(v[7]);
                p.ordeMoney = Double.parseDouble(v[8]);
                p.maxPrice = Double.parseDouble(v[9]);
                p.unit = Integer.parseInt(v[10]);
                p.state = v[11];
                p.seed = p.bid = Double.parseDouble(v[12]);
                p.time = now;
                products.put(p.code, p);
            } else if (key.startsWith("account.")) {
                // password|name|Money|FundInfo State|storage KEY:value,...
                Account a = new Account();
                a.password = v[0];
                a.name = v[1];
                a.money = Double.parseDouble(v[2]);
                a.bindState = v[3];
                for (String row : v[4].split(",")) {
                    if (!row.isEmpty()) {
                        String[] kv = row.split(":");
                        a.storage.put(kv[0], Double.parseDouble(kv[1]));
                    }
                }
                accounts.put(name, a);
            } else if (key.startsWith("config.")) {
                configurations.put(name, v[0]);
            } else if (key.startsWith("news.") || key.startsWith("notice.")) {
                // minutes ago|title|raw HTML
                News n = new News();
                n.type = key.startsWith("news.") ? "1" : "2";
                n.time = now.minusMinutes(Long.parseLong(v[0]));
                n.title = v[1];
                n.html = v[2];
                news.add(n);
            }
        }
        news.sort(Comparator.comparing((News n) -> n.time).reversed());
    }

    synchronized int quotePort() {
        return quotePort;
    }

    synchronized void setLatestVersion(int versionCode, String address) {
        latestVersion = versionCode;
        updateAddr = address;
    }

    synchronized void setProductState(String code, String state) {
        products.get(code).state = state;
    }

    synchronized void setConfiguration(String key, String value) {
        configurations.put(key, value);
    }

    /** Generated titles are 资讯1..count, a minute apart, newest first. */
    synchronized void setNews(String type, int count) {
        news.removeIf(n -> n.type.equals(type));
        LocalDateTime now = now();
        for (int i = 1; i <= count; i++) {
            News n = new News();
            n.type = type;
            n.time = now.minusMinutes(i);
            n.title = "资讯" + i;
            n.html = "<p>" + i + "</p>";
            news.add(n);
        }
        news.sort(Comparator.comparing((News n) -> n.time).reversed());
    }

    /** Answers one request; req is the content of its DataBody. */
    synchronized Reply process(String code, String req) {
        LocalDateTime now = now();
        switch (code) {
            case "UC017": return update(req);
            case "UC000": return login(req);
            case "UC015": return register(req);
            case "UC018": return chart(req, now);
            case "UC016": return lastCandle(req, now);
            default: break;
        }
        String account = sessions.get(Xml.text(req, "LoginId"));
        String sent = Xml.get(req, "TradeAccount");
        if (account == null || sent != null && !sent.equals(account)) {
            return new Reply("UL003", "请重新登录", "");
        }
        Account a = accounts.get(account);
        switch (code) {
            case "UC013": return ok(list("Products", new ArrayList<>(products.values()), this::product));
            case "UC012": return ok(fundInfo(account, a) + list("Storages", new ArrayList<>(a.storage.keySet()),
                    k -> obj("Storage", "Key", k, "Name", goodsName(k), "Value", plain(a.storage.get(k)))));
            case "UC014": return ok(list("Configurations", new ArrayList<>(configurations.keySet()),
                    k -> obj("Configuration", "Key", k, "Value", configurations.get(k))));
            case "UC004": return ok(list("Orders", a.orders, this::order));
            case "UC002": return ok(list("HoldOrders", a.holds, this::hold));
            case "UC005": return marketOrder(a, req, now);
            case "UC001": return limitOrder(a, req, now);
            case "UC003": return cancel(account, a, req);
            case "UC006": return changeStops(a, req);
            case "UC007":
            case "UC009":
            case "UC010": return close(a, req, code, now);
            case "UC008": return history(a, req);
            case "UC011": return news(req);
            default: return reject("不支持的请求");
        }
    }

    /**
     * Moves every price one step, fills or expires pending orders and returns the quote frame
     * bodies: a Real tick per product, plus the current candle of every period when asked.
     */
    synchronized List<String> tick(boolean withCandles) {
        LocalDateTime now = now();
        List<String> frames = new ArrayList<>();
        for (Product p : products.values()) {
            double step = (1 + random.nextInt(3)) * (random.nextBoolean() ? 1 : -1) * p.base;
            if (Math.abs(p.bid + step - p.seed) > p.seed * BAND) {
                step = -step;
            }
            p.bid = p.round(p.bid + step);
            p.time = now;
            for (String period : PERIODS.keySet()) {
                Candle c = candle(p, period, now);
                c.high = Math.max(c.high, p.bid);
                c.low = Math.min(c.low, p.bid);
                c.close = p.bid;
                c.count++;
            }
            String price = p.fmt(p.bid);
            frames.add(String.join("\t", "Real", p.goods, TICK.format(now), price, price, price, price, "0", "111"));
        }
        for (Account a : accounts.values()) {
            for (Iterator<Hold> it = a.holds.iterator(); it.hasNext();) {
                Hold h = it.next();
                boolean reached = "0".equals(h.type) ? h.product.ask() <= h.price + EPS : h.product.bid >= h.price - EPS;
                if (now.isAfter(h.valid)) {
                    it.remove();
                } else if (reached) {
                    it.remove();
                    open(a, h.product, h.type, h.price, h.quantity, h.frozen, h.loss, h.profit, now);
                }
            }
        }
        if (withCandles) {
            for (Product p : products.values()) {
                for (String period : PERIODS.keySet()) {
                    frames.add(candleText(p, period, candle(p, period, now)));
                }
            }
        }
        return frames;
    }

    private Reply update(String req) {
        if (num(Xml.get(req, "VersionCode")) < latestVersion) {
            return new Reply("UL036", "发现新版本", Xml.el("UpdateAddr", updateAddr));
        }
        return ok("");
    }

    private Reply login(String req) {
        String account = Xml.text(req, "TradeAccount");
        Account a = accounts.get(account);
        if (a == null || !a.password.equals(Xml.text(req, "TradePwd"))) {
            return new Reply("UL002", "账号或密码错误", "");
        }
        String loginId = "S-" + UUID.randomUUID().toString().substring(0, 8);
        sessions.put(loginId, account);
        return new Reply("UL001", "登录成功", Xml.el("LoginId", loginId) + Xml.el("QuotesAddressIP", "127.0.0.1")
                + Xml.el("QuotesPort", quotePort) + obj("UserLimitInfo", "OrderUnit", plain(orderUnit),
                "MinTrade", plain(minTrade), "MaxTrade", plain(maxTrade), "PermitRcash", "1", "PermitCcash", "1",
                "PermitDhuo", "1", "PermitHshou", "1", "PermitRstore", "1", "PermitDelOrder", "1"));
    }

    private Reply register(String req) {
        String account = Xml.text(req, "TradeAccount");
        if (accounts.containsKey(account)) {
            return reject("该账号已被注册");
        }
        Account a = new Account();
        a.name = Xml.text(req, "UserName");
        a.password = Xml.text(req, "TradePwd");
        a.money = Double.parseDouble(seed.getProperty("newAccountMoney"));
        a.bindState = "0";
        accounts.put(account, a);
        return new Reply("UL004", "注册成功", "");
    }

    private Reply marketOrder(Account a, String req, LocalDateTime now) {
        Product p = products.get(Xml.text(req, "ProductCode"));
        String type = Xml.text(req, "OrderType");
        double q = num(Xml.get(req, "Quantity"));
        String error = openError(p, type, q);
        if (error != null) {
            return reject(error);
        }
        double price = "0".equals(type) ? p.ask() : p.bid;
        double loss = stopValue(Xml.get(req, "LossPrice"));
        double profit = stopValue(Xml.get(req, "ProfitPrice"));
        error = first(deviationError(p, price, req), stopError(p, type, price, loss, profit),
                fundsError(a, p, price, q));
        if (error != null) {
            return reject(error);
        }
        Order o = open(a, p, type, price, q, q * p.ordeMoney, loss, profit, now);
        return ok(list("Orders", List.of(o), this::order));
    }

    private Reply limitOrder(Account a, String req, LocalDateTime now) {
        Product p = products.get(Xml.text(req, "ProductCode"));
        String type = Xml.text(req, "OrderType");
        double q = num(Xml.get(req, "Quantity"));
        String error = openError(p, type, q);
        if (error != null) {
            return reject(error);
        }
        double price = num(Xml.get(req, "HoldPrice"));
        double market = num(Xml.get(req, "RtimePrices"));
        if (Double.isNaN(market)) {
            market = "0".equals(type) ? p.ask() : p.bid;
        }
        double loss = stopValue(Xml.get(req, "LossPrice"));
        double profit = stopValue(Xml.get(req, "ProfitPrice"));
        LocalDateTime valid = time(Xml.text(req, "ValidTime"));
        if (!(price > 0)) {
            error = "挂单价格无效";
        } else if (Math.abs(price - market) / p.base < p.holdBase - EPS) {
            error = "挂单价格离市价太近";
        } else if (valid == null || !valid.isAfter(now)) {
            error = "有效期无效";
        } else {
            error = first(stopError(p, type, price, loss, profit), fundsError(a, p, price, q));
        }
        if (error != null) {
            return reject(error);
        }
        Hold h = new Hold();
        h.id = String.valueOf(++nextHoldId);
        h.product = p;
        h.type = type;
        h.price = price;
        h.quantity = q;
        h.frozen = q * p.ordeMoney;
        h.loss = loss;
        h.profit = profit;
        h.valid = valid;
        h.time = now;
        a.holds.add(h);
        return ok(list("HoldOrders", List.of(h), this::hold));
    }

    private Reply cancel(String account, Account a, String req) {
        String id = Xml.text(req, "HoldOrderId");
        if (!a.holds.removeIf(h -> h.id.equals(id))) {
            return reject("挂单不存在");
        }
        return ok(fundInfo(account, a));
    }

    private Reply changeStops(Account a, String req) {
        Order o = findOrder(a, req);
        if (o == null) {
            return reject("持仓不存在");
        }
        double loss = stopValue(Xml.get(req, "LossPrice"));
        double profit = stopValue(Xml.get(req, "ProfitPrice"));
        String error = stopError(o.product, o.type, closePrice(o), loss, profit);
        if (error != null) {
            return reject(error);
        }
        o.loss = loss;
        o.profit = profit;
        return ok(list("Orders", List.of(o), this::order));
    }

    /** UC007 close, UC009 storage in (adds weight), UC010 storage out (removes weight). */
    private Reply close(Account a, String req, String code, LocalDateTime now) {
        Order o = findOrder(a, req);
        if (o == null) {
            return reject("持仓不存在");
        }
        double q = num(Xml.get(req, "Quantity"));
        if (!(q >= 0.5 - EPS && q <= o.use + EPS && Math.abs(q * 2 - Math.rint(q * 2)) < EPS)) {
            return reject("数量无效");
        }
        q = Math.rint(q * 2) / 2;
        double price = closePrice(o);
        String error = deviationError(o.product, price, req);
        if (error != null) {
            return reject(error);
        }
        boolean storage = !"UC007".equals(code);
        if (storage) {
            double weight = q * o.product.unit * ("UC010".equals(code) ? -1 : 1);
            double stock = a.storage.getOrDefault(o.product.goods, 0.0);
            if (stock + weight < -EPS) {
                return reject("库存不足");
            }
            a.storage.put(o.product.goods, stock + weight);
        }
        double share = q / o.use;
        History h = new History();
        h.id = String.valueOf(++nextHistoryId);
        h.orderId = o.id;
        h.product = o.product;
        h.type = o.type;
        h.overType = storage ? "2" : "1";
        h.ltype = storage ? "2" : "1";
        h.orderPrice = o.price;
        h.overPrice = price;
        h.profitValue = cents(profitLoss(o, q, price));
        double openFee = cents(o.fee * share);
        double closeFee = fee(o.product, price, q);
        h.fee = openFee + closeFee;
        h.money = cents(o.occ * share);
        h.loss = o.loss;
        h.profit = o.profit;
        h.quantity = q;
        h.orderTime = o.time;
        h.overTime = now;
        a.history.add(0, h);
        a.money += h.profitValue - closeFee;
        o.occ -= h.money;
        o.fee -= openFee;
        o.use -= q;
        if (o.use < EPS) {
            a.orders.remove(o);
        }
        return ok("");
    }

    private Reply history(Account a, String req) {
        String ltype = Xml.text(req, "Ltype").trim();
        LocalDateTime from = time(Xml.text(req, "StartTime"));
        LocalDateTime to = time(Xml.text(req, "EndTime"));
        List<History> rows = new ArrayList<>();
        for (History h : a.history) {
            if (h.ltype.equals(ltype) && (from == null || !h.overTime.isBefore(from))
                    && (to == null || !h.overTime.isAfter(to))) {
                rows.add(h);
            }
        }
        int size = Math.max(1, integer(Xml.text(req, "PageSize"), 10));
        return ok(Xml.el("PageCount", (rows.size() + size - 1) / size)
                + list("HistoryOrders", page(rows, Xml.text(req, "PageIndex"), size), this::historyOrder));
    }

    private Reply news(String req) {
        String type = Xml.text(req, "NewsType").trim();
        LocalDateTime from = time(Xml.text(req, "StartTime"));
        LocalDateTime to = time(Xml.text(req, "EndTime"));
        List<News> rows = new ArrayList<>();
        for (News n : news) {
            if (("0".equals(type) || n.type.equals(type)) && (from == null || !n.time.isBefore(from))
                    && (to == null || !n.time.isAfter(to))) {
                rows.add(n);
            }
        }
        int size = Math.max(1, integer(Xml.text(req, "PageSize"), 10));
        List<News> shown = page(rows, Xml.text(req, "PageIndex"), size);
        // Detail carries raw HTML: the client Base64-encodes it before parsing.
        String body = Xml.el("PageCount", (rows.size() + size - 1) / size) + list("AllNews", shown,
                n -> "<News>" + Xml.el("Title", n.title) + Xml.el("Time", TIME.format(n.time))
                        + "<Detail>" + n.html + "</Detail></News>");
        return shown.isEmpty() ? new Reply("UL034", "没有更多数据", body) : ok(body);
    }

    /** UC018: synthetic past candles (a random walk fixed per product, period and candle) ending at the live one. */
    private Reply chart(String req, LocalDateTime now) {
        Product p = byPriceCode(Xml.text(req, "PriceCode"));
        String period = Xml.text(req, "WeekFlg");
        if (p == null || !PERIODS.containsKey(period)) {
            return reject("行情参数无效");
        }
        Candle current = candle(p, period, now);
        Random walk = new Random((p.code + period + current.start).hashCode());
        double sigma = p.seed * 0.0002 * Math.sqrt(PERIODS.get(period));
        List<Candle> candles = new ArrayList<>();
        candles.add(current);
        double close = current.open;
        for (int k = 1; k <= HISTORY_CANDLES; k++) {
            LocalDateTime start = "MN".equals(period) ? current.start.minusMonths(k)
                    : current.start.minusMinutes((long) k * PERIODS.get(period));
            double open = p.round(Math.max(p.seed * 0.7, Math.min(p.seed * 1.3, close - walk.nextGaussian() * sigma)));
            Candle c = new Candle(start, open);
            c.close = close;
            c.high = p.round(Math.max(open, close) + Math.abs(walk.nextGaussian()) * sigma / 2);
            c.low = p.round(Math.min(open, close) - Math.abs(walk.nextGaussian()) * sigma / 2);
            c.count = 50 + walk.nextInt(950);
            candles.add(0, c);
            close = open;
        }
        return ok(list("NewQuotationEntitys", candles, c -> obj("NewQuotationEntity", "Type", period,
                "QuotationCode", p.goods, "Time", CANDLE.format(c.start), "Open", p.fmt(c.open),
                "Hight", p.fmt(c.high), "Lower", p.fmt(c.low), "Close", p.fmt(c.close), "Count", c.count)));
    }

    private Reply lastCandle(String req, LocalDateTime now) {
        Product p = byPriceCode(Xml.text(req, "PriceCode"));
        String period = Xml.text(req, "WeekFlg");
        if (p == null || !PERIODS.containsKey(period)) {
            return reject("行情参数无效");
        }
        return ok(Xml.el("Candle", candleText(p, period, candle(p, period, now))));
    }

    /** The product's candle of the period that contains now, opened at the last price when a new period begins. */
    private static Candle candle(Product p, String period, LocalDateTime now) {
        LocalDateTime day = now.toLocalDate().atStartOfDay();
        LocalDateTime start;
        if ("MN".equals(period)) {
            start = day.withDayOfMonth(1);
        } else if ("W1".equals(period)) {
            start = day.with(DayOfWeek.MONDAY);
        } else {
            int minutes = PERIODS.get(period);
            start = day.plusMinutes(ChronoUnit.MINUTES.between(day, now) / minutes * minutes);
        }
        Candle c = p.candles.get(period);
        if (c == null || !c.start.equals(start)) {
            c = new Candle(start, p.bid);
            p.candles.put(period, c);
        }
        return c;
    }

    private static String candleText(Product p, String period, Candle c) {
        return String.join("\t", period, p.goods, CANDLE.format(c.start), p.fmt(c.open), p.fmt(c.high),
                p.fmt(c.low), p.fmt(c.close), String.valueOf(c.count), "111");
    }

    private Order open(Account a, Product p, String type, double price, double q, double margin, double loss,
            double profit, LocalDateTime now) {
        Order o = new Order();
        o.id = String.valueOf(++nextOrderId);
        o.product = p;
        o.type = type;
        o.price = price;
        o.quantity = o.use = q;
        o.occ = margin;
        o.fee = fee(p, price, q);
        o.loss = loss;
        o.profit = profit;
        o.time = now;
        a.orders.add(o);
        a.money -= o.fee;
        return o;
    }

    private String openError(Product p, String type, double q) {
        if (p == null) {
            return "商品不存在";
        }
        if (!"0".equals(p.state)) {
            return "该商品暂停交易";
        }
        if (!"0".equals(type) && !"1".equals(type)) {
            return "委托类型无效";
        }
        double steps = q / orderUnit * 2;
        if (!(q >= minTrade - EPS && q <= maxTrade + EPS && steps >= 1 - EPS && Math.abs(steps - Math.rint(steps)) < EPS)) {
            return "数量无效";
        }
        return null;
    }

    /** Stops against reference price ref: 0 = not set, NaN = unreadable. */
    private static String stopError(Product p, String type, double ref, double loss, double profit) {
        double base = p.base * p.setBase;
        boolean buy = "0".equals(type);
        if (Double.isNaN(loss) || loss != 0 && (buy ? loss > ref - base + EPS : loss < ref + base - EPS)) {
            return "止损价格无效";
        }
        if (Double.isNaN(profit) || profit != 0 && (buy ? profit < ref + base - EPS : profit > ref - base + EPS)) {
            return "止盈价格无效";
        }
        return null;
    }

    /** MaxPrice of the request = allowed deviation in points between price and the RtimePrices the client saw. */
    private static String deviationError(Product p, double price, String req) {
        double max = num(Xml.get(req, "MaxPrice"));
        double seen = num(Xml.get(req, "RtimePrices"));
        if (Math.abs(price - seen) / p.base > max + EPS) {
            return "价格变动超出允许偏差";
        }
        return null;
    }

    private String fundsError(Account a, Product p, double price, double q) {
        double available = a.money;
        for (Order o : a.orders) {
            available += profitLoss(o, o.use, closePrice(o)) - o.occ;
        }
        for (Hold h : a.holds) {
            available -= h.frozen;
        }
        return available + EPS < q * p.ordeMoney + fee(p, price, q) ? "可用资金不足" : null;
    }

    private static double closePrice(Order o) {
        return "0".equals(o.type) ? o.product.bid : o.product.ask();
    }

    private static double profitLoss(Order o, double q, double close) {
        double diff = "0".equals(o.type) ? close - o.price : o.price - close;
        return diff * q * o.product.valueDot / o.product.base;
    }

    private double fee(Product p, double price, double q) {
        return cents(feeRate * price * q * p.valueDot / p.base);
    }

    private Order findOrder(Account a, String req) {
        String id = Xml.text(req, "OrderId");
        return a.orders.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
    }

    private Product byPriceCode(String code) {
        return products.values().stream().filter(p -> p.goods.equals(code)).findFirst().orElse(null);
    }

    private String goodsName(String goods) {
        Product p = byPriceCode(goods);
        return p == null ? goods : p.name;
    }

    private String product(Product p) {
        return obj("Product", "ProductCode", p.code, "ProductName", p.name, "GoodsCode", p.goods, "PriceCode", p.goods,
                "AdjustBase", plain(p.base), "AdjustCount", p.decimals, "PriceDot", plain(p.priceDot),
                "ValueDot", plain(p.valueDot), "SetBase", plain(p.setBase), "HoldBase", plain(p.holdBase),
                "OrdeMoney", plain(p.ordeMoney), "MaxPrice", plain(p.maxPrice), "MinPrice", "0", "MaxTime", "0",
                "State", p.state, "Unit", p.unit, "BuyPrice", p.fmt(p.ask()), "SellPrice", p.fmt(p.bid),
                "NewDataDate", TIME.format(p.time));
    }

    private String fundInfo(String account, Account a) {
        double occ = a.orders.stream().mapToDouble(o -> o.occ).sum();
        double frozen = a.holds.stream().mapToDouble(h -> h.frozen).sum();
        return obj("FundInfo", "CashUser", account, "SubUser", account, "TanUser", account, "State", a.bindState,
                "Money", money(a.money), "OccMoney", money(occ), "FrozenMoney", money(frozen), "OpenBank", "-",
                "BankAccount", "-", "AccountName", a.name, "BankCard", "-", "ConBankType", "0");
    }

    private String order(Order o) {
        Product p = o.product;
        return obj("Order", "OrderId", o.id, "PriceCode", p.goods, "ProductName", p.name, "ProductCode", p.code,
                "OrderPrice", p.fmt(o.price), "Quantity", plain(o.quantity), "UseQuantity", plain(o.use),
                "RealPrice", p.fmt(closePrice(o)), "OccMoney", money(o.occ), "LossPrice", stop(p, o.loss),
                "ProfitPrice", stop(p, o.profit), "OrderType", o.type, "OrderTime", TIME.format(o.time),
                "TradeFee", money(o.fee), "StorageFee", "0.00", "TotalWeight", plain(o.use * p.unit),
                "ProfitLoss", money(profitLoss(o, o.use, closePrice(o))));
    }

    private String hold(Hold h) {
        Product p = h.product;
        return obj("HoldOrder", "HoldOrderId", h.id, "ProductCode", p.code, "ProductName", p.name,
                "OrderType", h.type, "Quantity", plain(h.quantity), "HoldPrice", p.fmt(h.price),
                "FrozenMoney", money(h.frozen), "ProfitPrice", stop(p, h.profit), "LossPrice", stop(p, h.loss),
                "ValidTime", TIME.format(h.valid), "OrderTime", TIME.format(h.time));
    }

    private String historyOrder(History h) {
        Product p = h.product;
        return obj("HistoryOrder", "HistoryOrderId", h.id, "OrderId", h.orderId, "ProductName", p.name,
                "ProductCode", p.code, "OrderPrice", p.fmt(h.orderPrice), "OverPrice", p.fmt(h.overPrice),
                "OrderType", h.type, "OverType", h.overType, "ProfitValue", money(h.profitValue),
                "TradeFee", money(h.fee), "StorageFee", "0.00", "OverTime", TIME.format(h.overTime),
                "OrderTime", TIME.format(h.orderTime), "ProductMoney", money(h.money),
                "ProfitPrice", stop(p, h.profit), "LossPrice", stop(p, h.loss), "Quantity", plain(h.quantity));
    }

    /** An element holding one child element per tag/value pair. */
    private static String obj(String tag, Object... pairs) {
        StringBuilder sb = new StringBuilder("<").append(tag).append('>');
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append(Xml.el((String) pairs[i], pairs[i + 1]));
        }
        return sb.append("</").append(tag).append('>').toString();
    }

    /** A list wrapper with one element per item; an empty list is an empty wrapper. */
    private static <T> String list(String tag, List<T> items, Function<T, String> element) {
        if (items.isEmpty()) {
            return "<" + tag + "/>";
        }
        StringBuilder sb = new StringBuilder("<").append(tag).append('>');
        items.forEach(item -> sb.append(element.apply(item)));
        return sb.append("</").append(tag).append('>').toString();
    }

    private static <T> List<T> page(List<T> rows, String pageIndex, int size) {
        long from = Math.min(rows.size(), (long) (Math.max(1, integer(pageIndex, 1)) - 1) * size);
        return rows.subList((int) from, (int) Math.min(rows.size(), from + size));
    }

    private static Reply ok(String body) {
        return new Reply("UL004", "成功", body);
    }

    private static Reply reject(String msg) {
        return new Reply("UL005", msg, "");
    }

    private static String first(String... errors) {
        for (String error : errors) {
            if (error != null) {
                return error;
            }
        }
        return null;
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    private static LocalDateTime time(String text) {
        try {
            return LocalDateTime.parse(text.trim(), TIME);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The number in text, NaN when absent or unreadable. */
    private static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** A stop price: empty or "0" = not set (0). */
    private static double stopValue(String text) {
        return text == null || text.trim().isEmpty() ? 0 : num(text);
    }

    private static int integer(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String stop(Product p, double value) {
        return value == 0 ? "0" : p.fmt(value);
    }

    /** Shortest plain decimal: 1, 0.5, 0.01. */
    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
