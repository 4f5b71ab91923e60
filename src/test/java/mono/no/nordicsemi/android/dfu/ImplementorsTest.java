/*
 * Tests that the two listener implementor peers pass each call to the managed side through
 * Runtime.handler, that they register under their managed type names, and that they keep and drop
 * GC-bridge references. The @Before method installs a handler that appends each call as one list
 * to calls. Each test then compares the whole list after making its calls. Runtime.handler is
 * static, so it is replaced before every test.
 */
package mono.no.nordicsemi.android.dfu;

import static org.junit.Assert.*;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.android.TypeManager;
import no.nordicsemi.android.dfu.DfuLogListener;
import no.nordicsemi.android.dfu.DfuProgressListener;
import org.junit.Before;
import org.junit.Test;

public class ImplementorsTest
{
	/** Each call that reaches the managed side: the peer, the method's name, then its arguments. */
	private final List<List<Object>> calls = new ArrayList<> ();

	@Before
	public void recordCalls ()
	{
		Runtime.handler = (peer, method, args) -> {
			// Copied into an ArrayList because Arrays.asList returns a fixed-size list, and the
			// addAll on the next line would throw UnsupportedOperationException on it.
			List<Object> call = new ArrayList<> (Arrays.asList (peer, method));
			call.addAll (Arrays.asList (args));
			calls.add (call);
		};
	}

	@Test
	public void logEventReachesTheManagedSide ()
	{
		DfuLogListener listener = new DfuLogListenerImplementor ();
		listener.onLogEvent ("C4:7F:51:0A:12:9E", 15, "Connected");
		// Both lists are compared element by element, so the boxed 15 must arrive as an Integer
		// and the peer must be this exact listener.
		assertEquals (List.of (List.of (listener, "n_onLogEvent", "C4:7F:51:0A:12:9E", 15, "Connected")), calls);
	}

	@Test
	public void eachProgressCallReachesTheManagedSideUnchangedAndInOrder ()
	{
		DfuProgressListener l = new DfuProgressListenerImplementor ();
		String d = "C4:7F:51:0A:12:9E";
		l.onDeviceConnecting (d);
		l.onDeviceConnected (d);
		l.onDfuProcessStarting (d);
		l.onDfuProcessStarted (d);
		l.onEnablingDfuMode (d);
		l.onProgressChanged (d, 42, 1.5f, 2.25f, 3, 4);
		l.onFirmwareValidating (d);
		l.onDeviceDisconnecting (d);
		l.onDeviceDisconnected (d);
		l.onDfuCompleted (d);
		l.onDfuAborted (d);
		l.onError (d, 4096, 2, "GATT ERROR");
		// The full expected sequence is compared in one assertion, so a missing, extra or
		// reordered call, or a changed argument, fails the test.
		assertEquals (List.of (
			List.of (l, "n_onDeviceConnecting", d),
			List.of (l, "n_onDeviceConnected", d),
			List.of (l, "n_onDfuProcessStarting", d),
			List.of (l, "n_onDfuProcessStarted", d),
			List.of (l, "n_onEnablingDfuMode", d),
			List.of (l, "n_onProgressChanged", d, 42, 1.5f, 2.25f, 3, 4),
			List.of (l, "n_onFirmwareValidating", d),
			List.of (l, "n_onDeviceDisconnecting", d),
			List.of (l, "n_onDeviceDisconnected", d),
			List.of (l, "n_onDfuCompleted", d),
			List.of (l, "n_onDfuAborted", d),
			List.of (l, "n_onError", d, 4096, 2, "GATT ERROR")), calls);
	}

	@Test
	public void onlyTheExactClassIsActivatedUnderItsManagedTypeName ()
	{
		assertEquals ("NO.Nordicsemi.Android.Dfu.IDfuLogListenerImplementor, Nordic.Android-DFU-Library.Bindings",
			TypeManager.activated.get (new DfuLogListenerImplementor ()));
		assertEquals ("NO.Nordicsemi.Android.Dfu.IDfuProgressListenerImplementor, Nordic.Android-DFU-Library.Bindings",
			TypeManager.activated.get (new DfuProgressListenerImplementor ()));
		// The anonymous subclass {} has a different runtime class, so neither subclass may appear
		// in activated.
		assertFalse (TypeManager.activated.containsKey (new DfuLogListenerImplementor () {}));
		assertFalse (TypeManager.activated.containsKey (new DfuProgressListenerImplementor () {}));
	}

	@Test
	public void aReferenceIsHeldUntilCleared ()
	{
		// The same check runs for both peer types through their shared IGCUserPeer interface.
		for (IGCUserPeer peer : List.of (new DfuLogListenerImplementor (), new DfuProgressListenerImplementor ())) {
			// Clears first, so references taken before this point cannot keep either tracked
			// object alive.
			peer.monodroidClearReferences ();
			WeakReference<Object> first = held (peer);
			peer.monodroidClearReferences ();
			WeakReference<Object> second = held (peer);
			// System.gc is only a hint, so the loop retries up to 10 times and stops as soon as
			// the first object is collected.
			for (int i = 0; i < 10 && first.get () != null; i++)
				System.gc ();
			assertNull (first.get ());
			// The second object was added after the last clear, so only the peer's reference keeps
			// it reachable.
			assertNotNull (second.get ());
		}
	}

	/**
	 * The new object is given to the peer and returned only as a weak reference. Nothing else
	 * holds it strongly.
	 */
	private static WeakReference<Object> held (IGCUserPeer peer)
	{
		Object obj = new Object ();
		peer.monodroidAddReference (obj);
		return new WeakReference<> (obj);
	}
}
