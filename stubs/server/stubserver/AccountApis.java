/*
 * Stands in for the server's account side: SMS codes (printed on the console instead of sent),
 * register, login, passwords, real-name, profile, OEM settings, messages, team and push settings.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Api;
import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;

/**
 * Answers the app's account requests by name. addTo maps each request name to a handler. Each
 * handler reads its fields from the Req and checks them, then changes the accounts, SMS codes,
 * tokens and messages held in the shared Store. It sets r.msg and returns the data object or null,
 * and a failed check throws Fail with the text to show. Some calls need an earlier one for the
 * same account. register, updateLoginPwd and updateMobile need the code that sendMes stored for
 * that mobile, and useCode removes it so it works only once. updateTradePwd needs a checkMobile
 * first, and realnameAuth needs a verifyImage first. login replaces the account's token, and a
 * password or mobile change clears it.
 */
final class AccountApis {
    private final Store store;

    AccountApis(Store store) {
        this.store = store;
    }

    void addTo(Map<String, Api> m) {
        m.put("sendMes", this::sendMes);
        m.put("register", this::register);
        m.put("login", this::login);
        m.put("updateLoginPwd", this::updateLoginPwd);
        m.put("updateMobile", this::updateMobile);
        m.put("checkMobile", this::checkMobile);
        m.put("checkLoginPwd", this::checkLoginPwd);
        m.put("updateTradePwd", this::updateTradePwd);
        m.put("checkTradePwd", this::checkTradePwd);
        m.put("openPaypwd", this::openPaypwd);
        m.put("verifyImage", this::verifyImage);
        m.put("realnameAuth", this::realnameAuth);
        m.put("uploadPhoto", this::uploadPhoto);
        m.put("getUserInfo", this::getUserInfo);
        m.put("getOemInfo", this::getOemInfo);
        m.put("getAdvertContent", r -> obj("advert", new JSONArray())); // no adverts are configured
        m.put("getMessageCenter", this::getMessageCenter);
        m.put("getMessageList", this::getMessageList);
        m.put("getPreFrient", this::getPreFrient);
        m.put("getAgentFrient", r -> obj("record", members(Store.page(store.invitees(r.me), r))));
        m.put("getMyTeam", this::getMyTeam);
        m.put("getDirectGroup", r -> obj("record", members(withRole(store.invitees(r.me), r.str("roleId")))));
        m.put("getInDirectGroup", r -> obj("record", members(withRole(store.indirect(r.me), r.str("roleId")))));
        m.put("getMyTeamAnalysis", this::getMyTeamAnalysis);
        m.put("pushInfo", this::pushInfo);
    }

