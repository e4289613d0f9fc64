/*
 * Sends the login form straight through HttpConnector, with no screen, and reads the raw reply
 * with the same parsers the client uses. Before each test, setUp copies the server URL kept in the
 * env_info preferences into EnvConfig. login fills EnvConfig and an ActionDef, then blocks until
 * the callback delivers its string. The second test shows the order a session needs: a successful
 * login, then saving EnvConfig, then a request on that session.
 */
package com.veltafen.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.veltafen.AppTest;
import com.veltafen.config.EnvConfig;
import com.veltafen.config.FormState;
import com.veltafen.net.HttpConnector;
import com.veltafen.request.ActionDef;
import com.veltafen.request.DialogDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.xml.XmlPullTool;

import org.junit.Before;
import org.junit.Test;

/** The login request as LoginActivity builds it, sent through HttpConnector to the stub server. */
public class StubServerTest extends AppTest {

	@Before
	public void setUp() {
		EnvConfig.getInstance().setServerUrl(
				app.getSharedPreferences("env_info", Context.MODE_PRIVATE).getString("serverUrl", ""));
	}

	private static ViewConfig field(String name, String value) {
		ViewConfig config = new ViewConfig();
		config.setName(name);
		// Each field's value is carried in its pattern.
		config.setPattern(value);
		return config;
	}

	/** Sends the login form of LoginActivity.netLogin and returns the reply the client reads. */
	private String login(String password) throws Exception {
		// EnvConfig's device id is set to the action path before the connector is built.
		EnvConfig.getInstance().setDeviceId("as/agentServer/loginOn.action");
		ActionDef action = new ActionDef();
		action.addField(field("company", "veltafen"));
		action.addField(field("username", "zhangwei"));
		action.addField(field("password", password));
		action.addField(field("clientId", ""));
		// A one-slot array lets the callback lambda store the reply; await polls until it is
		// non-null.
		String[] reply = new String[1];
		new HttpConnector(action, app).startLogin(result -> reply[0] = result);
		return await(reply);
	}

	private static String await(String[] reply) {
		waitFor(() -> reply[0] != null);
		return reply[0];
	}

	@Test
	public void wrongPasswordGetsTheAlertText() throws Exception {
		FormState state = new PageParserImpl().parsePage(login("wrong"));
		// A refused login parses to max length 3, with the alert dialog as the first item; a good
		// login gives 4.
		assertEquals(3, state.getMaxLength());
		assertEquals("企业账号、用户名或密码错误", ((DialogDef) state.getItems().get(0)).getText());
	}

	@Test
	public void rightPasswordOpensASessionThatLaterRequestsUse() throws Exception {
		FormState state = new PageParserImpl().parsePage(login("zw2024"));
		assertEquals(4, state.getMaxLength());
		// LoginResponseCallback saves the harvested sessionId/chunnelCode headers.
		EnvConfig.getInstance().save(app);
		assertFalse(app.getSharedPreferences("env_info", Context.MODE_PRIVATE)
				.getString("sessionId", "").isEmpty());

		// LoginActivity.loadAgentService: the permissions action, on the new session.
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		ActionDef permissions = new ActionDef();
		permissions.setName("f6008627cea2435ebe032d154817d3c7");
		String[] reply = new String[1];
		new HttpConnector(permissions, app).startFallbackRequest(result -> reply[0] = result);
		// readMailSendResult reduces the reply to the text checked here.
		assertEquals("1,1", new XmlPullTool().readMailSendResult(await(reply)));
	}
}
