/*
 * Checks plain rules: pay order parsing, HttpUtil GET with query encoding, and when the launcher
 * shortcut is requested again.
 */
package com.pridarel.game;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.pridarel.game.order.PayOrder;
import com.pridarel.game.util.HttpUtil;
import com.pridarel.game.util.ShortcutUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends GameTestBase {
	@Test
	public void payOrderParse() {
		HashMap<String, String> extras = new HashMap<>();
		PayOrder paid = PayOrder.parse("{\"state\":0,\"msg\":\"ok\",\"data\":{\"order_id\":\"A1\","
				+ "\"callback_url\":\"http://127.0.0.1/cb\",\"type\":\"wechar\"}}", extras);
		assertEquals(0, paid.getState());
		assertEquals("wechar", paid.getType());
		PayOrder notice = PayOrder.parse("{\"state\":100,\"msg\":\"已到账\"}", extras);
		assertEquals(100, notice.getState());
		assertEquals("已到账", notice.getMessage());
		assertNull(notice.getType());
		// Empty and cut-off JSON both give state -1, and the cut-off one keeps no message.
		assertEquals(-1, PayOrder.parse("", extras).getState());
		PayOrder broken = PayOrder.parse("{\"state\":0,\"msg\":\"ok\"", extras);
		assertEquals(-1, broken.getState());
		assertNull(broken.getMessage());
	}

	@Test
	public void httpGetAddsQueryAndAnswersNullUnlessOk() throws Exception {
		answer = "答复".getBytes(UTF_8);
		String base = serve();
		Map<String, String> query = new LinkedHashMap<>();
		query.put("k", "v w");
		query.put("n", "1");
		assertEquals("答复", HttpUtil.httpGet(base + "/q", query));
		// The space is encoded as a plus, and parameters keep their insertion order.
		assertEquals("/q?k=v+w&n=1", asked);
		status = 404;
		// Any status other than 200 yields null rather than the body.
		assertNull(HttpUtil.httpGet(base + "/q"));
	}

	@Test
	public void shortcutAskedAgainOnlyAfterVersionCodeRise() {
		Context app = RuntimeEnvironment.getApplication();
		// Storing a version code one below the installed one makes it look like an upgrade, so
		// createShortcut asks again, and the test expects two install broadcasts from that one
		// call.
		app.getSharedPreferences("jx_game_info", Context.MODE_PRIVATE).edit()
				.putInt("ver_code", ShortcutUtil.getVersionCode(app) - 1).commit();
		ShortcutUtil.createShortcut(app, PridaRel.class, "PridaRel", R.drawable.shortcut);
		assertEquals(2, shortcutRequests());
	}
}
