// Stand-in for the hosted score service's SDK: the listener TopList hands to its calls.
package cn.bmob.v3.listener;

import java.util.List;

public abstract class FindListener<T> {
	public abstract void onSuccess(List<T> list);

	public abstract void onError(String msg);
}
