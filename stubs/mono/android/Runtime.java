// Stand-in for the Xamarin.Android runtime: register (in Runtime.c) binds the native methods that a
// __md_methods list names, and each call to one reaches the handler in place of the managed code.
package mono.android;

public class Runtime
{
	public interface Handler
	{
		void call (Object peer, String method, Object[] args);
	}

	public static volatile Handler handler;

	static {
		System.loadLibrary ("monoruntime");
	}

	/** Binds each native method listed in methods, one "name:signature:handler:type" a line. */
	public static native void register (String managedType, Class nativeClass, String methods);

	/** Called by each bound native method with its boxed arguments. */
	static void invoke (Object peer, String method, Object[] args)
	{
		// A null handler throws NullPointerException here.
		handler.call (peer, method, args);
	}
}
