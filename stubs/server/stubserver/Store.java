/*
 * Stands in for the app server's database: accounts, bank cards, addresses, repayment plans,
 * orders, wallet ledgers and messages, kept in memory, plus the small tables that ship with the
 * stand-in (member roles, card BINs, areas).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Store {

    static final BigDecimal ZERO = new BigDecimal("0.00");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Member levels: roleid, rolename, colour, price, buygift, transfer rate, repayment rate,
     * advance-repayment rate (rates are fractions: 0.0060 = 0.60%).
     */
    static final String[][] ROLES = {
            {"1", "普通会员", "#9e9e9e", "0.00", "0", "0.0060", "0.0085", "0.0120"},
            {"2", "VIP会员", "#fba120", "99.00", "0", "0.0055", "0.0075", "0.0110"},
            {"3", "合伙人", "#3377ff", "999.00", "1", "0.0050", "0.0065", "0.0100"}};

    /**
     * Card BIN prefixes: prefix, bank code, bank name, card type (1 credit, 2 savings), colour.
     */
    static final String[][] BANKS = {
            {"622202", "ICBC", "中国工商银行", "2", "#c7000b"}, {"625330", "ICBC", "中国工商银行", "1", "#c7000b"},
            {"621700", "CCB", "中国建设银行", "2", "#0066b3"}, {"436742", "CCB", "中国建设银行", "1", "#0066b3"},
            {"622848", "ABC", "中国农业银行", "2", "#009882"}, {"622836", "ABC", "中国农业银行", "1", "#009882"},
            {"621661", "BOC", "中国银行", "2", "#b81c22"}, {"625908", "BOC", "中国银行", "1", "#b81c22"},
            {"621483", "CMB", "招商银行", "2", "#d81e06"}, {"622575", "CMB", "招商银行", "1", "#d81e06"}};

    /**
     * Areas: code,name,parent code ("-1" for provinces); four levels down to streets.
     */
    private static final String AREAS = "110000,北京市,-1;110100,北京市,110000;"
            + "110101,东城区,110100;110101001,东华门街道,110101;110101002,景山街道,110101;"
            + "110105,朝阳区,110100;110105001,建外街道,110105;110105002,朝外街道,110105;"
            + "310000,上海市,-1;310100,上海市,310000;"
            + "310101,黄浦区,310100;310101002,南京东路街道,310101;310101013,外滩街道,310101;"
            + "310115,浦东新区,310100;310115005,陆家嘴街道,310115;310115007,花木街道,310115;"
            + "440000,广东省,-1;440100,广州市,440000;"
            + "440106,天河区,440100;440106001,五山街道,440106;440106009,石牌街道,440106;"
            + "440104,越秀区,440100;440104001,北京街道,440104;"
            + "440300,深圳市,440000;440305,南山区,440300;440305001,南头街道,440305;440305007,粤海街道,440305;"
            + "440304,福田区,440300;440304010,华强北街道,440304";

    static final class Account {
        String memid, mobile, password, credate;
        String tradePwd = "", token = "", imei = "";
        String realname = "", idcard = "", isauth = "2", photo = "";
        String givenName = "", givenIdcard = "";
        String roleid = "1", isPayNoPwd = "2";
        String payCodeType = ""; // the source of its live pay code: payType 1 balance, 4 card
        boolean mayResetTradePwd;
        Account inviter;
        BigDecimal balance = ZERO, uamount = ZERO, frozen = ZERO, ucoin = ZERO, udiamond = ZERO;
        byte[] photoBytes;
    }

    static final class Card {
        String cardid, memid, cardno, cardtype, bankcode, bankname, bgcolor, bankmobile;
        String cardValid = "", cvn2 = "", billday = "", repayday = "", remark = "", repaywarn = "2";
    }

    static final class Address {
        String addressid, memid, linkname, linkmobile, address, isdefault = "2";
        String[] codes = new String[4];
    }

    /**
     * A repayment plan: status "0" preview, "4" started (处理中).
     */
    static final class Plan {
        String planid, memid, cardid, status = "0", credate;
        JSONObject preview;
    }

    /**
     * An order; status "1" unpaid, "2" paid, "4" submitted and waiting for the payment channel.
     */
    static final class Order {
        String orderno, kind, memid, credate, payee = "", payType = "", status = "1";
        BigDecimal amount = ZERO, charge = ZERO;
        JSONObject extra = new JSONObject();
    }

    /**
     * A wallet ledger line; moneytype 1 balance, 2 uamount, 3 ucoin, 4 udiamond; inouttype 1 in,
     * 2 out; tradestatus 2 done, 4 processing.
     */
    static final class Entry {
        String seqno, memid, moneytype, inouttype, remark, credate, tradestatus;
        BigDecimal tradenum;
    }

    /**
     * A message; msgClass 1 system, 2 activity (memid null: everybody's), 3 personal.
     */
    static final class Message {
        String memid, msgClass, title, content, time, gotorelno = "";
        boolean read;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Account> payCodes = new HashMap<>();
    final List<Card> cards = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Plan> plans = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Entry> entries = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<String[]> areas = new ArrayList<>();
    final Random random = new SecureRandom();
    private long seq = 10000;

    Store() {
        for (String row : AREAS.split(";")) {
            areas.add(row.split(","));
        }
        message(null, "1", "欢迎使用", "账户、银行卡与还款计划都可在APP内管理。");
        message(null, "2", "新用户专享", "注册即可绑定信用卡，制定还款计划。");
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    /**
     * An order or ledger number: date and time plus a sequence.
     */
    String nextNo() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    static String[] role(String roleid) {
        for (String[] r : ROLES) {
            if (r[0].equals(roleid)) {
                return r;
            }
        }
        return ROLES[0];
    }

    static String[] bank(String cardNo) {
        for (String[] b : BANKS) {
            if (cardNo.startsWith(b[0])) {
                return b;
            }
        }
        return null;
    }

    Card card(Account me, String cardid) {
        for (Card c : cards) {
            if (c.cardid.equals(cardid) && c.memid.equals(me.memid)) {
                return c;
            }
        }
        throw new StubServer.Fail("银行卡不存在");
    }

    List<Card> cards(Account me) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards) {
            if (c.memid.equals(me.memid)) {
                list.add(c);
            }
        }
        return list;
    }

    Order order(String orderno) {
        for (Order o : orders) {
            if (o.orderno.equals(orderno)) {
                return o;
            }
        }
        throw new StubServer.Fail("订单不存在");
    }

    /**
     * The order of this account (as buyer or payee), or a failure.
     */
    Order myOrder(Account me, String orderno) {
        Order o = order(orderno);
        if (!o.memid.equals(me.memid) && !o.payee.equals(me.memid)) {
            throw new StubServer.Fail("订单不存在");
        }
        return o;
    }

    Order newOrder(Account me, String kind, BigDecimal amount) {
        Order o = new Order();
        o.orderno = nextNo();
        o.kind = kind;
        o.memid = me.memid;
        o.amount = amount;
        o.credate = now();
        orders.add(o);
        return o;
    }

    /**
     * Books a ledger line and changes the wallet by it.
     */
    Entry book(Account a, String moneytype, boolean in, BigDecimal num, String remark, String status) {
        BigDecimal signed = in ? num : num.negate();
        switch (moneytype) {
            case "1":
                a.balance = a.balance.add(signed);
                break;
            case "2":
                a.uamount = a.uamount.add(signed);
                break;
            case "3":
                a.ucoin = a.ucoin.add(signed);
                break;
            default:
                a.udiamond = a.udiamond.add(signed);
                break;
        }
        Entry e = new Entry();
        e.seqno = nextNo();
        e.memid = a.memid;
        e.moneytype = moneytype;
        e.inouttype = in ? "1" : "2";
        e.tradenum = num;
        e.remark = remark;
        e.credate = now();
        e.tradestatus = status;
        entries.add(e);
        return e;
    }

    Message message(Account to, String msgClass, String title, String content) {
        Message m = new Message();
        m.memid = to == null ? null : to.memid;
        m.msgClass = msgClass;
        m.title = title;
        m.content = content;
        m.time = now();
        messages.add(m);
        return m;
    }

    String[] area(String code) {
        for (String[] a : areas) {
            if (a[0].equals(code)) {
                return a;
            }
        }
        return null;
    }

    String areaName(String code) {
        String[] a = code == null ? null : area(code);
        return a == null ? "" : a[1];
    }

    /**
     * The accounts that registered with a's mobile as referrer.
     */
    List<Account> invitees(Account a) {
        List<Account> list = new ArrayList<>();
        for (Account x : accounts.values()) {
            if (x.inviter == a) {
                list.add(x);
            }
        }
        return list;
    }

    List<Account> indirect(Account a) {
        List<Account> list = new ArrayList<>();
        for (Account x : invitees(a)) {
            list.addAll(invitees(x));
        }
        return list;
    }

    static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * "尾号" digits of a card number.
     */
    static String shortNo(String cardno) {
        return cardno.substring(cardno.length() - 4);
    }

    static String masked(String cardno) {
        return cardno.substring(0, 4) + " **** **** " + shortNo(cardno);
    }

    static String maskedMobile(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /**
     * The page pageNum (from 1) of pageSize rows.
     */
    static <T> List<T> page(List<T> all, StubServer.Req r) {
        int size = Math.max(1, r.num("pageSize", 20));
        int from = (Math.max(1, r.num("pageNum", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JSONArray array(List<JSONObject> list) {
        return new JSONArray(new ArrayList<Object>(list));
    }
}
