// Stand-in for the hosted score service's SDK: the listener TopList hands to its calls.
package cn.bmob.v3.listener;

public abstract class CountListener {
	public abstract void onSuccess(int count);

	public abstract void onFailure(String msg);
}
