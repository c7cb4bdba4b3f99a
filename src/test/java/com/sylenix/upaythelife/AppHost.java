package com.sylenix.upaythelife;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.activity.auth.LoginActivity;
import com.sylenix.upaythelife.pushs.RabbitmqService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telsario.utils.HawkUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Does what Android does for the app under Robolectric: grants the permissions a user would
 * grant, creates the push service that AppApplication starts and binds, and runs the main
 * looper while the app waits for its server.
 */
public final class AppHost {
  private AppHost() {
  }

  private static ServiceController<RabbitmqService> pushService;
  /** What the server stand-in printed (its SMS codes go to the console). */
  private static final StringBuffer console = new StringBuffer();
  private static final AtomicInteger mobiles = new AtomicInteger((int) (System.nanoTime() % 1000000));

  static {
    final PrintStream out = System.out;
    System.setOut(new PrintStream(new OutputStream() {
      @Override
      public void write(int b) {
        out.write(b);
        console.append((char) b);
      }

      @Override
      public void write(byte[] b, int off, int len) {
        out.write(b, off, len);
        console.append(new String(b, off, len, StandardCharsets.UTF_8));
      }
    }, true));
  }

  /** A mobile number that no account has yet. */
  public static String newMobile() {
    return String.format("139%08d", mobiles.incrementAndGet());
  }

  /** The last SMS code the server stand-in sent to the mobile. */
  public static String smsCode(String mobile) {
    Matcher m = Pattern.compile("SMS to " + mobile + ": (\\d+)").matcher(console);
    String code = null;
    while (m.find()) {
      code = m.group(1);
    }
    return code;
  }

  /** Calls the server stand-in directly (to set up what a test starts from); returns its answer. */
  public static JSONObject api(String method, String token, Object body) {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("upay.baseUrl") + "api/" + method).openConnection();
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      if (token != null) {
        c.setRequestProperty("token", token);
      }
      c.getOutputStream().write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
      try (InputStream in = c.getInputStream()) {
        return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  /** Registers an account with the server stand-in, as the register screen would. */
  public static String register(String pwd) {
    String mobile = newMobile();
    api("sendMes", null, Map.of("mobile", mobile));
    JSONObject answer = api("register", null, Map.of("mobile", mobile, "password", pwd, "smscode", smsCode(mobile)));
    if (answer.getIntValue("code") != 0) {
      throw new AssertionError(answer.toJSONString());
    }
    return mobile;
  }

  /** Logs in on the app's login screen; returns the main screen it opens. */
  public static Activity login(String mobile, String pwd) {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((TextView) login.findViewById(R.id.et_phone)).setText(mobile);
    ((TextView) login.findViewById(R.id.et_pwd)).setText(pwd);
    login.findViewById(R.id.btn_login).performClick();
    waitUntil(HawkUtil::isLogin);
    return next();
  }

  /**
   * Creates the push service and hands its binder to bindService, as Android would. Its worker
   * (startService) runs only where a test asks for it, see pushService.
   */
  static void bindPushService(Application app) {
    shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Intent intent = new Intent(app, RabbitmqService.class);
    pushService = Robolectric.buildService(RabbitmqService.class, intent);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
        new ComponentName(app, RabbitmqService.class), pushService.get().onBind(intent));
    pushService.create();
  }

  /** Runs the worker of the push service that the app started: it consumes from the broker. */
  public static RabbitmqService startPushService() {
    return pushService.startCommand(0, 1).get();
  }

