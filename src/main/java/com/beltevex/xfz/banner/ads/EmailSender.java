/*
 * Opens an app chooser for an email send intent, filling recipients, subject and body from one
 * '#'-separated string.
 */
package com.beltevex.xfz.banner.ads;

import android.content.Context;
import android.content.Intent;

/**
 * 邮件发送辅助类
 */
final class EmailSender {
	/**
	 * 发送邮件，参数以#分隔：收件人...#主题#正文
	 */
	public static void sendEmail(Context context, final String emailPara) {
		try {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			String[] paras = emailPara.split("#");
			String msg = "";
			// The last two parts are subject and body, and everything before them is a recipient,
			// e.g. "a@x#b@y#Hi#Body" gives recipients a@x and b@y, subject Hi and text Body. With
			// fewer than three parts no extras are set, but the chooser still opens.
			if (paras.length > 2) {
				for (int i = paras.length - 3; i >= 0; i--) {
					msg += paras[i] + ",";
				}
				emailIntent.putExtra(Intent.EXTRA_EMAIL,
						java.util.Arrays.copyOf(paras, paras.length - 2));
				emailIntent
						.putExtra(Intent.EXTRA_SUBJECT, paras[paras.length - 2]);
				emailIntent.putExtra(Intent.EXTRA_TEXT,
						paras[paras.length - 1]);
			}

			emailIntent.setType("message/rfc822");
			// Any exception, such as a null emailPara or no activity to handle the intent, is
			// caught and printed.
			context.startActivity(Intent.createChooser(emailIntent,
					"选择一个Email客户端"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
