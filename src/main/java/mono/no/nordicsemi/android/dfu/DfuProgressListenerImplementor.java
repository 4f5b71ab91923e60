/*
 * Bridges the DFU library's progress and state callbacks into Mono-managed code. At class load the
 * static block registers a table that binds each native stub to a managed handler. The constructor
 * then activates the managed peer. Each listener method passes its arguments straight to its
 * native stub, so behaviour lives entirely on the managed side. The reference list keeps objects
 * reachable for as long as the peer needs them.
 */
package mono.no.nordicsemi.android.dfu;

public class DfuProgressListenerImplementor
	implements
		mono.android.IGCUserPeer,
		no.nordicsemi.android.dfu.DfuProgressListener
{
	/** @hide */
	public static final String __md_methods;
	static {
		// Each newline-terminated entry has four parts: the native method name, its JNI signature,
		// the handler getter name and the assembly-qualified invoker type. For example,
		// "(Ljava/lang/String;IFFII)V" means a String, an int, two floats and two ints, returning
		// void. The trailing empty string only closes the concatenation.
		__md_methods = 
			"n_onDeviceConnected:(Ljava/lang/String;)V:GetOnDeviceConnected_Ljava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"n_onDeviceConnecting:(Ljava/lang/String;)V:GetOnDeviceConnecting_Ljava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"n_onDeviceDisconnected:(Ljava/lang/String;)V:GetOnDeviceDisconnected_Ljava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"n_onDeviceDisconnecting:(Ljava/lang/String;)V:GetOnDeviceDisconnecting_Ljava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"n_onDfuAborted:(Ljava/lang/String;)V:GetOnDfuAborted_Ljava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"n_onDfuCompleted:(Ljava/lang/String;)V:GetOnDfuCompleted_Ljava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"n_onDfuProcessStarted:(Ljava/lang/String;)V:GetOnDfuProcessStarted_Ljava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"n_onDfuProcessStarting:(Ljava/lang/String;)V:GetOnDfuProcessStarting_Ljava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"n_onEnablingDfuMode:(Ljava/lang/String;)V:GetOnEnablingDfuMode_Ljava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"n_onError:(Ljava/lang/String;IILjava/lang/String;)V:GetOnError_Ljava_lang_String_IILjava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"n_onFirmwareValidating:(Ljava/lang/String;)V:GetOnFirmwareValidating_Ljava_lang_String_Handler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"n_onProgressChanged:(Ljava/lang/String;IFFII)V:GetOnProgressChanged_Ljava_lang_String_IFFIIHandler:NO.Nordicsemi.Android.Dfu.IDfuProgressListenerInvoker, Nordic.Android-DFU-Library.Bindings\n" +
			"";
		// Registration happens once when the class is initialised, so the stubs are bound before
		// any instance can deliver a callback.
		mono.android.Runtime.register ("NO.Nordicsemi.Android.Dfu.IDfuProgressListenerImplementor, Nordic.Android-DFU-Library.Bindings", DfuProgressListenerImplementor.class, __md_methods);
	}


	public DfuProgressListenerImplementor ()
	{
		super ();
		// The exact-class check means a Java subclass instance does not activate this managed type
		// from here.
		if (getClass () == DfuProgressListenerImplementor.class)
			mono.android.TypeManager.Activate ("NO.Nordicsemi.Android.Dfu.IDfuProgressListenerImplementor, Nordic.Android-DFU-Library.Bindings", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Every callback method follows this shape, passing its arguments unchanged to the native
	 * method of the same name with an n_ prefix. No Java-side state is read or changed on the way.
	 */
	public void onDeviceConnected (java.lang.String p0)
	{
		n_onDeviceConnected (p0);
	}

	private native void n_onDeviceConnected (java.lang.String p0);


	public void onDeviceConnecting (java.lang.String p0)
	{
		n_onDeviceConnecting (p0);
	}

	private native void n_onDeviceConnecting (java.lang.String p0);


	public void onDeviceDisconnected (java.lang.String p0)
	{
		n_onDeviceDisconnected (p0);
	}

	private native void n_onDeviceDisconnected (java.lang.String p0);


	public void onDeviceDisconnecting (java.lang.String p0)
	{
		n_onDeviceDisconnecting (p0);
	}

	private native void n_onDeviceDisconnecting (java.lang.String p0);


	public void onDfuAborted (java.lang.String p0)
	{
		n_onDfuAborted (p0);
	}

	private native void n_onDfuAborted (java.lang.String p0);


	public void onDfuCompleted (java.lang.String p0)
	{
		n_onDfuCompleted (p0);
	}

	private native void n_onDfuCompleted (java.lang.String p0);


	public void onDfuProcessStarted (java.lang.String p0)
	{
		n_onDfuProcessStarted (p0);
	}

	private native void n_onDfuProcessStarted (java.lang.String p0);


	public void onDfuProcessStarting (java.lang.String p0)
	{
		n_onDfuProcessStarting (p0);
	}

	private native void n_onDfuProcessStarting (java.lang.String p0);


	public void onEnablingDfuMode (java.lang.String p0)
	{
		n_onEnablingDfuMode (p0);
	}

	private native void n_onEnablingDfuMode (java.lang.String p0);


	/**
	 * The parameter order (String, int, int, String) must match the
	 * "(Ljava/lang/String;IILjava/lang/String;)V" entry in the method table. Changing one without
	 * the other breaks the native binding.
	 */
	public void onError (java.lang.String p0, int p1, int p2, java.lang.String p3)
	{
		n_onError (p0, p1, p2, p3);
	}

	private native void n_onError (java.lang.String p0, int p1, int p2, java.lang.String p3);


	public void onFirmwareValidating (java.lang.String p0)
	{
		n_onFirmwareValidating (p0);
	}

	private native void n_onFirmwareValidating (java.lang.String p0);


	/**
	 * The six arguments must keep the order and types declared in "(Ljava/lang/String;IFFII)V".
	 * Reordering the two floats or the trailing ints here alone would mismatch the registered
	 * signature.
	 */
	public void onProgressChanged (java.lang.String p0, int p1, float p2, float p3, int p4, int p5)
	{
		n_onProgressChanged (p0, p1, p2, p3, p4, p5);
	}

	private native void n_onProgressChanged (java.lang.String p0, int p1, float p2, float p3, int p4, int p5);

	/**
	 * The raw ArrayList is created lazily on the first add. Duplicates are kept, because add does
	 * no membership check.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	/**
	 * On a peer that never received a reference, refList is still null, so this call does nothing.
	 */
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
