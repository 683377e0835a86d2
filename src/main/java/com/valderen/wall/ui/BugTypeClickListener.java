/*
 * Switches the feedback form to a bug report when the bug row is tapped. It moves the selected
 * circle onto the bug icon and sets the bug-specific description hint.
 */
package com.valderen.wall.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

final class BugTypeClickListener implements android.view.View.OnClickListener {

	private HelpPageView owner;
	/**
	 * The shared white unselected circle, whatever the constructor parameter is called;
	 * SuggestionTypeClickListener gets the same instance.
	 */
	private final Drawable iconDrawable;

	BugTypeClickListener(HelpPageView owner, Drawable suggestIconDrawable) {
		this.owner = owner;
		this.iconDrawable = suggestIconDrawable;
	}

	@Override
	public final void onClick(View paramView) {
		// 设置feedback类型
		owner.feedbackType =0;

		// 切换选择状态
		owner.bugTypeIcon.setBackgroundDrawable(owner.selectedIcon);
		owner.suggestionTypeIcon.setBackgroundDrawable(iconDrawable);
		if (owner.descriptionInput != null) {
			owner.descriptionInput.setHint("请您在此处标明出现问题的应用名称与问题描述。(您所填写的内容不得多于200字)");
		}

	}
}
