/*
 * Checks SDKPlatform's static calls on a started AppActivity: the channel it reports, the RSA
 * payment signature, exit, and the Lua events it forwards, as LuaSDKPlatform.received records
 * them.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2dx.lib.LuaSDKPlatform;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Base64;

/** The channel SDK bridge as the Lua scripts call it. */
@RunWith(RobolectricTestRunner.class)
public class SDKPlatformTest {
	private AppActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		LuaSDKPlatform.received.clear();
	}

	@Test
	public void givesTheChannelOfTheChannelSdk() {
		assertEquals("1001", SDKPlatform.getCurrChannel());
	}

	@Test
	public void paySignVerifiesWithThePublicKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		// The private key goes in as Base64 of its encoded form.
		String sign = SDKPlatform.generatePaySign("orderID=1&money=6",
				Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));

		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(keys.getPublic());
		// The signature is SHA1withRSA over the URL-encoded UTF-8 of the data with appkey-test
		// appended, so verification rebuilds exactly that input.
		verifier.update(URLEncoder.encode("orderID=1&money=6appkey-test", "UTF-8").getBytes("UTF-8"));
		assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));
	}

	@Test
	public void exitEndsTheGame() {
		assertTrue(SDKPlatform.exit());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void luaEventsReachTheLuaSide() {
		// The short form fills in the two missing strings as empty ones.
		SDKPlatform.sendLuaEvent("login", 1);
		SDKPlatform.sendLuaEvent("pay", 2, "{\"id\":1}", "7");
		assertEquals(Arrays.asList(Arrays.<Object>asList("nativeSendLuaEvent", "login", 1, "", ""),
				Arrays.<Object>asList("nativeSendLuaEvent", "pay", 2, "{\"id\":1}", "7")), LuaSDKPlatform.received);
	}
}
