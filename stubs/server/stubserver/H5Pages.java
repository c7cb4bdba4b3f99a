/*
 * Stands in for the server's H5 pages (the H5Api addresses under /h5/) as plain HTML pages, the
 * update INI file (/h5/update.ini), the package it announces (/h5/upaythelife.apk: the resource APK
 * that the build writes, -Dstub.apk=path) and uploaded head photos (/h5/photo/<memid>.jpg). The
 * receive code page and the gift page call the app's JS bridge ("app": payWay, buyBtn) as the real
 * pages do.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

final class H5Pages {

    static final class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /**
     * Static pages: file name, title, text.
     */
    private static final String[][] PAGES = {
            {"WO_YAO_BAN_KA.html", "我要办卡", "信用卡申请服务尚未接入，请到银行网点或官方渠道申请。"},
            {"WO_YAO_JIE_DAI.html", "我要借贷", "借贷服务尚未接入。"},
            {"USER_PROTOCOL.html", "用户协议", "使用本服务即表示您同意：账户仅限本人使用；请妥善保管登录密码与交易密码；"
                    + "绑定的银行卡须为本人名下。"},
            {"payCodeConstructor.html", "付款码使用说明", "向商户出示付款码，商户扫码后输入金额，您在APP内输入交易密码确认付款。"
                    + "付款码每次打开都会刷新，请勿截图发给他人。"},
            {"shopManager.html", "我的店铺", "店铺管理尚未开放。"},
            {"helpCenter.html", "帮助中心", "常见问题：忘记密码可在登录页通过短信验证码重置；更换手机号请在设置中操作；"
                    + "还款计划提交后在信用卡账单页查看进度。"},
            {"shoppingUrl.html", "商城", "商城暂无商品。"},
            {"shoppingUrlSearch.html", "我的订单", "暂无商城订单。"},
            {"shoppingUrlReturn.html", "退款/售后", "暂无退款或售后记录。"},
            {"share.html", "邀请注册", "下载APP，注册时填写推荐人手机号即可加入。"}};

    private final Store store;

    H5Pages(Store store) {
        this.store = store;
    }

    /**
     * The page at path (below /h5/), or null.
     */
    Page get(String path, Map<String, String> q, String baseUrl) {
        if (path.equals("update.ini")) {
            return new Page("text/plain;charset=utf-8", bytes(ini(baseUrl)));
        }
        if (path.equals("upaythelife.apk")) {
            try {
                return new Page("application/vnd.android.package-archive",
                        Files.readAllBytes(Paths.get(System.getProperty("stub.apk", "target/resources.ap_"))));
            } catch (IOException e) {
                return null;
            }
        }
        if (path.startsWith("photo/") && path.endsWith(".jpg")) {
            Store.Account a = store.accounts.get(path.substring(6, path.length() - 4));
            return a == null || a.photoBytes == null ? null : new Page("image/jpeg", a.photoBytes);
        }
        String html;
        switch (path) {
            case "personalChargeUrl.html":
                html = personalCharge(q);
                break;
            case "giftProductUrl.html":
                html = giftProduct(q);
                break;
            case "U_B_REGULAR.html":
                html = page(q.getOrDefault("ubName", "U币") + "使用规则", "<p>" + esc(q.getOrDefault("ubName", "U币"))
                        + "可用于兑换礼品，也可转给其他用户；不可提现。</p>");
                break;
            case "U_Z_REGULAR.html":
                html = page(q.getOrDefault("uzName", "U钻") + "使用规则", "<p>" + esc(q.getOrDefault("uzName", "U钻"))
                        + "的收付功能暂未开放。</p>");
                break;
            default:
                html = null;
                for (String[] p : PAGES) {
                    if (p[0].equals(path)) {
                        html = page(p[1], "<p>" + esc(p[2]) + "</p>");
                    }
                }
                if (html == null) {
                    return null;
                }
        }
        return new Page("text/html;charset=utf-8", bytes(html));
    }

    /**
     * The update INI read by UpNewVersionImpl: an update is offered when [sylenix] version is
     * newer than the app's versionName (set it with -Dstub.appVersion=x.y.z).
     */
    private static String ini(String baseUrl) {
        return "[updatectrl]\nenable=1\nforceUpdate=0\n\n[sylenix]\nversion=" + System.getProperty("stub.appVersion", "1.0.0")
                + "\ndownurl=" + baseUrl + "h5/upaythelife.apk\ndescription=1. 修复已知问题。|2. 优化使用体验。\n";
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * A query value that goes into a script: letters, digits and . _ - only.
     */
    private static String plain(String s) {
        return s.replaceAll("[^0-9A-Za-z._-]", "");
    }

    private static String page(String title, String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + content + "</body></html>";
    }

    /**
     * The page behind a personal receive code: pays memid through the app's payWay bridge.
     */
    private String personalCharge(Map<String, String> q) {
        Store.Account payee = store.accounts.get(q.getOrDefault("memid", ""));
        if (payee == null) {
            return page("付款", "<p>收款码无效。</p>");
        }
        String name = payee.realname.isEmpty() ? Store.maskedMobile(payee.mobile) : payee.realname;
        JSONObject pay = new JSONObject(true);
        pay.put("memId", payee.memid);
        pay.put("actId", plain(q.getOrDefault("actid", "")));
        pay.put("useUcoin", "N");
        pay.put("remark", "");
        return page("付款", "<p>向 " + esc(name) + " 付款</p>"
                + "<p>金额：<input id=\"amount\" type=\"number\" value=\"" + esc(q.getOrDefault("amount", "")) + "\"></p>"
                + "<p><button onclick=\"pay('1')\">余额支付</button> <button onclick=\"pay('2')\">微信支付</button> "
                + "<button onclick=\"pay('3')\">支付宝支付</button></p>"
                + "<script>function pay(t){var p=" + pay.toJSONString() + ";p.amount=document.getElementById('amount').value;"
                + "p.payType=t;if(window.app){app.payWay(JSON.stringify(p));}else{alert('请使用APP扫码付款');}}</script>");
    }

    /**
     * The member-upgrade gift shop: one gift at the level's price, bought through the app's buyBtn
     * bridge (then CommitOrderActivity, PayOfMemberActivity).
     */
    private static String giftProduct(Map<String, String> q) {
        JSONObject gift = new JSONObject(true);
        gift.put("proId", "G1001");
        gift.put("title", "会员礼包");
        gift.put("imgUrl", "");
        gift.put("num", "1");
        gift.put("price", plain(q.getOrDefault("price", "0.00")));
        gift.put("orderType", plain(q.getOrDefault("orderType", "1")));
        return page("我要购物", "<p>会员礼包 ¥" + esc(gift.getString("price")) + "</p>"
                + "<p><button onclick=\"buy()\">立即购买</button></p>"
                + "<script>function buy(){var g=" + gift.toJSONString() + ";"
                + "if(window.app){app.buyBtn(JSON.stringify(g));}else{alert('请在APP内购买');}}</script>");
    }
}
