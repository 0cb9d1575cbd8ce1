// Stand-in for the hosted score service's SDK: a query over the user rows that Bmob keeps.
// findObjects answers on the main thread after its caller returns, as the hosted service does.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BmobQuery<T> {
	private final List<Object[]> wheres = new ArrayList<Object[]>();
	private String order;
	private int limit = Integer.MAX_VALUE;

	public void addWhereGreaterThan(String key, Object value) {
		wheres.add(new Object[] { key, value, false });
	}

	public void addWhereGreaterThanOrEqualTo(String key, Object value) {
		wheres.add(new Object[] { key, value, true });
	}

	public void order(String order) {
		this.order = order;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void findObjects(final Context context,
			final FindListener<T> listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				answer(context, listener);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void answer(Context context, FindListener<T> listener) {
		String failure = Bmob.offline(context);
		if (failure != null) {
			listener.onError(failure);
			return;
		}
		Class<T> cls = (Class<T>) ((ParameterizedType) listener.getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		List<JSONObject> rows = rows(context);
		List<T> found = new ArrayList<T>();
		for (JSONObject row : rows.subList(0, Math.min(limit, rows.size()))) {
			found.add(Bmob.fromRow(row, cls));
		}
		listener.onSuccess(found);
	}

	/**
	 * Unlike the hosted SDK, which counts the table named by cls and calls back later, this
	 * ignores cls, counts the _User rows that match the wheres, and calls back before it returns.
	 */
	public void count(Context context, Class<T> cls, CountListener listener) {
		String failure = Bmob.offline(context);
		if (failure != null) {
			listener.onFailure(failure);
		} else {
			listener.onSuccess(rows(context).size());
		}
	}

	private List<JSONObject> rows(Context context) {
		JSONObject table = Bmob.table(context);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Iterator<String> ids = table.keys(); ids.hasNext();) {
			JSONObject row = table.optJSONObject(ids.next());
			boolean match = true;
			for (Object[] where : wheres) {
				int c = compare(row.opt((String) where[0]), where[1]);
				match &= c > 0 || c == 0 && (Boolean) where[2];
			}
			if (match) {
				rows.add(row);
			}
		}
		if (order != null) {
			final String key = order.replaceFirst("^-", "");
			final int sign = order.startsWith("-") ? -1 : 1;
			Collections.sort(rows, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return sign * BmobQuery.compare(a.opt(key), b.opt(key));
				}
			});
		}
		return rows;
	}

	/** Numbers against numbers; anything else, a BmobDate too, as text. */
	private static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(),
					((Number) b).doubleValue());
		}
		return String.valueOf(a).compareTo(String.valueOf(b));
	}
}