    static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static String mobile(Req r) {
        String mobile = r.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail("请输入正确的手机号码");
        }
        return mobile;
    }

    private static String loginPwd(Req r) {
        String pwd = r.str("password");
        if (pwd.length() < 6 || pwd.length() > 16) {
            throw new Fail("请输入6-16位密码");
        }
        return pwd;
    }

    /**
     * Uses up the SMS code sent to mobile, or fails.
     */
    private void useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(store.smsCodes.get(mobile))) {
            throw new Fail("验证码错误或已失效");
        }
        store.smsCodes.remove(mobile);
    }

    private JSONObject sendMes(Req r) {
        String mobile = mobile(r);
        String code = store.digits(6);
        store.smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        r.msg = "验证码已发送";
        return null;
    }

    private JSONObject register(Req r) {
        String mobile = mobile(r);
        if (store.byMobile(mobile) != null) {
            throw new Fail("该手机号已注册，请直接登录");
        }
        String pwd = loginPwd(r);
        String pre = r.str("preMobile");
        Store.Account inviter = null;
        if (!pre.isEmpty()) {
            inviter = store.byMobile(pre);
            if (inviter == null) {
                inviter = store.accounts.get(pre); // an invite code is the referrer's memid
            }
            if (inviter == null) {
                throw new Fail("推荐人不存在");
            }
        }
        useCode(mobile, r.str("smscode"));
        Store.Account a = new Store.Account();
        a.memid = store.nextId();
        a.mobile = mobile;
        a.password = pwd;
        a.inviter = inviter;
        a.credate = Store.now();
        store.accounts.put(a.memid, a);
        store.message(a, "3", "注册成功", "欢迎加入，请先完成实名认证并绑定银行卡。");
        r.msg = "注册成功";
        return null;
    }

    private JSONObject login(Req r) {
        Store.Account a = store.byMobile(r.str("mobile"));
        if (a == null) {
            throw new Fail("该手机号未注册");
        }
        if (!a.password.equals(r.str("password"))) {
            throw new Fail("密码错误");
        }
        String imei = r.str("imei");
        boolean otherDevice = !a.token.isEmpty() && !a.imei.isEmpty() && !imei.isEmpty() && !a.imei.equals(imei);
        store.tokens.remove(a.token);
        a.token = UUID.randomUUID().toString().replace("-", "");
        a.imei = imei;
        store.tokens.put(a.token, a);
        if (otherDevice) {
            // push type 0: the device that was logged in with this account logs out
            PushSender.tryPublish(a.mobile, 0, obj("loginimei", imei, "title", "登出提示", "content", "该账号已在其它设备登录"));
        }
        r.msg = "登录成功";
        boolean shop = isShop(a);
        return obj("token", a.token, "memid", a.memid, "realname", a.realname, "photo", a.photo,
                "isauth", a.isauth, "mobile", a.mobile, "premobile", a.inviter == null ? "" : a.inviter.mobile,
                "istradepwd", a.tradePwd.isEmpty() ? "2" : "1", "ispaypwd", a.isPayNoPwd,
                "isshop", shop ? "1" : "2", "shoplogo", "", "shopid", shop ? a.memid : "",
                "shopname", shop ? "小店(" + Store.shortNo(a.mobile) + ")" : "",
                "ispaynotice", shop ? "1" : "2", "isvoicereport", shop ? "1" : "2");
    }

    /**
     * Shops are the accounts whose mobiles -Dstub.shops=<mobile>,<mobile> names.
     */
    static boolean isShop(Store.Account a) {
        return Arrays.asList(System.getProperty("stub.shops", "").split(",")).contains(a.mobile);
    }

    private JSONObject updateLoginPwd(Req r) {
        Store.Account a = store.byMobile(mobile(r));
        if (a == null) {
            throw new Fail("该手机号未注册");
        }
        String pwd = loginPwd(r);
        useCode(a.mobile, r.str("smscode"));
        a.password = pwd;
        store.tokens.remove(a.token);
        a.token = "";
        r.msg = "密码重置成功，请登录";
        return null;
    }

    private JSONObject updateMobile(Req r) {
        String mobile = mobile(r);
        if (mobile.equals(r.me.mobile)) {
            throw new Fail("新手机号与原手机号相同");
        }
        if (store.byMobile(mobile) != null) {
            throw new Fail("该手机号已被注册");
        }
        useCode(mobile, r.str("smscode"));
        r.me.mobile = mobile;
        store.tokens.remove(r.me.token);
        r.me.token = "";
        r.msg = "手机号码修改成功,请重新登录。";
        return null;
    }

    private JSONObject checkMobile(Req r) {
        if (!r.me.mobile.equals(r.str("mobile"))) {
            throw new Fail("手机号与当前账户不符");
        }
        useCode(r.me.mobile, r.str("smscode"));
        r.me.mayResetTradePwd = true;
        r.msg = "验证成功";
        return null;
    }

    private JSONObject checkLoginPwd(Req r) {
        if (!r.me.password.equals(r.str("password"))) {
            throw new Fail("登录密码错误");
        }
        r.msg = "验证成功";
        return null;
    }

    private JSONObject updateTradePwd(Req r) {
        String pwd = r.str("password");
        if (!pwd.matches("\\d{6}")) {
            throw new Fail("请输入6位数字交易密码");
        }
        if (!r.me.mayResetTradePwd) {
            throw new Fail("请先验证手机号");
        }
        r.me.mayResetTradePwd = false;
        r.me.tradePwd = pwd;
        r.msg = "密码设置成功";
        return null;
    }

    private JSONObject checkTradePwd(Req r) {
        if (r.me.tradePwd.isEmpty()) {
            throw new Fail("请先设置交易密码");
        }
        if (!r.me.tradePwd.equals(r.str("password"))) {
            throw new Fail("交易密码错误");
        }
        r.msg = "验证成功";
        return null;
    }

    private JSONObject openPaypwd(Req r) {
        String open = r.str("isOpen");
        if (!open.equals("1") && !open.equals("2")) {
            throw new Fail("参数错误");
        }
        r.me.isPayNoPwd = open;
        r.msg = open.equals("1") ? "免密支付已开通" : "免密支付已关闭";
        return null;
    }

    /**
     * Stand-in for the ID-card recognition service: Debian's tesseract reads the front picture,
     * and the name after 姓名 and the 18-character ID number are taken from its text;
     * realnameAuth then records them.
     */
    private JSONObject verifyImage(Req r) {
        if (r.str("base64Data1").isEmpty() || r.str("base64Data2").isEmpty()) {
            throw new Fail("请上传身份证正反面照片");
        }
        // OCR may put spaces between Chinese characters
        String text = ocr(r.str("base64Data1")).replaceAll("[ \\t]", "");
        Matcher name = Pattern.compile("姓名(\\S+)").matcher(text);
        Matcher idcard = Pattern.compile("\\d{17}[\\dXx]").matcher(text);
        if (!name.find() || !idcard.find()) {
            throw new Fail("身份证无法识别，请重新上传");
        }
        r.me.givenName = name.group(1);
        r.me.givenIdcard = idcard.group().toUpperCase();
        r.msg = "识别成功";
        return obj("realname", r.me.givenName, "idcard", r.me.givenIdcard);
    }

    /**
     * The text that `tesseract <file> stdout -l chi_sim+eng` reads on a base64 picture.
     */
    private static String ocr(String base64) {
        try {
            Path file = Files.createTempFile("idcard", null);
            try {
                Files.write(file, Base64.getMimeDecoder().decode(base64));
                ProcessBuilder pb = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "chi_sim+eng")
                        .redirectError(ProcessBuilder.Redirect.DISCARD);
                // one thread: OpenMP's threads take minutes on a busy machine
                pb.environment().put("OMP_THREAD_LIMIT", "1");
                Process p = pb.start();
                String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                p.waitFor();
                return text;
            } finally {
                Files.delete(file);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stand-in for the identity check: records the name and ID number that verifyImage was given
     * and answers isauth 1 (已实名) with them; no authority is asked.
     */
    private JSONObject realnameAuth(Req r) {
        if (r.me.givenName.isEmpty()) {
            throw new Fail("请先上传身份证照片");
        }
        r.me.realname = r.me.givenName;
        r.me.idcard = r.me.givenIdcard;
        r.me.isauth = "1";
        r.msg = "认证成功。";
        return obj("memid", r.me.memid, "realname", r.me.realname, "isauth", r.me.isauth);
    }

    private JSONObject uploadPhoto(Req r) {
        try {
            r.me.photoBytes = Base64.getMimeDecoder().decode(r.need("base64Data", "请选择图片"));
        } catch (IllegalArgumentException e) {
            throw new Fail("图片格式不正确");
        }
        r.me.photo = r.baseUrl + "h5/photo/" + r.me.memid + ".jpg?v=" + store.nextId();
        r.msg = "头像上传成功";
        return obj("photo", r.me.photo);
    }

    private JSONObject getUserInfo(Req r) {
        Store.Account a = r.me;
        String[] role = Store.role(a.roleid);
        int direct = store.invitees(a).size();
        return obj("memid", a.memid, "mobile", a.mobile, "realname", a.realname, "isauth", a.isauth, "photo", a.photo,
                "msgcount", String.valueOf(unread(a)), "roleid", role[0], "rolename", role[1],
                "bankcardcount", String.valueOf(store.cards(a).size()),
                "friendcount", String.valueOf(direct + store.indirect(a).size()), "precount", String.valueOf(direct),
                "balance", Store.money(a.balance), "uamount", Store.money(a.uamount),
                "ucoin", Store.money(a.ucoin), "udiamond", Store.money(a.udiamond));
    }

    private JSONObject getOemInfo(Req r) {
        String desc = Base64.getEncoder().encodeToString("注册即可管理信用卡、制定还款计划、转账收款。".getBytes(StandardCharsets.UTF_8));
        return obj("oemlogo", "", "oemname", "U付生活", "servtel", "400-000-0000", "companyname", "示例科技有限公司",
                "aqno", "", "website", r.baseUrl, "shareurl", r.baseUrl + "h5/share.html", "sharedesc", desc,
                "balancename", "余额", "uamountname", "分润", "ucoinname", "U币", "udiamondename", "U钻",
                "uscorename", "积分", "ucirclename", "圈友", "ucentername", "会员中心", "upayname", "U付",
                "mycentername", "我的", "mallname", "商城", "themecolor", "#3377ff");
    }

    private int unread(Store.Account a) {
        int n = 0;
        for (Store.Message m : store.messages) {
            if (a.memid.equals(m.memid) && !m.read) {
                n++;
            }
        }
        return n;
    }

    /**
     * The messages of one class that this account sees, newest first.
     */
    private List<Store.Message> messages(Store.Account a, String msgClass) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : store.messages) {
            if (m.msgClass.equals(msgClass) && (m.memid == null || m.memid.equals(a.memid))) {
                list.add(0, m);
            }
        }
        return list;
    }

    private JSONObject getMessageCenter(Req r) {
        JSONObject o = new JSONObject(true);
        for (int c = 1; c <= 3; c++) {
            List<Store.Message> list = messages(r.me, String.valueOf(c));
            o.put("title" + c, list.isEmpty() ? "" : list.get(0).title);
            o.put("time" + c, list.isEmpty() ? "" : list.get(0).time);
        }
        o.put("count3", String.valueOf(unread(r.me)));
        return o;
    }

    private JSONObject getMessageList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Message m : Store.page(messages(r.me, r.str("msgClass")), r)) {
            m.read = true;
            rows.add(obj("title", m.title, "content", m.content, "time", m.time, "actpic", "", "actstatus", "2",
                    "gotopage", m.gotorelno.isEmpty() ? "2" : "1", "gotorelno", m.gotorelno,
                    "linkurl", "", "lookway", "2", "remark", m.content)); // lists 1 and 2 show remark
        }
        return obj("msg", Store.array(rows));
    }

    private static JSONObject member(Store.Account a) {
        String[] role = Store.role(a.roleid);
        return obj("memid", a.memid, "realname", a.realname.isEmpty() ? Store.maskedMobile(a.mobile) : a.realname,
                "mobile", a.mobile, "photo", a.photo, "roleid", role[0], "rolename", role[1], "credate", a.credate);
    }

    private static JSONArray members(List<Store.Account> list) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Account a : list) {
            rows.add(member(a));
        }
        return Store.array(rows);
    }

    private static List<Store.Account> withRole(List<Store.Account> list, String roleid) {
        List<Store.Account> out = new ArrayList<>();
        for (Store.Account a : list) {
            if (roleid.isEmpty() || a.roleid.equals(roleid)) {
                out.add(a);
            }
        }
        return out;
    }

    private JSONObject getPreFrient(Req r) {
        return r.me.inviter == null ? obj("mobile", "") : member(r.me.inviter);
    }

    private JSONObject getMyTeam(Req r) {
        List<Store.Account> direct = store.invitees(r.me);
        List<Store.Account> indirect = store.indirect(r.me);
        List<JSONObject> roles = new ArrayList<>();
        for (String[] role : Store.ROLES) {
            roles.add(obj("roleid", role[0], "rolename", role[1], "rolebgcolor", role[2],
                    "prenum", String.valueOf(withRole(direct, role[0]).size()),
                    "indnum", String.valueOf(withRole(indirect, role[0]).size())));
        }
        return obj("totalnum", String.valueOf(direct.size() + indirect.size()), "totalprenum", String.valueOf(direct.size()),
                "totalindnum", String.valueOf(indirect.size()), "rolelist", Store.array(roles));
    }

    /**
     * What the team (direct and indirect referrals) has ordered, per service. Revenue stays 0:
     * shares are paid out of settled payments, and nothing is settled here.
     */
    private JSONObject getMyTeamAnalysis(Req r) {
        List<String> team = new ArrayList<>();
        for (Store.Account a : store.invitees(r.me)) {
            team.add(a.memid);
        }
        for (Store.Account a : store.indirect(r.me)) {
            team.add(a.memid);
        }
        String[][] services = {{"transfer", "转账"}, {"plan", "还款"}, {"member", "会员升级"}};
        List<JSONObject> rows = new ArrayList<>();
        for (String[] s : services) {
            BigDecimal sum = Store.ZERO;
            int n = 0;
            if (s[0].equals("plan")) {
                for (Store.Plan p : store.plans) {
                    if (!p.status.equals("0") && team.contains(p.memid)) {
                        sum = sum.add(p.preview.getBigDecimal("amount"));
                        n++;
                    }
                }
            } else {
                for (Store.Order o : store.orders) {
                    if (o.kind.equals(s[0]) && team.contains(o.memid)) {
                        sum = sum.add(o.amount);
                        n++;
                    }
                }
            }
            rows.add(obj("servname", s[1], "servamount", Store.money(sum), "servamountname", "交易金额(元)",
                    "servnum", String.valueOf(n), "servnumname", "交易笔数", "servrevenue", "0.00"));
        }
        return obj("totalrevenue", "0.00", "servlist", Store.array(rows));
    }

    private JSONObject pushInfo(Req r) {
        JSONArray routes = new JSONArray();
        routes.add(PushSender.ROUTE_ALL);
        return obj("host", PushSender.host(), "port", String.valueOf(PushSender.port()), "username", PushSender.username(),
                "password", PushSender.password(), "virtualhost", PushSender.virtualHost(),
                "exchangename", PushSender.exchange(), "queuename", PushSender.queueOf(r.me.mobile), "routelist", routes);
    }
}
