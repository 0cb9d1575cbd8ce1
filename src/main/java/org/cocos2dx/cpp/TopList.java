/*
 * Shows a leaderboard of up to 15 users fetched with Bmob queries and lets the device upload the
 * score passed in the launching intent. The board is either ranked by weekScore inside a window
 * derived from server time, or ranked by all-time score. Both loaders fill the shared listItem
 * rows, which ItemAdapter renders with one rank image per row. Uploading logs in with the device
 * id as both username and password; if that login fails, a dialog collects a name and email and
 * signs up a new User. The activity is also the TextWatcher for that dialog, building email
 * suggestions and enabling the confirm button.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.listener.CountListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.GetServerTimeListener;
import cn.bmob.v3.listener.InsertListener;
import cn.bmob.v3.listener.UpdateListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import p.o.p.s.s.R;

public class TopList extends Activity implements TextWatcher {
	private ListView list;
	/**
	 * Rows shared by both loaders and read directly by ItemAdapter; each map holds preformatted
	 * strings under the keys score, name, email and time.
	 */
	private ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
	/**
	 * One rank image per row position; its 15 entries match the query limit of 15, and getView
	 * indexes it by position, so a longer list would run past its end.
	 */
	private int[] img = { R.drawable.number01, R.drawable.number02,
			R.drawable.number03, R.drawable.number04, R.drawable.number05,
			R.drawable.number06, R.drawable.number07, R.drawable.number08,
			R.drawable.number09, R.drawable.number10, R.drawable.number11,
			R.drawable.number12, R.drawable.number13, R.drawable.number14,
			R.drawable.number15 };
	private TextView upload, topall, topclass, back, my_top;
	private EditText etname;
	/**
	 * Delay in milliseconds between the runnable's visibility toggles.
	 */
	static int runnableInterval = 15000;
	private static RelativeLayout relativeLayout;
	/**
	 * Suffixes appended, in this order, to typed text to build the email suggestions.
	 */
	protected static final String EMAILS_SUFFIX[] = { "@163.com", "@qq.com",
			"@gmail.com", "@126.com", "@yahoo.com", "@sina.com", "@sohu.com",
			"@hotmail.com", "@vip.sina.com", "@3g.sina.com", "@21cn.com",
			"@tom.com", "@139.com" };
	private AutoCompleteTextView etemail;
	private TextView btn_ok;
	private TextView btn_cancel;
	/**
	 * Score handed in by the launching intent; it is the value uploaded.
	 */
	private int myScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_list);
		list = (ListView) findViewById(R.id.list);
		upload = (TextView) findViewById(R.id.set_score);
		back = (TextView) findViewById(R.id.set_back);
		topclass = (TextView) findViewById(R.id.set_topclass);
		topall = (TextView) findViewById(R.id.set_topall);
		my_top = (TextView) findViewById(R.id.my_top);
		updateWeekData();
		// getExtras() must not be null, so the intent has to carry extras; a missing score key
		// gives 0, which the sign-up path rejects as having no score.
		myScore = getIntent().getExtras().getInt("score");
		upload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonUtils.isFastDoubleClick()) {
					// A successful login means this device already has an account; a failed one
					// leads to the sign-up dialog below.
					String imei = ((TelephonyManager) TopList.this
							.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
					BmobUser user = new BmobUser();
					user.setUsername(imei);
					user.setPassword(imei);
					user.login(TopList.this.getApplicationContext(),
							new InsertListener() {

								@Override
								public void onSuccess() {
									User currentUser = BmobUser.getCurrentUser(
											TopList.this.getApplicationContext(),
											User.class);
									int score = currentUser.getScore();
									// Only a higher score replaces the stored best; for example, a
									// stored 80 and a myScore of 80 give the rejection toast that
									// shows 80.
									if (score < myScore) {
										currentUser.setScore(myScore);
										currentUser.updateObject(
												TopList.this.getApplicationContext(),
												new UpdateListener() {

													@Override
													public void onSuccess() {
														// After a successful update, the all-time board is
														// reloaded, whichever tab is showing.
														listItem.clear();
														updateData();
														Toast.makeText(
																TopList.this
																		.getApplicationContext(),
																"上传成功", Toast.LENGTH_SHORT)
																.show();
													}

													@Override
													public void onFailure(
															String msg) {
														Toast.makeText(
																TopList.this
																		.getApplicationContext(),
																"上传失败" + msg,
																Toast.LENGTH_SHORT).show();
													}
												});
									} else {
										Toast.makeText(
												TopList.this
														.getApplicationContext(),
												"上传失败，您当前分数小于您的最高记录"
														+ score + "分", Toast.LENGTH_SHORT).show();
									}
								}

								// Any login failure opens the registration dialog, whatever msg
								// says.
								@Override
								public void onFailure(String msg) {
									// 处理弹框的信息
									LayoutInflater inflater = getLayoutInflater();
									View layout = inflater.inflate(
											R.layout.info_dialog,
											(ViewGroup) findViewById(R.id.dialog));
									// context为Activity的this
									final Dialog dlg = new Dialog(TopList.this);
									dlg.show();
									Window window = dlg.getWindow();
									// 设置窗口的内容页面,info_dialog.xml文件中定义view内容
									window.setBackgroundDrawable(new ColorDrawable(
											Color.TRANSPARENT));
									window.setContentView(layout);

									etname = (EditText) window
											.findViewById(R.id.comment_etname);
									etemail = (AutoCompleteTextView) window
											.findViewById(R.id.comment_etemail);
									// The activity watches both fields, so onTextChanged runs for
									// edits in either one.
									etname.addTextChangedListener(TopList.this);
									etemail.addTextChangedListener(TopList.this);
									btn_ok = (TextView) window
											.findViewById(R.id.btn_ok);
									btn_cancel = (TextView) window
											.findViewById(R.id.btn_cancel);
									btn_ok.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// A score of zero or below is not registered; the
											// dialog is dismissed in both cases.
											if (myScore > 0) {
												// Sign-up stores the same device-id credentials the
												// login uses, so later uploads take the login path.
												User user = new User();
												user.setUsername(imei);
												user.setPassword(imei);
												user.setEmail(etemail
														.getText().toString()
														.trim());
												user.setName(etname.getText()
														.toString().trim());
												user.setScore(myScore);
												user.signUp(
														TopList.this
																.getApplicationContext(),
														new InsertListener() {

															@Override
															public void onSuccess() {
																listItem.clear();
																updateData();
																Toast.makeText(
																		TopList.this
																				.getApplicationContext(),
																		"上传成功",
																		Toast.LENGTH_SHORT).show();
															}

															@Override
															public void onFailure(
																	String msg) {
																Toast.makeText(
																		TopList.this
																				.getApplicationContext(),
																		"上传失败:"
																				+ msg,
																		Toast.LENGTH_SHORT)
																		.show();
															}

														});
											} else {
												Toast.makeText(
														TopList.this
																.getApplicationContext(),
														"上传失败，您当前暂无分数", Toast.LENGTH_SHORT)
														.show();
											}
											dlg.dismiss();

										}

									});
									btn_cancel
											.setOnClickListener(new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													dlg.dismiss();
												}
											});
								}
							});
				}

			}
		});
		topclass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selected tab gets red text on item_bg, and the other gets white text on
				// top_bg.
				topall.setTextColor(getResources().getColor(R.color.white));
				topall.setBackgroundResource(R.color.top_bg);
				topclass.setTextColor(getResources().getColor(R.color.red));
				topclass.setBackgroundResource(R.color.item_bg);
				listItem.clear();
				updateWeekData();
			}
		});
		topall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topall.setTextColor(getResources().getColor(R.color.red));
				topall.setBackgroundResource(R.color.item_bg);
				topclass.setTextColor(getResources().getColor(R.color.white));
				topclass.setBackgroundResource(R.color.top_bg);
				listItem.clear();
				updateData();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Fetches the server time, derives a cutoff some days back at the start of that day, then
	 * queries the top 15 users with a positive weekScore updated after that cutoff.
	 */
	private void updateWeekData() {
		CustomProgressDialog.showProgressDialog(this, "正在加载中...");
		Bmob.getServerTime(this, new GetServerTimeListener() {

			@Override
			public void onSuccess(long time) {
				SimpleDateFormat formatyear = new SimpleDateFormat("yyyy");
				SimpleDateFormat formatmonth = new SimpleDateFormat("MM");
				SimpleDateFormat formatday = new SimpleDateFormat("dd");
				SimpleDateFormat formathour = new SimpleDateFormat("HH");
				SimpleDateFormat formatminute = new SimpleDateFormat("mm");
				// The server time is multiplied by 1000, so it is taken as seconds; each field is
				// formatted in the device's default time zone.
				String year = formatyear.format(new Date(time * 1000));
				String month = formatmonth
						.format(new Date(time * 1000));
				String day = formatday.format(new Date(time * 1000));
				String hour = formathour.format(new Date(time * 1000));
				String minute = formatminute.format(new Date(time * 1000));
				int years = Integer.parseInt(year);
				int months = Integer.parseInt(month);
				int days = Integer.parseInt(day);
				int hours = Integer.parseInt(hour);
				int minutes = Integer.parseInt(minute);
				if (months < 3) {// 公式中1、2月按上一年的13、14月计算
					months += 12;
					years--;
				}
				// Day-of-week sum on the shifted month and year, giving 0 to 6; for example, a
				// Monday gives 1.
				int weekday = (days + 1 + 2 * months + 3 * (months + 1) / 5 + years
						+ years / 4 - years / 100 + years / 400) % 7;
				// Days to step back to the start of the window: weekday 3 gives 0, weekday 1 gives
				// 5, and weekday 2 gives 6.
				int daysSinceWeekStart = (weekday + 4) % 7;
				BmobQuery<User> query = new BmobQuery<User>();
				query.addWhereGreaterThan("weekScore", 0);// 根据weekScore来查询需要大于0的数据
				query.order("-weekScore");// 以weekScore字段来降序排列
				query.setLimit(15);
				// Cutoff in milliseconds: whole days back plus today's hours and minutes are
				// removed, but the seconds are kept; for example, 2 days back at 10:30 removes
				// 172800 + 36000 + 1800 = 210600 seconds.
				long stime = (time - daysSinceWeekStart * 24 * 60 * 60 - hours * 60 * 60 - minutes
						* 60) * 1000;
				query.addWhereGreaterThan("updatedAt", new BmobDate(
						new Date(stime)));
				query.findObjects(getApplicationContext(),
						new FindListener<User>() {

							@Override
							public void onSuccess(List<User> userList) {
								listItem.clear();
								for (User user : userList) {
									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("score", "分数：" + user.getWeekScore());
									map.put("name", "昵称：" + user.getName());
									map.put("email", "邮箱：" + user.getEmail());
									map.put("time",
											user.getUpdatedAt().substring(0, 10));
									listItem.add(map);
								}
								CustomProgressDialog.hideProgressDialog();
								// A new adapter is set on each result rather than notifying the
								// old one.
								list.setAdapter(new ItemAdapter());
							}

							@Override
							public void onError(String msg) {
								CustomProgressDialog.hideProgressDialog();
								Toast.makeText(getApplicationContext(),
										"加载排行榜失败", Toast.LENGTH_SHORT).show();
							}

						});
			}

			@Override
			public void onFailure(String msg) {
				CustomProgressDialog.hideProgressDialog();
				Toast.makeText(getApplicationContext(), "加载排行榜失败", Toast.LENGTH_SHORT).show();
			}

		});
		// Runs as soon as the time request is sent, not after it finishes, so the own-rank line
		// loads alongside the board.
		selectNumber();
	}

	/**
	 * All-time board: the top 15 users by score, with no minimum, so users with a score of 0 can
	 * appear.
	 */
	private void updateData() {
		CustomProgressDialog.showProgressDialog(this, "正在加载中...");
		BmobQuery<User> query = new BmobQuery<User>();
		query.order("-score");// 以score字段来降序排列
		query.setLimit(15);
		query.findObjects(getApplicationContext(), new FindListener<User>() {

			@Override
			public void onSuccess(List<User> userList) {
				listItem.clear();
				for (User user : userList) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("score", "分数：" + user.getScore());
					map.put("name", "昵称：" + user.getName());
					map.put("email", "邮箱：" + user.getEmail());
					map.put("time", user.getUpdatedAt().substring(0, 10));
					listItem.add(map);
				}
				CustomProgressDialog.hideProgressDialog();
				list.setAdapter(new ItemAdapter());
			}

			@Override
			public void onError(String msg) {
				CustomProgressDialog.hideProgressDialog();
				Toast.makeText(getApplicationContext(), "加载排行榜失败", Toast.LENGTH_SHORT).show();
			}

		});
	}

	class ItemAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listItem.size();
		}

		/**
		 * Returns the position itself, not the row map.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder vp = null;
			// A new row is inflated and its views are cached in the tag; recycled rows reuse the
			// cached holder.
			if (convertView == null) {
				view = getLayoutInflater()
						.inflate(R.layout.list_item, parent, false);
				vp = new ViewHolder();
				vp.score = (TextView) view.findViewById(R.id.score);
				vp.name = (TextView) view.findViewById(R.id.name);
				vp.top = (ImageView) view.findViewById(R.id.number);
				vp.email = (TextView) view.findViewById(R.id.email);
				vp.time = (TextView) view.findViewById(R.id.time);
				view.setTag(vp);
			} else {
				vp = (ViewHolder) view.getTag();
			}

			String strScore = listItem.get(position).get("score").toString();
			String strName = listItem.get(position).get("name").toString();
			String strEmail = listItem.get(position).get("email").toString();
			String strTime = listItem.get(position).get("time").toString();

			vp.score.setText(strScore);
			vp.name.setText(strName);
			vp.top.setImageResource(img[position]);
			vp.email.setText(strEmail);
			vp.time.setText(strTime);

			return view;
		}

		private class ViewHolder {
			TextView score, name, email, time;
			ImageView top;
		}
	}

	private static Boolean STATE_HANDLER = false;
	private static Handler handler = new Handler();// 创建handler对象
	/**
	 * Toggles relativeLayout between VISIBLE and GONE on each run and reposts itself every
	 * runnableInterval ms, so once posted it repeats until its callbacks are removed;
	 * relativeLayout must be assigned before the first run.
	 */
	private static Runnable runnable = new Runnable() {

		private boolean open = true;

		@Override
		public void run() {
			if (open) {
				relativeLayout.setVisibility(View.VISIBLE);
				open = false;
			} else {
				relativeLayout.setVisibility(View.GONE);
				open = true;
			}
			handler.postDelayed(runnable, runnableInterval);// 延迟更新
		}
	};

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Suggestions are built from the text of whichever field changed.
		addAutoComplete(s.toString());

		String straccount = etname.getText().toString().trim();
		String stremail = etemail.getText().toString().trim();
		isInput(straccount, stremail);
	}

	/**
	 * The confirm button is enabled only when both the trimmed name and the trimmed email are
	 * non-empty, so input of only spaces counts as empty.
	 */
	protected void isInput(String straccount, String stremail) {
		if (TextUtils.isEmpty(straccount) || TextUtils.isEmpty(stremail)) {
			btn_ok.setEnabled(false);
		} else {
			btn_ok.setEnabled(true);
		}
	}

	protected boolean EmailFormat(String stremail) {
		String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(stremail);
		return m.matches();
	}

	/**
	 * Empty text leaves the previous suggestions in place.
	 */
	protected void addAutoComplete(String content) {
		if (!TextUtils.isEmpty(content)) {
			String[] emailArray = getAutoComplete(content);
			ArrayAdapter<String> autoAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_dropdown_item_1line, emailArray);
			etemail.setAdapter(autoAdapter);
		}
	}

	/**
	 * Joins the typed text with each suffix; for example, typing ab gives 13 strings that all
	 * begin with ab@.
	 */
	private String[] getAutoComplete(String content) {
		String[] strArray = new String[EMAILS_SUFFIX.length];
		for (int i = 0; i < EMAILS_SUFFIX.length; i++) {
			strArray[i] = content + EMAILS_SUFFIX[i];
		}
		return strArray;
	}

	/**
	 * On a successful login, counts users whose score is at least the stored score and shows that
	 * count as the rank, which includes the user; with scores 100, 90 and 90, both 90s get rank 3.
	 */
	private void selectNumber() {
		String imei = ((TelephonyManager) TopList.this
				.getSystemService(TELEPHONY_SERVICE)).getDeviceId();
		BmobUser user = new BmobUser();
		user.setUsername(imei);
		user.setPassword(imei);
		user.login(TopList.this.getApplicationContext(), new InsertListener() {

			@Override
			public void onSuccess() {
				User currentUser = BmobUser.getCurrentUser(
						TopList.this.getApplicationContext(), User.class);
				final int score = currentUser.getScore();
				final String name = currentUser.getName();
				BmobQuery<User> query = new BmobQuery<User>();
				query.addWhereGreaterThanOrEqualTo("score", score);
				query.count(TopList.this.getApplicationContext(), User.class,
						new CountListener() {

							@Override
							public void onSuccess(int count) {
								my_top.setText("昵称：" + name + "   全球排名：" + count
										+ "   最高分数：" + score);
							}

							@Override
							public void onFailure(String msg) {
								Toast.makeText(
										TopList.this.getApplicationContext(),
										"查询失败" + msg, Toast.LENGTH_SHORT).show();
							}
						});
			}

			@Override
			public void onFailure(String msg) {
				// A failed login is taken to mean no account exists yet, so a prompt to upload is
				// shown instead of a rank.
				my_top.setText("提交你的分数就能知道你在全球排名多少了哦~");
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops the self-reposting runnable only when STATE_HANDLER is true.
		if (STATE_HANDLER) {
			handler.removeCallbacks(runnable);
		}
		super.onDestroy();
	}
}
