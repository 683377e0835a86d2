/*
 * Mirrors the bug-type listener: a tap sets feedbackType to 99, gives the suggestion icon the
 * selected circle and the bug icon the white one, and sets the suggestion hint.
 */
package com.valderen.wall.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

final class SuggestionTypeClickListener implements
		android.view.View.OnClickListener {

	private HelpPageView owner;
	private final Drawable iconDrawable;

	SuggestionTypeClickListener(HelpPageView owner, Drawable suggestIconDrawable) {
		this.owner = owner;
		this.iconDrawable = suggestIconDrawable;
	}

	@Override
	public final void onClick(View paramView) {
		owner.feedbackType =99;// 建议

		owner.bugTypeIcon.setBackgroundDrawable(iconDrawable);
		owner.suggestionTypeIcon.setBackgroundDrawable(owner.selectedIcon);
		if (owner.descriptionInput != null) {
			owner.descriptionInput.setHint("请留下您的建议与想法，我们将根据您的反馈，尽快改善本产品和服务。 (您所填写的内容不得多于200字)");
		}
	}
}
