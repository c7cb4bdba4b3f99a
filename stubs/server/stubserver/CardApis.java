/*
 * Stands in for the server's cards side: bank cards (recognised from a small BIN table),
 * shipping addresses over the shipped area table, and repayment plans computed from the amount,
 * the days and the card's repay day. Plans are recorded; nothing executes them (no card network).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Api;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

import static stubserver.AccountApis.obj;

/**
 * Registers the card, address and plan handlers in addTo under their action names. Each handler
 * takes a Req, checks its fields and throws Fail with a user message on bad input; otherwise it
 * changes the Store's card, address or plan lists in place and sets r.msg. A plan goes through
 * these steps in order: preViewPlan builds the daily in and out trades, drops that card's earlier
 * status "0" previews and adds a new one, then planQueryPreview and planStart find it through
 * previewPlan, and planStart moves it to status "4". A plan whose status is not "0" counts as
 * running for its card, which blocks new previews and deleting the card, and feeds cardJson,
 * planCurrent and the history rows.
 */
final class CardApis {
    /**
     * Fee per trade of a plan, in yuan.
     */
    private static final BigDecimal TRADE_FEE = new BigDecimal("1.00");
    private final Store store;

    CardApis(Store store) {
        this.store = store;
    }

    void addTo(Map<String, Api> m) {
        m.put("verifyVardno", this::verifyVardno);
        m.put("addCard", this::addCard);
        m.put("getMyCards", r -> obj("bankcard", cardList(r.me, "")));
        m.put("getSingleTypeCard", r -> obj("list", cardList(r.me, r.str("cardType"))));
        m.put("uCenterCarlist", r -> obj("totalbill", "0.00", "cardlist", cardList(r.me, "1")));
        m.put("getCardDetail", r -> cardJson(store.card(r.me, r.str("cardId"))));
        m.put("updateDay", this::updateDay);
        m.put("updateRepaywarn", this::updateRepaywarn);
        m.put("updateRemark", this::updateRemark);
        m.put("cardDelette", this::cardDelette);
        // card statements come from a mail or online-bank import, which this stand-in does not have
        m.put("billRecord", r -> obj("cardid", store.card(r.me, r.str("cardId")).cardid, "billlist", new JSONArray()));
        m.put("getAddress", this::getAddress);
        m.put("addAddress", this::addAddress);
        m.put("updateDefault", this::updateDefault);
        m.put("deleteAddress", this::deleteAddress);
        m.put("getDefault", this::getDefault);
        m.put("getArea", this::getArea);
        m.put("planSection", this::planSection);
        m.put("preViewPlan", this::preViewPlan);
        m.put("planQueryPreview", this::planQueryPreview);
        m.put("planStart", this::planStart);
        m.put("planCurrent", this::planCurrent);
        m.put("planHistory", r -> obj("planlist", Store.array(planRows(r, "tradelist"))));
        m.put("getPayRecord", r -> obj("record", Store.array(Store.page(planRows(r, "planlist"), r))));
        m.put("smsConfirmBindCard", this::smsConfirmBindCard);
    }

    // ---- cards ----

    private static int day(String text, String message) {
        try {
            int d = Integer.parseInt(text.trim());
            if (d >= 1 && d <= 31) {
                return d;
            }
        } catch (NumberFormatException e) {
            // falls through to the failure below
        }
        throw new Fail(message);
    }

    /**
     * The first date from today on (or after today when strictly) that falls on day d of a month;
     * d past the month's end means its last day.
     */
    static LocalDate next(int d, boolean strictly) {
        LocalDate today = LocalDate.now();
        for (int i = 0; ; i++) {
            LocalDate month = today.withDayOfMonth(1).plusMonths(i);
            LocalDate date = month.withDayOfMonth(Math.min(d, month.lengthOfMonth()));
            if (date.isAfter(today) || (!strictly && date.isEqual(today))) {
                return date;
            }
        }
    }

