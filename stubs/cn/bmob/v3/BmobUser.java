// Stand-in for the hosted score service's SDK: a user row, signed up, logged in and updated
// in the rows that Bmob keeps, at the time System.currentTimeMillis gives.
package cn.bmob.v3;

import android.content.Context;
import android.text.TextUtils;

import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.listener.InsertListener;
import cn.bmob.v3.listener.UpdateListener;

import java.util.Date;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BmobUser {
	private String username;
	private String password;
	private String email;
	private String objectId;
	private String createdAt;
	private String updatedAt;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * signUp, login and updateObject call their listener before returning, whereas the hosted SDK
	 * answers after a network round trip; here they only read and write the local rows.
	 */
	public void signUp(Context context, InsertListener listener) {
		String failure = Bmob.offline(context);
		JSONObject table = Bmob.table(context);
		if (failure == null && TextUtils.isEmpty(username)) {
			failure = "username is empty";
		} else if (failure == null && find(table, false) != null) {
			failure = "username '" + username + "' already taken";
		}
		if (failure != null) {
			listener.onFailure(failure);
			return;
		}
		objectId = UUID.randomUUID().toString();
		createdAt = updatedAt = new BmobDate(new Date(
				System.currentTimeMillis())).toString();
		store(context, table);
		listener.onSuccess();
	}

	public void login(Context context, InsertListener listener) {
		String failure = Bmob.offline(context);
		JSONObject row = failure == null ? find(Bmob.table(context), true)
				: null;
		if (row == null) {
			listener.onFailure(failure != null ? failure
					: "username or password incorrect");
			return;
		}
		Bmob.prefs(context).edit()
				.putString("current", row.optString("objectId")).commit();
		listener.onSuccess();
	}

	public void updateObject(Context context, UpdateListener listener) {
		String failure = Bmob.offline(context);
		JSONObject table = Bmob.table(context);
		if (failure == null && !table.has(String.valueOf(objectId))) {
			failure = "object not found";
		}
		if (failure != null) {
			listener.onFailure(failure);
			return;
		}
		updatedAt = new BmobDate(new Date(System.currentTimeMillis()))
				.toString();
		store(context, table);
		listener.onSuccess();
	}

	public static <T> T getCurrentUser(Context context, Class<T> cls) {
		JSONObject row = Bmob.table(context).optJSONObject(
				Bmob.prefs(context).getString("current", ""));
		return row == null ? null : Bmob.fromRow(row, cls);
	}

	private JSONObject find(JSONObject table, boolean withPassword) {
		for (Iterator<String> ids = table.keys(); ids.hasNext();) {
			JSONObject row = table.optJSONObject(ids.next());
			if (TextUtils.equals(username, row.optString("username"))
					&& (!withPassword || TextUtils.equals(password,
							row.optString("password")))) {
				return row;
			}
		}
		return null;
	}

	private void store(Context context, JSONObject table) {
		try {
			table.put(objectId, Bmob.toRow(this));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		Bmob.save(context, table);
	}
}
