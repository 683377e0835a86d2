/*
 * Puts a new Timer and PollTask on the service's timer and timerTask fields and schedules the task
 * after 20 s, then every 40 s, replacing any earlier pair.
 */
package com.EVTALIA.offer.score;

import java.util.Timer;

class TimerStarter implements Runnable {
  final MyService service;
  private final String account;
  private final String url;

  TimerStarter(MyService service, String account, String url) {
    this.service = service;
    this.account = account;
    this.url = url;
  }

  public void run() {
    service.timer = new Timer();
    service.timerTask = new PollTask(this, this.account, this.url);
    service.timer.schedule(service.timerTask, 20000, 40000);
    System.gc();
  }
}
