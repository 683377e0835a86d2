/*
 * Timer task that checks whether the process named by account is running. On the first hit it
 * appends account and "|" to the service's separator and passes it to getInfo with the URL,
 * emulator risk, uid and appId. It then resets separator to "|" and cancels itself. Without a hit
 * it keeps polling until 400000 ms (400 s) have passed since the service's startTime.
 */
package com.EVTALIA.offer.score;

import com.EVTALIA.offer.util.AppUtils;
import com.EVTALIA.offer.util.DeviceInfo2;

import java.util.TimerTask;

class PollTask extends TimerTask {
  final TimerStarter starter;
  private final String account;
  private final String url;

  PollTask(TimerStarter starter, String account, String url) {
    this.starter = starter;
    this.account = account;
    this.url = url;
  }

  @Override
  public void run() {
    if (AppUtils.isProcessRunning(this.account,
        this.starter.service.getApplicationContext())) {
      this.starter.service.separator = this.starter.service.separator + account + "|";
      if (this.starter.service.separator != "|") {
        String info = this.starter.service.getInfo(this.url,
            this.starter.service.separator, DeviceInfo2
                .getEmulatorRisk(this.starter.service
                    .getApplicationContext()),
            this.starter.service.uid, this.starter.service.appId);
        this.starter.service.separator = "|";
        System.out.println("结果：" + info);
      }
      // Cancelling right after a hit means each task reports at most once.
      this.cancel();
    } else {
      // The timeout is measured from the service's startTime, not from when this task was
      // scheduled.
      if ((System.currentTimeMillis() - this.starter.service.startTime) > (long) 400000) {
        // 超时后自动停止线程
        this.cancel();
      }
    }
  }
}
