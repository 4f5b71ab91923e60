// Stand-in for the Xamarin.Android runtime: the interface of Java peers that hold references for
// its GC bridge.
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (Object obj);

	void monodroidClearReferences ();
}
