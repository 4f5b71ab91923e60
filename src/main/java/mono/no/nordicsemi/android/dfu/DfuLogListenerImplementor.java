/*
 * Forwards the DFU library's log callback into Mono-managed code. The static block registers the
 * native method table with the Mono runtime, and the constructor then activates a managed peer.
 * After that, onLogEvent hands every event to the native stub, and refList holds objects the peer
 * must keep reachable.
 */
package mono.no.nordicsemi.android.dfu;

public class DfuLogListenerImplementor
	implements
		mono.android.IGCUserPeer,
		no.nordicsemi.android.dfu.DfuLogListener
{
	/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onLogEvent:(Ljava/lang/String;ILjava/lang/String;)V:GetOnLogEvent_Ljava_lang_String_ILjava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuLogListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"";
		mono.android.Runtime.register ("NO.Nordicsemi.Android.Dfu.IDfuLogListenerImplementor, Nordic.Android-DFU-Library.Bindings", DfuLogListenerImplementor.class, __md_methods);
	}


	public DfuLogListenerImplementor ()
	{
		super ();
		// Only an instance of exactly this class triggers activation, so a subclass instance skips
		// it here.
		if (getClass () == DfuLogListenerImplementor.class)
			mono.android.TypeManager.Activate ("NO.Nordicsemi.Android.Dfu.IDfuLogListenerImplementor, Nordic.Android-DFU-Library.Bindings", "", this, new java.lang.Object[] {  });
	}


	public void onLogEvent (java.lang.String p0, int p1, java.lang.String p2)
	{
		n_onLogEvent (p0, p1, p2);
	}

	private native void n_onLogEvent (java.lang.String p0, int p1, java.lang.String p2);

	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		// The list is created on first use, so a peer that never receives references allocates
		// nothing.
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
