/*
 * Drives the TopList leaderboard through Robolectric against the stubbed score service, which
 * keeps its user rows in app preferences. Helpers open the activity with a device id and a score
 * in the intent, tap upload once past the double-tap window, fill in the sign-up dialog, and read
 * each list row as its badge resource name followed by its texts. Service queries answer through
 * the main looper after the caller returns, so rows() idles the looper before it reads, and the
 * @After idle lets any pending load answer and hide its dialog. The tests cover both boards, the
 * rank text, sign-up, replacing a best score, the week boundary and offline failure.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import p.o.p.s.s.R;

@RunWith(RobolectricTestRunner.class)
public class TopListTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The time column of each row is expected to read as this date alone, so expected rows end
	 * with it.
	 */
	private final String today = new SimpleDateFormat("yyyy-MM-dd")
			.format(new Date());

	/** Lets the loads under way answer, so that no loading dialog outlives its test. */
	@After
	public void answerLoads() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the board as the game does, on the device with this id. */
	private TopList open(String imei, int score) {
		// Each device id stands for a separate player, so tests use distinct ids for distinct
		// players.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(
				imei);
		return Robolectric.buildActivity(TopList.class,
				new Intent(app, TopList.class).putExtra("score", score))
				.setup().get();
	}

	/** Taps 上传分数 once the last tap is out of the double-tap window. */
	private static void tapUpload(TopList top) throws InterruptedException {
		// 510 ms clears the 500 ms window with a small margin; a shorter sleep would make the tap
		// count as a double tap, which the board ignores.
		Thread.sleep(510);
		top.findViewById(R.id.set_score).performClick();
	}

	/** Taps 上传分数 and signs up in the dialog that a new player gets. */
	private static Dialog signUp(TopList top, String name)
			throws InterruptedException {
		tapUpload(top);
		// Takes the dialog that this tap just opened, so callers must use a device id that has no
		// account yet.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.comment_etname)).setText(name);
		((TextView) dialog.findViewById(R.id.comment_etemail)).setText(name
				+ "@qq.com");
		// Tapping OK signs the player up and then uploads the score that was passed to open.
		dialog.findViewById(R.id.btn_ok).performClick();
		return dialog;
	}

	/**
	 * Stores a new player with this score in one step, as setup for tests that look at the board.
	 */
	private void upload(String imei, int score, String name)
			throws InterruptedException {
		signUp(open(imei, score), name);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Each row of the list, once the loads under way have answered: its badge and its texts. */
	static List<String> rows(TopList top) {
		// Queries answer through a post to the main looper, so the list stays empty until the
		// looper runs them.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) top.findViewById(R.id.list);
		List<String> rows = new ArrayList<String>();
		// The adapter check stops the loop at zero rows while no load has filled the list yet.
		for (int i = 0; list.getAdapter() != null
				&& i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The badge is named by the resource it was made from, for example number01 for first
			// place.
			String texts = top.getResources().getResourceEntryName(
					shadowOf(((ImageView) row.findViewById(R.id.number))
							.getDrawable()).getCreatedFromResId());
			for (int id : new int[] { R.id.score, R.id.name, R.id.email,
					R.id.time }) {
				texts += " " + ((TextView) row.findViewById(id)).getText();
			}
			rows.add(texts);
		}
		return rows;
	}

	/**
	 * The background must be a ColorDrawable, or the cast throws.
	 */
	private void assertTab(TopList top, int id, int text, int background) {
		TextView tab = (TextView) top.findViewById(id);
		assertEquals(top.getColor(text), tab.getCurrentTextColor());
		assertEquals(top.getColor(background),
				((ColorDrawable) tab.getBackground()).getColor());
	}

	@Test
	public void opensOnTheWeeklyBoardWithTheRank() throws Exception {
		// Scores 100 and 300 are uploaded in that order, so the board must sort them with 300
		// above 100.
		upload("860000000000001", 100, "a");
		upload("860000000000002", 300, "b");
		TopList top = open("860000000000001", 0);
		assertEquals(Arrays.asList(
				"number01 分数：300 昵称：b 邮箱：b@qq.com " + today,
				"number02 分数：100 昵称：a 邮箱：a@qq.com " + today), rows(top));
		assertEquals("昵称：a   全球排名：2   最高分数：100", text(top, R.id.my_top));
		// The latest dialog here is the loading one the board opened; by now its load has answered
		// and hidden it.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals("正在加载中...", ((TextView) loading
				.findViewById(R.id.tv_loadingmsg)).getText().toString());
		assertFalse(loading.isShowing());
		// A device id with no account gets this prompt instead of a rank.
		assertEquals("提交你的分数就能知道你在全球排名多少了哦~",
				text(open("860000000000003", 0), R.id.my_top));
	}

	@Test
	public void tabsSwitchBoardsAndColours() throws Exception {
		upload("860000000000001", 100, "a");
		upload("860000000000002", 300, "b");
		TopList top = open("860000000000001", 0);
		top.findViewById(R.id.set_topall).performClick();
		// The tapped tab turns red on the item background, and the other tab goes back to white on
		// the top background.
		assertTab(top, R.id.set_topall, R.color.red, R.color.item_bg);
		assertTab(top, R.id.set_topclass, R.color.white, R.color.top_bg);
		assertEquals(Arrays.asList(
				"number01 分数：300 昵称：b 邮箱：b@qq.com " + today,
				"number02 分数：100 昵称：a 邮箱：a@qq.com " + today), rows(top));
		top.findViewById(R.id.set_topclass).performClick();
		assertTab(top, R.id.set_topclass, R.color.red, R.color.item_bg);
		assertTab(top, R.id.set_topall, R.color.white, R.color.top_bg);
		assertEquals(2, rows(top).size());
		// a tab tapped before the other tab's board has loaded
		top.findViewById(R.id.set_topall).performClick();
		top.findViewById(R.id.set_topclass).performClick();
		// Both loads answer in this idle, and the list must still hold exactly 2 rows.
		assertEquals(2, rows(top).size());
	}

	@Test
	@Config(instrumentedPackages = "cn.bmob.v3")
	public void theWeekStartsOnWednesdayAtMidnightInJanuaryToo()
			throws Exception {
		SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// 2027-01-12 is a Tuesday, so 23:00 falls an hour before the week that starts on Wednesday
		// 2027-01-13 at 00:00.
		SystemClock.setCurrentTimeMillis(at.parse("2027-01-12 23:00")
				.getTime());
		upload("860000000000001", 100, "tuesday");
		SystemClock.setCurrentTimeMillis(at.parse("2027-01-13 06:00")
				.getTime());
		upload("860000000000002", 200, "wednesday");
		SystemClock.setCurrentTimeMillis(at.parse("2027-01-15 12:00")
				.getTime());
		// Viewed on Friday the 15th, the weekly board must hold only the upload from Wednesday at
		// 06:00.
		List<String> rows = rows(open("860000000000001", 0));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).startsWith("number01 分数：200 昵称：wednesday"));
	}

	@Test
	public void aNewPlayerSignsUpThroughTheDialog() throws Exception {
		TopList top = open("860000000000001", 500);
		tapUpload(top);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView ok = (TextView) dialog.findViewById(R.id.btn_ok);
		// OK stays disabled until both the name and the email field hold text.
		assertFalse(ok.isEnabled());
		((TextView) dialog.findViewById(R.id.comment_etname)).setText("a");
		assertFalse(ok.isEnabled());
		AutoCompleteTextView email = (AutoCompleteTextView) dialog
				.findViewById(R.id.comment_etemail);
		email.setText("a");
		assertTrue(ok.isEnabled());
		// A bare name makes the email field suggest full addresses; only the first suggestion is
		// checked.
		assertEquals("a@163.com", email.getAdapter().getItem(0));
		dialog.findViewById(R.id.btn_cancel).performClick();
		// Cancel closes the dialog without signing up, so the next tap opens a new dialog.
		assertFalse(dialog.isShowing());

		dialog = signUp(top, "a");
		assertFalse(dialog.isShowing());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("number01 分数：500 昵称：a 邮箱：a@qq.com "
				+ today), rows(top));
	}

	@Test
	public void aReturningPlayerReplacesOnlyALowerBest() throws Exception {
		upload("860000000000001", 500, "a");
		// Same device with a higher score (800 > 500), so the upload replaces the stored best.
		TopList top = open("860000000000001", 800);
		tapUpload(top);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("number01 分数：800 昵称：a 邮箱：a@qq.com "
				+ today), rows(top));
		// 300 is below the stored 800, so this upload is refused and the best stays at 800.
		tapUpload(open("860000000000001", 300));
		assertEquals("上传失败，您当前分数小于您的最高记录800分",
				ShadowToast.getTextOfLatestToast());
		assertEquals("昵称：a   全球排名：1   最高分数：800",
				text(open("860000000000001", 0), R.id.my_top));
	}

	@Test
	public void backClosesTheBoard() {
		TopList top = open("860000000000001", 0);
		top.findViewById(R.id.set_back).performClick();
		assertTrue(top.isFinishing());
	}

	@Test
	public void aNewPlayerWithoutAScoreIsNotStored() throws Exception {
		// An upload with score 0 is refused, and afterwards the device still gets the no-rank
		// prompt.
		signUp(open("860000000000001", 0), "a");
		assertEquals("上传失败，您当前暂无分数", ShadowToast.getTextOfLatestToast());
		assertEquals("提交你的分数就能知道你在全球排名多少了哦~",
				text(open("860000000000001", 0), R.id.my_top));
	}

	@Test
	public void aDoubleTapUploadsOnce() throws Exception {
		upload("860000000000001", 500, "a");
		TopList top = open("860000000000001", 800);
		int toasts = ShadowToast.shownToastCount();
		tapUpload(top);
		// This second tap comes at once, inside the double-tap window, so only one upload toast is
		// shown.
		top.findViewById(R.id.set_score).performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutANetworkTheBoardFailsToLoad() {
		// With no active network every service call fails, so the board can only show its
		// load-failure toast.
		shadowOf(app.getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		open("860000000000001", 0);
		assertEquals("加载排行榜失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAllTimeBoardKeepsTheBestFifteen() throws Exception {
		for (int i = 1; i <= 16; i++) {
			// Ids 860000000000011 to 860000000000026 get scores from 100 to 1600.
			upload("8600000000000" + (10 + i), i * 100, "p" + i);
		}
		TopList top = open("860000000000011", 0);
		top.findViewById(R.id.set_topall).performClick();
		List<String> rows = rows(top);
		// There are 16 players but only the top 15 are listed, so p1 with 100 drops out and p2
		// with 200 is last.
		assertEquals(15, rows.size());
		assertTrue(rows.get(0).startsWith("number01 分数：1600 昵称：p16"));
		assertTrue(rows.get(14).startsWith("number15 分数：200 昵称：p2"));
	}
}