    private JSONObject verifyVardno(Req r) {
        String no = r.str("cardNo").replace(" ", "");
        if (!no.matches("\\d{12,19}")) {
            throw new Fail("请输入正确的银行卡号");
        }
        String[] bank = Store.bank(no);
        if (bank == null) {
            throw new Fail("暂不支持该银行卡，请更换其他银行卡");
        }
        return obj("cardid", "", "bankcode", bank[1], "bankname", bank[2], "cardtype", bank[3], "cardno", no,
                "billday", "", "repayday", "");
    }

    private JSONObject addCard(Req r) {
        String no = r.str("cardNo").replace(" ", "");
        String[] bank = Store.bank(no);
        if (!no.matches("\\d{12,19}") || bank == null) {
            throw new Fail("请输入正确的银行卡号");
        }
        if (!bank[3].equals(r.str("cardType"))) {
            throw new Fail(bank[3].equals("1") ? "该卡是信用卡" : "该卡不是信用卡");
        }
        String mobile = r.str("bankMobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        String cardId = r.str("cardId");
        for (Store.Card c : store.cards) {
            if (c.memid.equals(r.me.memid) && c.cardno.equals(no) && !c.cardid.equals(cardId)) {
                throw new Fail("该银行卡已绑定");
            }
        }
        Store.Card c;
        if (cardId.isEmpty()) {
            c = new Store.Card();
            c.cardid = store.nextId();
            c.memid = r.me.memid;
        } else {
            c = store.card(r.me, cardId);
        }
        if (bank[3].equals("1")) {
            String valid = r.str("cardValid");
            if (!valid.matches("(0[1-9]|1[0-2])\\d{2}")) {
                throw new Fail("请输入正确的有效期");
            }
            if (!r.str("cardCvn2").matches("\\d{3}")) {
                throw new Fail("请输入正确的安全码");
            }
            c.billday = String.valueOf(day(r.str("billDay"), "请选择账单日"));
            c.repayday = String.valueOf(day(r.str("repayDay"), "请选择还款日"));
            c.cardValid = valid;
            c.cvn2 = r.str("cardCvn2");
        }
        c.cardno = no;
        c.cardtype = bank[3];
        c.bankcode = bank[1];
        c.bankname = bank[2];
        c.bgcolor = bank[4];
        c.bankmobile = mobile;
        if (cardId.isEmpty()) {
            store.cards.add(c);
            store.message(r.me, "3", "银行卡绑定成功", c.bankname + "尾号" + Store.shortNo(no) + "已绑定。");
        }
        r.msg = "绑卡成功";
        return obj("cardid", c.cardid);
    }

    private Store.Plan runningPlan(Store.Card c) {
        for (Store.Plan p : store.plans) {
            if (p.cardid.equals(c.cardid) && !p.status.equals("0")) {
                return p;
            }
        }
        return null;
    }

    JSONObject cardJson(Store.Card c) {
        JSONObject o = obj("cardid", c.cardid, "cardname", store.accounts.get(c.memid).realname, "cardtype", c.cardtype,
                "cardno", c.cardno, "shortno", Store.shortNo(c.cardno), "isfull", "1", "bankcode", c.bankcode,
                "bankname", c.bankname, "banklogo", "", "bgcolor", c.bgcolor, "bankmobile", c.bankmobile,
                "remark", c.remark, "billday", c.billday, "repayday", c.repayday, "repaywarn", c.repaywarn);
        if (c.cardtype.equals("1")) {
            LocalDate bill = next(Integer.parseInt(c.billday), false);
            LocalDate repay = next(Integer.parseInt(c.repayday), false);
            boolean billed = repay.isBefore(bill);
            LocalDate due = billed ? repay : bill;
            o.put("billdayNum", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), bill)));
            o.put("daytype", billed ? "2" : "1");
            o.put("daycount", String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), due)));
            o.put("repaydaynum", due.getMonthValue() + "月" + due.getDayOfMonth() + "日");
            o.put("billamount", "");
            o.put("isbillsyn", "0");
            Store.Plan p = runningPlan(c);
            o.put("isplan", p == null ? "0" : "1");
            o.put("planstatus", p == null ? "" : p.status);
            o.put("planamount", p == null ? "" : p.preview.getString("amount"));
            o.put("havepay", "0.00");
            o.put("charge", p == null ? "" : p.preview.getString("charge"));
            o.put("enddate", p == null ? "" : p.preview.getString("enddate"));
        }
        return o;
    }

    /**
     * The account's cards of one type ("" all), oldest first.
     */
    private JSONArray cardList(Store.Account me, String type) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Card c : store.cards(me)) {
            if (type.isEmpty() || c.cardtype.equals(type)) {
                rows.add(cardJson(c));
            }
        }
        return Store.array(rows);
    }

    private Store.Card creditCard(Req r, String key) {
        Store.Card c = store.card(r.me, r.str(key));
        if (!c.cardtype.equals("1")) {
            throw new Fail("请选择信用卡");
        }
        return c;
    }

    private JSONObject updateDay(Req r) {
        Store.Card c = creditCard(r, "cardId");
        c.billday = String.valueOf(day(r.str("billDay"), "请选择账单日"));
        c.repayday = String.valueOf(day(r.str("repayDay"), "请选择还款日"));
        r.msg = "更改成功";
        return null;
    }

    private JSONObject updateRepaywarn(Req r) {
        Store.Card c = creditCard(r, "cardId");
        String warn = r.str("repayWarn");
        if (!warn.equals("1") && !warn.equals("2")) {
            throw new Fail("参数错误");
        }
        c.repaywarn = warn;
        r.msg = warn.equals("1") ? "还款提醒已开启" : "还款提醒已关闭";
        return null;
    }

    private JSONObject updateRemark(Req r) {
        Store.Card c = store.card(r.me, r.str("cardId"));
        String remark = r.str("remark");
        if (remark.length() > 20) {
            throw new Fail("备注不能超过20个字");
        }
        c.remark = remark;
        r.msg = "修改成功";
        return null;
    }

    private JSONObject cardDelette(Req r) {
        Store.Card c = store.card(r.me, r.str("cardId"));
        if (runningPlan(c) != null) {
            throw new Fail("该卡有进行中的还款计划，无法删除");
        }
        store.cards.remove(c);
        store.plans.removeIf(p -> p.cardid.equals(c.cardid));
        r.msg = "删除成功";
        return null;
    }

    // ---- addresses ----

    private JSONObject addressJson(Store.Address a) {
        return obj("addressid", a.addressid, "linkname", a.linkname, "linkmobile", a.linkmobile,
                "provincecode", a.codes[0], "provincename", store.areaName(a.codes[0]),
                "citycode", a.codes[1], "cityname", store.areaName(a.codes[1]),
                "countycode", a.codes[2], "countyname", store.areaName(a.codes[2]),
                "streetcode", a.codes[3], "streetname", store.areaName(a.codes[3]),
                "address", a.address, "isdefault", a.isdefault);
    }

    private List<Store.Address> addresses(Store.Account me) {
        List<Store.Address> list = new ArrayList<>();
        for (Store.Address a : store.addresses) {
            if (a.memid.equals(me.memid)) {
                list.add(a);
            }
        }
        return list;
    }

    private Store.Address address(Req r) {
        for (Store.Address a : addresses(r.me)) {
            if (a.addressid.equals(r.str("addressId"))) {
                return a;
            }
        }
        throw new Fail("地址不存在");
    }

    private JSONObject getAddress(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Address a : addresses(r.me)) {
            if (a.isdefault.equals("1")) {
                rows.add(0, addressJson(a));
            } else {
                rows.add(addressJson(a));
            }
        }
        return obj("address", Store.array(rows));
    }

    private JSONObject addAddress(Req r) {
        String name = r.need("linkName", "请输入收货人姓名");
        String mobile = r.str("linkMobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号");
        }
        String[] codes = {r.str("provinceCode"), r.str("cityCode"), r.str("countyCode"), r.str("streetCode")};
        String parent = "-1";
        for (String code : codes) {
            if (code.isEmpty() && !parent.equals("-1")) {
                parent = "";
                continue;
            }
            String[] area = store.area(code);
            if (area == null || !area[2].equals(parent)) {
                throw new Fail("请选择所在地区");
            }
            parent = code;
        }
        String detail = r.need("address", "请输入详细地址");
        Store.Address a;
        if (r.str("addressId").isEmpty()) {
            a = new Store.Address();
            a.addressid = store.nextId();
            a.memid = r.me.memid;
            a.isdefault = addresses(r.me).isEmpty() ? "1" : "2";
            store.addresses.add(a);
        } else {
            a = address(r);
        }
        a.linkname = name;
        a.linkmobile = mobile;
        a.codes = codes;
        a.address = detail;
        r.msg = "保存成功";
        return obj("addressid", a.addressid);
    }

    private JSONObject updateDefault(Req r) {
        Store.Address a = address(r);
        if (r.str("isDefault").equals("1")) {
            for (Store.Address x : addresses(r.me)) {
                x.isdefault = "2";
            }
            a.isdefault = "1";
            r.msg = "已设为默认地址";
        } else {
            a.isdefault = "2";
            r.msg = "已取消默认地址";
        }
        return null;
    }

    private JSONObject deleteAddress(Req r) {
        Store.Address a = address(r);
        store.addresses.remove(a);
        List<Store.Address> left = addresses(r.me);
        if (a.isdefault.equals("1") && !left.isEmpty()) {
            left.get(0).isdefault = "1";
        }
        r.msg = "删除成功";
        return null;
    }

    private JSONObject getDefault(Req r) {
        for (Store.Address a : addresses(r.me)) {
            if (a.isdefault.equals("1")) {
                return addressJson(a);
            }
        }
        return obj("addressid", "", "provincecode", "");
    }

    private JSONObject getArea(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (String[] a : store.areas) {
            if (a[2].equals(r.str("preCode"))) {
                rows.add(obj("areacode", a[0], "areaname", a[1]));
            }
        }
        return obj("area", Store.array(rows));
    }

    // ---- repayment plans ----

    /**
     * Days from tomorrow up to and including the next repay day (at most 30).
     */
    private static int daysLeft(Store.Card c) {
        LocalDate repay = next(Integer.parseInt(c.repayday), true);
        return (int) Math.min(30, ChronoUnit.DAYS.between(LocalDate.now(), repay));
    }

    /**
     * {minVal, maxVal, minNum, maxNum} of a plan type; the app offers amounts up to maxVal - 1.
     */
    private static int[] section(String planType, int days) {
        switch (planType) {
            case "1":
                return new int[]{500, 20001, 1, days};
            case "2":
                return new int[]{20000, 100001, 1, days};
            case "3":
                return days >= 2 ? new int[]{500, 50001, 2, days} : new int[]{500, 500, 1, 1};
            default:
                throw new Fail("请选择还款方式");
        }
    }

    private JSONObject planSection(Req r) {
        Store.Card c = creditCard(r, "cardid");
        int days = daysLeft(c);
        JSONObject o = new JSONObject(true);
        String[] names = {"smallSection", "bigSection", "subSection"};
        for (int t = 0; t < 3; t++) {
            int[] s = section(String.valueOf(t + 1), days);
            o.put(names[t], obj("minVal", String.valueOf(s[0]), "maxVal", String.valueOf(s[1]),
                    "minNum", String.valueOf(s[2]), "maxNum", String.valueOf(s[3])));
        }
        return o;
    }

    private JSONObject preViewPlan(Req r) {
        Store.Card c = creditCard(r, "cardid");
        if (runningPlan(c) != null) {
            throw new Fail("该卡已有进行中的还款计划");
        }
        String type = r.str("planType");
        int window = daysLeft(c);
        int[] s = section(type, window);
        BigDecimal amount = r.money("amount");
        if (amount.compareTo(new BigDecimal(s[0])) < 0 || amount.compareTo(new BigDecimal(s[1] - 1)) > 0) {
            throw new Fail("还款金额需在" + s[0] + "-" + (s[1] - 1) + "元之间");
        }
        int days = r.num("daysNum", 0);
        if (r.str("daysNum").isEmpty()) {
            days = Math.max(s[2], Math.min(s[3], amount.divide(new BigDecimal(2000), 0, RoundingMode.UP).intValue()));
        } else if (days < s[2] || days > s[3]) {
            throw new Fail("还款天数需在" + s[2] + "-" + s[3] + "天之间");
        }
        String[] role = Store.role(r.me.roleid);
        BigDecimal rate = new BigDecimal(type.equals("3") ? role[7] : role[6]);
        BigDecimal rateFee = amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
        BigDecimal numberFee = TRADE_FEE.multiply(new BigDecimal(days * 2));
        BigDecimal workingCash = type.equals("3")
                ? amount.multiply(new BigDecimal("0.001")).multiply(new BigDecimal(days)).setScale(2, RoundingMode.HALF_UP)
                : Store.ZERO;
        BigDecimal charge = rateFee.add(numberFee).add(workingCash);
        BigDecimal per = amount.divide(new BigDecimal(days), 2, RoundingMode.DOWN);
        BigDecimal share = charge.divide(new BigDecimal(days), 2, RoundingMode.DOWN);
        List<JSONObject> list = new ArrayList<>();
        LocalDate first = LocalDate.now().plusDays(1);
        for (int i = 0; i < days; i++) {
            boolean last = i == days - 1;
            BigDecimal in = last ? amount.subtract(per.multiply(new BigDecimal(days - 1))) : per;
            BigDecimal out = in.add(last ? charge.subtract(share.multiply(new BigDecimal(days - 1))) : share);
            String date = first.plusDays((long) i * window / days).toString();
            JSONArray trades = new JSONArray();
            trades.add(obj("tradetype", "2", "tradeamount", Store.money(in), "tradedate", date + " 10:00"));
            trades.add(obj("tradetype", "1", "tradeamount", Store.money(out), "tradedate", date + " 14:00"));
            list.add(obj("tradedate", date, "tradeCount", "2", "tradeinamount", Store.money(in), "tradeList", trades));
        }
        store.plans.removeIf(p -> p.cardid.equals(c.cardid) && p.status.equals("0"));
        Store.Plan plan = new Store.Plan();
        plan.planid = store.nextId();
        plan.memid = r.me.memid;
        plan.cardid = c.cardid;
        plan.preview = obj("planid", plan.planid, "plantype", type, "cardid", c.cardid, "amount", Store.money(amount),
                "daysNum", String.valueOf(days), "startdate", list.get(0).getString("tradedate"),
                "enddate", list.get(days - 1).getString("tradedate"), "fee", Store.money(TRADE_FEE),
                "rate", rate.multiply(new BigDecimal(10000)).stripTrailingZeros().toPlainString(),
                "rateFee", Store.money(rateFee), "numberFee", Store.money(numberFee), "totalCount", String.valueOf(days * 2),
                "workingCash", Store.money(workingCash), "charge", Store.money(charge),
                "usableAmount", list.get(0).getJSONArray("tradeList").getJSONObject(1).getString("tradeamount"),
                "planList", Store.array(list));
        store.plans.add(plan);
        r.msg = "计划已生成";
        return plan.preview;
    }

    /**
     * The account's plan that is still a preview, or a failure.
     */
    private Store.Plan previewPlan(Req r) {
        for (Store.Plan p : store.plans) {
            if (p.planid.equals(r.str("planId")) && p.memid.equals(r.me.memid)) {
                if (!p.status.equals("0")) {
                    throw new Fail("该计划已开始");
                }
                if (runningPlan(store.card(r.me, p.cardid)) != null) {
                    throw new Fail("该卡已有进行中的还款计划");
                }
                return p;
            }
        }
        throw new Fail("计划不存在，请重新生成");
    }

    private JSONObject planQueryPreview(Req r) {
        Store.Plan p = previewPlan(r);
        // no card signing is needed here (isBind 0): the app goes on with the trade password
        return obj("planid", p.planid, "isBind", "0", "bindType", "1", "bindcontent", "");
    }

    /**
     * Records the plan as started, status 4 (处理中): its trades would run through the card network,
     * which is not here, so they stay 待处理.
     */
    private JSONObject planStart(Req r) {
        Store.Plan p = previewPlan(r);
        p.status = "4";
        p.credate = Store.now();
        store.message(r.me, "3", "还款计划已提交", "还款金额" + p.preview.getString("amount") + "元，计划时间"
                + p.preview.getString("startdate") + "至" + p.preview.getString("enddate") + "。");
        r.msg = "计划创建成功";
        return obj("planid", p.planid);
    }

    /**
     * The plan's trades, each with its status (1 待处理).
     */
    private static JSONArray trades(Store.Plan p, JSONObject day) {
        JSONArray out = new JSONArray();
        for (Object t : day.getJSONArray("tradeList")) {
            JSONObject trade = new JSONObject(true);
            trade.putAll((JSONObject) t);
            trade.put("tradestatus", "1");
            out.add(trade);
        }
        return out;
    }

    private JSONObject planCurrent(Req r) {
        Store.Plan p = runningPlan(creditCard(r, "cardId"));
        if (p == null) {
            return obj("isplan", "0", "planstatus", "", "pausereason", "", "havepay", "0.00", "needpay", "",
                    "planlist", new JSONArray());
        }
        List<JSONObject> days = new ArrayList<>();
        for (Object d : p.preview.getJSONArray("planList")) {
            JSONObject day = (JSONObject) d;
            days.add(obj("tradedate", day.getString("tradedate"), "tradeincount", "1",
                    "tradeinamount", day.getString("tradeinamount"), "tradelist", trades(p, day)));
        }
        return obj("isplan", "1", "planid", p.planid, "startdate", p.preview.getString("startdate"),
                "enddate", p.preview.getString("enddate"), "charge", p.preview.getString("charge"),
                "planstatus", p.status, "pausereason", "", "havepay", "0.00", "needpay", p.preview.getString("amount"),
                "planlist", Store.array(days));
    }

    /**
     * The card's started plans, newest first, with their trades under childKey.
     */
    private List<JSONObject> planRows(Req r, String childKey) {
        Store.Card c = store.card(r.me, r.str("cardId"));
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Plan p : store.plans) {
            if (p.cardid.equals(c.cardid) && !p.status.equals("0")) {
                JSONArray all = new JSONArray();
                for (Object d : p.preview.getJSONArray("planList")) {
                    all.addAll(trades(p, (JSONObject) d));
                }
                rows.add(0, obj("planid", p.planid, "amount", p.preview.getString("amount"),
                        "startdate", p.preview.getString("startdate"), "enddate", p.preview.getString("enddate"),
                        "planstatus", p.status, "charge", p.preview.getString("charge"), childKey, all));
            }
        }
        return rows;
    }

    /**
     * Stand-in for the bank's card-signing SMS check: no bank is connected, so nothing can be
     * signed. Plans here need no signing (planQueryPreview answers isBind 0), so the app does not
     * come here.
     */
    private JSONObject smsConfirmBindCard(Req r) {
        throw new Fail("银行签约服务暂不可用");
    }
}
