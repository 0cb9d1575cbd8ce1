// Stand-in for the hosted score service's SDK: the service's user rows live as JSON in the
// application's private storage, and every call fails, as the hosted service would, with no network.
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.bmob.v3.listener.GetServerTimeListener;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Bmob {
	public static void getServerTime(Context context,
			GetServerTimeListener listener) {
		String failure = offline(context);
		if (failure != null) {
			listener.onFailure(failure);
		} else {
			// Answers with the device clock in seconds, whereas the hosted service's getServerTime
			// gives the server's time.
			listener.onSuccess(System.currentTimeMillis() / 1000);
		}
	}

	static String offline(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected() ? null
				: "network unavailable";
	}

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("bmob", Context.MODE_PRIVATE);
	}

	/** The user rows, keyed by objectId. */
	static JSONObject table(Context context) {
		try {
			return new JSONObject(prefs(context).getString("_User", "{}"));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	static void save(Context context, JSONObject table) {
		prefs(context).edit().putString("_User", table.toString()).commit();
	}

	static JSONObject toRow(Object object) {
		JSONObject row = new JSONObject();
		try {
			for (Field field : fields(object.getClass())) {
				row.put(field.getName(), field.get(object));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return row;
	}

	static <T> T fromRow(JSONObject row, Class<T> cls) {
		try {
			T object = cls.newInstance();
			for (Field field : fields(cls)) {
				if (row.has(field.getName())) {
					field.set(object, row.get(field.getName()));
				}
			}
			return object;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static List<Field> fields(Class<?> cls) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
