/*
 * Validates and sends the feedback form when submit is tapped. The trimmed description must be
 * non-empty and at most 200 characters. A non-empty contact must be all digits and pass
 * isPhoneNumber, or otherwise pass isEmail and be at most 50 characters. Each failure shows a
 * short toast and sends nothing; on success both strings are URL-encoded as UTF-8 and passed with
 * params and owner.feedbackType to FeedbackManager.submitQuestion.
 */
package com.valderen.wall.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valderen.wall.utils.FeedbackManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

final class SubmitClickListener implements android.view.View.OnClickListener {

	private HelpPageView owner;
	private final Context context;
	private final EditText input;
	/**
	 * The map built once in the HelpPageView constructor, so every submission from this view
	 * reuses it, including its ti value.
	 */
	private final Map params;

	SubmitClickListener(HelpPageView owner, Context context,EditText input,Map params) {
		this.owner = owner;
		this.context=context;
		this.input=input;
		this.params=params;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onClick(View paramView) {
		// 如果联系方式不为空则进行合法性验证

		String description = owner.descriptionInput.getText().toString().trim();
		String contact = "";
		if (TextUtils.isEmpty(description)) {
			Toast.makeText(context, "请您填写正确的反馈意见，感谢您的支持。",
					Toast.LENGTH_SHORT).show();
		} else {

			if (description.length() > 200) {
				Toast.makeText(context,
						"您所填写的内容字数超过了200,请您精简字数后再提交!",
						Toast.LENGTH_SHORT).show();
			} else {
				// 验证联系方式
				contact = input.getText().toString().trim();
				if (!TextUtils.isEmpty(contact)) {

					// Digits-only contacts are judged as phone numbers: "13800000000" passes,
					// while the ten-digit "1380000000" fails and returns here.
					if (owner.isNumeric(contact)) {
						if (!owner.isPhoneNumber(contact)) {
							Toast.makeText(context, "手机号码填写不正确,请您重新填写 !",
									Toast.LENGTH_SHORT).show();
							return;
						}
					} else {
						if (!owner.isEmail(contact)) {
							Toast.makeText(context, "邮箱填写不正确,请您重新填写 !",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (contact != null && contact.length() > 50) {
							Toast.makeText(context, "邮箱长度过长,请重新填写 !",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				try {
					// Encoding turns spaces into + and non-ASCII text into %XX UTF-8 bytes; an
					// empty contact stays empty.
					description = URLEncoder.encode(description, "utf-8");
					contact = URLEncoder.encode(contact, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				FeedbackManager fm = FeedbackManager.getInstance();

				fm.submitQuestion(context,params, description, contact,
						owner.feedbackType);
			}
		}

	}
}
