/*
 * Stands in for the server's money side: transfers, pay codes, scans, wallet ledgers, member
 * upgrades and gift orders. Moves inside the app's own ledgers (U-amount to balance, U-coins
 * between users, U-coins for a gift, a pay code paid from the balance) are booked. Money that
 * would move through a bank, card network or payment channel is not: those orders are recorded
 * and stay unpaid or pending (处理中), no membership level is raised, and orderinfo is the plain,
 * unsigned order text, which no payment SDK accepts.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Api;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import static stubserver.AccountApis.obj;

final class PayApis {
    private static final BigDecimal TX_FEE = new BigDecimal("2.00");
    private static final BigDecimal DRAW_FEE = new BigDecimal("2.00");
    private static final BigDecimal DRAW_LIMIT = new BigDecimal("10.00");
    /**
     * A shop's business types for its receive code: actid, actname, rate, remark.
     */
    private static final String[][] BUSINESS = {
            {"A1", "餐饮", "0.38%", ""}, {"A2", "百货", "0.38%", ""}, {"A3", "酒店", "0.60%", "单笔限额5万元"}};
    private final Store store;

    PayApis(Store store) {
        this.store = store;
    }

    void addTo(Map<String, Api> m) {
        m.put("orderFirst", r -> obj("txrate", Store.role(r.me.roleid)[5], "txfee", Store.money(TX_FEE)));
        m.put("orderCreate", this::orderCreate);
        m.put("orderSub", this::orderSub);
        m.put("getChargeRecords", this::getChargeRecords);
        m.put("getChargeDetail", this::getChargeDetail);
        m.put("smsConfirmReceive", this::smsConfirmReceive);
        m.put("qrcodeCreate", this::qrcodeCreate);
        m.put("getPaytype", this::getPaytype);
        m.put("scanCheck", this::scanCheck);
        m.put("scanSub", this::scanSub);
        m.put("tradepwdSub", this::tradepwdSub);
        m.put("scanPaySub", this::scanPaySub);
        m.put("appSubProduct", this::appSubProduct);
        m.put("addBalanceSub", this::addBalanceSub);
        m.put("getBalance", r -> ledger(r, "1", r.me.balance));
        m.put("getUcoin", r -> ledger(r, "3", r.me.ucoin));
        m.put("getUdiamond", r -> ledger(r, "4", r.me.udiamond));
        m.put("uamount", r -> ledger(r, "2", r.me.uamount).fluentPut("djnum", Store.money(r.me.frozen)));
        m.put("drawLest", r -> obj("drawlimit", Store.money(DRAW_LIMIT), "drawfee", Store.money(DRAW_FEE)));
        m.put("utobalance", this::utobalance);
        m.put("uamountDraw", this::uamountDraw);
        m.put("getBillRecord", r -> obj("record", byDate(Store.page(myEntries(r.me, ""), r))));
        m.put("getBillRecordDate", r -> obj("record", Store.array(Store.page(myEntries(r.me, r.str("tradeDate")), r))));
        m.put("getBillDetail", this::getBillDetail);
        m.put("chargeRecord", r -> obj("record", byDate(Store.page(received(r.me), r))));
        m.put("getMemberCenter", this::getMemberCenter);
        m.put("upMemberByMoney", this::upMemberByMoney);
        m.put("upMemberByMoneySub", this::upMemberByMoneySub);
        m.put("orderQuery", this::orderQuery);
        m.put("exchangeSub", this::exchangeSub);
        m.put("scanUcoin", this::scanUcoin);
        m.put("scanUcoinSub", this::scanUcoinSub);
        m.put("getOrderCount", this::getOrderCount);
        m.put("getMoneyIndex", this::getMoneyIndex);
    }

    /**
     * The answer of an order that a payment channel would take: its number and the plain order
     * text (Base64), which is not signed by any channel.
     */
    private static JSONObject channelAnswer(Store.Order o, String subject) {
        String text = "out_trade_no=" + o.orderno + "&total_amount=" + Store.money(o.amount) + "&subject=" + subject;
        return obj("orderno", o.orderno, "amount", Store.money(o.amount), "payType", o.payType,
                "orderinfo", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Balance payments: the balance is only raised by top-ups, which go through the payment
     * channel, so it is checked but never enough here.
     */
    private static void checkBalance(Store.Account a, String payType, BigDecimal amount) {
        if (payType.equals("1") && a.balance.compareTo(amount) < 0) {
            throw new Fail("余额不足");
        }
    }

    private static String payType(Req r) {
        String t = r.str("payType");
        if (!t.matches("[1-4]")) {
            throw new Fail("请选择支付方式");
        }
        return t;
    }

    private Store.Account user(String memid) {
        Store.Account a = store.accounts.get(memid);
        if (a == null) {
            throw new Fail("用户不存在");
        }
        return a;
    }

    // ---- transfers (credit card -> savings card) ----

    private JSONObject orderCreate(Req r) {
        BigDecimal amount = r.money("amount");
        if (amount.compareTo(new BigDecimal("10")) < 0) {
            throw new Fail("转账金额不能少于10元");
        }
        Store.Card from = store.card(r.me, r.str("cardId1"));
        Store.Card to = store.card(r.me, r.str("cardId2"));
        if (!from.cardtype.equals("1") || !to.cardtype.equals("2")) {
            throw new Fail("请选择信用卡转入储蓄卡");
        }
        Store.Order o = store.newOrder(r.me, "transfer", amount);
        o.charge = amount.multiply(new BigDecimal(Store.role(r.me.roleid)[5])).add(TX_FEE).setScale(2, RoundingMode.DOWN);
        o.extra.fluentPut("cardId1", from.cardid).fluentPut("cardId2", to.cardid)
                .fluentPut("paybankname", from.bankname).fluentPut("paycardno", Store.masked(from.cardno))
                .fluentPut("inbankname", to.bankname).fluentPut("incardno", Store.masked(to.cardno));
        // no card signing is needed here (isBind 0): the app goes on with the trade password
        return obj("isBind", "0", "orderno", o.orderno, "bindContent", "");
    }

    /**
     * Submits the transfer: it would go through the card network, which is not here, so it stays
     * 处理中.
     */
    private JSONObject orderSub(Req r) {
        Store.Order o = store.myOrder(r.me, r.str("orderNo"));
        if (!o.kind.equals("transfer") || !o.status.equals("1")) {
            throw new Fail("订单状态异常");
        }
        o.status = "4";
        store.message(r.me, "3", "转账已提交", "转账" + Store.money(o.amount) + "元已提交，等待银行处理。");
        r.msg = "转账已提交";
        return obj("orderno", o.orderno, "repayurl", "");
    }

    private JSONObject getChargeRecords(Req r) {
        String cardId = r.str("cardId");
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.kind.equals("transfer") && o.memid.equals(r.me.memid)
                    && (cardId.equals(o.extra.getString("cardId1")) || cardId.equals(o.extra.getString("cardId2")))) {
                rows.add(0, obj("orderno", o.orderno, "orderamount", Store.money(o.amount), "charge", Store.money(o.charge),
                        "credate", o.credate, "orderstatus", o.status));
            }
        }
        return obj("record", Store.array(Store.page(rows, r)));
    }

    private JSONObject getChargeDetail(Req r) {
        Store.Order o = store.myOrder(r.me, r.str("orderNo"));
        if (!o.kind.equals("transfer")) {
            throw new Fail("订单不存在");
        }
        return obj("orderno", o.orderno, "orderamount", Store.money(o.amount), "charge", Store.money(o.charge),
                "realamount", Store.money(o.amount.subtract(o.charge)), "credate", o.credate, "orderstatus", o.status,
                "paybankname", o.extra.getString("paybankname"), "paycardno", o.extra.getString("paycardno"), "paydate", "",
                "inbankname", o.extra.getString("inbankname"), "incardno", o.extra.getString("incardno"), "indate", "");
    }

    /**
     * Stand-in for the bank's card-signing SMS check: no bank is connected, so nothing can be
     * signed. Transfers here need no signing (orderCreate answers isBind 0).
     */
    private JSONObject smsConfirmReceive(Req r) {
        throw new Fail("银行签约服务暂不可用");
    }

    // ---- pay codes and scans ----

    private JSONObject qrcodeCreate(Req r) {
        store.payCodes.values().removeIf(a -> a == r.me);
        String code = "0" + store.random.nextInt(6) + store.digits(16);
        store.payCodes.put(code, r.me);
        r.me.payCodeType = r.str("payType");
        return obj("code", code, "payType", r.me.payCodeType);
    }

    private JSONObject getPaytype(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        rows.add(obj("paytype", "1", "isopen", "1", "usenum", Store.money(r.me.balance), "bankname", "", "banklogo", "",
                "shortno", "", "cardtype", "", "cardid", ""));
        for (Store.Card c : store.cards(r.me)) {
            rows.add(obj("paytype", "4", "isopen", "1", "usenum", "", "bankname", c.bankname, "banklogo", "",
                    "shortno", Store.shortNo(c.cardno), "cardtype", c.cardtype, "cardid", c.cardid));
        }
        return obj("paylist", Store.array(rows));
    }

    /**
     * A merchant scans a customer's pay code: a collection order from that customer (or, for a
     * WeChat or Alipay pay code, through that channel) to the merchant.
     */
    private JSONObject scanCheck(Req r) {
        String code = r.need("code", "付款码无效或已过期");
        Store.Account payer = store.payCodes.get(code);
        if (payer == r.me) {
            throw new Fail("不能向自己收款");
        }
        if (payer == null && !code.matches("(1[0-5]|2[5-9]|30)\\d{14,22}")) {
            throw new Fail("付款码无效或已过期");
        }
        store.payCodes.remove(code);
        Store.Order o = store.newOrder(payer == null ? r.me : payer, "collect", Store.ZERO);
        o.payee = r.me.memid;
        o.payType = payer == null ? "" : payer.payCodeType;
        o.extra.put("code", code);
        return obj("orderno", o.orderno);
    }

    /**
     * The merchant sets the amount. A customer of this app is asked for the trade password by push
     * type 4, or with password-free pay on is charged at once; a WeChat or Alipay customer would be
     * charged by that channel, which is not here.
     */
    private JSONObject scanSub(Req r) {
        Store.Order o = store.order(r.str("orderNo"));
        if (!o.kind.equals("collect") || !o.payee.equals(r.me.memid) || !o.status.equals("1")) {
            throw new Fail("订单不存在");
        }
        o.amount = r.money("amount");
        if (o.memid.equals(o.payee)) {
            o.status = "4";
            r.msg = "收款请求已提交，等待支付通道处理";
        } else if (store.accounts.get(o.memid).isPayNoPwd.equals("1")) {
            payCollect(o);
            r.msg = o.status.equals("2") ? "收款成功" : "付款已提交，等待银行处理";
        } else {
            PushSender.tryPublish(store.accounts.get(o.memid).mobile, 4,
                    obj("orderno", o.orderno, "amount", Store.money(o.amount), "ucoindk", "0.00"));
            r.msg = "已发送付款请求，等待对方确认";
        }
        return obj("orderno", o.orderno);
    }

    /**
     * The customer confirms a collection order with the trade password.
     */
    private JSONObject tradepwdSub(Req r) {
        Store.Order o = store.myOrder(r.me, r.str("orderNo"));
        if (!o.memid.equals(r.me.memid) || !o.status.equals("1")) {
            throw new Fail("订单状态异常");
        }
        payCollect(o);
        r.msg = o.status.equals("2") ? "支付成功" : "支付已提交，等待处理";
        return obj("orderno", o.orderno);
    }

    /**
     * Pays a collection order from the source of the customer's pay code. The balance is this
     * server's own ledger: it pays the merchant's balance (paid, push type 5 to the customer and 3
     * to the merchant) or is refused. A card payment goes through the bank (not here), so the order
     * stays 处理中.
     */
    private void payCollect(Store.Order o) {
        if (!o.payType.equals("1")) {
            o.status = "4";
            return;
        }
        Store.Account payer = store.accounts.get(o.memid);
        Store.Account merchant = store.accounts.get(o.payee);
        checkBalance(payer, o.payType, o.amount);
        String amount = Store.money(o.amount);
        store.book(payer, "1", false, o.amount, "付款给" + Store.maskedMobile(merchant.mobile), "2");
        store.book(merchant, "1", true, o.amount, "来自" + Store.maskedMobile(payer.mobile), "2");
        o.status = "2";
        PushSender.tryPublish(payer.mobile, 5, obj("title", "付款成功", "content", "付款" + amount + "元",
                "amount", amount, "ucoindk", "0.00", "ucoinfs", "0.00"));
        PushSender.tryPublish(merchant.mobile, 3, obj("title", "收款成功", "content", "收款" + amount + "元",
                "amount", amount, "source", "1"));
    }

    /**
     * Pays a person or shop whose receive code was scanned (H5 payWay).
     */
    private JSONObject scanPaySub(Req r) {
        Store.Account payee = user(r.need("memId", "收款方不存在"));
        if (payee == r.me) {
            throw new Fail("不能向自己付款");
        }
        BigDecimal amount = r.money("amount");
        String type = payType(r);
        checkBalance(r.me, type, amount);
        Store.Order o = store.newOrder(r.me, "scanpay", amount);
        o.payee = payee.memid;
        o.payType = type;
        o.extra.fluentPut("remark", r.str("remark")).fluentPut("actId", r.str("actId")).fluentPut("useUcoin", r.str("useUcoin"));
        r.msg = "订单已创建";
        return channelAnswer(o, "付款");
    }

    private JSONObject appSubProduct(Req r) {
        Store.Order o = store.myOrder(r.me, r.str("orderNo"));
        if (!o.status.equals("1")) {
            throw new Fail("订单状态异常");
        }
        o.payType = payType(r);
        checkBalance(r.me, o.payType, o.amount);
        r.msg = "订单已提交";
        return channelAnswer(o, "商品订单");
    }

    private JSONObject addBalanceSub(Req r) {
        Store.Order o = store.newOrder(r.me, "recharge", r.money("amount"));
        o.payType = payType(r);
        r.msg = "充值订单已创建";
        return channelAnswer(o, "余额充值");
    }

    // ---- wallets ----

    private static JSONObject entryJson(Store.Entry e) {
        return obj("seqno", e.seqno, "credate", e.credate, "inouttype", e.inouttype, "moneytype", e.moneytype,
                "remark", e.remark, "tradenum", Store.money(e.tradenum), "tradestatus", e.tradestatus);
    }

    /**
     * This account's ledger lines on a date ("" all), newest first.
     */
    private List<JSONObject> myEntries(Store.Account me, String date) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Entry e : store.entries) {
            if (e.memid.equals(me.memid) && e.credate.startsWith(date)) {
                rows.add(0, entryJson(e));
            }
        }
        // a submitted transfer (credit card to savings card) is a line of the bill too; it moves no
        // wallet money, so it has no moneytype
        for (Store.Order o : store.orders) {
            if (o.kind.equals("transfer") && o.memid.equals(me.memid) && !o.status.equals("1") && o.credate.startsWith(date)) {
                rows.add(orderEntry(o));
            }
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.getString("credate")).reversed());
        return rows;
    }

    private JSONObject ledger(Req r, String moneytype, BigDecimal usenum) {
        String inout = r.str("inoutType");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : myEntries(r.me, "")) {
            if (e.getString("moneytype").equals(moneytype) && (inout.isEmpty() || inout.equals("0") || inout.equals(e.getString("inouttype")))) {
                rows.add(e);
            }
        }
        return obj("usenum", Store.money(usenum), "list", Store.array(Store.page(rows, r)));
    }

    /**
     * Groups rows (newest first) into {date, list} by the day of credate.
     */
    private static JSONArray byDate(List<JSONObject> rows) {
        Map<String, List<JSONObject>> days = new LinkedHashMap<>();
        for (JSONObject row : rows) {
            days.computeIfAbsent(row.getString("credate").substring(0, 10), k -> new ArrayList<>()).add(row);
        }
        List<JSONObject> out = new ArrayList<>();
        days.forEach((day, list) -> out.add(obj("date", day, "list", Store.array(list))));
        return Store.array(out);
    }

    /**
     * Payments to this account (its collections and scans of its receive code), as ledger-like
     * rows; only a pay code paid from the balance is settled here.
     */
    private List<JSONObject> received(Store.Account me) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.payee.equals(me.memid) && (o.kind.equals("collect") || o.kind.equals("scanpay"))) {
                rows.add(0, orderEntry(o));
            }
        }
        return rows;
    }

    private static JSONObject orderEntry(Store.Order o) {
        boolean transfer = o.kind.equals("transfer");
        return obj("seqno", o.orderno, "credate", o.credate, "inouttype", transfer ? "2" : "1",
                "moneytype", transfer ? "" : "1", "remark", transfer ? "转账" : "收款",
                "tradenum", Store.money(o.amount), "tradestatus", o.status);
    }

    private JSONObject getBillDetail(Req r) {
        String no = r.str("seqNo");
        for (Store.Entry e : store.entries) {
            if (e.seqno.equals(no) && e.memid.equals(r.me.memid)) {
                return entryJson(e);
            }
        }
        return orderEntry(store.myOrder(r.me, no));
    }

    private JSONObject utobalance(Req r) {
        BigDecimal amount = r.money("amount");
        if (r.me.uamount.compareTo(amount) < 0) {
            throw new Fail("可用分润不足");
        }
        store.book(r.me, "2", false, amount, "转入余额", "2");
        store.book(r.me, "1", true, amount, "分润转入", "2");
        r.msg = "转入成功";
        return null;
    }

    /**
     * A withdrawal to a savings card goes through the bank: the amount and fee are frozen and the
     * withdrawal stays 处理中.
     */
    private JSONObject uamountDraw(Req r) {
        BigDecimal amount = r.money("amount");
        if (amount.compareTo(DRAW_LIMIT) < 0) {
            throw new Fail("单次提现金额不能少于" + Store.money(DRAW_LIMIT) + "元");
        }
        Store.Card card = store.card(r.me, r.str("cardId2"));
        if (!card.cardtype.equals("2")) {
            throw new Fail("请选择储蓄卡");
        }
        BigDecimal total = amount.add(DRAW_FEE);
        if (r.me.uamount.compareTo(total) < 0) {
            throw new Fail("可用分润不足");
        }
        store.book(r.me, "2", false, total, "提现至" + card.bankname + "(" + Store.shortNo(card.cardno) + ")", "4");
        r.me.frozen = r.me.frozen.add(total);
        Store.Order o = store.newOrder(r.me, "withdraw", amount);
        o.charge = DRAW_FEE;
        o.status = "4";
        r.msg = "提现申请已提交，等待银行处理";
        return obj("orderno", o.orderno);
    }

    // ---- member levels, gifts and U-coins ----

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String roleDesc(String[] role) {
        return b64("<p>" + role[1] + "权益：</p><p>转账费率" + percent(role[5]) + "%，完美还款费率" + percent(role[6])
                + "%，垫资还款费率" + percent(role[7]) + "%。</p>");
    }

    private static String percent(String rate) {
        return new BigDecimal(rate).movePointRight(2).stripTrailingZeros().toPlainString();
    }

    /**
     * The account's latest unpaid member order for a role, or null.
     */
    private Store.Order memberOrder(Store.Account me, String roleid) {
        Store.Order found = null;
        for (Store.Order o : store.orders) {
            if (o.kind.equals("member") && o.memid.equals(me.memid) && roleid.equals(o.extra.getString("roleid"))) {
                found = o;
            }
        }
        return found;
    }

    private JSONObject getMemberCenter(Req r) {
        int mine = Integer.parseInt(r.me.roleid);
        List<JSONObject> rows = new ArrayList<>();
        for (String[] role : Store.ROLES) {
            int id = Integer.parseInt(role[0]);
            Store.Order o = memberOrder(r.me, role[0]);
            rows.add(obj("roleid", role[0], "rolename", role[1], "rolebgcolor", role[2],
                    "roletag", id == mine ? "当前等级" : id > mine ? role[3] + "元升级" : "",
                    "roledesc", roleDesc(role), "buyamount", role[3], "buygift", role[4],
                    "buyorderno", o == null ? "" : o.orderno, "upway", id == 1 ? "1" : "3",
                    "txrate", role[5], "smallrate", role[6], "subrate", role[7]));
        }
        return obj("myroleid", r.me.roleid, "roledesc", roleDesc(Store.role(r.me.roleid)), "upway", "3",
                "rolelist", Store.array(rows));
    }

    private Store.Address myAddress(Req r, String key, boolean required) {
        String id = r.str(key);
        for (Store.Address a : store.addresses) {
            if (a.addressid.equals(id) && a.memid.equals(r.me.memid)) {
                return a;
            }
        }
        if (required || !id.isEmpty()) {
            throw new Fail("请选择收货地址");
        }
        return null;
    }

    /**
     * Copies the shipping address into the order, as the order keeps it when the address changes.
     */
    private void shipTo(Store.Order o, Store.Address a) {
        if (a != null) {
            o.extra.fluentPut("linkname", a.linkname).fluentPut("linkmobile", a.linkmobile)
                    .fluentPut("provincename", store.areaName(a.codes[0])).fluentPut("cityname", store.areaName(a.codes[1]))
                    .fluentPut("countyname", store.areaName(a.codes[2])).fluentPut("streetname", store.areaName(a.codes[3]))
                    .fluentPut("address", a.address);
        }
    }

    private JSONObject upMemberByMoney(Req r) {
        String[] role = null;
        for (String[] x : Store.ROLES) {
            if (x[0].equals(r.str("roleId"))) {
                role = x;
            }
        }
        if (role == null || role[0].equals("1")) {
            throw new Fail("请选择会员等级");
        }
        if (Integer.parseInt(role[0]) <= Integer.parseInt(r.me.roleid) && !role[4].equals("1")) {
            throw new Fail("您已是该等级会员");
        }
        String type = payType(r);
        if (type.equals("4")) {
            if (!store.card(r.me, r.str("cardId1")).cardtype.equals("1")) {
                throw new Fail("请选择信用卡");
            }
        }
        Store.Address address = myAddress(r, "addressId", false);
        Store.Order o = store.newOrder(r.me, "member", new BigDecimal(role[3]));
        o.payType = type;
        o.extra.fluentPut("roleid", role[0]).fluentPut("cardId1", r.str("cardId1")).fluentPut("orderType", r.str("orderType"))
                .fluentPut("giftId", r.str("giftId")).fluentPut("giftName", r.str("giftName").isEmpty() ? role[1] : r.str("giftName"))
                .fluentPut("giftPic", r.str("giftPic")).fluentPut("giftNum", r.str("giftNum").isEmpty() ? "1" : r.str("giftNum"));
        shipTo(o, address);
        r.msg = "订单已创建";
        return channelAnswer(o, role[1]);
    }

    /**
     * Pays a member order from the balance or a credit card: both go through a payment, which is
     * not made here, so the order stays unpaid and the level stays as it is.
     */
    private JSONObject upMemberByMoneySub(Req r) {
        Store.Order o = store.myOrder(r.me, r.str("orderNo"));
        if (!o.kind.equals("member") || !o.status.equals("1")) {
            throw new Fail("订单状态异常");
        }
        checkBalance(r.me, o.payType, o.amount);
        r.msg = "已提交，扣款成功后自动升级";
        return obj("orderno", o.orderno, "orderstatus", o.status);
    }

    private JSONObject orderQuery(Req r) {
        Store.Order o = store.myOrder(r.me, r.str("orderNo"));
        JSONObject x = o.extra;
        return obj("orderno", o.orderno, "orderstatus", o.status, "orderdate", o.credate, "orderamount", Store.money(o.amount),
                "giftname", x.getString("giftName") == null ? "" : x.getString("giftName"),
                "giftpic", x.getString("giftPic") == null ? "" : x.getString("giftPic"),
                "giftnum", x.getString("giftNum") == null ? "1" : x.getString("giftNum"),
                "linkname", str(x, "linkname"), "linkmobile", str(x, "linkmobile"), "provincename", str(x, "provincename"),
                "cityname", str(x, "cityname"), "countyname", str(x, "countyname"), "streetname", str(x, "streetname"),
                "address", str(x, "address"), "lccompany", "", "lcorderno", "", "deliverdate", "");
    }

    private static String str(JSONObject o, String key) {
        String s = o.getString(key);
        return s == null ? "" : s;
    }

    /**
     * Buys a gift with U-coins: the coins are booked off and the gift order waits for shipping
     * (待发货).
     */
    private JSONObject exchangeSub(Req r) {
        Store.Address address = myAddress(r, "addressId", true);
        BigDecimal coins = r.money("ucoinNum");
        if (r.me.ucoin.compareTo(coins) < 0) {
            throw new Fail("U币不足");
        }
        store.book(r.me, "3", false, coins, "兑换" + r.str("giftName"), "2");
        Store.Order o = store.newOrder(r.me, "exchange", coins);
        o.status = "2";
        o.extra.fluentPut("giftId", r.str("giftId")).fluentPut("giftName", r.str("giftName"))
                .fluentPut("giftPic", r.str("giftPic")).fluentPut("giftNum", r.str("giftNum"));
        shipTo(o, address);
        r.msg = "兑换成功";
        return obj("orderno", o.orderno);
    }

    private JSONObject scanUcoin(Req r) {
        Store.Account payee = user(r.str("memId"));
        if (payee == r.me) {
            throw new Fail("不能向自己转账");
        }
        return obj("logo", payee.photo, "name", payee.realname.isEmpty() ? Store.maskedMobile(payee.mobile) : payee.realname,
                "ucoin", Store.money(r.me.ucoin));
    }

    private JSONObject scanUcoinSub(Req r) {
        Store.Account payee = user(r.str("memId"));
        if (payee == r.me) {
            throw new Fail("不能向自己转账");
        }
        BigDecimal coins = r.money("ucoinNum");
        if (r.me.ucoin.compareTo(coins) < 0) {
            throw new Fail("U币不足");
        }
        store.book(r.me, "3", false, coins, "转出给" + Store.maskedMobile(payee.mobile), "2");
        store.book(payee, "3", true, coins, "来自" + Store.maskedMobile(r.me.mobile), "2");
        store.message(payee, "3", "收到U币", "收到" + Store.money(coins) + "U币。");
        r.msg = "转账成功";
        return null;
    }

    /**
     * A shop's business types, the first one chosen; none for other accounts.
     */
    private JSONObject getMoneyIndex(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        if (AccountApis.isShop(r.me)) {
            for (String[] b : BUSINESS) {
                rows.add(obj("actid", b[0], "actname", b[1], "rate", b[2], "remark", b[3]));
            }
        }
        return obj("actid", rows.isEmpty() ? "" : BUSINESS[0][0], "actname", rows.isEmpty() ? "" : BUSINESS[0][1],
                "actlist", Store.array(rows));
    }

    private JSONObject getOrderCount(Req r) {
        int toPay = 0;
        int toSend = 0;
        for (Store.Order o : store.orders) {
            if (o.memid.equals(r.me.memid) && !str(o.extra, "giftId").isEmpty()) {
                if (o.status.equals("1")) {
                    toPay++;
                } else if (o.status.equals("2")) {
                    toSend++;
                }
            }
        }
        return obj("ordercount1", String.valueOf(toPay), "ordercount2", String.valueOf(toSend), "ordercount3", "0");
    }
}
