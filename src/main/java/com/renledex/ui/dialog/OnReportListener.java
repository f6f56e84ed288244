package com.renledex.ui.dialog;

/**
 * ReportGuildDialog calls this only when selectedReason is non-empty, then dismisses.
 */
public interface OnReportListener {
	/**
	 * 当该报告应被发送时调用
	 * @param reason 举报的原因
	 */
	public void onReport(String reason);
}
