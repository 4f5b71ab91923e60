// Stand-in for the Xamarin.Android runtime: with no managed side here, Activate records which
// managed type each Java instance was activated as.
package mono.android;

public class TypeManager
{
	/** Each activated Java instance and the managed type name it was activated as. */
	public static final java.util.Map<Object, String> activated = new java.util.WeakHashMap<> ();

	public static void Activate (String typeName, String sig, Object instance, Object[] parameterList)
	{
		// Ignores sig and parameterList; real Activate uses them to choose a constructor.
		activated.put (instance, typeName);
	}
}
