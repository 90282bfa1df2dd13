/*
 * Checks that each protocol's parseProtocol reports a broken or failing reply to its delegate as
 * exactly one failure callback and nothing else. rec builds a recording proxy for a delegate
 * interface, and every call it receives appends the method's name to the shared calls list. check
 * empties that list, parses a single reply, and then compares the recorded names with the expected
 * ones. Because every parse goes through check, the list never mixes callbacks from two replies.
 * The tests run under Robolectric.
 */
package com.renvatec;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolRepliesTest {
	final List<String> calls = new ArrayList<String>();

	// a delegate that records the names of the callbacks it gets
	<T> T rec(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			calls.add(m.getName());
			// The proxy returns null for every callback, so delegate interfaces used with rec may
			// only have void or object-returning methods; a primitive return type would make the
			// unboxing throw NullPointerException.
			return null;
		}));
	}

	/**
	 * The reply is also the assertion message, so a failing case names the reply that caused it.
	 */
	void check(ProtocolBase protocol, String reply, String... expected) {
		calls.clear();
		protocol.parseProtocol(reply);
		// List equality checks both count and order, so a success callback alongside the failure,
		// or a failure reported twice, fails the check.
		assertEquals(reply, Arrays.asList(expected), calls);
	}

	// an error page, or a reply lacking its data, is told to the delegate as one failure
	@Test
	public void brokenReplyIsOneFailure() {
		// The first reply is not JSON at all; the second has status 0 but no data fields. All four
		// protocols must treat both the same way.
		for (String reply : new String[] { "<html>502 Bad Gateway</html>", "{\"status\":0,\"msg\":\"ok\"}" }) {
			check(new ProtocolGetParkLogin().setDelegate(rec(ProtocolGetParkLogin.ProtocolGetParkLoginDelegate.class)),
					reply, "getLoginFailed");
			check(new ProtocolGetParkMeaageList().setDelegate(
					rec(ProtocolGetParkMeaageList.ProtocolGetParkMessageListDelegate.class)), reply,
					"getParkMessageListFailed");
			check(new ProtocolGetParkMessageDetail().setDelegate(
					rec(ProtocolGetParkMessageDetail.ProtocolGetParkMessageDetailDelegate.class)), reply,
					"getParkMessageDetailFailed");
			check(new ProtocolGetParkUserSave().setDelegate(
					rec(ProtocolGetParkUserSave.ProtocolGetParkUserSaveDelegate.class)), reply,
					"getParkUserSaveFailed");
		}
	}

	// a failing status, or an empty list, is told only as a failure
	@Test
	public void failingReplyIsOnlyFailure() {
		check(new ProtocolGetParkCollectSave().setDelegate(
				rec(ProtocolGetParkCollectSave.ProtocolGetParkCollectSaveDelegate.class)),
				"{\"status\":2,\"msg\":\"收藏失败\"}", "getParkCollectSaveFailed");
		check(new ProtocolGetParkAbountAndroid().setDelegate(
				rec(ProtocolGetParkAbountAndroid.ProtocolGetParkAbountAndroidDelegate.class)),
				"{\"status\":1,\"msg\":\"查询失败\"}", "getAbountAndroidFailed");
		// Status 0 with an empty dataList must still come out as the failure callback alone, not
		// as a success with no orders.
		check(new ProtocolGetParkOrderList().setDelegate(
				rec(ProtocolGetParkOrderList.ProtocolGetParkOrderListDelegate.class)),
				"{\"status\":0,\"msg\":\"查询成功\",\"dataList\":[]}", "getOrderListFailed");
	}
}