  /** Runs the main looper until the condition holds (the server answers on other threads). */
  public static void waitUntil(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 60000;
    while (true) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** The next activity the app started, created and shown, or null. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T next() {
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (intent == null) {
      return null;
    }
    try {
      Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
      return Robolectric.buildActivity(type, intent).setup().get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Waits until the app starts an activity (after a server answer) and returns it as next() does. */
  public static <T extends Activity> T awaitNext() {
    waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    return next();
  }

  /**
   * Clicks the view and runs the main looper. ButterKnife drops every click until the looper has
   * run what its previous click posted, and that flag outlives a test.
   */
  public static void click(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Opens the day picker (DayDialog) of the row, turns its wheel to the day and confirms. */
  public static void pickDay(Activity activity, int row, int day) {
    click(activity.findViewById(row));
    View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    ((NumberPicker) find(root, NumberPicker.class, null)).setValue(day - 1);
    click(find(root, TextView.class, "确定"));
  }

  /** The address the screen's web view was told to load last. */
  public static String loadedUrl(Activity screen) {
    WebView view = (WebView) find(screen.getWindow().getDecorView(), WebView.class, null);
    return shadowOf(view).getLastLoadedUrl();
  }

  /** The page the server stand-in answers at the address. */
  public static String page(String url) {
    try (InputStream in = new URL(url).openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  /** The text of the TextView with the id on the screen. */
  public static String text(Activity screen, int id) {
    return text(screen.getWindow().getDecorView(), id);
  }

  /** The text of the TextView with the id under parent. */
  public static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  /** Waits until the text shows under root (e.g. a list row after a server answer); returns its view. */
  public static TextView findText(View root, String text) {
    View[] found = new View[1];
    waitUntil(() -> (found[0] = find(root, TextView.class, text)) != null);
    return (TextView) found[0];
  }

  /** Waits until the text shows under root and taps it (or the row around it that takes taps). */
  public static void clickText(View root, String text) {
    View view = findText(root, text);
    while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
      view = (View) view.getParent();
    }
    click(view);
  }

  /** The first view in the tree of that type (and text, when given). */
  public static View find(View view, Class<?> type, String text) {
    if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = find(((ViewGroup) view).getChildAt(i), type, text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** The message of the dialog on screen (the app's tip dialogs and alert dialogs), or null. */
  public static String dialogText() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog == null || !dialog.isShowing()) {
      return null;
    }
    TextView text = dialog.findViewById(R.id.tv_tip_content);
    if (text == null) {
      text = dialog.findViewById(android.R.id.message);
    }
    return text == null ? null : text.getText().toString();
  }

  /** Logs another user in on the server directly (a second phone); returns its token and memid. */
  public static JSONObject apiLogin(String mobile, String pwd) {
    return api("login", null, Map.of("mobile", mobile, "password", pwd)).getJSONObject("data");
  }

  /**
   * Makes the account 已实名 on the server before the app logs it in, with a drawn ID-card front
   * that the server's recognition reads (the test class needs @GraphicsMode(NATIVE)).
   */
  public static void realName(String mobile, String pwd, String name) {
    String token = apiLogin(mobile, pwd).getString("token");
    api("verifyImage", token, Map.of("base64Data1", Base64.getEncoder().encodeToString(
        idCard("姓名  " + name, "公民身份号码  11010119900307123X")), "base64Data2",
        Base64.getEncoder().encodeToString(idCard())));
    if (api("realnameAuth", token, "").getIntValue("code") != 0) {
      throw new AssertionError("realnameAuth");
    }
  }

  /**
   * A made-up ID-card picture as PNG: the lines in black on a white card (a plain card without
   * lines). Text is drawn only under @GraphicsMode(NATIVE).
   */
  public static byte[] idCard(String... lines) {
    Bitmap card = Bitmap.createBitmap(1000, 300, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(card);
    canvas.drawColor(Color.WHITE);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.BLACK);
    paint.setTextSize(40);
    for (int i = 0; i < lines.length; i++) {
      canvas.drawText(lines[i], 40, 100 + 120 * i, paint);
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    card.compress(Bitmap.CompressFormat.PNG, 100, png);
    return png.toByteArray();
  }

  /**
   * Sets the logged-in user's trade password the way the server's flow does (SMS code, checkMobile,
   * updateTradePwd) and stores has_pay_pwd as login would.
   */
  public static void setTradePwd(String mobile, String pwd) {
    String token = HawkUtil.getToken();
    api("sendMes", token, Map.of("mobile", mobile));
    api("checkMobile", token, Map.of("mobile", mobile, "smscode", smsCode(mobile)));
    JSONObject answer = api("updateTradePwd", token, Map.of("password", pwd));
    if (answer.getIntValue("code") != 0) {
      throw new AssertionError(answer.toJSONString());
    }
    HawkUtil.setHasPayPwd(true);
  }

  /** Types the digits of pwd on the keypad of the pay-password dialog on screen. */
  public static void typePayPwd(String pwd) {
    RecyclerView keys = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    waitUntil(() -> keys.getChildCount() == 12);
    for (char digit : pwd.toCharArray()) {
      for (int i = 0; i < keys.getChildCount(); i++) {
        TextView key = keys.getChildAt(i).findViewById(R.id.tv_num);
        if (key.getText().toString().equals(String.valueOf(digit))) {
          key.performClick();
          break;
        }
      }
    }
  }

  /** The text of the QR code an image view shows, or null when it shows none. */
  public static String qrText(ImageView view) {
    if (!(view.getDrawable() instanceof BitmapDrawable)) {
      return null;
    }
    Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    try {
      return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
          new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    } catch (ReaderException e) {
      return null;
    }
  }

  /**
   * Adds a card for the user of token on the server, with the fields the add-card screen sends: a
   * credit card with its bill and repay days, or a savings card when billDay is 0. Returns its id.
   */
  public static String addCard(String token, String cardNo, int billDay, int repayDay) {
    Map<String, Object> card = new HashMap<>(Map.of("cardNo", cardNo, "bankMobile", "13800138000",
        "cardType", billDay > 0 ? "1" : "2"));
    if (billDay > 0) {
      card.putAll(Map.of("cardValid", "0829", "cardCvn2", "123", "billDay", billDay, "repayDay", repayDay));
    }
    JSONObject answer = api("addCard", token, card);
    if (answer.getIntValue("code") != 0) {
      throw new AssertionError(answer.toJSONString());
    }
    return answer.getJSONObject("data").getString("cardid");
  }

  /** Makes a repayment plan for the card on the server and starts it (处理中); returns its preview. */
  public static JSONObject startPlan(String token, String cardId, String amount) {
    JSONObject plan = api("preViewPlan", token, Map.of("cardid", cardId, "amount", amount, "planType", "1"))
        .getJSONObject("data");
    api("planStart", token, Map.of("planId", plan.getString("planid")));
    return plan;
  }

  /** The row of the home bill list that shows the card with that tail ("尾号" + tail), or null. */
  public static View homeCard(Activity main, String tail) {
    RecyclerView list = main.findViewById(R.id.recyclerView);
    for (int i = 0; list != null && i < list.getChildCount(); i++) {
      TextView no = list.getChildAt(i).findViewById(R.id.tv_bank_card_number);
      if (no != null && no.getText().toString().equals("尾号" + tail)) {
        return list.getChildAt(i);
      }
    }
    return null;
  }
}
