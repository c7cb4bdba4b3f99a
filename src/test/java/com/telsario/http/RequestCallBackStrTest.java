/*
 * Checks that RequestCallBackStr turns failures into a call to fail with a code and message. Two
 * real calls go through AuthInfoApi from Httpbuid, and two Observables are built by hand, one for
 * a refused connection and one for an HTML body.
 */
package com.telsario.http;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.sylenix.upaythelife.api.AuthInfoApi;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RequestCallBackStrTest {
  /** Codes the server sends, a token it does not know, no network and an unreadable answer. */
  @Test
  public void failuresReachTheCallerAsDecimalCodesWithTheirMessages() {
    AuthInfoApi api = Httpbuid.httpbuid.createApi(AuthInfoApi.class);
    // A malformed mobile gets code 1 and the server's message.
    assertEquals("1 请输入正确的手机号码", failure(api.sendMes("{\"mobile\":\"123\"}")));
    assertEquals("401 登录已失效", failure(api.checkLoginPwd("{\"password\":\"abc12345\"}")));
    // A ConnectException maps to -1 with the network message.
    assertEquals("-1 网络异常，请检查网络设置", failure(Observable.error(new ConnectException("refused"))));
    // A body that is not JSON cannot be parsed and maps to -2.
    assertEquals("-2 数据解析异常", failure(Observable.just("<html>502 Bad Gateway</html>")));
  }

  private static String failure(Observable<?> call) {
    List<String> result = new ArrayList<>();
    call.subscribe(new RequestCallBackStr<JSONObject>() {
      @Override
      public void success(JSONObject data, String msg) {
        result.add("success " + msg);
      }

      @Override
      public void fail(String errCode, String errStr) {
        result.add(errCode + " " + errStr);
      }
    });
    // Callbacks are joined with "; " so a double report shows up; an empty string means no
    // callback ran before subscribe returned.
    return String.join("; ", result);
  }
}
