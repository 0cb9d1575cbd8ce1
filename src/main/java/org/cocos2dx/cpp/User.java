/*
 * A service user row that adds a score, a weekly score and a display name to BmobUser's fields.
 */
package org.cocos2dx.cpp;

import cn.bmob.v3.BmobUser;

public class User extends BmobUser {
	private int score;
	/**
	 * Has no setter of its own, so it changes only through setScore.
	 */
	private int weekScore;
	private String name;

	public int getScore() {
		return score;
	}

	/** The score set is this week's score too. */
	public void setScore(int score) {
		this.score = score;
		this.weekScore = score;
	}

	public int getWeekScore() {
		return weekScore;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
