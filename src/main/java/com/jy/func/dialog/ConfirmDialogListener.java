package com.jy.func.dialog;

/**
 * Receives the two button choices of a ConfirmDialog, along with the dialog itself.
 */
public interface ConfirmDialogListener {

	/**
	 * 确定
	 * 
	 */
	public void onConfirm(ConfirmDialog dialog);

	/**
	 * 关闭
	 * 
	 */
	public void onCancel(ConfirmDialog dialog);

}
